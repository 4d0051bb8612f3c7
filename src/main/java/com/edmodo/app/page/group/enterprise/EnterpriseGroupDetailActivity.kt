/*
 * Shows one enterprise group's header, its membership-dependent controls and its stream, loading
 * the group, the user's membership, the member list, the upcoming count and the pending count from
 * the network as needed. onCreate restores state from the saved bundle or the intent. It then
 * either calls requestGroupAndMemberShip, which runs parallel calls and finishes with
 * setupGroupHeadInfo and setupWithMemberStatus on the UI thread, or renders at once. The fields
 * group, enterpriseGroup and groupMembership are shared state read by nearly every method, and
 * group wins wherever both models carry a value. EventBus handlers, active between onCreate and
 * onDestroy, patch that state, mark the upcoming count stale or trigger reloads. Changing the
 * header image is a two-step path: the attachment manager uploads the photo, then its key is sent
 * to the server.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityEnterpriseGroupDetailBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getClassCalendarDaily
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.group.GroupSettingsActivity
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.page.group.view.GroupMemberIconAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.page.todo.calendar.GroupUpcomingActivity
import com.edmodo.app.page.todo.calendar.adapter.GroupGenerateHelper
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ClassColorSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.util.constant.Code
import com.google.android.material.appbar.AppBarLayout
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the stream fragment, bottom sheet, attachment manager, color adapter and member icon
 * adapter callbacks, so those components report back into this activity rather than acting on the
 * group themselves.
 */
