/*
 * Shows group members as a row of avatar icons, where the first body item gets its own layout that
 * can carry a "more" indicator. getItemViewType marks the first body position with TYPE_FIRST.
 * onCreateItemViewHolder then picks one of four bindings from that flag and smallIcon.
 * onBindItemViewHolder hands each membership, plus the adapter-wide showMore flag, to the holder.
 * showMore is only changed by the two-argument setList, which stores it before passing the list to
 * the base adapter, so the flag must be supplied again whenever the list is replaced.
 */
package com.edmodo.app.page.group.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.bindingbridge.GroupMemberIconItemBindingBridge
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getColorStateList
import com.edmodo.library.ui.adapter.getContext
import com.edmodo.library.ui.util.ImageUtil

class GroupMemberIconAdapter(val callback: OnItemClickCallback?, private val smallIcon: Boolean = false)
    : BaseRecyclerAdapter<GroupMembership>() {

    companion object {
        private const val TYPE_FIRST = 2002
    }

    /**
     * Shared by every holder at bind time, but only first-item holders read it.
     */
    private var showMore = false

    interface OnItemClickCallback {
        fun onUserClick(membership: GroupMembership?)
    }

    /**
     * The flag is stored first so that any rebind triggered by the base setList already sees the
     * new value.
     */
    fun setList(items: List<GroupMembership>?, showMore: Boolean) {
        this.showMore = showMore
        this.setList(items)
    }

    /**
     * True only for the adapter position that body index 0 maps to, so header items placed ahead
     * of the body never count as first.
     */
    private fun isFirstBody(position: Int): Boolean {
        return this.isBodyItem(position) && position == this.getBodyPosition(0)
    }

    /**
     * With no header items, position 0 gets TYPE_FIRST and every other body position falls through
     * to the base adapter's type.
     */
    override fun getItemViewType(position: Int, item: GroupMembership?): Int {
        if (this.isFirstBody(position)) {
            return TYPE_FIRST
        }
        return super.getItemViewType(position, item)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // Builds a non-first icon holder; only this type and TYPE_FIRST produce member
            // holders.
            TYPE_NORMAL -> return GroupMemberIconViewHolder(
                    GroupMemberIconViewHolder.createBinding(parent, false, smallIcon),
                    false,
                    callback)
            TYPE_FIRST -> return GroupMemberIconViewHolder(
                    GroupMemberIconViewHolder.createBinding(parent, true, smallIcon),
                    true,
                    callback)
            else -> {
                // An unknown type is logged rather than thrown, and a placeholder holder is
                // returned so the list still renders.
                ExceptionLogUtil.log(IllegalArgumentException(
                        "${GroupMemberIconAdapter::class.java.name} Invalid type: $viewType"))
                return UnknownTypeViewHolder(
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    /**
     * Holders of other types, such as the placeholder, are left unbound.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupMemberIconViewHolder) {
            val item = this.getItem(position)
            holder.bind(item, showMore)
        }
    }

    class GroupMemberIconViewHolder(
            private val binding: GroupMemberIconItemBindingBridge,
            val first: Boolean,
            val callback: OnItemClickCallback?)
        : BaseViewHolder(binding) {

        companion object {
            /**
             * Picks one of four layouts from the two flags; for example, first=true with
             * smallIcon=false gives createFirstBinding, and both true gives
             * createSmallFirstBinding.
             */
            fun createBinding(parent: ViewGroup, first: Boolean, smallIcon: Boolean): GroupMemberIconItemBindingBridge {
                if (first && smallIcon) {
                    return GroupMemberIconItemBindingBridge.createSmallFirstBinding(parent)
                }

                if (first) {
                    return GroupMemberIconItemBindingBridge.createFirstBinding(parent)
                }

                if (smallIcon) {
                    return GroupMemberIconItemBindingBridge.createSmallBinding(parent)
                }

                return GroupMemberIconItemBindingBridge.createBinding(parent)
            }
        }

        /**
         * Set on every bind and read by the click listener only when a click happens, so a
         * recycled holder reports the item it currently shows, which may be null.
         */
        var membership: GroupMembership? = null

        init {
            // With no callback, no click listener is installed on the item view.
            if (callback != null) {
                itemView.setOnClickListener(2000L) {
                    callback.onUserClick(membership)
                }
            }
        }

        override fun getBinding(): GroupMemberIconItemBindingBridge {
            return this.binding
        }

        fun bind(membership: GroupMembership?, showMore: Boolean) {
            this.membership = membership
            val holder = this
            val context = holder.getContext()

            ImageUtil.loadUserAvatarImage(context,
                    this.membership?.user?.avatars?.large,
                    R.drawable.edm_avatar_default_48,
                    binding.getIvAvatar(),
                    ImageUtil.CircleRadius.MIDDLE)

            // Only the first icon shows or hides the more overlay and switches its tint; ivMore is
            // nullable, so layouts without it skip the visibility change.
            if (first) {
                binding.getIvMore()?.visibility = if (showMore) View.VISIBLE else View.GONE

                // The tint selector follows showMore, so both branches must stay in step with the
                // overlay's visibility above.
                if (showMore) {
                    binding.getIvAvatar().imageTintList =
                            holder.getColorStateList(R.color.tint_gray_transparent_selector)
                } else {
                    binding.getIvAvatar().imageTintList =
                            holder.getColorStateList(R.color.tint_transparent_gray_transparent_selector)
                }
            }
        }
    }
}
