/*
 * Switches a view between immersive full-screen mode, with the status and navigation bars hidden,
 * and the default visible system UI, and colours an activity's status bar with dark or light
 * icons.
 */
package com.edmodo.library.ui.util

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

object StatusBarCompat {
    @JvmStatic
    fun setStatusBarVisibility(view: View, visible: Boolean) {
        // Assigning the property replaces every flag set earlier rather than adding to them.
        view.systemUiVisibility = if (!visible) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Paints the status bar with color; lightStatusBar asks for dark icons, for light colours.
     */
    @JvmStatic
    fun setStatusBarStyle(activity: Activity, @ColorInt color: Int, lightStatusBar: Boolean) {
        val window = activity.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }
}
