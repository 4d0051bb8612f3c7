/*
 * Names the main navigation's tab ids (NavigationTabActivity's TAB_ID_* values, 101 to 109) as
 * one annotated int type, used on the pager adapter's tab-id parameters and results.
 */
package com.edmodo.app.page.launch.navigation.spinner

import androidx.annotation.IntDef

object NavigationSpinner {
    @IntDef(101, 102, 103, 104, 105, 106, 107, 108, 109)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Tab
}
