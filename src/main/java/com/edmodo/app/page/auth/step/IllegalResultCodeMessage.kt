/*
 * Singleton function that returns a fixed error text wherever a () -> String is expected.
 */
package com.edmodo.app.page.auth.step

internal object IllegalResultCodeMessage : () -> String {
    override fun invoke() = "Illegal result code"
}
