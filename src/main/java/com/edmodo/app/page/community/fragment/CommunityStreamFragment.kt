/*
 * Shows the post stream of one community, held in the community field that onCreate reads from
 * saved state or from the arguments newInstance sets. Cached and network page loads both go
 * through the private getPageResult. That method uses the community type to choose where the
 * community id and the viewer's membership or admin ids go in the stream query. Community types 5
 * and 2 also limit polls and the create-message row by admin role. modifyData drops posts by
 * blocked users, and a block event reloads the list so that filter runs again; the event bus
 * registration lasts from onCreate to onDestroy.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.StreamService
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackCommunity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.isDistrictAdmin
import com.edmodo.app.util.isOrgAdmin
import com.edmodo.app.util.isSchoolAdmin
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityStreamFragment : StreamFragment<Parcelable>() {

    // region Property

    private var community: Community? = null

    // endregion

    // region Override

    override fun getLayoutId(): Int {
        return R.layout.community_stream_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            // Saved state wins over arguments, so a recreated fragment keeps the community it
            // saved; if both are null, community stays null and every page load returns null.
            community = it.getParcelable("community")
        }

        // Community type 5 is a school, 2 is a district.
        community?.type?.let {
            // Any other type sends no tracking event.
            when (it) {
                5 -> TrackCommunity.TrackSchoolStreamDisplay().send()
                2 -> TrackCommunity.TrackDistrictStreamDisplay().send()
            }
        }

        // onSubscribe only receives block events while registered; this is undone in onDestroy, so
        // the pair must stay in these two callbacks.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBusUtil.unregister(this)
    }

    override fun getNormalViewSwipeLayoutId(): Int {
        return getNormalViewId()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same "community" key that newInstance writes and onCreate reads, so a recreated fragment
        // finds it.
        outState.putParcelable("community", community)

        super.onSaveInstanceState(outState)
    }

    override fun getRecipient(): BaseRecipient? {
        return community
    }

    override fun getShareType(): ShareType? {
        // Plain let, not ?.let, so a null community reaches the when as null and falls into the
        // else branch, giving COMMUNITY.
        return community?.type.let {
            when (it) {
                5 -> ShareType.SCHOOL
                2 -> ShareType.DISTRICT
                else -> ShareType.COMMUNITY
            }
        }
    }

    override fun arePollsAllowed(): Boolean {
        return community?.type?.let {
            when (it) {
                // A school admin may add polls in a type 5 community but not in a type 2 one; a
                // null community or any other type gives false.
                5 -> isOrgAdmin() || isDistrictAdmin() || isSchoolAdmin()
                2 -> isOrgAdmin() || isDistrictAdmin()
                else -> false
            }
        } ?: false
    }

    override fun checkPostAsAdmin(): Boolean {
        return AppSession.isCurrentUserAdmin()
    }

    override fun shouldIncludeCreateMessageItem(): Boolean {
        return community?.type?.let {
            when (it) {
                // In a school community, a plain member of that same school also gets the row,
                // through isCurrentUserBelongSchool.
                5 -> isOrgAdmin() || isDistrictAdmin() || isSchoolAdmin()
                        || isCurrentUserBelongSchool()
                2 -> isOrgAdmin() || isDistrictAdmin()
                else -> false
            }
        }?.let {
            // The role check is only the first gate: posting permission and the base class's own
            // condition must also hold; a null community or another type yields false before these
            // are asked.
            it && UserPermissionUtil.canPostToCommunity() && super.shouldIncludeCreateMessageItem()
        } ?: false
    }

    override fun showNoDataView() {
        showNormalView()
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        return community?.let {
            // Reads from the cache-backed service; with no community yet, no request is made and
            // null is returned.
            getPageResult(OneAPI.cache, it, page)
        }
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        return community?.let {
            getPageResult(OneAPI.service, it, page)
        }
    }

    private fun isCurrentUserBelongSchool(): Boolean {
        return community?.let {
            // Compares the user's school id with this community's entity id; a null community
            // gives false.
            AppSession.getCurrentUserSchoolId() == it.entityId
        } ?: false
    }

    override fun launchMessageDetailActivity(message: Message?, commentButtonClicked: Boolean) {
        MessageDetailActivity.createIntent(message, commentButtonClicked, "community_page")
                .let {
                    ActivityUtil.startActivityForResult(this, it, REQUEST_CODE_MESSAGE_DETAIL)
                }
    }

    override fun isSingleSelectRecipient(): Boolean {
        return true
    }

    // endregion

    // region Private

    private fun getPageResult(service: OneAPI.AllServices, community: Community, page: Int): PageResult<StreamItem>? {
        // Shared by cached and live loads; only the service instance differs, so the same type
        // rules apply to both.
        val communityId = community.entityId
        val adminId = AppSession.getCurrentUserAdminInstitution()
        val isVerifiedMember = AppSession.isCurrentUserVerifiedInstitutionMember()

        // Each type puts communityId at a different position of getCommunityStreamItems, with
        // nulls filling the positions before it, so these positions must match that method's
        // parameter order.
        return when (community.type) {
            0 -> (service as StreamService).getCommunityStreamItems(page, communityId)
            1 -> (service as StreamService).getCommunityStreamItems(page, null, communityId)
            2 -> {
                // Example for type 2 with id 42: a verified teacher whose admin institution is
                // "districts/42" gets verifiedMemberId 42 and adminOrParentId 42; a parent gets
                // only adminOrParentId 42; an unverified non-admin teacher gets both as null, so
                // only the last argument carries the id.
                val verifiedMemberId = if (AppSession.isTeacher() && isVerifiedMember) communityId else null
                val isAdmin = AppSession.isTeacher() && (adminId == "districts/$communityId"
                        || adminId.startsWith("enterprise_accounts/"))
                val adminOrParentId = if (isAdmin || AppSession.isParent()) communityId else null

                (service as StreamService).getCommunityStreamItems(page, null, null, verifiedMemberId,
                        adminOrParentId, communityId)
            }
            3 -> (service as StreamService).getCommunityStreamItems(page, null, null, null, null, communityId)
            4 -> (service as StreamService).getCommunityStreamItems(page, null, null, null, communityId)
            5 -> {
                val verifiedMemberId = if (AppSession.isTeacher() && isVerifiedMember) communityId else null
                // A teacher counts as admin here when admin of this school, admin of any district,
                // or admin of an enterprise account while this community is their own school.
                val isAdmin = AppSession.isTeacher() && (adminId == "schools/$communityId"
                        || adminId.startsWith("districts/")
                        || (adminId.startsWith("enterprise_accounts/") && communityId == AppSession.getCurrentUserSchoolId()))
                val adminOrParentId = if (isAdmin || AppSession.isParent()) communityId else null

                (service as StreamService).getCommunityStreamItems(page, null, null, null, null, null,
                        verifiedMemberId, adminOrParentId, communityId)
            }
            6 -> (service as StreamService).getCommunityStreamItems(page, null, null, null, null, null,
                    null, null, communityId)
            7 -> (service as StreamService).getCommunityStreamItems(page, null, null, null, null, null,
                    null, communityId)
            else -> {
                // An unknown type is logged instead of thrown, and the null result means the page
                // yields no data.
                ExceptionLogUtil.log(IllegalArgumentException("Attempted to access an unknown "
                        + "community stream of type: " + community.type))
                null
            }
        }
    }

    // endregion

    // region Event Handler

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.BlockUser) {
        // Reloads the stream so modifyData drops posts by the newly blocked user.
        refreshData()
    }

    // endregion

    // region Interface

    override suspend fun modifyData(data: List<StreamItem>, preData: List<StreamItem>,
                                    showingData: List<StreamItem>, isCache: Boolean, page: Int): List<StreamItem> {
        // Only stream messages are checked; other item kinds pass through, and a message with no
        // creator id is passed to isBlocked as null.
        return data
                .filter { !(it is StreamMessage && BlockUserHelper.isBlocked(it.item?.creator?.id)) }
                .let {
                    // The base class gets a mutable copy of the filtered list, so its own
                    // processing sees only the items that remain.
                    super.modifyData(it.toMutableList(), preData, showingData, isCache, page)
                }
    }

    override fun doesNewMessageRequireEmailVerification(): Boolean {
        return true
    }

    // endregion

    companion object {

        // region Field

        @JvmStatic
        fun newInstance(community: Community?): CommunityStreamFragment {
            // The "community" key must match the one used by onCreate and onSaveInstanceState.
            return CommunityStreamFragment().applyArguments {
                putParcelable("community", community)
            }
        }

        // endregion
    }
}
