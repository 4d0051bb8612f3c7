/*
 * Gives an activity shortcuts for the `baseToolbar` it exposes: showing or hiding it, reading its
 * height from the theme, colouring it, and wiring its navigation click and scroll flags. Every
 * member goes through `baseToolbar` with null-safe calls, so when there is no toolbar, setters do
 * nothing and getters return false or 0.
 */
package com.edmodo.app.base.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.google.android.material.appbar.AppBarLayout

/**
 * This interface defines a set of methods to handle activity that contains
 * a toolbar. The implementator of this iterface MUST implement `baseToolbar`
 * property.
 *
 */

interface ToolbarContainer {

    /**
     * The toolbar of the container, if any.
     */
    val baseToolbar: Toolbar?

    /**
     * Returns true if the toolbar is set to be visible, else false.
     */
    var toolbarVisible: Boolean
        get() = baseToolbar?.visibility == View.VISIBLE
        set(visibility) {
            // Hiding uses GONE, so the toolbar gives up its layout space. The getter reports true
            // only for VISIBLE, and a null toolbar reads as false.
            baseToolbar?.visibility = if (visibility) View.VISIBLE else View.GONE
        }

    /**
     * Returns the height of the toolbar.
     */
    val toolbarHeight: Int
        get() {
            // Resolves the theme's actionBarSize attribute into typedValue. The resource id it
            // yields is then turned into pixels, giving 0 when there is no toolbar.
            val typedValue = TypedValue()
            baseToolbar?.context?.theme?.resolveAttribute(R.attr.actionBarSize, typedValue, true)
            return baseToolbar?.resources?.getDimensionPixelOffset(typedValue.resourceId) ?: 0
        }

    fun setToolbarColor(@ColorInt color: Int) {
        baseToolbar?.setBackgroundColor(color)
    }

    fun setToolbarTitleTextColor(@ColorInt color: Int) {
        baseToolbar?.setTitleTextColor(color)
    }

    fun setToolbarNavigationOnClickListener(listener: View.OnClickListener) {
        baseToolbar?.setNavigationOnClickListener(listener)
    }

    /**
     * The flags are set only when the toolbar sits directly in an AppBarLayout; with other layout
     * params the call does nothing.
     */
    fun setToolbarScrollFlags(flag: Int) {
        (baseToolbar?.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = flag
    }

    @Deprecated("use ActivityExtension.showBackButton(drawableId) instead",
            ReplaceWith("showBackButton(R.drawable.ic_clear_white_24dp)"))
    fun setClearHomeAsUpIndicator() {
        if (this is BaseActivity<*>) {
            // A white primary colour gets the purple close icon and any other colour gets the
            // white one, so the icon shows against the toolbar.
            val backButtonId = if (colorPrimary == Color.WHITE) {
                R.drawable.svg_ic_close_purple
            } else {
                R.drawable.ic_clear_white_24dp
            }
            showBackButton(backButtonId)
        }
    }

}
