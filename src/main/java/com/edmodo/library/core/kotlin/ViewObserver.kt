/*
 * Calls cancelAndRemoveScope on the owner view when the observed view detaches; attaching does
 * nothing.
 */
package com.edmodo.library.core.kotlin

import android.view.View

internal data class ViewObserver(val owner: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        cancelAndRemoveScope(owner)
    }

}
