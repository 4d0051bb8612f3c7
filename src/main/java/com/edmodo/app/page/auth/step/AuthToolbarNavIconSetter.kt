/*
 * Implemented by auth pages that set the toolbar's navigation icon themselves; AuthActivity calls
 * showBackButton on the visible page instead of showing its default back arrow.
 */
package com.edmodo.app.page.auth.step

interface AuthToolbarNavIconSetter {
    fun showBackButton()
}
