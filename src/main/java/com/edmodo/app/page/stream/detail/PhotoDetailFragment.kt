/*
 * Shows one stream message's image attachments in a swipeable full-screen preview, framed by the
 * message header and footer. The message and starting page index come in through newInstance
 * arguments and are read in onCreate, where saved state wins over arguments. onViewCreated then
 * binds the header, the footer and the pager adapter. Header and footer taps come back through the
 * MessageStreamCallback methods: many do nothing here, while comment and feedback taps close this
 * screen and open the message detail. The overflow menu saves the page on screen to the library or
 * the device, and while resumed a local broadcast receiver pushes new video thumbnails into
 * matching pages.
 */
package com.edmodo.app.page.stream.detail

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.VideoThumbnailService
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.model.network.service.oneapi.cloneLibraryItem
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.page.common.image.ImagePreviewPagerAdapter
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.views.MessageFooterViewHolder
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import kotlinx.android.synthetic.main.photo_detail_fragment.*

class PhotoDetailFragment : BaseFragment(), MessageStreamCallback {

    // Assigned only in onCreate from saved state or arguments; stays null when neither bundle
    // exists, so every later use goes through safe calls.
    private var mMessage: Message? = null

    // Held so thumbnail broadcasts can reach the pages; null until onViewCreated runs, and
    // onVideoThumbnailCreated returns early in that case.
    private var mAdapter: ImagePreviewPagerAdapter? = null

    private var mMessageFooterViewHolder: MessageFooterViewHolder? = null

    // Starting page index, 0 when no bundle supplied one; it is applied once in onViewCreated and
    // written back unchanged on save.
    private var mImagePosition: Int = 0

