/*
 * The debug line ShowAskDialogAction logs, built only when the logger asks for it, when the ask
 * prompt cannot be shown because the context is not a FragmentActivity.
 */
package com.edmodo.app.page.launch.navigation.tour

internal object ShowAskDialogNotActivityLog : () -> String {
    override fun invoke(): String = "showAskDialog: context is not a FragmentActivity, tour step cancelled"
}
