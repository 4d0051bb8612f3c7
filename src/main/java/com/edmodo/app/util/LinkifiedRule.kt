/*
 * Describes one kind of clickable link: a regex pattern to find it, a color resource, bold and
 * underline flags, an optional click callback and an interval value that defaults to 0. The
 * secondary constructors fill in defaults and all reach the primary one, so every rule ends up
 * with the same six properties.
 */
package com.edmodo.app.util

import android.view.View

import java.util.regex.Pattern

/**
 * Rule that saves the pattern we want to match, the color to apply to this kind of link and the
 * [OnTextClickClickListener] to be called when clicking the link.
 */
open class LinkifiedRule(private val mPattern: Pattern?,
                         var linkColorRes: Int,
                         val isBold: Boolean,
                         val isUnderline: Boolean,
                         val onTextClickClickListener: OnTextClickClickListener?,
                         val intervalMilliSeconds: Long = 0L) {

    /**
     * Returns the pattern given to the constructor; the property is open so a subclass can supply
     * its pattern another way.
     */
    open val pattern: Pattern?
        get() = mPattern

    /**
     * Callback receiving the clicked view and the clicked text.
     */
    fun interface OnTextClickClickListener {
        /**
         * The text argument is the matched string that was clicked, not the whole text.
         */
        fun onTextClick(v: View, text: String)
    }

    @JvmOverloads
    constructor(pattern: Pattern,
                linkColorRes: Int,
                bold: Boolean = false,
                onClickListener: OnTextClickClickListener? = null,
                intervalMilliSeconds: Long = 0L)
            : this(pattern, linkColorRes, bold, false, onClickListener, intervalMilliSeconds)

    /**
     * Uses LinkUtil.COLOR_LINK, bold true, underline false and interval 0.
     */
    constructor(pattern: Pattern, onClickListener: OnTextClickClickListener?)
            : this(pattern, LinkUtil.COLOR_LINK, true, onClickListener)
}
