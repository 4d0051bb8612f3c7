/*
 * Binds an onboarding checklist card in the stream list and switches it between a collapsed
 * summary and an expanded list. The nested list gets its layout manager, adapter and divider once,
 * when the holder is built; showChecklists then sets the header, progress views and main container
 * from the checklist's collapsed flag. Only the expanded state gives the items to the adapter. The
 * arrow toggle flips the flag on the model object itself, redraws this holder at once and then
 * tells the callback. hideView removes the row's top margin and hides it.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.ui.util.ImageUtil

class OnboardingChecklistsViewHolder(
    itemView: View,
    private val mCallback: MessageCallback?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Built once per holder with the same callback, so each bind only replaces its data through
     * setCompleted.
     */
    private val mAdapter = OnboardingCheckboxItemAdapter(mCallback)

    private val mRootView = itemView.findViewById<View>(R.id.rootView)
    private val mChecklistsRv: RecyclerView =
        itemView.findViewById(R.id.recyclerviewChecklists)
    private val mSenderDateTv: TextView =
        itemView.findViewById(R.id.textviewDate)
    private val mSenderRecipientTv: TextView =
        itemView.findViewById(R.id.textviewSenderRecipient)
    private val mAvatarIv: ImageView =
        itemView.findViewById(R.id.imageViewAvatar)
    private val mMenuIv: ImageView =
        itemView.findViewById(R.id.imageViewMenu2)
    private val mProgressBar: ProgressBar =
        itemView.findViewById(R.id.progressbarProcess)
    private val mHelpTv: TextView =
        itemView.findViewById(R.id.textviewHelp)
    private val mProcessTv: TextView =
        itemView.findViewById(R.id.textviewProcess)
    private val mMainContainerLl: LinearLayout =
        itemView.findViewById(R.id.linearlayoutWidgetMainContainer)

    /**
     * This runs once per holder rather than on every bind, because addItemDecoration adds another
     * decoration each time it is called and dividers would stack up.
     */
    init {
        mChecklistsRv.layoutManager = LinearLayoutManager(itemView.context)
        mChecklistsRv.adapter = mAdapter
        mChecklistsRv.addItemDecoration(EdmodoDividerItemDecoration(itemView.context, 1))
    }

    fun showChecklists(checklist: OnboardingChecklists) {
        val items = checklist.checklist
        val completd = checklist.completd

        // In the collapsed state the card shows a count and a progress bar. For example, 2
        // completed out of 5 items gives text built from 2 and 5, a bar max of 5 and a progress of
        // 2. With no items, both max and progress are 0.
        if (checklist.collapsed) {
            mAvatarIv.visibility = View.GONE
            mSenderRecipientTv.text =
                itemView.resources.getString(R.string.classroom_setup)

            mProcessTv.visibility = View.VISIBLE
            mProcessTv.text = itemView.resources.getString(
                R.string.x_by_y_completed,
                completd.size,
                items.size)
            mProgressBar.max = items.size
            mProgressBar.progress = completd.size
            mProgressBar.visibility = View.VISIBLE
            mMenuIv.setImageResource(R.drawable.ic_svg_arrow_down_gray)
            mMainContainerLl.visibility = View.GONE
        } else {
            ImageUtil.loadUserAvatarImage(
                mAvatarIv.context,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                mAvatarIv,
                ImageUtil.CircleRadius.MIDDLE
            )
            mSenderRecipientTv.text = itemView.resources.getString(R.string.edmodo)

            mProgressBar.visibility = View.GONE
            // INVISIBLE, unlike GONE, keeps the text's space in the layout while hiding it.
            mProcessTv.visibility = View.INVISIBLE

            mAvatarIv.visibility = View.VISIBLE

            // The collapsed branch never updates the adapter, so the adapter keeps its last data
            // inside the hidden container.
            mAdapter.setCompleted(items)

            mMainContainerLl.visibility = View.VISIBLE
            mMenuIv.setImageResource(R.drawable.ic_svg_arrow_up_gray)
            mHelpTv.setOnClickListener { onGoToHelp() }
        }

        // This is set again on every bind, so the lambda captures the checklist currently bound.
        // It flips the flag, redraws this holder by calling showChecklists again, and only then
        // notifies the callback. Without a callback, the arrow does nothing.
        mMenuIv.setOnClickListener {
            if (mCallback != null) {
                checklist.collapsed = !checklist.collapsed
                showChecklists(checklist)
                mCallback.onCollapseItem(checklist)
            }
        }
    }


    /**
     * Opens the help centre page from the current app settings in the in-app web view, titled with
     * the localized help string.
     */
    private fun onGoToHelp() {
        ActivityUtil.startActivity(
            itemView.context,
            EdmodoWebViewActivity.createIntent(
                itemView.resources.getString(R.string.help),
                AppSettings.current.helpCenterPath,
                null)
        )
    }

    /**
     * Only the top margin is zeroed; the other margins are kept. The cast requires the root view's
     * params to be RecyclerView.LayoutParams, or it throws. Assigning the params back makes the
     * change take effect.
     */
    fun hideView() {
        with(mRootView) {
            val param = layoutParams as RecyclerView.LayoutParams
            param.setMargins(param.leftMargin, 0, param.rightMargin, param.bottomMargin)
            layoutParams = param
            visibility = View.GONE
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.stream_layout_onboarding_checklists
    }
}
