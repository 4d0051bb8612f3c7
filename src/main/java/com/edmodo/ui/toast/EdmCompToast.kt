/*
 * Builds a Toast whose standard view is replaced by an inflated layout styled by one of four
 * types. The type picks a background drawable and an icon, and the text goes into the message
 * view. All setup happens in the constructor, so callers only construct the object and then call
 * show().
 */
package com.edmodo.ui.toast

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.IntDef
import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmCompToastBinding
import kotlin.annotation.AnnotationRetention

class EdmCompToast(context: Context, text: String, @EdmCompToast.Type type: Int, @EdmCompToast.Duration duration: Int = Toast.LENGTH_SHORT) {

    private val mToast: Toast

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TYPE_SUCCESS, TYPE_FAIL, TYPE_WARNING, TYPE_INFORMATIVE)
    annotation class Type

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Toast.LENGTH_SHORT, Toast.LENGTH_LONG)
    annotation class Duration

    init {
        mToast = Toast.makeText(context, text, duration)
        val binding = EdmCompToastBinding.inflate(LayoutInflater.from(context))

        // A type outside the four constants matches no branch, so the layout keeps the background
        // and icon it was inflated with.
        when (type) {
            TYPE_SUCCESS -> {
                binding.layout2.setBackgroundResource(R.drawable.edm_bg_successl_toast)
                binding.ivIcon.setImageResource(R.drawable.edm_icon_success)
            }

            TYPE_FAIL -> {
                binding.layout2.setBackgroundResource(R.drawable.edm_bg_fail_toast)
                binding.ivIcon.setImageResource(R.drawable.edm_icon_fail)
            }

            TYPE_WARNING -> {
                binding.layout2.setBackgroundResource(R.drawable.edm_bg_warning_toast)
                binding.ivIcon.setImageResource(R.drawable.edm_icon_warning)
            }

            TYPE_INFORMATIVE -> {
                binding.layout2.setBackgroundResource(R.drawable.edm_bg_informative_toast)
                binding.ivIcon.setImageResource(R.drawable.edm_icon_informative)
            }
        }
        binding.tvMessage.text = text
        // The inflated root replaces the standard toast view, so the text reaches the screen
        // through tvMessage.
        mToast.view = binding.root
    }

    fun show() {
        mToast.show()
    }

    /**
     * The Type annotation checks these values at compile time; at run time they are plain Ints.
     */
    companion object {
        const val TYPE_SUCCESS = 1
        const val TYPE_FAIL = 2
        const val TYPE_WARNING = 3
        const val TYPE_INFORMATIVE = 4
    }


}
