/*
 * Builds an error message listing the given path segments, evaluated only when invoked.
 */
package com.edmodo.app.util

class UnexpectedPathMessage(private val pathSegments: List<String>) : () -> String {

    override fun invoke() = "Unexpected path: $pathSegments"
}
