/*
 * A footer button whose label shows the comment count and whose icon comes from getIconResId.
 */
package com.edmodo.app.page.stream.views

import android.content.Context
import android.util.AttributeSet
import com.edmodo.androidlibrary.R

class CommentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : BaseMessageFooterButton(context, attrs, defStyle) {
    fun setCommentCount(commentCount: Int) {
        // A count of zero or less shows the bare singular label, 1 gives "1 " plus the singular
        // string, and 5 gives "5 " plus the comments2 string.
        val label: CharSequence = if (commentCount > 0) {
            commentCount.toString() + " " + context.getString(
                if (commentCount > 1) R.string.comments2 else R.string.comment
            )
        } else {
            context.getString(R.string.comment)
        }
        text = label
    }

    override fun getIconResId(): Int {
        return R.drawable.edm_icon_comment
    }
}
