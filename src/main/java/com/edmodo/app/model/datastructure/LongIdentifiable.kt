/*
 * Contract for models identified by a read-only Long id.
 */
package com.edmodo.app.model.datastructure

interface LongIdentifiable {
    val id: Long
}
