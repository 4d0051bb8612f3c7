/*
 * Singleton supplying one fixed message for cache failures on initial data.
 */
package com.edmodo.app.base

internal object CacheInitDataError {
    operator fun invoke() = "cache exception for init data"
}
