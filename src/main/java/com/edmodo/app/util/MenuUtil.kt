/*
 * Recolours a menu item's title and icon together, either as an enabled/disabled toggle or with a
 * caller-chosen colour. Both functions treat a null item as a no-op and leave an empty title or a
 * missing icon untouched.
 */
package com.edmodo.app.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.edmodo.app.application.env.AppConfigure
import com.edmodo.library.core.AppCore

object MenuUtil {

    /**
     * Enabled items take the app's link blue and disabled ones take gray, and the enabled flag is
     * set after the colours are applied.
     */
    fun toggleMenuItemEnabled(menuItem: MenuItem?, isEnabled: Boolean) {
        if (menuItem == null) return
        val itemColor = if (isEnabled) {
            ContextCompat.getColor(AppCore.getInstance(), AppConfigure.COLOR_LINK_CORE_BLUE)
        } else {
            Color.GRAY
        }
        if (!menuItem.title.isNullOrEmpty()) {
            // The whole title is wrapped in one foreground colour span, replacing any styling of
            // its own.
            val s = SpannableString(menuItem.title)
            s.setSpan(ForegroundColorSpan(itemColor), 0, s.length, 0)
            menuItem.title = s
        }
        val icon = menuItem.icon
        if (icon != null) {
            // mutate() gives this item its own drawable state, so the colour filter does not tint
            // other users of the same icon resource.
            val drawableIcon = icon.mutate()
            drawableIcon.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN)
            menuItem.icon = drawableIcon
        }
        menuItem.isEnabled = isEnabled
    }

    /**
     * This function differs from toggleMenuItemEnabled only in taking the colour directly and
     * leaving isEnabled unchanged.
     */
    fun setMenuItemColor(menuItem: MenuItem?, @ColorInt itemColor: Int) {
        if (menuItem == null) return
        if (!menuItem.title.isNullOrEmpty()) {
            val s = SpannableString(menuItem.title)
            s.setSpan(ForegroundColorSpan(itemColor), 0, s.length, 0)
            menuItem.title = s
        }
        val icon = menuItem.icon
        if (icon != null) {
            val drawableIcon = icon.mutate()
            drawableIcon.setColorFilter(itemColor, PorterDuff.Mode.SRC_IN)
            menuItem.icon = drawableIcon
        }
    }
}
