/*
 * Small view helpers: layout inflation, view id generation, focusing with the soft keyboard, and
 * colouring or underlining drawables and text. The only shared state is the atomic counter behind
 * generated ids, which is safe to call from several threads.
 */
package com.edmodo.app.util

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ExceptionLogUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

object ViewUtil {
    /**
     * Holds the next id to hand out; it starts at 1 and stays within 1..0x00FFFFFF.
     */
    private val NEXT_GENERATED_ID = AtomicInteger(1)

    @JvmStatic
    fun inflateView(layoutResId: Int, parent: ViewGroup): View {
        // attachToRoot is false, so the parent's layout params are applied but the caller must add
        // the returned view itself.
        return LayoutInflater.from(parent.context)
                .inflate(layoutResId, parent, false)
    }

    @JvmStatic
    fun inflateView(context: Context, layoutResId: Int, parent: ViewGroup?): View {
        return LayoutInflater.from(context)
                .inflate(layoutResId, parent, false)
    }

    /**
     * Generates a view id, wrapping back to 1 once it would pass 0x00FFFFFF.
     */
    fun generateViewId(): Int {
        var result: Int
        var newValue: Int
        // compareAndSet retries when another thread moved the counter between get and set, so no
        // two callers receive the same id within one cycle. The value read is returned: at
        // 0x00FFFFFF that value is returned and the counter restarts at 1.
        do {
            result = NEXT_GENERATED_ID.get()
            newValue = if (result + 1 > 0x00FFFFFF) {
                1
            } else {
                result + 1
            }
        } while (!NEXT_GENERATED_ID.compareAndSet(result, newValue))
        return result
    }

    fun setSwipeRefreshLayoutColorScheme(layout: SwipeRefreshLayout) {
        layout.setColorScheme(
                R.color.colorPrimary, android.R.color.transparent,
                R.color.colorPrimary, android.R.color.transparent)
    }

    /**
     * Set focus on the EditText and show the soft keyboard.
     *
     * @param context  The context that the EditText exists.
     * @param editText The EditText being focused and brought up the soft keyboard.
     */
    fun setFocusAndShowKeyboard(context: Context?, editText: EditText) {
        // A null context returns before any focus change, so the EditText is not focused either.
        context ?: return

        // Focusable-in-touch-mode is enabled first because requestFocus can fail in touch mode
        // without it.
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
    }

    fun setDrawableColorFilter(drawable: Drawable, hexColor: String?) {
        hexColor?.let {
            try {
                // A null colour does nothing; a string Color.parseColor rejects is logged and
                // leaves the drawable unchanged.
                val color = Color.parseColor(hexColor)
                // mutate keeps the tint from reaching other drawables that share the same constant
                // state.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
            } catch (e: IllegalArgumentException) {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid hex color string $hexColor"))
            }

        }
    }

    fun setTextViewUnderLine(textView: TextView) {
        textView.paint.apply {
            // Assigning flags replaces every existing paint flag, which is why anti-aliasing is
            // switched back on afterwards.
            flags = Paint.UNDERLINE_TEXT_FLAG // underline
            isAntiAlias = true
        }
    }
}