@Suppress("UNCHECKED_CAST")
class EnterpriseGroupDetailActivity : 
    BaseActivity<ActivityEnterpriseGroupDetailBinding>(),
    EnterpriseGroupStreamFragment.EnterpriseGroupStreamListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    SketchTrackingUtil.SketchInitiator,
    AttachmentManager.AttachmentManagerListener,
    CustomizeClassColorAdapter.CustomizeClassColorListener,
    GroupMemberIconAdapter.OnItemClickCallback {

    /**
     * Switches the container between the content, loading and error views; only the three ids
     * registered in onCreate can be shown.
     */
    internal lateinit var viewStateManager: ViewStateManager
    /**
     * Nullable, so every use goes through a safe call and becomes a no-op if it was never built.
     */
    private var mAttachmentManager: EdmodoAttachmentManager? = null
    /**
     * Stays -1 when neither the enterprise group nor the intent extra supplies an id; every
     * request and event filter uses this value.
     */
    internal var groupId = -1L
    /**
     * The full group returned by getGroup. It is null on a fresh start until the first request
     * finishes, which is why onCreate always requests in that case.
     */
    internal var group: Group? = null
    internal var enterpriseGroup: EnterpriseGroup? = null
    internal var groupMembership: GroupMembership? = null
    internal var mIsEnterpriseGroupCreated = false
    /**
     * Value 2 opens the member list as soon as the activity is created. A restore forces it to 0,
     * so recreating the activity does not open that list a second time.
     */
    private var initSubFunctionIndex: Int = 0
    /**
     * Holds the upcoming count that drives the calendar button badge. It is written by
     * requestGroupAndMemberShip and refreshUpcomingCount and read in setupButton.
     */
    private val dueCountStreamItem = DueCountStreamItem()
    /**
     * Count shown on the pending button. It is 0 when the user is not allowed to request it or
     * when the request fails.
     */
    private var pendingMemberCount = 0
    private var membershipList: List<GroupMembership>? = null
    /**
     * Staleness flag for the upcoming count. It starts false, so the onResume after creation does
     * not fetch; the first count comes from requestGroupAndMemberShip instead.
     */
    private var upcomingChanged = false
    /**
     * Only one group/membership load runs at a time. A new request or onDestroy cancels the active
     * one first.
     */
    private var requestJob: Job? = null
    
    companion object {
        private const val OPTION_CHOOSE_FROM_GALLERY = 4
        private const val OPTION_USE_CAMERA = 5
        private const val OPTION_EDIT_CLASS_IMAGE = 98
        private const val OPTION_EDIT_CLASS_COLOR = 99
        private const val OPTION_SETTINGS = 100
        private const val OPTION_CANCEL = 101
        /**
         * Once the member count exceeds this value, the icon adapter is told that more members
         * exist than are listed.
         */
        private const val MAX_SHOW_MEMBERS = 7

        private val ID_LOADING_VIEW = R.id.loadingView
        private val ID_NORMAL_VIEW = R.id.contentFrame
        /**
         * Public, unlike the other two view ids, but registered with the same ViewStateManager.
         */
        val ID_ERROR_VIEW = R.id.networkError

        /**
         * Intent method for enterprise group
         */
        fun createIntent(enterpriseGroup: EnterpriseGroup?, isEnterpriseGroupCreated:Boolean = false): Intent {
            // Uses the application instance as context, so the caller must still start the intent
            // from an activity or add flags itself.
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupDetailActivity::class.java)
            intent.putExtra("enterprise_group", enterpriseGroup)
            intent.putExtra("group_created", isEnterpriseGroupCreated)
            return intent
        }

        /**
         * The membership is stored through CacheHelper under "group_membership" rather than as a
         * plain extra; onCreate reads it back with the same key.
         */
        fun createIntent(groupId: Long, isEnterpriseGroupCreated: Boolean = false, subTab: Int = 0, groupMembership: GroupMembership? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupDetailActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("group_created", isEnterpriseGroupCreated)
            intent.putExtra("sub_tab_id", subTab)
            CacheHelper.putParcelCache(intent, intent, "group_membership", groupMembership)
            return intent
        }
    }

    override fun createBinding() = ActivityEnterpriseGroupDetailBinding.inflate(layoutInflater)

    /**
     * Transparent status bar so the collapsing header image can draw behind it.
     */
    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(
                this,
                ContextCompat.getColor(this, android.R.color.transparent),
                false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
        // On a restore, group and the member list come only from the bundle. On a fresh start
        // group stays null, which sends onCreate down the request path below.
        if (null != savedInstanceState) {
            groupMembership = CacheHelper.getParcelCache(savedInstanceState, "group_membership")
            group = savedInstanceState.getParcelable("group")
            enterpriseGroup = savedInstanceState.getParcelable("enterprise_group")
            mIsEnterpriseGroupCreated = savedInstanceState.getBoolean("group_created", false)
            initSubFunctionIndex = 0
            pendingMemberCount = savedInstanceState.getInt("pending_member_count")
            membershipList = CacheHelper.getParcelListCache<GroupMembership>(savedInstanceState, "group_membership_list")?.filterNotNull()
        } else {
            groupMembership = CacheHelper.getParcelCache<GroupMembership>(intent, "group_membership")
            enterpriseGroup = intent.getParcelableExtra("enterprise_group")
            mIsEnterpriseGroupCreated = intent.getBooleanExtra("group_created", false)
            initSubFunctionIndex = intent.getIntExtra("sub_tab_id", 0)
        }
        // sub tab 2 opens the member list directly
        if (initSubFunctionIndex == 2) {
            // Starts on top of this activity and passes the membership's own group, which is null
            // when no membership was handed in.
            ActivityUtil.startActivity(this, EnterpriseGroupMemberActivity.createIntent(groupMembership?.group, groupMembership))
        }

        // The enterprise group's id takes priority over the extra. After a restore the intent
        // still carries the same extra, so the id is recovered without saving it.
        groupId = enterpriseGroup?.id ?: intent.getLongExtra("group_id", -1L)

        // The order in this array does not select the first view; onCreate shows the loading or
        // normal view explicitly.
        viewStateManager = ViewStateManager(binding.container, *intArrayOf(ID_NORMAL_VIEW, ID_LOADING_VIEW, ID_ERROR_VIEW))

        mAttachmentManager = EdmodoAttachmentManager(this, null,
                AttachmentManager.OnActivityResultTarget.ACTIVITY, this, false,
                this, intArrayOf(4, 1))

        title = ""
        showBackButton(R.drawable.svg_ic_left_arrow_2_white)

        // Cross-fades the two titles while the app bar collapses. For example, with
        // totalScrollRange 300 and offset -150 the progress is 0.5 and both views get alpha 0.5;
        // at -300 the title is fully shown and the name hidden. The range check avoids dividing by
        // zero.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isFinishing && null != appBarLayout) {
                appBarLayout.totalScrollRange.let {
                    if (it > 0) {
                        val progress = abs(verticalOffset.toFloat()) / it
                        binding.tvGroupTitle.alpha = progress
                        binding.tvGroupName.alpha = 1 - progress
                    }
                }
            }
        })

        // Retries the full load after the error view was shown; requestGroupAndMemberShip cancels
        // any job still running.
        binding.btnRetry.setOnClickListener(2000L) {
            requestGroupAndMemberShip()
        }
        setupGroupHeadInfo()
        // Members, or screens opened by id without an enterprise group, need full data.
        // Non-members who have an enterprise group render the join state from it without any
        // request.
        if (isGroupMember() || enterpriseGroup == null) {
            if (group == null) {
                // if group is null, we have no GroupMember Info.
                requestGroupAndMemberShip()
            } else if (groupMembership?.user == null) {
                // A membership without a user is treated as incomplete and reloaded.
                requestGroupAndMemberShip()
            } else {
                setupWithMemberStatus()
            }
        } else {
            setupWithMemberStatus()
        }
    }

    /**
     * Saves everything onCreate restores. groupId is left out because it is recomputed from the
     * enterprise group or the intent extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "group_membership", groupMembership)
        outState.putParcelable("group", group)
        outState.putParcelable("enterprise_group", enterpriseGroup)

        outState.putBoolean("group_created", mIsEnterpriseGroupCreated)
        outState.putInt("pending_member_count", pendingMemberCount)
        CacheHelper.putParcelListCache(outState, this, "group_membership_list", membershipList)
        // The attachment manager keeps its own picker state, which is restored in
        // onRestoreInstanceState.
        mAttachmentManager?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The more-menu appears only if membership and both models are already present when the
        // menu is created.
        if (isGroupMember() && group != null && groupMembership != null) {
            menuInflater.inflate(R.menu.group_detail_activity_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Image options appear only for groups that are not small groups, and the image option only
     * for admins. Settings and cancel are always listed. The chosen option comes back through
     * onBottomSheetOptionSelected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnuMore) {
            // Local copies let the null checks below smart-cast the mutable fields.
            val group = group
            val groupMembership = groupMembership
            if (null == group || null == groupMembership) {
                ToastUtil.showShort(R.string.still_getting_settings_please_wait)
            } else {
                val listItems = arrayListOf<BottomSheetOption>()

                if (!group.isSmallGroup) {
                    // Edit cover photo
                    if (groupMembership.isAdmin) {
                        // Picks the add or edit wording by whether the group already has an image,
                        // passed through the group's orClassRes.
                        val resId = if (!group.isHasImage) {
                            group.orClassRes(R.string.add_group_image)
                        } else {
                            group.orClassRes(R.string.edit_group_image)
                        }
                        listItems.add(BottomSheetOption(OPTION_EDIT_CLASS_IMAGE, getString(resId)))
                    }

                    // Edit class color
                    listItems.add(BottomSheetOption(OPTION_EDIT_CLASS_COLOR, getString(group.orClassRes(R.string.edit_group_color))))
                }

                // Settings
                listItems.add(BottomSheetOption(OPTION_SETTINGS, getString(R.string.settings)))
                
                // Cancel
                listItems.add(BottomSheetOption(OPTION_CANCEL, getString(R.string.cancel)))

                ListSelectionBottomSheetFragment.newInstance("", listItems).showOnResume(this)
            }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Fetches only when an event has marked the count stale since the last fetch.
        refreshUpcomingCount()
    }

    override fun onDestroy() {
        // Unregisters from EventBus and cancels any load before super, so no handler or job
        // touches the views during teardown.
        EventBusUtil.unregister(this)
        cancelRequestJob()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // attachment picker results
            Code.ATTACHMENT_NEW_PHOTO, Code.ATTACHMENT_GALLERY_IMAGE, Code.ATTACHMENT_CROP_PHOTO -> {
                mAttachmentManager?.onActivityResult(requestCode, resultCode, data)
            }

            // pending members
            Code.GROUP_MEMBER_SETTINGS -> if (resultCode == Code.GROUP_MEMBER_ADD) {
                EventBusUtil.post(SubscribeEvent.GroupMemberChanged(1, groupId))
            }

            // group settings
            Code.GROUP_SETTINGS -> when(resultCode) {
                Code.GROUP_ARCHIVED -> {
                    setResult(Code.GROUP_ARCHIVED)
                    finish()
                }

                Code.GROUP_DELETED -> {
                    setResult(Code.GROUP_DELETED)
                    finish()
                }

                // The returned group replaces the field and is broadcast. An owner change starts
                // an asynchronous membership reload that is not awaited, so the redraw below uses
                // the old membership. The screen closes only when the data asks for it.
                Code.GROUP_UPDATE -> {
                    setResult(Code.GROUP_UPDATE)
                    data?.let {
                        it.getParcelableExtra<Group>("group")?.let {
                            group = it
                            EventBusUtil.post(SubscribeEvent.GroupDataChanged(it))
                        }
                        if (it.getBooleanExtra("is_group_owner_changed", false)) {
                            updateGroupMembership()
                        }
                        setupGroupHeadInfo()
                        setupWithMemberStatus()
                        if (data.getBooleanExtra("should_finish_when_result", false)) {
                            finish()
                        }
                    }
                }

                Code.GROUP_WITHDRAWN -> {
                    // Announces a member type change for this group with an empty string argument,
                    // then closes.
                    EventBusUtil.post(SubscribeEvent.GroupV2MemberTypeChanged(groupId, ""))
                    setResult(Code.GROUP_WITHDRAWN)
                    finish()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Activity/Fragment communication methods
     */

    override fun onAddCoverPhotoClick() {
        showSelectPhotoSheet()
    }

    override fun onInviteMemberClick() {
        inviteMember()
    }

    /**
     * Opens the member list with this activity's group and membership; the clicked membership
     * argument is not used for that.
     */
    override fun onUserClick(membership: GroupMembership?) {
        ActivityUtil.startActivity(this, EnterpriseGroupMemberActivity.createIntent(group, groupMembership))
    }

    override fun onFragmentVisibleToUser(fragment: Fragment) {
        // do nothing
    }

    /**
     * Listener methods for BottomSheet
     */

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Ids 4 and 5 come from the photo sheet and 98 to 100 from the more-menu. OPTION_CANCEL
        // matches no branch, so choosing it does nothing here.
        when (option.id) {
            OPTION_CHOOSE_FROM_GALLERY -> mAttachmentManager?.onOpenImageGalleryClick()
            OPTION_USE_CAMERA -> mAttachmentManager?.onTakePhotoClick()
            OPTION_EDIT_CLASS_IMAGE -> if (!isFinishing) showSelectPhotoSheet()
            OPTION_EDIT_CLASS_COLOR -> {
                val group = group
                val groupMembership = groupMembership
                if (!isFinishing && null != group && null != groupMembership) {
                    // The current membership color is passed in. This class reacts to the choice
                    // only through the ClassColorChanged event in onClassColorConfirmed, since
                    // onColorSelected is empty.
                    ClassColorSelectionBottomSheetFragment.newInstance(null, groupMembership.hexColor)
                            .showOnResume(this)
                }
            }
            OPTION_SETTINGS -> {
                val group = group
                val groupMembership = groupMembership
                if (null == group || null == groupMembership) {
                    ToastUtil.showShort(R.string.still_getting_settings_please_wait)
                } else {
                    ActivityUtil.startActivityForResult(
                            this,
                            GroupSettingsActivity.createIntent(group, groupMembership),
                            Code.GROUP_SETTINGS
                    )
                }
            }
        }
    }

    /**
     * Listener methods for CustomizeClassColorListener
     */

    override fun onColorSelected(classColor: ClassColor) {
        // do nothing
    }

    /**
     * Listener methods for AttachmentManager
     */

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        // do nothing
    }

    /**
     * Second step of an image change: after the upload started in onLocalFileCreated, its storage
     * key is sent to the server for this group. A missing key stops here with an error toast.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        val key = localFile.s3Filename
        if (key.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.error_uploading_file)
            return
        }

        launchUI(this) {
            try {
                withIO {
                    OneAPI.service.setGroupImage(groupId, key)
                }
                // The image URL is swapped to the local file only on models that already have an
                // images object; copy keeps their other fields. The header loads the local URI
                // either way.
                if (enterpriseGroup?.images != null || group?.images != null) {
                    enterpriseGroup?.let {
                        it.images = it.images?.copy(header = localFile.uri?.toString())
                    }
                    group?.let {
                        it.images = it.images?.copy(header = localFile.uri?.toString())
                    }
                }
                loadHeadImage(localFile.uri?.toString())
                enterpriseGroup?.let {
                    // Only the enterprise group model is broadcast after the change.
                    EventBusUtil.post(SubscribeEvent.EnterpriseGroupDataChanged(it))
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to update group image" }
                ToastUtil.showShort(R.string.error_uploading_file)
            } finally {
                // Hides the upload spinner after both success and a network error.
                binding.pbUploading.visibility = View.GONE
            }
        }
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        binding.pbUploading.visibility = View.GONE
        ToastUtil.showShort(R.string.error_uploading_file)
    }

    /**
     * First step of an image change: shows the spinner and starts the upload for groupId. The
     * result arrives in onS3UploadSuccess or onS3UploadFailure.
     */
    override fun onLocalFileCreated(localFile: LocalFile) {
        binding.pbUploading.visibility = View.VISIBLE
        mAttachmentManager?.uploadGroupImage(localFile, groupId)
    }

    // SketchInitiator

    override val postType: String? get() = null

    /**
     * Utility methods
     */

    private fun showSelectPhotoSheet() {
        // Both options return to onBottomSheetOptionSelected, which hands them to the attachment
        // manager.
        ListSelectionBottomSheetFragment.newInstance("", listOf(
                BottomSheetOption(OPTION_CHOOSE_FROM_GALLERY, getString(R.string.choose_from_gallery)),
                BottomSheetOption(OPTION_USE_CAMERA, getString(R.string.use_camera))
        )).showOnResume(this)
    }

    /**
     * Keeps both models in step, so inviteMember reads the current lock state whichever model it
     * falls back to.
     */
    private fun groupLockUpdate(isLocked: Boolean) {
        group?.isLocked = isLocked
        enterpriseGroup?.isLocked = isLocked
    }

    /**
     * Only the first listing of each model is changed, which is also the only listing read
     * elsewhere in this class.
     */
    private fun groupCanAnyoneJoinUpdate(isCanAnyoneJoinChange: Boolean) {
        group?.groupListing?.firstOrNull()?.anyoneCanJoin = isCanAnyoneJoinChange
        enterpriseGroup?.groupListing?.firstOrNull()?.anyoneCanJoin = isCanAnyoneJoinChange
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupCanAnyoneJoinChange(event: SubscribeEvent.GroupAnyoneCanJoinChanged) {
        groupCanAnyoneJoinUpdate(event.isCanAnyoneJoin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupCodeChange(event: SubscribeEvent.GroupLockChanged) {
        groupLockUpdate(event.isLocked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassColorConfirmed(event: SubscribeEvent.ClassColorChanged?) {
        if (null != groupMembership && null != event) {
            event.classColor?.let {
                // Sends the color's name, not its hex value, and skips the request when the hex
                // already matches the membership.
                if (it.hexColor != groupMembership?.hexColor) updateGroupColor(it.name)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpcomingCountChanged(value: SubscribeEvent.UpcomingCountChanged?) {
        if (group != null && null != value && !value.groupIds.isNullOrEmpty()) {
            // The flag follows the latest event: it is true only when this group is listed. An
            // event that names other groups leaves it false.
            upcomingChanged = value.groupIds.contains(groupId)
            if (upcomingChanged && value.isNeedRefreshImmediately) {
                refreshUpcomingCount()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(event: SubscribeEvent.AssignmentOpr?) {
        // Any assignment change marks the count stale whatever its group; the fetch waits for the
        // next onResume.
        upcomingChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(event: SubscribeEvent.EventOpr?) {
        upcomingChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(event: SubscribeEvent.AgendaOpr) {
        // Only creating or deleting an agenda item affects the upcoming count; other operations
        // leave the flag alone.
        if (event.isCreated || event.isDeleted) {
            upcomingChanged = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupMemberChange(event: SubscribeEvent.GroupMemberChanged) {
        // Reacts only to oprType 0 or 1 for this group. It runs the member list, group and, for
        // admins only, pending requests in parallel, then redraws the header count and member area
        // on the UI thread.
        if (event.groupId == groupId && (event.oprType == 0 || event.oprType == 1)) {
            launchIO(this) {
                val membershipDef = asyncIO { loadMemberships() }
                val groupDef = asyncIO { OneAPI.service.getGroup(groupId) }
                val pendingDef = if (groupMembership?.isAdmin == true) asyncIO { OneAPI.service.getPendingGroupMemberships(groupId) } else null
                membershipList = membershipDef.await()?.data?.filterNotNull()
                group = groupDef.await()
                // A pending request that fails or is skipped gives 0, which hides the pending
                // button in setupButton.
                pendingMemberCount = pendingDef?.let {
                    try {
                        it.await()?.total ?: 0
                    } catch (e: NetworkError) {
                        LogUtil.e(e) { "Failed to load pending members" }
                        0
                    }
                } ?: kotlin.run { 0 }
                withUI {
                    notifyGroupMemberChange()
                }
            }
        }
    }

    /**
     * A null name is ignored. On a non-null response the new membership replaces the field, so
     * later comparisons in onClassColorConfirmed use the updated color.
     */
    private fun updateGroupColor(name: String?) {
        if (null == name) return
        groupMembership?.let {
            val id: Long = it.id
            launchUI(this) {
                val membership = withIO { OneAPI.service.updateGroupMembershipColor(id, name) }
                if (null != membership) {
                    groupMembership = membership
                    // show toast
                    group?.let {
                        // Passing 0 as the fallback means the toast is skipped when orClassRes
                        // yields no resource.
                        val strResId = it.orClassRes(R.string.update_group_success, 0)
                        if (0 != strResId) ToastUtil.showShort(strResId)
                    }
                }
            }
        }
    }

    /**
     * The flag is cleared before the membership check, so a non-member drops the pending refresh
     * entirely. A failed or empty response counts as 0: a total of 3 shows a badge of 3, while 0
     * or null hides the badge.
     */
    private fun refreshUpcomingCount() {
        if (!upcomingChanged) return
        upcomingChanged = false
        if (!isGroupMember()) return
        launchUI(this) {
            try {
                requestGroupUpcomingCount()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to load upcoming count" }
                null
            }?.run {
                dueCountStreamItem.upcoming = this.total
            } ?: kotlin.run {
                dueCountStreamItem.upcoming = 0
            }
            if (dueCountStreamItem.upcoming > 0) {
                binding.ecbCalendar.count = dueCountStreamItem.upcoming
                binding.ecbCalendar.countVisible = true
            } else {
                binding.ecbCalendar.countVisible = false
            }
        }
    }

    /**
     * Writes the first membership returned, or null when the list is empty. Callers do not wait
     * for it, and nothing is redrawn when it lands.
     */
    private fun updateGroupMembership() {
        launchUI(this) {
            try {
                withIO {
                    groupMembership = OneAPI.service.getMyGroupMembership(groupId)?.data?.firstOrNull()
                }
            } catch (e: NetworkError) {
                LogUtil.e { "Failed to update group membership" }
            }
        }
    }

    /**
     * Shows the loading view, cancels any earlier load and starts the fetches in parallel. Passing
     * true refetches the membership even if one is held, which joinGroup relies on after a join.
     */
    private fun requestGroupAndMemberShip(isForceUpdateMembership: Boolean = false) {
        viewStateManager.show(ID_LOADING_VIEW)
        cancelRequestJob()
        requestJob = launchIO(this) {
            try {
                // request data
                val isCanRequestMemberList = isGroupMember() || (enterpriseGroup == null && !isPendingMember())
                val membership = if (isForceUpdateMembership || (isCanRequestMemberList && groupMembership == null)) {
                    asyncIO { OneAPI.service.getMyGroupMembership(groupId) }
                } else {
                    null
                }
                val group = asyncIO { OneAPI.service.getGroup(groupId) }
                val membershipList = if (isCanRequestMemberList) asyncIO { loadMemberships() } else null
                val upcoming = if (isCanRequestMemberList) asyncIO { requestGroupUpcomingCount() } else null
                val pending = if (isCanRequestMemberList) asyncIO { OneAPI.service.getPendingGroupMemberships(groupId) } else null

                // The awaits run in a fixed order. A failure of membership, group or member list
                // jumps to the catch and shows the error view, while upcoming and pending failures
                // fall back to 0.
                membership?.let { groupMembership = it.await()?.data?.firstOrNull() }
                this@EnterpriseGroupDetailActivity.group = group.await()
                this@EnterpriseGroupDetailActivity.membershipList = membershipList?.let { it.await()?.data?.filterNotNull() }

                dueCountStreamItem.upcoming = upcoming?.let {
                    try {
                        (it.await()?.total ?: 0)
                    } catch (e: NetworkError) {
                        LogUtil.e(e) { "Failed to load upcoming count" }
                        0
                    }
                } ?: kotlin.run { 0 }

                pendingMemberCount = pending?.let {
                    try {
                        it.await()?.total ?: 0
                    } catch (e: NetworkError) {
                        LogUtil.e(e) { "Failed to load pending members" }
                        0
                    }
                } ?: kotlin.run { 0 }

                withUI {
                    setupGroupHeadInfo()
                    setupWithMemberStatus()
                    showEnterpriseInviteIfNeeded()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown without touching the UI. Other errors switch to the
                // error view, where the retry button calls this method again.
                if (e is CancellationException) {
                    throw e
                } else {
                    withUI {
                        viewStateManager.show(ID_ERROR_VIEW)
                    }

                }
                throw e
            }
        }
    }

    private fun cancelRequestJob() {
        // Cancels only a job that is still active; finished or missing jobs are ignored.
        requestJob?.takeIf { it.isActive }?.cancel()
    }

    internal suspend fun requestGroupUpcomingCount(): PageResult<TimelineItem>? {
        return withIO {
            if (ABTestUtils.isTimelineInsights()) {
                val currentDate = Date()
                val startTime = DateUtil.getUTCFormattedStringWithZone(DateUtil.getMinOfDay(currentDate))
                val endTime = DateUtil.getUTCFormattedStringWithZone(DateUtil.getMaxOfDay(currentDate))
                OneAPI.service.getClassCalendarDaily(1, groupId.toString(), startTime, endTime, 100)
            } else {
                val currentDate = DateUtil.getBeginOfDay()
                val from = DateUtil.addDays(currentDate, -7)
                val to = DateUtil.addDays(currentDate, 2)
                OneAPI.service.getTodoItems(1, from, to, null, null, null, groupId.toString(), null, null, null, null, null, null, 5)
            }
        }
    }

    /**
     * Uses the group's code, else the enterprise group's, and does nothing when neither has one. A
     * result whose type is not "done" marks the user pending and sets result 516 with the updated
     * enterprise group. A "done" result that carries a membership stores its type, broadcasts the
     * join, disables the button and force-reloads.
     */
    private fun joinGroup() {
        (group?.code ?: enterpriseGroup?.code)?.let { accessCode ->
            showWaitIndicator(false)
            launchUI(this) {
                try {
                    withIO { OneAPI.service.joinGroup(accessCode) }.let { joinResult ->
                        if (joinResult?.type != "done") {
                            enterpriseGroup?.membershipStatus = "pending_member"
                            setupWithMemberStatus()
                            setResult(Code.GROUP_JOIN_PENDING, Intent().apply {
                                putExtra("enterprise_group", enterpriseGroup)
                            })
                        } else {
                            joinResult?.membership?.let { membership ->
                                enterpriseGroup?.membershipStatus = membership.typeString
                                EventBusUtil.post(SubscribeEvent.ClassesChanged())
                                EventBusUtil.post(SubscribeEvent.EnterpriseGroupJoinedChanged(enterpriseGroup))
                                binding.btnJoin.isEnabled = false
                                requestGroupAndMemberShip(true)
                            }
                        }
                    }
                } catch (error: NetworkError) {
                    // Only a 400 whose message contains that phrase, matched ignoring case, gets
                    // the specific toast; every other failure gets the general one.
                    if (error.statusCode == 400 && error.message?.contains("cannot join other org's group", true) == true) {
                        ToastUtil.showShort(R.string.can_not_join_group)
                    } else {
                        ToastUtil.showShort(R.string.join_group_failed)
                    }
                } finally {
                    // Runs on success and on network errors alike, balancing the showWaitIndicator
                    // call above.
                    this@EnterpriseGroupDetailActivity.hideWaitIndicator()
                }
            }
        }
    }

    /**
     * Both title views get the same text; the app bar listener only changes which one is visible.
     */
    internal fun setupGroupHeadInfo() {
        binding.tvGroupTitle.text = group?.title ?: enterpriseGroup?.title
        binding.tvGroupName.text = group?.title ?: enterpriseGroup?.title
        updateGroupLevelMember()
        loadHeadImage(group?.headerImage ?: enterpriseGroup?.headerImage)
    }

    /**
     * The line is hidden only while neither model is known.
     */
    internal fun updateGroupLevelMember() {
        binding.tvGroupLevelMember.text = buildLevelAndMember()
        binding.tvGroupLevelMember.visibility =
                if (enterpriseGroup == null &&  group == null) View.GONE else View.VISIBLE
    }

    /**
     * Renders one of three states: pending shows a disabled pending button, member shows the
     * action buttons and member icons, and anyone else gets an enabled join button. It then shows
     * the content view and either syncs the existing stream fragment or creates it, so the
     * fragment is built only once.
     */
    internal fun setupWithMemberStatus() {
        val memberCount = group?.numMembers ?: enterpriseGroup?.numMembers ?: 0
        if (isPendingMember()) {
            binding.hsvButtons.visibility = View.GONE
            binding.rvMembers.visibility = View.GONE
            binding.ivAddMember.visibility = View.GONE
            binding.btnJoin.visibility = View.VISIBLE
            binding.btnJoin.isEnabled = false
            binding.btnJoin.setText(R.string.pending)
        } else if (isGroupMember()) {
            binding.hsvButtons.visibility = View.VISIBLE
            binding.rvMembers.visibility = View.VISIBLE
            binding.btnJoin.visibility = View.GONE
            setupButton()
            // The horizontal list uses reverse layout and the data is reversed as well. Together
            // they keep the original order left to right while anchoring the icons to the end.
            binding.rvMembers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
            val memberAdapter = GroupMemberIconAdapter(this)
            binding.rvMembers.adapter = memberAdapter
            // For example, 8 members exceeds MAX_SHOW_MEMBERS and sets the more flag; 7 does not.
            memberAdapter.setList(membershipList?.reversed(), memberCount > MAX_SHOW_MEMBERS)
            if (AppSession.isStudent()) {
                binding.ivAddMember.visibility = View.GONE
            } else {
                // Students never get the add-member button; everyone else reaches the same invite
                // dialog as onInviteMemberClick.
                binding.ivAddMember.visibility = View.VISIBLE
                binding.ivAddMember.setOnClickListener(2000L) {
                    inviteMember()
                }
            }
        } else {
            binding.hsvButtons.visibility = View.GONE
            binding.rvMembers.visibility = View.GONE
            binding.ivAddMember.visibility = View.GONE
            binding.btnJoin.visibility = View.VISIBLE
            binding.btnJoin.isEnabled = true
            binding.btnJoin.setText(R.string.join)
            binding.btnJoin.setOnClickListener(2000L) {
                joinGroup()
            }
        }

        viewStateManager.show(ID_NORMAL_VIEW)

        mainContentFragment.let {
            if (it is EnterpriseGroupStreamFragment) {
                it.syncGroupInfo(enterpriseGroup, group, groupMembership)
            } else {
                replaceMainContentFragment(EnterpriseGroupStreamFragment.newInstance(enterpriseGroup, group, groupMembership))
            }
        }
    }

    /**
     * Sets visibility and click targets for each action button from the current membership, counts
     * and test flag. It is called on every member-state render, so handlers are replaced each
     * time.
     */
    private fun setupButton() {
        binding.ecbCreate.visibility = if (shouldShowCreate()) View.VISIBLE else View.GONE
        binding.ecbCreate.setOnClickListener(2000L) {
            mainContentFragment.let {
                if (it is EnterpriseGroupStreamFragment) {
                    it.handleCreateClick()
                }
            }
        }

        binding.ecbPending.visibility = if (shouldShowPendingMember()) View.VISIBLE else View.GONE
        // The count is set even while the button is hidden; it shows only when the count is above
        // 0 and the user is an admin.
        binding.ecbPending.count = pendingMemberCount
        binding.ecbPending.setOnClickListener(2000L) {
            ActivityUtil.startActivityForResult(this,
                    EnterpriseGroupPendingMembersActivity.createIntent(group, groupMembership), Code.GROUP_MEMBER_SETTINGS)
        }

        if (ABTestUtils.isTimelineInsights()) {
            binding.ecbCalendar.setText(R.string.calendar)
            binding.ecbCalendar.setOnClickListener(2000L) {
                ActivityUtil.startActivity(this, ClassCalendarActivity.createIntent(group, groupMembership, groupMembership?.hexColor))
            }
        } else {
            binding.ecbCalendar.setText(R.string.upcoming)
            binding.ecbCalendar.setOnClickListener(2000L) {
                ActivityUtil.startActivity(this, GroupUpcomingActivity.createIntent(group))
            }
        }

        if (dueCountStreamItem.upcoming > 0) {
            binding.ecbCalendar.count = dueCountStreamItem.upcoming
            binding.ecbCalendar.countVisible = true
        } else {
            binding.ecbCalendar.countVisible = false
        }

        binding.ecbFolder.setOnClickListener(2000L) {
            ActivityUtil.startActivity(this, EnterpriseGroupFolderActivity.createIntent(group, groupMembership))
        }

        // The group's value is used when group is present; the enterprise group's value is used
        // only when group is null.
        if ((group?.isSmallGroup ?: enterpriseGroup?.isSmallGroup) == true) {
            binding.ecbSmallGroup.visibility = View.GONE
        }

        binding.ecbSmallGroup.setOnClickListener(2000L) {
            ActivityUtil.startActivity(this, EnterpriseSmallGroupActivity.createIntent(group, groupMembership))
        }
    }

    /**
     * Returns silently unless a code and a lock state are known. The invite URL is the configured
     * prefix followed by the code, and the QR code is offered only to the manager role. Listing
     * fields fall back to "private_type" and false when the group has no listing.
     */
    private fun inviteMember() {
        val code = group?.code ?: enterpriseGroup?.code ?: return
        val isLocked = group?.isLocked ?: enterpriseGroup?.isLocked ?: return
        val isShowQRCode = RolePermissionHelper.isManager(GroupUserPermissionManager.parseRole(groupMembership?.userTypeString, groupMembership?.typeString))
        val groupUrl = StringBuilder().run {
            append(AppSettings.current.urlGroupInvitePrefix).append(code)
            toString()
        }
        InviteToEnterpriseGroupDialogFragment.newInstance(
            EnterpriseGroupInviteData(
                code,
                groupUrl,
                groupId,
                isLocked,
                isShowQRCode,
                group?.groupListing?.firstOrNull()?.institutionName,
                group?.groupListing?.firstOrNull()?.listingType ?: "private_type",
                group?.groupListing?.firstOrNull()?.anyoneCanJoin ?: false,
                group?.groupAllowAnyone == true)).showOnResume(this@EnterpriseGroupDetailActivity)
    }

    /**
     * True if the parsed role holds any of the three permission flags, or if a teacher admin
     * passes either of the two UserPermissionUtil checks.
     */
    private fun shouldShowCreate(): Boolean {
        val role = GroupUserPermissionManager.parseRole(groupMembership?.userTypeString, groupMembership?.typeString)
        return RolePermissionHelper.checkPermission(role, 17179869184L)
                || RolePermissionHelper.checkPermission(role, 68719476736L)
                || RolePermissionHelper.checkPermission(role, 137438953472L)
                || (AppSession.isTeacher() && groupMembership?.isAdmin == true && (UserPermissionUtil.hasZoom() || UserPermissionUtil.hasTeams()))
    }

    private fun shouldShowPendingMember() = pendingMemberCount > 0 && groupMembership?.isAdmin == true

    /**
     * Either model can mark membership; joinGroup changes the enterprise group's status, which
     * this reads.
     */
    private fun isGroupMember() = enterpriseGroup?.isGroupMember == true || groupMembership?.isGroupMember == true

    private fun isPendingMember() = enterpriseGroup?.isPendingMember == true || groupMembership?.isPendingMember == true

    /**
     * Combines the level name from the first listing with a pluralized member count. A total of 1
     * picks the singular form, and a missing count shows as 0.
     */
    private fun buildLevelAndMember(): String {
        val level = GroupGenerateHelper.generateGroupLevelName((group?.groupListing ?: enterpriseGroup?.groupListing)?.firstOrNull()?.listingType)
        val totalCount = group?.numMembers ?: enterpriseGroup?.numMembers ?: 0
        val memberCount = resources.getQuantityString(R.plurals.x_members_plural, totalCount, totalCount)
        return getString(R.string.x_in_y, level, memberCount)
    }

    /**
     * An empty URL resets to the default header. Otherwise the current drawable goes in the same
     * slot as the gray default used when the view is empty.
     */
    private fun loadHeadImage(url: String?) {
        if (url.isNullOrEmpty()) {
            binding.ivGroupPicture.setImageResource(R.drawable.default_group_header)
        } else {
            val currentDrawable = binding.ivGroupPicture.drawable
            if (currentDrawable == null) {
                ImageUtil.loadImage(this, url, R.drawable.default_image_preview_gray, null, binding.ivGroupPicture)
            } else {
                ImageUtil.loadImage(this, url, currentDrawable, null, binding.ivGroupPicture)
            }
        }
    }
}
