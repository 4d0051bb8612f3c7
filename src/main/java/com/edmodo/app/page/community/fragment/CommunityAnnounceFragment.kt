/*
 * Shows a paged stream of announcements for one community. Pages load from cache and then from the
 * network through the base paged fragment, and the fragment reacts to taps through the adapter's
 * announcement callbacks. The community comes from arguments or saved state under the "community"
 * key, and its type decides which announcements endpoint and request type are used. A shared video
 * player manager is built once the view exists, and an autoplay helper on the list's scroll events
 * decides when inline videos play. Network callbacks, registered in onResume and removed in
 * onPause, switch autoplay on or off. Detail screens are opened for a result so that edited
 * announcements can be written back into the adapter.
 */
package com.edmodo.app.page.community.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementsService
import com.edmodo.app.model.network.service.oneapi.getDistrictAnnouncements
import com.edmodo.app.model.network.service.oneapi.getEnterpriseAnnouncements
import com.edmodo.app.model.network.service.oneapi.getSchoolAnnouncements
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.PlayerDelegateHelper
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.community.view.CommunityAnnounceAdapter
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder.AnnouncementCallback
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.isEnterpriseDistrictAdmin
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.util.isEnterpriseSchoolAdmin
import com.edmodo.app.util.network.NetworkStateObserver
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper
import com.edmodo.library.util.constant.Code

