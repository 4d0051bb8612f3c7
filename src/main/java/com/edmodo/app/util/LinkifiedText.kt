/*
 * Turns one fixed piece of text into a link rule that also acts as that text. Pattern.quote makes
 * the pattern match the text literally, so "a.b" matches only "a.b" and never "axb". A plain
 * View.OnClickListener is wrapped so it fits the rule's text-click callback. All CharSequence
 * members pass through to textToLink.
 */
package com.edmodo.app.util

import android.view.View

import java.util.regex.Pattern

/**
 * Entity to represent an specific part of a text that should be linkified.
 */
class LinkifiedText(
    val textToLink: CharSequence,
    linkColorRes: Int,
    bold: Boolean,
    underline: Boolean,
    onClickListener: View.OnClickListener?
) : LinkifiedRule(
    Pattern.compile(Pattern.quote(textToLink.toString())),
    linkColorRes,
    bold,
    underline,
    if (onClickListener == null) null else object : OnTextClickClickListener {
        /**
         * The clicked text is dropped, because this rule only ever matches textToLink; only the
         * view is passed on.
         */
        override fun onTextClick(v: View, text: String) {
            onClickListener.onClick(v)
        }
    }
), CharSequence {

    // Defaults to LinkUtil.COLOR_LINK with bold and underline both off.
    constructor(textToLink: CharSequence, onClickListener: View.OnClickListener?)
            : this(textToLink, LinkUtil.COLOR_LINK, false, false, onClickListener)

    constructor(textToLink: CharSequence,
                linkColorRes: Int,
                bold: Boolean,
                onClickListener: View.OnClickListener?)
            : this(textToLink, linkColorRes, bold, false, onClickListener)

    // An index outside 0 until length fails just as it would on textToLink itself.
    override fun get(index: Int): Char = textToLink[index]

    override val length: Int
        get() = textToLink.length

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return textToLink.subSequence(startIndex, endIndex)
    }

    // Returns the plain text, not the rule's settings, so the object can be used directly where
    // text is shown.
    override fun toString(): String {
        return textToLink.toString()
    }
}
