/*
 * Shows a stream card that lists enterprise groups. When there are groups it shows a list with a
 * see-all link; when there are none it shows an empty tip with a create link. The outer holder
 * builds a nested adapter from the same callback and attaches it to its RecyclerView in init.
 * setEnterpriseGroups then swaps the adapter's data and sets which views are visible. Each item
 * row keeps the group it last bound, so its click listener, set once at creation, reports the
 * current group. All clicks go to the optional Callback, and nothing happens when it is null.
 */
package com.edmodo.app.page.stream.list.views

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamLayoutGroupsCardBinding
import com.edmodo.androidlibrary.databinding.StreamLayoutGroupsCardItemBinding
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context

class StreamEnterpriseGroupsCardViewHolder(
    private val viewBinding: StreamLayoutGroupsCardBinding,
    private val callback: Callback?
) : BaseViewHolder(viewBinding) {

    /**
     * Receives the card's three kinds of click; the item click can pass null if a row is clicked
     * before it has ever been bound.
     */
    interface Callback {
        fun onEnterpriseGroupsCardItemClick(enterpriseGroup: EnterpriseGroup?)
        fun onEnterpriseGroupsCardSeeAllClick()
        fun onEnterpriseGroupsCardCreateClick()
    }

    override fun getBinding(): StreamLayoutGroupsCardBinding = viewBinding

    /**
     * This is created during construction, before the init block below, because Kotlin runs
     * property initializers and init blocks in source order, so init can attach it.
     */
    private val enterpriseGroupsItemAdapter = StreamEnterpriseGroupsItemAdapter(callback)

    init {
        viewBinding.rvGroups.layoutManager = LinearLayoutManager(context)
        viewBinding.rvGroups.adapter = enterpriseGroupsItemAdapter
    }

    /**
     * Both branches set the visibility of all four views, so a recycled card never keeps state
     * from an earlier bind. Example: null or an empty list hides the list and see-all and shows
     * the tip and create link, while a list of two groups does the reverse.
     */
    fun setEnterpriseGroups(enterpriseGroups: List<EnterpriseGroup>?) {
        viewBinding.tvCardTitle.setText(R.string.groups)
        if (enterpriseGroups.isNullOrEmpty()) {
            viewBinding.rvGroups.visibility = View.GONE
            viewBinding.tvSeeAll.visibility = View.GONE
            viewBinding.tvEmptyTip.visibility = View.VISIBLE
            viewBinding.tvCreate.visibility = View.VISIBLE
            viewBinding.tvEmptyTip.setText(R.string.stream_group_empty_tip)
            viewBinding.tvCreate.setText(R.string.create_a_group)
            // Clears the rows so the hidden list holds no groups from an earlier bind.
            enterpriseGroupsItemAdapter.setEnterpriseGroups(emptyList())
        } else {
            viewBinding.rvGroups.visibility = View.VISIBLE
            viewBinding.tvSeeAll.visibility = View.VISIBLE
            viewBinding.tvEmptyTip.visibility = View.GONE
            viewBinding.tvCreate.visibility = View.GONE
            viewBinding.tvSeeAll.setText(R.string.see_all_group_activity)
            enterpriseGroupsItemAdapter.setEnterpriseGroups(enterpriseGroups)
        }
        // Listeners are installed on every call, even on the view that is now hidden, replacing
        // the ones set by an earlier bind.
        viewBinding.tvSeeAll.setOnClickListener(2000L) {
            callback?.onEnterpriseGroupsCardSeeAllClick()
        }
        viewBinding.tvCreate.setOnClickListener(2000L) {
            callback?.onEnterpriseGroupsCardCreateClick()
        }
    }

    class StreamEnterpriseGroupsItemAdapter(private val callback: Callback?) : RecyclerView.Adapter<StreamEnterpriseGroupsItemAdapter.EnterpriseGroupItemViewHolder>() {
        /**
         * The adapter's own copy of the rows; the caller's list is copied in, so later changes to
         * it don't show until the next setEnterpriseGroups.
         */
        private val enterpriseGroups: MutableList<EnterpriseGroup> = mutableListOf()

        class EnterpriseGroupItemViewHolder(
            private val viewBinding: StreamLayoutGroupsCardItemBinding,
            callback: Callback?
        ) : BaseViewHolder(viewBinding) {
            override fun getBinding(): StreamLayoutGroupsCardItemBinding = viewBinding

            // Set on each bind and read by the click listener, so a recycled row reports the group
            // it shows now.
            private var enterpriseGroup: EnterpriseGroup? = null

            init {
                viewBinding.root.setOnClickListener(2000L) {
                    callback?.onEnterpriseGroupsCardItemClick(enterpriseGroup)
                }
            }

            fun setEnterpriseGroup(enterpriseGroup: EnterpriseGroup) {
                this.enterpriseGroup = enterpriseGroup
                setColor(viewBinding.vClassColor, enterpriseGroup)
                viewBinding.tvGroupName.text = enterpriseGroup.title
                // Enterprise rows always hide the new-activity marker.
                viewBinding.vNewActivity.visibility = View.GONE
            }

            // Tints the rounded background of the color marker with the group's color.
            private fun setColor(view: View?, group: EnterpriseGroup?) {
                // Tinting is skipped when the view is null or its background isn't a
                // GradientDrawable; otherwise the group's small-group flag and hex color are
                // passed to ClassColorUtil along with the primary color and a spacing size.
                if (view != null && view.background is GradientDrawable) {
                    val drawable = view.background as GradientDrawable
                    ClassColorUtil.setColor(
                        drawable,
                        group?.isSmallGroup ?: false,
                        group?.hexColor,
                        view.resources.getColor(R.color.colorPrimary),
                        view.resources.getDimensionPixelSize(R.dimen.guide_spacing_2)
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EnterpriseGroupItemViewHolder {
            val viewBinding = StreamLayoutGroupsCardItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return EnterpriseGroupItemViewHolder(
                viewBinding = viewBinding,
                callback = callback
            )
        }

        override fun onBindViewHolder(holder: EnterpriseGroupItemViewHolder, position: Int) {
            // A position with no item returns early and leaves the holder unbound instead of
            // throwing.
            holder.setEnterpriseGroup(enterpriseGroups.getOrNull(position) ?: return)
        }

        override fun getItemCount(): Int {
            return enterpriseGroups.size
        }

        fun setEnterpriseGroups(enterpriseGroups: List<EnterpriseGroup>?) {
            this.enterpriseGroups.clear()
            this.enterpriseGroups.addAll(enterpriseGroups ?: emptyList())
            // A full refresh: every visible row is rebound, since no item-level change is
            // reported.
            notifyDataSetChanged()
        }
    }
}