class CommunityAnnounceFragment : BasePagedFragment<Parcelable, Announcement, CommunityAnnounceAdapter>(),
    OnKeyDownListener,
    NetworkStateObserver,
    AnnouncementCallback {

    /**
     * Read in onCreate and written in onSaveInstanceState. While it is null, both page loaders
     * return null without making a request.
     */
    private var community: Community? = null

    /**
     * Both stay null when the fragment has no activity at view creation, so every use goes through
     * a safe call.
     */
    private var playerManager: EdmPlayerManager? = null
    private var autoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.community_stream_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The player and the autoplay helper are only created while the fragment is attached to an
        // activity. The helper is registered as a scroll listener so that scrolling recalculates
        // which video container should autoplay.
        activity?.let {
            val edmPlayerManager = EdmPlayerManager(
                it,
                lifecycle,
                PlayerDelegateHelper.withFullPlayer(it),
                true,
                { attachment -> AttachmentsUtil.showDownloadVideoBottomSheetDialog(it, attachment) },
                EdmodoVideoErrorMsgMapper(),
                false,
                false
            )
            val helper = AutoPlayCalculatorHelper(
                edmPlayerManager, R.id.cardViewVideoContainer, R.id.sharedPlayerTag,
                AutoPlayCalculatorHelper.VideoDisplayMode.FOLDED
            )

            requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(helper)
            playerManager = edmPlayerManager
            autoPlayCalculatorHelper = helper
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            community = it.getParcelable("community")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("community", community)
        super.onSaveInstanceState(outState)
    }

    override fun refreshData() {
        // The player is notified before the base class reloads pages, so playback tied to the old
        // rows is handled before the list is replaced.
        playerManager?.onParentRefresh()
        super.refreshData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only when the player reports that it handled it. Otherwise false
            // lets the host handle back as usual.
            return playerManager?.onBackPressed() == true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        //register network stateobserver
        registerNetworkStateObserver()
        //init network state for autoplay
        runOnActivity {
            // Sets the autoplay flag from the current network type right away instead of waiting
            // for the first state-change callback.
            onNetworkStateChanged(NetworkUtil.getNetworkType(it))
        }
    }

    override fun onPause() {
        unregisterNetworkStateObserver()
        super.onPause()
    }

    override fun onNetworkStateChanged(networkState: Int) {
        // Autoplay is on only for network state 3. Any other value, including a later change away
        // from 3, turns autoplay off.
        autoPlayCalculatorHelper?.autoPlayable = networkState == 3
    }

    override fun showNoDataView() {
        // An empty result still shows the normal list view rather than a no-data placeholder.
        showNormalView()
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Announcement>? {
        val community = community ?: return null
        // Cache and network loads share one endpoint selection and differ only in the service
        // object passed in.
        return getPageResult(OneAPI.cache, community, page)
    }

    override suspend fun getPageResult(page: Int): PageResult<Announcement>? {
        val community = community ?: return null
        return getPageResult(OneAPI.service, community, page)
    }

    /**
     * Picks the announcements endpoint from community.type and always asks for unpinned items. The
     * request type is "all" when the user holds an admin role covering that scope and "auto"
     * otherwise. For a school community, organization, district or school admins get "all"; for a
     * district community, only organization or district admins; for an enterprise community, only
     * organization admins. The cast requires the passed service to implement AnnouncementsService.
     */
    private fun getPageResult(
        service: OneAPI.AllServices,
        community: Community,
        page: Int
    ): PageResult<Announcement>? {
        val entityId = community.entityId
        var pageResult: PageResult<Announcement>? = null
        // 2: district, 5: school, 8: enterprise
        when (community.type) {
            2 -> {
                val requestType = if (isEnterpriseOrgAdmin() || isEnterpriseDistrictAdmin()) {
                    "all"
                } else {
                    "auto"
                }
                pageResult = (service as AnnouncementsService).getDistrictAnnouncements(
                    page,
                    entityId,
                    filterRole = requestType
                )
            }
            5 -> {
                val requestType =
                    if (isEnterpriseOrgAdmin() || isEnterpriseDistrictAdmin() || isEnterpriseSchoolAdmin()) {
                        "all"
                    } else {
                        "auto"
                    }
                pageResult = (service as AnnouncementsService).getSchoolAnnouncements(
                    page,
                    entityId,
                    filterRole = requestType
                )
            }
            8 -> {
                val requestType = if (isEnterpriseOrgAdmin()) {
                    "all"
                } else {
                    "auto"
                }
                pageResult = (service as AnnouncementsService).getEnterpriseAnnouncements(
                    page,
                    entityId,
                    filterRole = requestType
                )
            }
            else -> {
                // An unknown type is logged, not thrown, and the method returns null, so that page
                // load yields no result.
                ExceptionLogUtil.log(IllegalArgumentException("Attempted to access an unknown community stream of type: " + community.type))
            }
        }
        return pageResult
    }

    override fun createAdapter(): CommunityAnnounceAdapter {
        return CommunityAnnounceAdapter(this, this)
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        // A null message passes null attachments to the preview intent. Position indexes into the
        // message's preview attachment list.
        val attachments = message?.attachmentsForImagePreviewNotNull
        ActivityUtil.startActivity(
            this@CommunityAnnounceFragment,
            ImagePreviewActivity.createIntent(attachments, position, 4)
        )
    }

    override fun onLinkContentClick(link: Link?) {
        // Parents get no response to link taps, and the same holds for brand taps below.
        if (AppSession.isParent()) return
        MessageUtil.showPublisherContent(activity, link)
    }

    override fun onLinkBrandClick(link: Link?) {
        if (AppSession.isParent()) return
        MessageUtil.showPublisherDetail(activity, link)
    }

    /**
     * Message and body-text taps open the detail screen with false as the second argument, while a
     * comment tap passes true. All three use BUNDLE_ANNOUNCEMENT as the request code, so the
     * result is routed back to onActivityResult.
     */
    override fun onMessageClick(announcement: Announcement?) {
        ActivityUtil.startActivityForResult(
            this@CommunityAnnounceFragment,
            AnnouncementDetailActivity.createIntent(announcement, false, "home_page"),
            BUNDLE_ANNOUNCEMENT
        )
    }

    override fun onInlineVideoPlayClick(parent: ViewGroup, videoAttachments: List<VideoAttachment>) {
        // Hands the tapped container and its videos to the shared player manager.
        playerManager?.prepare(parent, videoAttachments)
    }

    override fun onBodyTextClick(announcement: Announcement?) {
        ActivityUtil.startActivityForResult(
            this@CommunityAnnounceFragment,
            AnnouncementDetailActivity.createIntent(announcement, false, "home_page"),
            BUNDLE_ANNOUNCEMENT
        )
    }

    override fun onBodyLinkClick(url: String?): Boolean {
        DeepLinkUtil.handleLink(activity, url)
        // Always reports the link as handled, whatever DeepLinkUtil does with it.
        return true
    }

    override fun onHashTagClick(announcement: Announcement?, hashtag: String?) {
        // Only teachers can open a hashtag stream; other roles ignore the tap.
        if (AppSession.isTeacher()) {
            runOnActivity {
                ActivityUtil.startActivity(it, HashtagStreamActivity.createIntent(hashtag))
            }
        }
    }

    override fun onShowLikePostTextView(): Boolean {
        return false
    }

    override fun onLikeCountTextClick(announcement: Announcement?) {
        //no impl
    }

    override fun onCommentClick(announcement: Announcement?) {
        ActivityUtil
            .startActivityForResult(
                this,
                AnnouncementDetailActivity.createIntent(
                    announcement,
                    true,
                    "home_page"
                ),
                BUNDLE_ANNOUNCEMENT
            )
    }

    override fun onLikeClick(announcement: Announcement?) {
        // Liking only posts an AnnouncementChanged event on the bus; this method makes no request
        // itself.
        EventBusUtil.post(SubscribeEvent.AnnouncementChanged(announcement))
    }

    override fun onLikeRequestSuccess(announcement: Announcement?) {
        // Explicitly delegates to the AnnouncementCallback default implementation.
        super<AnnouncementCallback>.onLikeRequestSuccess(announcement)
    }

    override fun hasMenu() = false

    override fun onMenuClick(announcement: Announcement?) {
        //no impl
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Either accepted result code replaces the matching announcement in the adapter with the
        // "announcement" extra. Other result codes for this request are ignored, and other request
        // codes go to the base class.
        if (requestCode == BUNDLE_ANNOUNCEMENT) {
            when (resultCode) {
                RESULT_OK,
                Code.MESSAGE_UPDATED -> {
                    adapter.update(data?.getParcelableExtra<Announcement>("announcement"))
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Request code shared by every detail-screen launch and checked in onActivityResult.
         */
        private const val BUNDLE_ANNOUNCEMENT: Int = 0x320

        @JvmStatic
        fun newInstance(community: Community?): CommunityAnnounceFragment {
            // Stores the community under the same "community" key that onCreate reads.
            return CommunityAnnounceFragment().applyArguments {
                putParcelable("community", community)
            }
        }
    }
}
