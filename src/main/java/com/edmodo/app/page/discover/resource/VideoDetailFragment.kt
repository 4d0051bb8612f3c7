/*
 * Shows a single discover video resource, plays it inline and offers one action button. The base
 * class loads data through getInitData, which wraps getSingleResource in ResourceData.Simple, and
 * then calls onInitDataAvailable. That callback builds the EdmPlayerManager in flVideoContainer
 * and sets up the button: teachers get a share action, and everyone else gets save-for-later.
 * Saving first disables the button, then makes the library call on IO, then marks the resource
 * saved, notifies and tracks; a NetworkError re-enables the button. The back key goes to the
 * player first, and the tracking overrides send analytics events that carry the content type in
 * upper case.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.createDetailPageLink
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.page.common.video.PlayerDelegateHelper
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.discover.popular.PopularVideoListAdapter
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.track.TrackDiscoverResourceDetailPage
import com.edmodo.app.track.TrackDiscoverResourceDetailsPage
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.setPlayTag
import java.util.Locale

class VideoDetailFragment : BaseResourceDetailFragment<ResourceData.Simple, PopularVideoListAdapter>(),
    OnKeyDownListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover_video_detail
    }

    /**
     * Stays null until initVideoPlayer gets past its guards, so onKeyDown has to handle a missing
     * player.
     */
    private var mVideoManager: EdmPlayerManager? = null

    /**
     * Teachers get a single action type and every other role gets none.
     */
    override fun getActionTypeList(): List<Int> {
        return if (AppSession.isTeacher())
            listOf(1)
        else
            emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the action row until data arrives, so the button can't be pressed before initData
        // exists. onInitDataAvailable shows it again.
        requireView().findViewById<View>(R.id.includeAction).visibility = View.GONE
    }

    /**
     * True shows "saved" and disables the button, which also blocks repeat taps while a save
     * request is running. False re-enables it and replaces any earlier click listener, so
     * listeners never stack up.
     */
    private fun setSaveState(isSavedToLibrary: Boolean) {
        if (isSavedToLibrary) {
            requireView().findViewById<Button>(R.id.btnContentAction)?.setText(R.string.saved)
            requireView().findViewById<Button>(R.id.btnContentAction)?.isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.btnContentAction)?.setText(R.string.save_for_later)
            requireView().findViewById<Button>(R.id.btnContentAction)?.isEnabled = true
            requireView().findViewById<Button>(R.id.btnContentAction)?.setOnClickListener {
                // A tap that comes before the data loads, or when the resource is null, saves
                // nothing.
                val discoverResource = initData?.discoverResource ?: return@setOnClickListener
                // The five named content types save the detail-page link. Any other value,
                // including a null contentType, saves createContentLink() instead. Every branch
                // uses the DISCOVER classification.
                when (discoverResource.contentType) {
                    "app" -> {
                        saveToLibrary(
                            link = discoverResource.createDetailPageLink(),
                            classificationType = LibraryMediaType.DISCOVER.value
                        )
                    }
                    "file" -> {
                        saveToLibrary(
                            link = discoverResource.createDetailPageLink(),
                            classificationType = LibraryMediaType.DISCOVER.value
                        )
                    }
                    "game" -> {
                        saveToLibrary(
                            link = discoverResource.createDetailPageLink(),
                            classificationType = LibraryMediaType.DISCOVER.value
                        )
                    }
                    "quiz" -> {
                        saveToLibrary(
                            link = discoverResource.createDetailPageLink(),
                            classificationType = LibraryMediaType.DISCOVER.value
                        )
                    }
                    "weblink" -> {
                        saveToLibrary(
                            link = discoverResource.createDetailPageLink(),
                            classificationType = LibraryMediaType.DISCOVER.value
                        )
                    }
                    else -> {
                        saveToLibrary(
                            link = discoverResource.createContentLink(),
                            classificationType = LibraryMediaType.DISCOVER.value
                        )
                    }
                }
            }
        }
    }

    /**
     * Follows the same optimistic flow as the Link overload but creates an embed library item
     * instead.
     */
    private fun saveToLibrary(embed: Embed) {
        // Disables the button before the request starts, so it shows as saved while the call is in
        // flight.
        setSaveState(true)
        launchUI {
            try {
                withIO { OneAPI.getService<LibraryItemsService>().createEmbedLibraryItem(embed) }
                // Runs only if the IO call returned without throwing. It changes the shared
                // resource object, so later reads of savedToLibrary see the new state.
                initData?.discoverResource?.savedToLibrary = true
                notifyResourceSaved()
                trackDetailPageSave()
            } catch (e: NetworkError) {
                setSaveState(false)
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    /**
     * classificationType defaults to null. Every call in this class passes the DISCOVER value.
     */
    private fun saveToLibrary(
        link: Link,
        classificationType: String? = null
    ) {
        setSaveState(true)
        launchUI {
            try {
                withIO {
                    OneAPI.getService<LibraryItemsService>()
                        .createLinkLibraryItem(link, classificationType = classificationType)
                }
                // The resource is flagged as saved only after the request succeeds, so a failed
                // call leaves it unsaved.
                initData?.discoverResource?.savedToLibrary = true
                notifyResourceSaved()
                trackDetailPageSave()
            } catch (e: NetworkError) {
                // Reverts the optimistic state. Other exception types are not caught here.
                setSaveState(false)
                NetworkErrorHandler.showToast(e)
            }
        }
    }

    override fun getTitle(): String = getString(R.string.video_details)

    override fun createAdapter(): PopularVideoListAdapter {
        return PopularVideoListAdapter(this)
    }

    /**
     * Wraps the single fetched resource, which may be null, in the data type the base class
     * expects.
     */
    override suspend fun getInitData(): ResourceData.Simple {
        return ResourceData.Simple(getSingleResource())
    }

    /**
     * Calls super first, then builds the player, then shows the action row hidden in
     * onViewCreated. A teacher's button becomes a share button. Any other role's button reflects
     * savedToLibrary, and a null value counts as unsaved.
     */
    override suspend fun onInitDataAvailable(initData: ResourceData.Simple, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        initVideoPlayer(initData.discoverResource)
        requireView().findViewById<View>(R.id.includeAction)?.visibility = View.VISIBLE
        if (AppSession.isTeacher()) {
            requireView().findViewById<Button>(R.id.btnContentAction)?.setText(R.string.share_video)
            requireView().findViewById<Button>(R.id.btnContentAction)?.setOnClickListener {
                MessageUtil.shareResource(
                    initData.discoverResource as Attachable?,
                    FragmentExtension.getFragment(this)
                )
            }
        } else {
            setSaveState(initData.discoverResource?.savedToLibrary ?: false)
        }
    }

    /**
     * Returns silently when the fragment is detached, the resource is null or the view is gone. In
     * those cases mVideoManager keeps its previous value and no player is prepared.
     */
    private fun initVideoPlayer(response: DiscoverSingleResource?) {
        val activity = activity ?: return
        response ?: return
        view ?: return
        val reportDataCallback = PlayerDelegateHelper.withFullPlayer(activity)
        val messageHandler = EdmodoVideoErrorMsgMapper()

        // The manager receives the fragment lifecycle and plays with sound and without moving on
        // to a next item. The download callback opens the download bottom sheet for the item
        // passed to it.
        mVideoManager = EdmPlayerManager(
            activity,
            lifecycle,
            reportDataCallback,
            downloadVideoCallback = {
                AttachmentsUtil.showDownloadVideoBottomSheetDialog(activity, it)
            },
            errorMsgMapper = messageHandler,
            defaultMute = false,
            playNextWhenCompleted = false
        )
        // Tags the container with a one-item list holding this resource. prepare then loads the
        // same resource into the same container.
        setPlayTag(
            requireView().findViewById<FrameLayout>(R.id.flVideoContainer),
            IEdmPlayTag.Default(listOf(response))
        )
        mVideoManager?.prepare(
            parent = requireView().findViewById<FrameLayout>(R.id.flVideoContainer),
            videoPlayItem = response
        )
    }


    /**
     * Only the first video source is checked: a null or empty list gives a null URL and skips the
     * browser. A YouTube URL opens in a custom tab.
     */
    private fun onInitVideoPlayerClick(
        response: DiscoverSingleResource,
        activity: FragmentActivity,
        container: View
    ) {
        val url = response.videoSources?.getOrNull(0)?.videoUrl
        if (!url.isNullOrEmpty() && VideoUtil.isYouTubeVideo(url)) {
            // YouTube videos open in a custom tab with the no-cookie URL
            val link = AttachmentsUtil.getNoCookieYoutubeUrl(url)
            BrowserUtil.launchEdmodoCustomTab(
                activity,
                link
            )
        }

        response.apply {
            // The CTA click is tracked whatever the URL was, as long as contentType is non-null
            // and non-empty.
            contentType?.let {
                if (it.isNotEmpty()) {
                    // uppercase(Locale.US) keeps the sent value the same on every device locale,
                    // so "quiz" always becomes "QUIZ".
                    TrackDiscoverResourceDetailsPage
                        .DiscoverResourceDetailsCtaClick()
                        .send(
                            isPrivate,
                            this.id,
                            it.uppercase(Locale.US),
                            null
                        )
                }
            }
        }

    }

    /**
     * Returns true only for the back key when the player reports it handled the press. A null
     * manager makes the comparison false, so the host handles the press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVideoManager?.onBackPressed() == true) {
                result = true
            }
        }

        return result
    }

    /**
     * Sends the popular-video display event whenever the resource exists. The details-page display
     * event also needs a non-empty contentType.
     */
    override fun trackDetailPageDisplay() {
        initData?.discoverResource?.let {
            TrackDiscoverResourceDetailPage.PopularVideoDetailDisplay().send(it, mDeepLinkUrl)
            val contentType = it.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverResourceDetailsPage
                    .DiscoverResourceDetailsPageDisplay()
                    .send(
                        it.isPrivate,
                        it.id,
                        contentType.uppercase(Locale.US),
                        null
                    )
            }
        }
    }

    /**
     * Called from both saveToLibrary overloads after the request succeeds, so failed saves are
     * never tracked.
     */
    override fun trackDetailPageSave() {
        initData?.discoverResource?.let {
            TrackDiscoverResourceDetailPage.PopularVideoDetailSave().send(it, mDeepLinkUrl)
            val contentType = it.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverResourceDetailsPage
                    .DiscoverResourceDetailsSaveClick()
                    .send(
                        it.isPrivate,
                        it.id,
                        contentType.uppercase(Locale.US),
                        null
                    )
            }
        }
    }

    /**
     * Sends the share event pair under the same rule: the second event is skipped when contentType
     * is null or empty.
     */
    override fun trackDetailPageShareInPost() {
        initData?.discoverResource?.let {
            TrackDiscoverResourceDetailPage.PopularVideoDetailShareInPost().send(it, mDeepLinkUrl)
            val contentType = it.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverResourceDetailsPage
                    .DiscoverResourceDetailsShareClick()
                    .send(
                        it.isPrivate,
                        it.id,
                        contentType.uppercase(Locale.US),
                        null
                    )
            }
        }
    }

    /**
     * Unlike the other tracking methods, this one sends even when the resource is null and passes
     * that null through.
     */
    override fun trackDetailPageBack() {
        TrackDiscoverResourceDetailPage.PopularVideoDetailBack().send(initData?.discoverResource, mDeepLinkUrl)
    }

    /**
     * Sends the back-button event on every destroy of a fragment whose resource is loaded with a
     * non-empty contentType. This happens after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        initData?.discoverResource?.let {
            val contentType = it.contentType
            if (!contentType.isNullOrEmpty()) {
                TrackDiscoverResourceDetailsPage
                    .DiscoverBackBtnClick()
                    .send(
                        it.isPrivate,
                        it.id,
                        contentType.uppercase(Locale.US),
                        null
                    )
            }
        }
    }

    companion object {

        /**
         * Stores the id, deep link and saved flag as fragment arguments under these keys.
         * savedToLibrary is false when the caller omits it.
         */
        @JvmStatic
        fun newInstance(
            resourceId: Long,
            deepLinkUrl: String?,
            savedToLibrary: Boolean = false
        ): VideoDetailFragment = VideoDetailFragment().applyArguments {
            putLong("resource_id", resourceId)
            putString("deep_link_url", deepLinkUrl)
            putBoolean("saved_to_library", savedToLibrary)
        }
    }
}
