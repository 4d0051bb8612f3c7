/*
 * View helpers of the library: showing or hiding an activity's action bar (the support one if the
 * activity has it, else the framework one).
 */
package com.edmodo.library.ui.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

object ViewUtil {
    @JvmStatic
    fun setActionBarVisibility(activity: Activity, visible: Boolean) {
        val supportActionBar = (activity as? AppCompatActivity)?.supportActionBar
        if (supportActionBar != null) {
            if (visible) supportActionBar.show() else supportActionBar.hide()
        } else {
            activity.actionBar?.let { if (visible) it.show() else it.hide() }
        }
    }
}
