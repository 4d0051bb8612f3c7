/*
 * A response that was neither successful nor a redirect: its HTTP status code and body text
 * (null when empty or not read), both in the message.
 */
package com.edmodo.network

class ServerException(val code: Int, val body: String?) :
    NetworkException("http status code: $code\nbody: $body", null)