    // Receives broadcasts only between onResume and onPause, so a thumbnail finished while paused
    // is not applied to its page.
    private val mVideoThumbnailReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onVideoThumbnailCreated(VideoThumbnailService.getVideoUri(intent))
        }
    }

    override fun getTitle(): String = ""

    override fun getLayoutId(): Int = R.layout.photo_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header holder is not kept because mMessage is only assigned in onCreate, so a single
        // bind is enough.
        MessageHeaderViewHolder(view, true, this).setMessage(mMessage, true)

        mMessageFooterViewHolder = MessageFooterViewHolder(view, 2, this, true, true, true, true)
        mMessageFooterViewHolder?.setFooter(mMessage)

        val adapter = ImagePreviewPagerAdapter(childFragmentManager)
        mAdapter = adapter
        viewImagePreview?.setPreviewAdapter(adapter)
        // attachmentsForImagePreviewNotNull fills the pager, the same list the save actions read;
        // a null message leaves it empty.
        mMessage?.attachmentsForImagePreviewNotNull?.let { adapter.addAll(it) }

        viewImagePreview?.notifyPreviewDataSetChanged()
        // Set after the data-set notify so the index refers to loaded pages, e.g. newInstance(msg,
        // 3) opens on the fourth image.
        viewImagePreview?.setCurrentPreviewPosition(mImagePosition)
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume and balanced by the unregister in onPause, so the receiver
        // never stays registered twice.
        FragmentExtension.registerLocalReceiver(this, mVideoThumbnailReceiver,
                VideoThumbnailService.intentFilter)
    }

    override fun onPause() {
        FragmentExtension.unregisterLocalReceiver(this, mVideoThumbnailReceiver)

        super.onPause()
    }

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onMenuClick(message: Message?) {
        val options = listOf(
            BottomSheetOption(SHEET_ID_SAVE_TO_LIBRARY,
                getString(LibraryUserType.libraryOrBackpackRes(R.string.save_to_your_library))),
            BottomSheetOption(SHEET_ID_SAVE_TO_DEVICE, getString(R.string.save_to_device))
        )
        // The option ids given above are the values onMenuOptionClick switches on.
        ListSelectionBottomSheetFragment.newInstance(
            getString(R.string.options),
            options
        ).showOnResume(activity)
    }

    fun onMenuOptionClick(option: BottomSheetOption?) {
        // A null option or an unknown id falls through to saving on the device, so only the
        // library id starts a clone.
        when (option?.id) {
            SHEET_ID_SAVE_TO_LIBRARY -> cloneResourceToLibrary()
            SHEET_ID_SAVE_TO_DEVICE -> saveToDevice()
            else -> saveToDevice()
        }
    }

    override fun onCommunityClick(community: Community?) {
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onCommunityClick(user: User?) {
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    override fun onFeedbackContainerClick(message: Message?) {
        launchMessageDetailActivity()
    }

    override fun onLikeCountTextClick(message: Message?) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    override fun onCommentButtonClick(message: Message?) {
        launchMessageDetailActivity()
    }

    override fun onShareButtonClick(message: Message?) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onMessageTeacherClick(message: Message?) {
        // no impl
    }

    override fun onAssignmentActionButtonClick(message: Message?) {
        // no impl
    }

    override fun onQuizActionButtonClick(message: Message?) {
        // no impl
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        // no impl
    }

    override fun onEventActionButtonClick(message: Message?) {
        // no impl
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        // no impl
    }

    override fun onMoreAttachmentsClick(message: Message?) {
        // no impl
    }

    override fun onPollActionButtonClick(message: Message?) {
        // no impl
    }

    override fun onPollVoteButtonClick(message: Message?, pollAnswer: PollAnswer) {
        // no impl
    }

    override fun onLinkContentClick(link: Link?) {
        // no impl
    }

    override fun onLinkBrandClick(link: Link?) {
        // no impl
    }

    override fun onLikeUpdated(message: Message?) {
        val data = Intent()
        // Returns this fragment's mMessage under the "message" key with result code 802; the
        // message parameter itself is not read.
        data.putExtra("message", mMessage)
        FragmentExtension.setResult(this, Code.MESSAGE_UPDATED, data)
    }

    override fun onMessageClick(message: Message?) {
        // no impl
    }

    override fun onNewMessageHeaderClick() {
        // no impl
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        // no impl
    }

    private fun saveToDevice() {
        val context = activity
        val attachments = mMessage?.attachmentsForImagePreviewNotNull
        if (attachments.isNullOrEmpty()) return
        // Uses the pager's current page, or 0 when the view is gone; getOrNull yields null for an
        // index past the list, and that null is still handed to the download.
        val file: File? = attachments.getOrNull(viewImagePreview?.getCurrentPreviewPosition() ?: 0)

        if (PermissionsUtil.hasWriteExternalStoragePermission(context)) {
            AttachmentsUtil.downloadFile(Edmodo.getInstance(), file, null)
        } else {
            (context as? BaseActivity<*>)?.setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    AttachmentsUtil.downloadFile(Edmodo.getInstance(), file, null)
                }
            })
            PermissionsUtil.checkAndRequestPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun launchMessageDetailActivity() {
        // This screen is finished first, then the message detail starts with request code 800 on
        // the same activity.
        FragmentExtension.finish(this)
        ActivityUtil.startActivityForResult(activity, MessageDetailActivity.createIntent(mMessage, false),
            Code.MESSAGE_VIEW)
    }

    private fun cloneResourceToLibrary() {
        val attachments = mMessage?.attachmentsForImagePreviewNotNull
        if (attachments.isNullOrEmpty()) return
        // Same page choice as saveToDevice: the current pager position, defaulting to 0, into
        // attachmentsForImagePreviewNotNull.
        val file: File? = attachments.getOrNull(viewImagePreview?.getCurrentPreviewPosition() ?: 0)

        launchUI {
            // The clone call runs on the IO dispatcher, and the toast follows on the UI side only
            // after it returns; if the call throws, the toast is skipped.
            withIO {
                OneAPI.getService<LibraryItemsService>().cloneLibraryItem(file)
            }

            ToastUtil.showShort(LibraryUserType.libraryOrBackpackRes(R.string.x_downloaded_to_library), file?.title.orEmpty())
        }
    }

    private fun onVideoThumbnailCreated(uri: String?) {
        mAdapter ?: return

        (0 until mAdapter!!.count).forEach { i ->
            val attachment = mAdapter!!.get(i)
            val item = mAdapter!!.getRegisteredItem(i)
            // Only pages the pager has already created are checked, and a page is updated only
            // when its attachment is a File whose downloadUrl equals the broadcast uri.
            if (item is ImagePreviewFragment && attachment is File &&
                    attachment.downloadUrl == uri) {
                item.setVideoThumbnail(uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred over arguments, so a recreated fragment reads the values
        // onSaveInstanceState wrote under the same keys.
        val bundle = savedInstanceState ?: arguments
        bundle ?: return

        mMessage = bundle.getParcelable("message")
        mImagePosition = bundle.getInt("position")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same "message" and "position" keys as newInstance, so onCreate reads either
        // bundle the same way.
        outState.putParcelable("message", mMessage)
        outState.putInt("position", mImagePosition)

        super.onSaveInstanceState(outState)
    }

    companion object {

        /**
         * Matched in onMenuOptionClick; any other id also leads to saving on the device.
         */
        private const val SHEET_ID_SAVE_TO_LIBRARY = 0

        private const val SHEET_ID_SAVE_TO_DEVICE = 1

        @JvmStatic
        fun newInstance(message: Message?, imagePosition: Int): PhotoDetailFragment {
            // These argument keys must stay in step with onCreate and onSaveInstanceState, or the
            // fragment starts with a null message and page 0.
            return PhotoDetailFragment().applyArguments {
                putParcelable("message", message)
                putInt("position", imagePosition)
            }
        }

    }

}
