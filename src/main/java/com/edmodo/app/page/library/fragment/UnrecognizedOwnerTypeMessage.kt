/*
 * Supplies a lazily built error message naming an unrecognized owner type.
 */
package com.edmodo.app.page.library.fragment

class UnrecognizedOwnerTypeMessage(private val ownerType: String) : () -> String {

    override fun invoke(): String {
        return "Unrecognized owner-type check : $ownerType"
    }
}
