/*
 * Regular expressions the app matches user text against.
 */
package com.edmodo.app.util.constant

import android.util.Patterns
import java.util.regex.Pattern

object PatternsConsts {
    /**
     * A web address with or without scheme, e.g. "https://example.com/a?b=c" or "example.com".
     */
    @JvmField
    val WEB_URL: Pattern = Patterns.WEB_URL
}
