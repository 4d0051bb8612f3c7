/*
 * Fills the row that names who supplied a resource: a label, an avatar, a name and an update date.
 * The resource overload uses the creator when there is one. Otherwise it falls back to the
 * overload that takes fixed resource ids, which shows a generic source and always hides the date.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.DateUtil
import com.edmodo.library.ui.util.ImageUtil

class ResourceSourceViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    private val mTvSourceBy: TextView?
    private val mIvAvatar : ImageView?
    private val mTvName : TextView?
    private val mTvUpdateTime: TextView?

    init {
        mTvSourceBy = itemView.findViewById<TextView>(R.id.tvSourceBy)
        mIvAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
        mTvName = itemView.findViewById<TextView>(R.id.tvName)
        mTvUpdateTime = itemView.findViewById<TextView>(R.id.tvUpdateTime)
    }

    /**
     * All three arguments are resource ids. The gray round background is set only on this path,
     * behind the fixed avatar image.
     */
    fun setItem(@StringRes sourceBy: Int, @DrawableRes avatar: Int, @StringRes name: Int) {
        mTvSourceBy?.setText(sourceBy)
        mIvAvatar?.setImageResource(avatar)
        mIvAvatar?.setBackgroundResource(R.drawable.btn_bg_roundness_gray_48)
        mTvName?.setText(name)
        mTvUpdateTime?.visibility = View.GONE
    }

    fun setItem(resource: DiscoverSingleResource?) {
        if (resource == null) return
        val creator = resource.creator
        if (creator != null) {
            // A missing content or a missing flag counts as not recommended, which picks the
            // published label.
            val recommendedByOwner = resource.content?.recommendedByOwner ?: false
            mTvSourceBy?.setText(if (recommendedByOwner) R.string.discovered_by else R.string.published_by)
            mIvAvatar?.let {
                ImageUtil.loadUserAvatarImage(it.context, creator.avatarUrl, it)
            }
            mTvName?.text = creator.fullName
            val dateWithMonth = DateUtil.getDateWithMonth(resource.updatedAt)
            // An empty formatted date hides the date view, so the row shows no blank text.
            if (!TextUtils.isEmpty(dateWithMonth)) {
                mTvUpdateTime?.visibility = View.VISIBLE
                mTvUpdateTime?.text = dateWithMonth
            } else {
                mTvUpdateTime?.visibility = View.GONE
            }
        } else {
            // With no creator, the row shows a fixed shared source and hides the date, even when
            // updatedAt is set.
            setItem(R.string.shared_by, R.drawable.ic_svg_collection_black, R.string.teachers_on_edmodo)
        }
    }
}
