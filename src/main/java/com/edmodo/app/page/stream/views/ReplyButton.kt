/*
 * Footer button for a message's comments, showing the comment icon and a label built from the
 * comment count.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.edmodo.androidlibrary.R

class ReplyButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : BaseMessageFooterButton(context, attrs, defStyleAttr) {
    override fun getIconResId(): Int = R.drawable.edm_icon_comment

    /**
     * Zero or a negative count shows the bare reply label; 1 gives "1 " plus the singular string
     * and 5 gives "5 " plus the plural one.
     */
    fun setCommentCount(commentCount: Int) {
        val text: CharSequence
        if (commentCount > 0) {
            @StringRes val replyRes = if (commentCount > 1) R.string.replies else R.string.reply
            text = commentCount.toString() + " " + context.getString(replyRes)
        } else {
            text = context.getString(R.string.reply)
        }
        setText(text)
    }
}
