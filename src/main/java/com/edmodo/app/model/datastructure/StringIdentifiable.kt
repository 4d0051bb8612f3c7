/*
 * Contract for models identified by a read-only String id (which may be absent).
 */
package com.edmodo.app.model.datastructure

interface StringIdentifiable {
    val id: String?
}
