/*
 * Turns the passed attachment into a VideoAttachment and plays it through an EdmPlayerManager. The
 * attachment comes from the arguments set in newInstance; onViewCreated converts it and builds the
 * manager from the host activity, this fragment's lifecycle and the full delegate set, then
 * prepares it in framelayoutPlayer. The back key is passed to the manager so the player can handle
 * it first.
 */
package com.edmodo.app.page.common.video

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.VideoSource
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.ui.videoplayer.EdmPlayerManager

class NativeVideoPlayerFragment : BaseFragment(), OnKeyDownListener {

    companion object {
        fun newInstance(attachment: Attachable): NativeVideoPlayerFragment {
            val fragment = NativeVideoPlayerFragment()
            val bundle = Bundle()
            bundle.putParcelable("attachment", attachment)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var attachment: Attachable? = null
    private var playerManager: EdmPlayerManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key matches the one written in newInstance.
        attachment = arguments?.getParcelable("attachment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A Link becomes an online video with one source of type "mp4" whose URL is the link URL;
        // a VideoAttachment is used as is; any other type, or none, gives null.
        val attachment = when(val attachment = attachment) {
            is Link -> VideoAttachment.Default(
                    fileTitle = attachment.fileTitle,
                    fileSubtitle = attachment.fileSubtitle,
                    thumbnailUrl = attachment.thumbnailUrl,
                    isShowThumbnailDirectly = true,
                    videoSources = listOf(
                            VideoSource(
                                    mediaType = "mp4",
                                    label = null,
                                    videoUrl = attachment.linkUrl
                            )
                    )
            )
            is VideoAttachment -> attachment
            else -> null
        }

        // With no host activity no manager is created, and onKeyDown then always returns false.
        activity?.let {
            playerManager = EdmPlayerManager(
                    activity = it,
                    lifecycle = lifecycle,
                    delegates = PlayerDelegateHelper.withFullPlayer(requireActivity()),
                    downloadVideoCallback = { video ->
                        AttachmentsUtil.showDownloadVideoBottomSheetDialog(it, video) }
            )
            // The player container is looked up in the fragment's own view, so it must exist in
            // the fragment_edmodo_native_video layout.
            playerManager?.prepare(view.findViewById(R.id.framelayoutPlayer), attachment)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Elvis binds tighter than &&, so the manager is asked only for the back key, and a
        // missing manager yields false so default back handling runs.
        return keyCode == KeyEvent.KEYCODE_BACK && playerManager?.onBackPressed() ?: false
    }

    override fun getLayoutId(): Int = R.layout.fragment_edmodo_native_video
}
