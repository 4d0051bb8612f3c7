/*
 * Base for app network failures: the message defaults to the cause's message, while
 * getLocalizedMessage returns the generic error string unless a subclass overrides it.
 */
package com.edmodo.app.model.network

import com.edmodo.app.network.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

abstract class NetworkError(
    e: Throwable? = null,
    s: String? = e?.message
) : RuntimeException(s, e) {

    abstract val statusCode: Int

    override fun getLocalizedMessage(): String? {
        return AppCore.getStringById(R.string.error_general)
    }

    override fun toString(): String {
        val name: String = javaClass.name
        return (message ?: localizedMessage)?.let { "$name: $it" } ?: name
    }
}
