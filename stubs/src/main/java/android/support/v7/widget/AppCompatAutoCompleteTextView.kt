/*
 * Stand-in for the support library's AppCompatAutoCompleteTextView (not served here), which the
 * served tokenautocomplete 3.0.2 extends: it is the androidx AppCompatAutoCompleteTextView under
 * the old name.
 */
package android.support.v7.widget

import android.content.Context
import android.util.AttributeSet

open class AppCompatAutoCompleteTextView : androidx.appcompat.widget.AppCompatAutoCompleteTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
