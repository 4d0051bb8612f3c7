/*
 * Switches a view between immersive full-screen mode, with the status and navigation bars hidden,
 * and the default visible system UI.
 */
package com.edmodo.library.ui.util

import android.view.View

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

}
