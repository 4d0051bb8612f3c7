/*
 * Shows up to three avatars of users who found a collection useful, plus a pluralised count line.
 * The layout is inflated into this LinearLayout once at construction. showFeedbackUser then shows
 * or hides each avatar slot by position and rewrites the count text on every call, so a reused
 * view keeps no earlier state, except when it is given null.
 */
package com.edmodo.app.page.discover.collection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.library.ui.util.ImageUtil

class CollectionFindUsefulCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val mIvAvatar1: ImageView
    private val mIvAvatar2: ImageView
    private val mIvAvatar3: ImageView
    private val mTvFindUsefulCount: TextView

    init {
        inflate(context, R.layout.collection_find_useful_count, this)
        mIvAvatar1 = findViewById(R.id.ivAvatar1)
        mIvAvatar2 = findViewById(R.id.ivAvatar2)
        mIvAvatar3 = findViewById(R.id.ivAvatar3)
        mTvFindUsefulCount = findViewById(R.id.tvFindUsefulCount)
    }

    /**
     * The argument is a color resource id resolved through the application instance, not a packed
     * color value.
     */
    fun setFindUsefulCountTextViewColor(color: Int) {
        mTvFindUsefulCount.setTextColor(ContextCompat.getColor(Edmodo.getInstance(), color))
    }

    /**
     * Null feedback returns early and leaves the avatars and text as they were. Slot i is shown
     * only when the list has more than i entries and entry i is not null. For example, two users
     * with the second one null show slot 1 and hide slots 2 and 3.
     */
    fun showFeedbackUser(feedback: DiscoverCollection.Feedback?) {
        feedback ?: return
        val users = feedback.users
        val userNumber = users?.size ?: 0
        if ((userNumber > 0) && (users?.get(0)) != null) {
            mIvAvatar1.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(
                mIvAvatar1.context,
                users[0]?.avatarUrl,
                mIvAvatar1,
                ImageUtil.CircleRadius.MIDDLE
            )
        } else {
            mIvAvatar1.visibility = View.GONE
        }

        if ((userNumber > 1) && (users?.get(1)) != null) {
            mIvAvatar2.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(
                mIvAvatar2.context,
                users[1]?.avatarUrl,
                mIvAvatar2,
                ImageUtil.CircleRadius.MIDDLE
            )
        } else {
            mIvAvatar2.visibility = View.GONE
        }

        if ((userNumber > 2) && (users?.get(2)) != null) {
            mIvAvatar3.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(
                mIvAvatar3.context,
                users[2]?.avatarUrl,
                mIvAvatar3,
                ImageUtil.CircleRadius.MIDDLE
            )
        } else {
            mIvAvatar3.visibility = View.GONE
        }

        // The number comes from feedback.count, not from the size of the user list, so it can be
        // larger than the three avatars shown.
        mTvFindUsefulCount.text =
            Edmodo.getQuantityString(R.plurals.find_collection_useful_count, feedback.count)
    }
}
