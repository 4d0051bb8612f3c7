/*
 * Groups several batch entries, each with a method and URL, into one request.
 */
package com.edmodo.app.model.params

class BatchRequest<T>(val requests: MutableList<BatchRequestBody<T>> )
