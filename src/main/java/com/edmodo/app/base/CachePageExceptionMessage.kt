/*
 * Builds message text naming the page whose cache access raised an exception.
 */
package com.edmodo.app.base

private fun cachePageExceptionMessage(page: Int) = "cache exception for page $page"
