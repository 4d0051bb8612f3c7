/*
 * Shows a read-only detail view of one timeline item. onCreate reads the item from saved state or
 * the fragment arguments; onViewCreated then builds the shared content view and the two attachment
 * holders, and setUpUI fills them. The fragment is also the media holder's listener: a tap opens a
 * full-screen preview, and removal callbacks are ignored. newInstance, onSaveInstanceState and
 * onCreate all use ARG_TIMELINE_ITEM, so the item survives recreation only while that key is
 * shared.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

open class TimelineTaskDetailFragment : BaseFragment(), MediaItemViewHolder.MediaItemViewHolderListener {
    /**
     * Set in onCreate, which runs before onViewCreated, so setUpUI already sees it; stays null
     * when neither bundle holds an item.
     */
    protected var mTimelineItem: TimelineItem? = null

    private var mTimelineItemSharedContent: TimelineDetailContent? = null
    private var mMediaAttachmentsViewHolder: MediaAttachmentsViewHolder? = null
    private var mNonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder? = null

    override fun getLayoutId() = R.layout.fragment_task_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTimelineItemSharedContent = TimelineDetailContent(view)
        mMediaAttachmentsViewHolder = MediaAttachmentsViewHolder(view, this, true, false)
        mNonMediaAttachmentsViewHolder = NonMediaAttachmentsViewHolder(view,
                null,
                true)

        setUpUI()
    }

    override fun onInterceptMediaItemSelected(position: Int,
                                              attachments: List<Attachable>): Boolean {
        // isAdded keeps a detached fragment from starting an activity, and an empty list opens
        // nothing; true is returned either way.
        if (isAdded && attachments.isNotEmpty()) {
            ActivityUtil.startActivity(this,
                    ImagePreviewActivity.createIntent(attachments,
                            position,
                            6))
        }
        return true
    }

    override fun onMediaItemRemoved(file: File?) {
        // no op
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // no op
    }

    override fun isMediaItemUploading(localFile: LocalFile?) = false

    /**
     * Protected, so subclasses can call it again after changing mTimelineItem. A null item passes
     * null to the content view and leaves both attachment holders untouched.
     */
    protected fun setUpUI() {
        mTimelineItemSharedContent?.setItem(mTimelineItem)

        val attachments = mTimelineItem?.attachments
        if (attachments != null) {
            mMediaAttachmentsViewHolder?.setFiles(attachments.mediaAttachments.orEmpty())
            mNonMediaAttachmentsViewHolder?.setNonMediaAttachments(attachments.nonMediaAttachments)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is read before arguments, so on recreation the item written in
        // onSaveInstanceState is the one restored.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mTimelineItem = bundle.getParcelable(ARG_TIMELINE_ITEM)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_TIMELINE_ITEM, mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val ARG_TIMELINE_ITEM = "timeline_item"

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?) = TimelineTaskDetailFragment().applyArguments {
            putParcelable(ARG_TIMELINE_ITEM, timelineItem)
        }
    }
}
