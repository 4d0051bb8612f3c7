package com.edmodo.library.ui.richtext.core.module

import android.content.Context
import android.util.Log

import ru.noties.jlatexmath.JLatexMathAndroid

object EdmLaTeXSupport {

    val TAG = EdmLaTeXSupport::class.java.simpleName

    /**
     * Declared after TAG so that the log call in hasSupport sees an initialized tag. It is
     * computed once, when the object is first used.
     */
    val HAS_SUPPORT = hasSupport()

    private fun hasSupport(): Boolean {
        var hasSupport = false
        try {
            Class.forName("com.edmodo.library.ui.util.glide.EdmLaTeXModule")
            hasSupport = true
        } catch (e: ClassNotFoundException) {
            Log.e(TAG, "App doesn't support displaying mathematical formulas.")
        }

        return hasSupport
    }

    private var sHasInit = false

    fun init(ctx: Context) {
        // Repeated calls are ignored once initialization has run. Without support, the call does
        // nothing.
        if (HAS_SUPPORT && !sHasInit) {
            JLatexMathAndroid.init(ctx)
            sHasInit = true
        }
    }

    fun checkLaTeXUrl(url: String?):Boolean {
        var hasCheckLaTeXUrl = false

        if (HAS_SUPPORT) {
            hasCheckLaTeXUrl = (!url.isNullOrEmpty() && url?.startsWith("latex://") == true)
        }

        return hasCheckLaTeXUrl
    }
}
