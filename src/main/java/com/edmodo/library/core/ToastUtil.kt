/*
 * Shows short or long toasts from a string resource, a formatted resource or a plain message,
 * resolving text through AppCore. Every overload ends in showToast, which skips empty text and
 * posts to the main looper, so callers on any thread can use it.
 */
package com.edmodo.library.core

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtil {
    @JvmStatic
    fun showShort(@StringRes stringResId: Int) {
        // Resource id 0 is treated as no string, and nothing is shown.
        if (stringResId != 0) {
            showShort(AppCore.getStringById(stringResId))
        }
    }

    fun showShort(@StringRes stringResId: Int, vararg formatArgs: Any?) {
        if (stringResId != 0) {
            showShort(AppCore.getStringById(stringResId, *formatArgs))
        }
    }

    @JvmStatic
    fun showShort(message: CharSequence?) {
        showToast(message, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(@StringRes stringResId: Int) {
        if (stringResId != 0) {
            showLong(AppCore.getStringById(stringResId))
        }
    }

    fun showLong(@StringRes stringResId: Int, vararg formatArgs: Any?) {
        if (stringResId != 0) {
            showLong(AppCore.getStringById(stringResId, *formatArgs))
        }
    }

    fun showLong(message: CharSequence) {
        showToast(message, Toast.LENGTH_LONG)
    }

    private fun showToast(message: CharSequence?, duration: Int) {
        if (!message.isNullOrEmpty()) {
            // Posting defers the toast even when called on the main thread, and AppCore.instance
            // serves as its context.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(AppCore.instance, message, duration).show()
            }
        }
    }
}
