/*
 * One batch entry, pairing a method string and URL with an optional body of type T.
 */
package com.edmodo.app.model.params

class BatchRequestBody<T>(
        val method: String,
        val url: String,
        val body: T?)
