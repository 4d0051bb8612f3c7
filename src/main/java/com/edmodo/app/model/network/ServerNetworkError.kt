/*
 * Error carrying the server's status code and body, both shown in message.
 */
package com.edmodo.app.model.network

class ServerNetworkError(override val statusCode: Int, val body: String?) : NetworkError() {
    override val message: String
        get() = "http status code: $statusCode\nbody: $body"
}
