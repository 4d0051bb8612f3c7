package com.edmodo.app.page.notification.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListFragmentWithViewstatesBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.GroupInvite
import com.edmodo.app.model.datastructure.groups.GroupInvitation
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.NotificationType
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.notification.view.MarketingLaunchNormalViewHolder
import com.edmodo.app.page.notification.view.NotificationViewHolder
import com.edmodo.app.page.notification.view.NotificationsAdapter
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Page class for displaying a list of notifications.
 */
class NotificationsFragment : BasePagedFragment2<ListFragmentWithViewstatesBinding, Parcelable, Notification, NotificationsAdapter>(), NotificationViewHolder.NotificationViewHolderListener,
    MarketingLaunchNormalViewHolder.MarketingLaunchListener {
    private var lastClickTimestamp: Long = 0L

    /**
     * The type of notifications to display.
     */
    private var mType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        var argumentType: Bundle? = savedInstanceState
        if (argumentType == null) {
            argumentType = arguments
        }
        if (argumentType != null) {
            mType = argumentType.getInt("type")
        }
        EventBusUtil.register(this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ListFragmentWithViewstatesBinding {
        return ListFragmentWithViewstatesBinding.inflate(inflater, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("type", mType)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        FragmentExtension.runOnActivity(this) { activity ->
            activity.invalidateOptionsMenu()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.actionSettings) {
            launchUI {
                try {
                    FragmentExtension.showWaitIndicator(this@NotificationsFragment, false)

                    val oneTimeToken: OneTimeToken? = withIO { OneAPI.service.createOneTimeToken() }
                    if(oneTimeToken != null) {
                        ActivityUtil.startActivity(activity, notificationSettingsIntent(oneTimeToken.token))
                    }
                } finally {
                    FragmentExtension.hideWaitIndicator(this@NotificationsFragment)
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Notification>? {
        return OneAPI.cache.getNotifications(
            "reply,direct_post,urgent_note,scheduled_message,moderated_message,moderated_reply,assigned,turned_in,assignment_comment,quiz_assigned,quiz_submitted,new_connection,connection_request,group_join_approved,new_group_member,group_invitation,group_join_request,event,grade,quiz_grade,standalone_grade,grouped_reply,grouped_turned_in,grouped_quiz_submitted,app_notification,new_publisher_message,new_lecture,new_recording,new_topic_post",
            false, page, showUrgentNotes = true, showMarketingNotifications = true
        )
    }

    override suspend fun getPageResult(page: Int): PageResult<Notification>? {
        return OneAPI.service.getNotifications(
            "reply,direct_post,urgent_note,scheduled_message,moderated_message,moderated_reply,assigned,turned_in,assignment_comment,quiz_assigned,quiz_submitted,new_connection,connection_request,group_join_approved,new_group_member,group_invitation,group_join_request,event,grade,quiz_grade,standalone_grade,grouped_reply,grouped_turned_in,grouped_quiz_submitted,app_notification,new_publisher_message,new_lecture,new_recording,new_topic_post",
            false, page, showUrgentNotes = true, showMarketingNotifications = true
        )
    }

    override suspend fun modifyData(
        data: List<Notification>,
        preData: List<Notification>,
        showingData: List<Notification>,
        isCache: Boolean,
        page: Int
    ): List<Notification> {
        return Notification.filterViewable(data,page)
    }

    override suspend fun onDataAvailable(
        data: List<Notification>,
        preData: List<Notification>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)
        if (!isCache) { // Do it when the data is from network
            for (obj in data) {
                val notification = obj as Notification
                if (notification.typeEnum == NotificationType.MARKETING_NOTIFICATION) {
                    addMarketMarketDisplayTrack(notification)
                    // Only need to add track once
                    break
                }
            }
        }
    }

    override fun createAdapter(): NotificationsAdapter {
        return NotificationsAdapter(this, this)
    }

    override fun onNotificationClick(notification: Notification) {
        val currentTimestamp = System.currentTimeMillis()
        if (abs(currentTimestamp - lastClickTimestamp) >= 500) { // To prevent self from double clicking.
            // Mark as seen
            if (!notification.isSeen) {
                launchUI {
                    try {
                        withIO { OneAPI.service.markNotificationSeen(notification.id) }
                        notification.isSeen = true
                        (adapter as NotificationsAdapter).notifyDataSetChanged()
                    } catch (e: NetworkError) {
                        LogUtil.e(e) { "Failed to mark notification as seen." }
                    }
                }
            }

            FragmentExtension.runOnActivity(this) { activity ->
                startNotificationDetailActivity(activity, notification)
            }
        }
        lastClickTimestamp = currentTimestamp
    }

    override fun onMarketingLaunchItemClick(notification: Notification?, url: String?) {
        addMarketBellNotificationClickTrack(notification)
        handleMarketingLaunchUrl(url)
    }

    override fun onMarketingLaunchPromoButtonClick(notification: Notification?, url: String?) {
        addMarketCtaClickTrack(notification)
        handleMarketingLaunchUrl(url)
    }

    private fun handleMarketingLaunchUrl(url: String?) {
        DeepLinkUtil.handleLink(activity, url)
    }

    private fun addMarketBellNotificationClickTrack(notification: Notification?) {
        if (notification != null) {
            val marketingCampaign = notification.marketingCampaign
            if (marketingCampaign != null) {
                TrackAction.ActionMarketBellNotificationClick().send(notification.id, marketingCampaign.campaignType, marketingCampaign.id, marketingCampaign.title)
            }
        }
    }

    private fun addMarketCtaClickTrack(notification: Notification?) {
        if (notification != null) {
            val marketingCampaign = notification.marketingCampaign
            if (marketingCampaign != null) {
                TrackAction.ActionMarketCtaClick().send(notification.id, marketingCampaign.campaignType, marketingCampaign.id, marketingCampaign.title)
            }
        }
    }

    private fun addMarketMarketDisplayTrack(notification: Notification?) {
        if (notification != null) {
            val marketingCampaign = notification.marketingCampaign
            if (marketingCampaign != null) {
                TrackAction.ActionMarketMarketDisplay().send(notification.id, marketingCampaign.campaignType, marketingCampaign.id, marketingCampaign.title)
            }
        }
    }

    // click on one of the accept buttons
    override fun onAcceptRequestButtonClick(position: Int) {
        val notification = (adapter as NotificationsAdapter).getItem(position) as Notification?
        if (notification == null) {
            return
        }

        val type = notification.typeEnum ?: return
        val notificationTarget = notification.target

        if (notificationTarget == null) {
            return
        }

        when (type) {
            NotificationType.CONNECTION_REQUEST -> {
                acceptConnectionRequest(notificationTarget as? Connection, position)
            }
            NotificationType.GROUP_JOIN_REQUEST -> {
                notification.creator?.let {
                    acceptGroupJoinRequest(notificationTarget as? Group, it.id, position)
                }
            }
            NotificationType.GROUP_INVITATION -> {
                acceptGroupInvitationRequest(notificationTarget as? Group, position)
            }
            NotificationType.MODERATED_MESSAGE -> {
                acceptModeratedMessage(notificationTarget as? Message, position)
            }
            else -> {
            }
        }
    }

    override fun onDeclineRequestButtonClick(position: Int) {
        val notification = (adapter as NotificationsAdapter).getItem(position) as Notification?
        val notificationTarget = notification?.target
        if (notificationTarget is Connection) {
            declineConnectionRequest(notificationTarget, position)
        } else if (notificationTarget is Group) {
            if ("group_join_request" == notification?.storyId && notification.creator != null) {
                declineJoinGroupRequest(notificationTarget, notification.creator?.id ?: 0L, position)
            } else {
                declineGroupRequest(notificationTarget, position)
            }
        } else if (notificationTarget is Message) {
            declineModeratedMessage(notificationTarget, position)
        }
    }

    override fun onBlockRequestButtonClick(position: Int) {
        val notification = (adapter as NotificationsAdapter).getItem(position) as Notification?
        val notificationTarget = notification?.target
        if (notificationTarget is Connection) {
            blockConnectionRequest(notificationTarget, position)
        }
    }

    override fun onHashtagClicked(hashtag: String) {
        startActivity(HashtagStreamActivity.createIntent(hashtag))
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_notification)
    }

    override fun getNoDataDescription(): CharSequence {
        return if (AppSession.isTeacher) {
            getString(R.string.no_notification_desc)
        } else {
            getString(R.string.no_notifications_student_tip)
        }
    }

    companion object {
        private fun notificationSettingsIntent(token: String?): Intent {
            return OneTimeTokenWebViewActivity.createIntent(
                AppSettings.current.notificationSettingUrl,
                titleResId = R.string.notification_settings,
                path = "settings/notifications",
                oneTimeToken = token
            )
        }
    }

    // Adapter status codes: 0 none, 1 accepted, 2 declined, 3 blocked, 4 processing.
    private fun acceptConnectionRequest(connection: Connection?, position: Int) {
        if (connection == null) {
            return
        }

        FragmentExtension.getFragment(this).launchUI {
            (adapter as NotificationsAdapter).setStatus(position, 4)
            try {
                withIO { OneAPI.service.acceptConnection(connection.id) }
                (adapter as NotificationsAdapter).setStatus(position, 1)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to accept connection request." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    private fun declineConnectionRequest(connection: Connection?, position: Int) {
        if (connection == null) {
            return
        }

        FragmentExtension.getFragment(this).launchUI {
            (adapter as NotificationsAdapter).setStatus(position, 4)
            try {
                withIO { OneAPI.service.declineConnection(connection.id) }
                (adapter as NotificationsAdapter).setStatus(position, 2)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to decline connection request." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    private fun blockConnectionRequest(connection: Connection?, position: Int) {
        if (connection == null) {
            return
        }

        FragmentExtension.getFragment(this).launchUI {
            (adapter as NotificationsAdapter).setStatus(position, 4)
            try {
                withIO { OneAPI.service.blockConnection(connection.id) }
                (adapter as NotificationsAdapter).setStatus(position, 3)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to block connection request." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    private fun acceptGroupJoinRequest(group: Group?, memberId: Long, position: Int) {
        if (group == null) {
            return
        }

        (adapter as NotificationsAdapter).setStatus(position, 4)

        launchUI {
            var member: GroupMembership? = null
            try {
                val pageResult = withIO { OneAPI.service.getPendingGroupMemberships(group.id, memberId) }
                member = pageResult?.data?.getOrNull(0) as GroupMembership?
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to accept group join request." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
                return@launchUI
            }

            if (member != null) {
                approveGroupMembership(member,position)
            } else {
                ToastUtil.showLong(R.string.error_general)
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    private fun approveGroupMembership(membership: GroupMembership, position: Int) {
        launchUI {
            try {
                withIO { OneAPI.service.approveGroupMembership(membership.id) }
                val notification: Notification? = (adapter as NotificationsAdapter).getItem(position) as Notification?
                notification?.isSeen = true
                ToastUtil.showShort(R.string.group_membership_approved)
                (adapter as NotificationsAdapter).setStatus(position, 1)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e { "Failed to approve group membership." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    private fun acceptGroupInvitationRequest(group: Group?, position: Int) {
        if (group == null) {
            return
        }

        (adapter as NotificationsAdapter).setStatus(position, 4)
        FragmentExtension.getFragment(this).launchUI {
            val groupInvite: GroupInvite? = try {
                withIO { OneAPI.service.getGroupInvite(group.id) }
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                (adapter as NotificationsAdapter).setStatus(position, 0)
                return@launchUI
            }

            if (groupInvite == null) {
                (adapter as NotificationsAdapter).setStatus(position, 0)
                ToastUtil.showShort(R.string.error_general)
                return@launchUI
            }

            try {
                val groupInvitation: GroupInvitation? = withIO { OneAPI.service.getGroupInvitation(groupInvite.id) }
                if (groupInvitation == null) {
                    (adapter as NotificationsAdapter).setStatus(position, 0)
                    return@launchUI
                }

                val groupMembership: GroupMembership? = withIO { OneAPI.service.acceptGroupInvitation(groupInvitation.id) }
                if (groupMembership != null && groupMembership.isGroupMember) {
                    (adapter as NotificationsAdapter).setStatus(position, 1)
                    ToastUtil.showShort(
                        R.string.you_are_now_part_of_x,
                        group.name
                    )
                } else {
                    (adapter as NotificationsAdapter).setStatus(position, 0)
                }

                groupMembership?.let { membership ->
                    FragmentExtension.runOnActivity(this@NotificationsFragment) {
                        EventBusUtil.post(SubscribeEvent.GroupJoined(group, membership))
                    }
                }

                refreshData()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to accept group invitation." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    /**
     * Declines a join group request.
     *
     * @param group the group to decline a join group request to
     * @param userId the user who is requesting to join the group
     * @param position the position in the list whose status is updated
     */
    private fun declineJoinGroupRequest(group: Group?, userId: Long, position: Int) {
        if (group == null) {
            return
        }

        (adapter as NotificationsAdapter).setStatus(position, 4)
        launchUI {
            var member: GroupMembership? = null
            try {
                val pageResult = withIO { OneAPI.service.getPendingGroupMemberships(group.id, userId) }
                member = pageResult?.data?.getOrNull(0) as GroupMembership?
                declineGroupMembership(member,position)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to decline group join request." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    private fun declineGroupMembership(member: GroupMembership?, position: Int) {
        if (member != null) {
            member.typeString = "read_write_member"
            launchUI {
                try {
                    withIO { OneAPI.service.declineGroupMembership(member.id) }
                    val notification: Notification? = (adapter as NotificationsAdapter).getItem(position) as Notification?
                    notification?.isSeen = true
                    (adapter as NotificationsAdapter).setStatus(position, 2)
                } catch (e: NetworkError) {
                    NetworkErrorHandler.showToast(e)
                    (adapter as NotificationsAdapter).setStatus(position, 0)
                }
            }
        } else {
            ToastUtil.showLong(R.string.error_general)
            (adapter as NotificationsAdapter).setStatus(position, 0)
        }
    }

    private fun declineGroupRequest(group: Group?, position: Int) {
        if (group == null) {
            return
        }

        (adapter as NotificationsAdapter).setStatus(position, 4)
        launchUI {
            try {
                val groupId: Long? = withIO { OneAPI.service.getGroupMembershipId(group.id) }
                if (groupId == null) {
                    ToastUtil.showShort(R.string.error_general)
                    (adapter as NotificationsAdapter).setStatus(position, 0)
                    return@launchUI
                }

                FragmentExtension.getFragment(this@NotificationsFragment).launchUI {
                    try {
                        withIO { OneAPI.service.deleteGroupMembership(groupId) }
                        (adapter as NotificationsAdapter).setStatus(position, 2)
                    } catch (e: NetworkError) {
                        NetworkErrorHandler.showToast(e)
                        (adapter as NotificationsAdapter).setStatus(position, 0)
                    }
                }
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Failed to decline group request." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    //region moderatedMessage
    private fun acceptModeratedMessage(message: Message?, position: Int) {
        if (message == null) {
            return
        }
        launchUI {
            try {
                (adapter as NotificationsAdapter).setStatus(position, 4)
                withIO { OneAPI.service.approveModeratedMessage(message.id) }
                (adapter as NotificationsAdapter).setStatus(position, 1)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                LogUtil.e { "Failed to accept moderated message." }
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }

    private fun declineModeratedMessage(message: Message?, position: Int) {
        if (message == null) {
            return
        }
        launchUI {
            try {
                (adapter as NotificationsAdapter).setStatus(position, 4)
                withIO { OneAPI.service.rejectModeratedMessage(message.id) }
                (adapter as NotificationsAdapter).setStatus(position, 2)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                (adapter as NotificationsAdapter).setStatus(position, 0)
            }
        }
    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneApiTokenRefreshed(event: SubscribeEvent.OneApiTokenRefreshed) {
        if (isResumed) {
            refreshData()
        } else {
            needToRefresh = true
        }
    }
}
