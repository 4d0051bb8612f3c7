/*
 * Rewrites rich text around the Html parse: onPreProcess on the source before it, onSufProcess on
 * the parsed Spanned after it.
 */
package com.edmodo.library.ui.richtext.convert.process

import android.text.Spanned

interface ITagProcessor {
    fun onPreProcess(content: String?): String

    fun onSufProcess(spanned: Spanned): Spanned
}
