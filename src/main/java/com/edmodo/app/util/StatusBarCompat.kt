/*
 * Colours the status bar of an activity and picks dark or light icons for it, and shows or hides
 * the system bars of a view (through the library's StatusBarCompat).
 */
package com.edmodo.app.util

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarCompat {

    /**
     * [lightStatusBar] asks for dark icons, for light colours such as white.
     */
    @JvmStatic
    fun setStatusBarStyle(activity: Activity?, @ColorInt color: Int, lightStatusBar: Boolean) {
        val window = activity?.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }

    @JvmStatic
    fun setStatusBarVisibility(view: View, visible: Boolean) {
        com.edmodo.library.ui.util.StatusBarCompat.setStatusBarVisibility(view, visible)
    }
}
