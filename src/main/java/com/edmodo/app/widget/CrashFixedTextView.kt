/*
 * Keeps a text view's selection stable across touches and action modes. On API 27 and below, a
 * down touch on a view with a non-empty selection first clears that selection by setting the same
 * text again. While an action mode started through this view is showing, onTouchEvent records the
 * selection at a down touch and puts it back after the superclass has handled the event.
 * startActionMode can wrap the callback so that inActionMode is set when a mode starts and cleared
 * when it is destroyed, and onTouchEvent reads that flag.
 */
package com.edmodo.app.widget

import android.content.Context
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.library.core.LogUtil
import java.lang.ref.WeakReference

class CrashFixedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * A flag to check whether an action mode started by this view is shown.
     */
    var inActionMode = false

    /**
     * Selection cached before android.widget.TextView#onTouchEvent(...)
     * so that it can be restored afterwards.
     */
    private var cacheSelectionStart = -1
    private var cacheSelectionEnd = -1

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Reset the selection before TextView.onTouchEvent(MotionEvent)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && event?.actionMasked == MotionEvent.ACTION_DOWN) {
            if (selectionStart != selectionEnd) {
                val currentText = text
                // Setting null and then the same text drops the current selection while keeping
                // the content, e.g. a 3..8 selection is gone before the superclass sees the touch.
                setText(null)
                setText(currentText)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        // Clearing first means a value left over from startActionMode or an earlier event can
        // never trigger a restore below.
        cacheSelectionStart = -1
        cacheSelectionEnd = -1
        if (inActionMode) {
            if (action == MotionEvent.ACTION_DOWN) {
                cacheSelectionStart = selectionStart
                cacheSelectionEnd = selectionEnd
            }
        }
        val res = super.onTouchEvent(event)
        // Restore the selection after TextView.onTouchEvent(MotionEvent)
        if (action == MotionEvent.ACTION_DOWN && cacheSelectionStart >= 0 && cacheSelectionEnd >= 0) {
            if (selectionStart != cacheSelectionStart || cacheSelectionEnd != selectionEnd) {
                (text as? Spannable)?.run {
                    // If the cached offsets no longer fit the text, the exception is logged and
                    // the touch result is still returned.
                    try {
                        Selection.setSelection(this, cacheSelectionStart, cacheSelectionEnd)
                    } catch (e: Exception) {
                        LogUtil.e(e) { "Failed to restore the selection" }
                    }
                }
            }
        }
        // Reset again so the next event starts from the "nothing cached" state.
        cacheSelectionStart = -1
        cacheSelectionEnd = -1
        return res
    }


    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        if (shouldCacheSelection()) {
            // Here cache the selection for restore
            cacheSelectionStart = selectionStart
            cacheSelectionEnd = selectionEnd
            if (callback != null) {
                // inActionMode is set only when the superclass actually returned a mode.
                return super.startActionMode(wrap(callback, this)).also { if (it != null) inActionMode = true }
            }
        }
        return super.startActionMode(callback)
    }

    private fun shouldCacheSelection(): Boolean {
        return false
    }

    companion object {
        private fun wrap(callback: ActionMode.Callback, textView: CrashFixedTextView): ActionMode.Callback {
            // A weak reference stops the callback, which may outlive the mode, from keeping the
            // view in memory.
            val textViewRef = WeakReference(textView)
            return object : ActionMode.Callback by callback {

                override fun onDestroyActionMode(mode: ActionMode?) {
                    // The flag is cleared before delegating, so the wrapped callback already sees
                    // the view as out of action mode.
                    textViewRef.get()?.inActionMode = false
                    callback.onDestroyActionMode(mode)
                }
            }
        }
    }
}
