/*
 * Thrown by ServiceFactory when a request starts on the main thread.
 */
package com.edmodo.network

class WrongThreadException(message: String): NetworkException(message, null)
