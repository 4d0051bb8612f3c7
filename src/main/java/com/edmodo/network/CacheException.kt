/*
 * Cache-failure NetworkException built from a message only, with null for the second argument.
 */
package com.edmodo.network

class CacheException(message: String) : NetworkException(message, null)
