/*
 * Message-only NetworkException subtype; null fills the second constructor argument.
 */
package com.edmodo.network

class NeedLoginException(message: String) : NetworkException(message, null)
