/*
 * Error carrying the server's status code and body, both shown in message.
 */
package com.edmodo.app.model.network

class ServerNetworkError(override val statusCode: Int, @get:JvmName("bodyProp") val body: String?) : NetworkError() {
    fun getBody() = body

    override val message: String
        get() = "http status code: $statusCode\nbody: $body"
}
