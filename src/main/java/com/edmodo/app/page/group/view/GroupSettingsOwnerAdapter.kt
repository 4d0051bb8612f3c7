/*
 * Drives a group settings list for a member with owner-level controls, mapping fixed row positions
 * to view types and binding each row from the current group. getItemCount recomputes the owner,
 * archive and delete flags that getItemViewType and onBindViewHolder read, so the count has to be
 * taken before rows are typed or bound. Switches and text watchers write straight into the shared
 * group object and report through the base listener's onGroupUpdated. Lock/unlock and code reset
 * run network calls in a coroutine, swap in the returned group and rebind the whole list.
 * Institution data lives in a separate status object built at construction.
 */
package com.edmodo.app.page.group.view

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.GroupSettingsInstitutionItemBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupsService
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.SwitchItemViewHolder
import com.edmodo.app.page.common.view.TextAreaViewHolder
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.page.group.isPrivateGroup
import com.edmodo.app.page.group.isPublicGroupLevel
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener
import com.edmodo.app.page.group.view.GroupInstitutionLevelView.GroupInstitutionLevelStatus
import com.edmodo.app.page.group.view.GroupInstitutionLevelView.OnGroupInstitutionLevelListener
import com.edmodo.app.page.group.view.GroupUserInputTextWatcher.GroupUserInputTextWatcherListener
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.isEnterpriseUser
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.Locale

/**
 * Extends the base settings adapter with group code, institution and permission rows, and acts as
 * the text watcher callback for the name and description inputs.
 */
class GroupSettingsOwnerAdapter constructor(
    group: Group?,
    groupMetadata: GroupMetadata?,
    private val mCurrentMemberRole: Role?,
    listener: BaseGroupSettingsAdapterListener?,
    private val institutionListener: OnGroupInstitutionLevelListener?
) :
    BaseGroupSettingsAdapter(group, listener),
    GroupUserInputTextWatcherListener {

    /**
     * Rows are addressed by these fixed indices. Conditions in getItemViewType turn single indices
     * into type 404 rather than shifting later ones, and getItemCount only trims or extends the
     * tail, so an index always keeps its meaning.
     */
    companion object {
        /**
         * View types that onCreateViewHolder builds itself; every other type is passed on to the
         * base adapter.
         */
        private const val TYPE_GROUP_CODE = 8
        private const val TYPE_GROUP_INSTITUTION_LEVEL = 9

        private const val POSITION_ACCESS_HEADER = 0
        private const val POSITION_GROUP_CODE = 1
        private const val POSITION_LOCK_UNLOCK_GROUP_CODE = 2
        private const val POSITION_RESET_GROUP_CODE_BUTTON = 3
        private const val POSITION_WITHDRAW_BUTTON = 4
        private const val POSITION_PROFILE_HEADER = 5
        private const val POSITION_NAME_INPUT = 6
        private const val POSITION_SUBJECT_SELECTION = 7
        private const val POSITION_GRADE_SELECTION = 8
        /**
         * Public so code outside the adapter can refer to the institution rows by index.
         */
        const val POSITION_GROUP_INSTITUTION_HEADER = 9
        const val POSITION_GROUP_INSTITUTION_LEVEL = 10
        private const val POSITION_ADVANCED_HEADER = 11
        private const val POSITION_READ_ONLY_SWITCH = 12
        private const val POSITION_MODERATE_POSTS_SWITCH = 13
        private const val POSITION_HIDE_FROM_PARENTS_SWITCH = 14
        private const val POSITION_DISABLE_GIPHY_SWITCH = 15
        private const val POSITION_PERMISSION_FUNCTION_1 = 16
        private const val POSITION_PERMISSION_FUNCTION_2 = 17
        private const val POSITION_PERMISSION_FUNCTION_3 = 18
        private const val POSITION_END = 19
    }

    /**
     * Built once in init from the group's first listing; callers can read it but only this class
     * replaces it.
     */
    var institutionStatus: GroupInstitutionLevelStatus? = null
        private set

    /**
     * These three flags are written only by getItemCount and read when rows are typed and bound,
     * so they hold whatever the last count computed.
     */
    private var canChangeOwner = false
    private var canArchivedClass = false
    private var canDeleteClass = false

    init {
        // Metadata is set before the subject mapping that follows.
        mGroupMetadata = groupMetadata
        initInstitutionLevelStatus()
        mapSubSubjects()
    }

    /**
     * An enterprise group gets the enterprise main type; any other group, including a null one,
     * falls into the private type.
     */
    private fun initInstitutionLevelStatus() {

        val mainType =
            if (mGroup.isEnterpriseGroup) {
                "main_type_enterprise_group"
            } else {
                "main_type_private_group"
            }
        // Only the first listing is used. A null group or an empty listing list gives null type
        // and name and an id of 0L.
        val listing = mGroup?.groupListing?.getOrNull(0)
        institutionStatus = GroupInstitutionLevelStatus(
            mainType,
            listing?.listingType,
            listing?.listedInId ?: 0L,
            listing?.institutionName
        )
    }

    /**
     * The group code row inflates its own layout and the institution row uses view binding with
     * the institution listener; any other view type is created by the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GROUP_CODE -> {
                val view = parent.inflate(GroupCodeViewHolder.LAYOUT_ID)
                GroupCodeViewHolder(view)
            }
            TYPE_GROUP_INSTITUTION_LEVEL -> {
                val binding = GroupSettingsInstitutionItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                GroupInstitutionLevelViewHolder(binding, institutionListener)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no group, nothing is bound and the holder keeps its previous content.
        val group = mGroup ?: return

        when (position) {
            POSITION_ACCESS_HEADER -> {
                // Holders are cast with as?, so a holder whose type does not match the row is
                // skipped silently.
                val sectionHeaderViewHolder = holder as? SectionHeaderViewHolder
                sectionHeaderViewHolder?.setSectionName(R.string.label_access)
            }
            POSITION_GROUP_CODE -> {
                val viewHolder = holder as? GroupCodeViewHolder
                viewHolder?.setGroupCode(group)
            }
            POSITION_LOCK_UNLOCK_GROUP_CODE -> {
                val viewHolder = holder as? TextButtonPositiveViewHolder
                viewHolder?.setViews(
                    if (group.isLocked) {
                        // The label offers the opposite action: a locked group shows the unlock
                        // text.
                        group.orClassRes(R.string.unlock_group_code)
                    } else {
                        group.orClassRes(R.string.lock_group_code)
                    },
                    lockUnlockOnClickListener
                )
            }
            POSITION_RESET_GROUP_CODE_BUTTON -> {
                // Bound only while the group is unlocked, matching getItemViewType, which gives
                // this index type 404 when locked.
                if (!group.isLocked) {
                    val viewHolder = holder as? TextButtonPositiveViewHolder
                    viewHolder?.setViews(
                        group.orClassRes(R.string.reset_group_code),
                        resetGroupCodeClickListener
                    )
                }
            }
            POSITION_WITHDRAW_BUTTON -> {
                // Owners get type 404 here, so the withdraw button is bound only for other roles.
                if (!RolePermissionHelper.isOwner(mCurrentMemberRole)) {
                    onBindWithdrawButton(
                        group, holder as? TextButtonPositiveViewHolder, mListener
                    )
                }
            }
            POSITION_PROFILE_HEADER -> {
                (holder as? SectionHeaderViewHolder)?.setSectionName(
                    if (isNewGroupVersion) {
                        R.string.name_and_description
                    } else {
                        R.string.profile
                    }
                )
            }
            POSITION_NAME_INPUT -> {

                // A fresh watcher is made on every bind; each one edits the shared group and calls
                // back into onGroupUserInputChange.
                val nameWatcher = GroupUserInputTextWatcher(group, 1, this)
                (holder as? LabelEditTextViewHolder)?.setViews(
                    R.string.name, group.name, nameWatcher
                )
            }
            POSITION_SUBJECT_SELECTION -> {
                // In the new layout this index holds the description text area; otherwise it is
                // the subject picker, which hands the click to the listener.
                if (isNewGroupVersion) {
                    val descriptionWatcher =
                        GroupUserInputTextWatcher(group, 2, this)
                    (holder as? TextAreaViewHolder)?.setViews(
                        R.string.description, group.description, descriptionWatcher
                    )
                } else {
                    (holder as? SelectItemViewHolder)?.setViews(
                        R.string.subject_area, subjectString
                    ) { mListener?.onSelectSubjectClick() }
                }
            }
            POSITION_GRADE_SELECTION -> {
                // The grade row exists only in the older layout; in the new one its type is 404
                // and nothing is bound.
                if (!isNewGroupVersion) {
                    (holder as? GradeLevelViewHolder)?.setGradeLevel()
                }
            }
            POSITION_MODERATE_POSTS_SWITCH -> {
                (holder as? SwitchItemViewHolder)?.setViews(
                    R.string.moderate_all,
                    group.isModeratePostsAndReplies
                ) { _, isChecked ->
                    group.isModeratePostsAndReplies = isChecked
                    mListener?.onGroupUpdated()
                }
            }
            POSITION_HIDE_FROM_PARENTS_SWITCH -> {
                if (!isNewGroupVersion) {
                    (holder as? SwitchItemViewHolder)?.setViews(
                        R.string.hide_all_posts_from_parents,
                        group.isParentCannotViewPosts
                    ) { _, isChecked ->
                        group.isParentCannotViewPosts = isChecked
                        mListener?.onGroupUpdated()
                    }
                }
            }
            POSITION_READ_ONLY_SWITCH -> {
                val label = R.string.read_only_setting

                (holder as? SwitchItemViewHolder)?.setViews(
                    label,
                    group.defaultMembershipTypeInt == 1
                ) { _, isChecked ->
                    group.defaultMembershipType =
                        if (isChecked) "read_only_member"
                        else "read_write_member"
                    mListener?.onGroupUpdated()
                }
            }
            POSITION_ADVANCED_HEADER -> {
                (holder as? SectionHeaderViewHolder)?.setSectionName(R.string.advanced)
            }
            POSITION_DISABLE_GIPHY_SWITCH -> {
                // The GIF switch is shown and bound only while GifStreamHelper reports the feature
                // enabled; getItemViewType checks the same condition.
                if (GifStreamHelper.isGifABEnable()) {
                    (holder as? SwitchItemViewHolder)?.setViews(
                        group.orClassRes(R.string.group_member_gif_picker, 0),
                        group.isEnableGifAttachment
                    ) { _, isChecked ->
                        group.isEnableGifAttachment = isChecked
                        mListener?.onGroupUpdated()
                    }
                }
            }
            POSITION_PERMISSION_FUNCTION_1 -> {
                // The first permission slot shows the first action that applies: change owner,
                // then archive, then delete. Example: a non-owner with delete but no archive
                // permission gets a count of 17, so this is the last row and binds the delete
                // button.
                when {
                    canChangeOwner -> {
                        onBindChangeOwnerButton(holder as? TextButtonPositiveViewHolder, mListener)
                    }
                    canArchivedClass -> {
                        onBindArchiveButton(
                            group, holder as? TextButtonPositiveViewHolder, mListener
                        )
                    }
                    else -> {
                        onBindDeleteButton(
                            group, holder as? TextButtonNegativeViewHolder, mListener
                        )
                    }
                }
            }

            POSITION_PERMISSION_FUNCTION_2 -> {
                // The second slot shows archive when allowed, otherwise delete; it exists only
                // when the count reaches 18.
                if (canArchivedClass) {
                    onBindArchiveButton(
                        group, holder as? TextButtonPositiveViewHolder, mListener
                    )
                } else {
                    onBindDeleteButton(group, holder as? TextButtonNegativeViewHolder, mListener)
                }
            }

            POSITION_PERMISSION_FUNCTION_3 -> {
                // The third slot is reached only when the count is 19, which takes an owner who
                // can archive and delete.
                onBindDeleteButton(
                    group, holder as? TextButtonNegativeViewHolder, mListener
                )
            }
            POSITION_GROUP_INSTITUTION_HEADER -> {
                // Both institution rows are bound only for enterprise users who own a private or
                // enterprise group that is not at public level.
                if (hasPermissionToChangeInstitution()) {
                    (holder as? SectionHeaderViewHolder)?.setSectionName(
                        R.string.enterprise_group_type_public
                    )
                }
            }
            POSITION_GROUP_INSTITUTION_LEVEL -> {
                if (hasPermissionToChangeInstitution()) {
                    (holder as? GroupInstitutionLevelViewHolder)?.setGroupInstitutionLevel(
                        institutionStatus
                    )
                }
            }
        }
    }

    /**
     * TODO section header position will be different under 3 scenarios:
     * TODO a.owner has delete permission   b.owner doesn't has delete permission
     * TODO c.private / enterprise group
     * TODO improve code algorithm
     */
    override fun getItemCount(): Int {
        // Example: an owner with both permissions gives 18 + 1 = 19 rows, ending at the third
        // permission slot. A non-owner with neither gives 18 - 2 = 16, so the last row is the GIF
        // switch. Deleting also needs the user-level classroom delete check, not just the role
        // permission.
        canChangeOwner = RolePermissionHelper.isOwner(mCurrentMemberRole)
        canArchivedClass = RolePermissionHelper.checkPermission(
            mCurrentMemberRole, 1024L
        )
        val canDelete = RolePermissionHelper.checkPermission(
            mCurrentMemberRole, 2048L
        )
        canDeleteClass = canDelete && UserPermissionUtil.getCurrentUserCanDeleteClassroom(false)
        var count = POSITION_PERMISSION_FUNCTION_3 //default count
        if (canChangeOwner) {
            count += 1
        }
        if (!canArchivedClass) {
            count -= 1
        }
        if (!canDeleteClass) {
            count -= 1
        }
        return count
    }

    // View types other than the group code and institution level ones are created by the base adapter.
    override fun getItemViewType(position: Int): Int {
        // Follows the choice made in onBindViewHolder: change owner and archive bind a
        // positive-button holder, and delete binds a negative one.
        val v2Permission = if (canChangeOwner || canArchivedClass) {
            1
        } else {
            2
        }

        return when (position) {
            // The other numeric types are resolved by the base adapter's onCreateViewHolder. Rows
            // whose condition fails return 404, the same value used for indices outside this
            // table.
            POSITION_ACCESS_HEADER, POSITION_PROFILE_HEADER, POSITION_ADVANCED_HEADER -> {
                0
            }
            POSITION_LOCK_UNLOCK_GROUP_CODE -> {
                1
            }
            POSITION_RESET_GROUP_CODE_BUTTON -> {
                // A null group counts as unlocked here, so the reset row keeps its button type.
                if (mGroup?.isLocked == true) {
                    404
                } else {
                    1
                }
            }
            POSITION_WITHDRAW_BUTTON -> {
                if (RolePermissionHelper.isOwner(mCurrentMemberRole)) {
                    404
                } else {
                    1
                }
            }
            POSITION_GROUP_CODE -> {
                TYPE_GROUP_CODE
            }
            POSITION_NAME_INPUT -> {
                3
            }
            POSITION_SUBJECT_SELECTION -> {
                // Has to match the holder cast for this index in onBindViewHolder: a text area in
                // the new layout and a selection row otherwise.
                if (isNewGroupVersion) {
                    7
                } else {
                    4
                }
            }
            POSITION_GRADE_SELECTION -> {
                if (isNewGroupVersion) {
                    404
                } else {
                    6
                }
            }
            POSITION_GROUP_INSTITUTION_HEADER -> {
                // Uses the same permission check as onBindViewHolder, so type and binding stay in
                // step.
                if (hasPermissionToChangeInstitution()) 0 else 404
            }
            POSITION_GROUP_INSTITUTION_LEVEL -> {
                if (hasPermissionToChangeInstitution()) TYPE_GROUP_INSTITUTION_LEVEL else 404
            }
            POSITION_READ_ONLY_SWITCH, POSITION_MODERATE_POSTS_SWITCH -> {
                5
            }
            POSITION_HIDE_FROM_PARENTS_SWITCH -> {
                if (isNewGroupVersion) 404 else 5
            }
            POSITION_DISABLE_GIPHY_SWITCH -> {
                if (GifStreamHelper.isGifABEnable()) 5 else 404
            }
            POSITION_PERMISSION_FUNCTION_1 -> v2Permission
            // Archive takes the positive-button type; otherwise this slot holds delete with the
            // negative type.
            POSITION_PERMISSION_FUNCTION_2 -> if (canArchivedClass) 1 else 2
            POSITION_PERMISSION_FUNCTION_3 -> 2
            else -> 404
        }
    }

    /**
     * Called by the name and description watchers after they change the group; it only forwards to
     * the listener.
     */
    override fun onGroupUserInputChange() {
        mListener?.onGroupUpdated()
    }

    /**
     * The base class updates the subject data; only the subject row is rebound, not the whole
     * list.
     */
    override fun updateSubject(group: Group?) {
        super.updateSubject(group)

        // Update list item that shows the subject selected.
        notifyItemChanged(POSITION_SUBJECT_SELECTION)
    }

    /**
     * True when the newer settings layout applies: either the update flag is on and the group is
     * marked as a new version, or the user is an enterprise user and the group's main type is
     * enterprise or private. It is evaluated on every read, so rows follow changes to the group.
     */
    private val isNewGroupVersion: Boolean
        get() {
            val currentType: String? = mGroup.obtainMainType()
            val isNewStyleEnabled = ABTestUtils.isNewGroupUpdatesEnabled()

            if (isNewStyleEnabled && mGroup?.isNewGroupVersion == true) {
                return true
            }

            return isEnterpriseUser()
                    && arrayOf("main_type_enterprise_group", "main_type_private_group").contains(currentType)
        }

    /**
     * Needs all four: an enterprise user, an enterprise or private group, a group not at public
     * level, and the owner role.
     */
    private fun hasPermissionToChangeInstitution(): Boolean {
        return isEnterpriseUser() &&
                (mGroup.isEnterpriseGroup || mGroup.isPrivateGroup) &&
                !mGroup.isPublicGroupLevel() &&
                RolePermissionHelper.isOwner(mCurrentMemberRole)
    }

    /**
     * The holder of Group Code information.
     */
    private class GroupCodeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val mRootView: View = itemView.findViewById(R.id.rootView)
        private val mTextViewLabel: TextView = itemView.findViewById(R.id.textViewLabel)
        private val mGroupCodeTextView: TextView = itemView.findViewById(R.id.textViewGroupCode)
        private val mTextViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)

        companion object {
            val LAYOUT_ID = R.layout.group_settings_group_code_item
        }

        fun setGroupCode(group: Group?) {
            group ?: return

            mTextViewDescription.setText(
                group.orClassRes(R.string.group_code_description))
            mTextViewLabel.setText(group.orClassRes(R.string.group_code))

            // The click listener is cleared when the group is locked, so a recycled view cannot
            // copy a code that is no longer shown.
            if (group.isLocked) {
                mGroupCodeTextView.text = mGroupCodeTextView.context.getString(R.string.locked)
                        .uppercase(
                            Locale.US
                        )
                mRootView.setOnClickListener(null)
            } else {
                mGroupCodeTextView.text = group.code

                // Copies the code captured at bind time; after a reset, the list is rebound
                // through notifyDataSetChanged.
                mRootView.setOnClickListener {
                    DeviceUtil.copyToClipboard(group.code)

                    val version = Build.VERSION.SDK_INT
                    // The toast is shown only below SDK 33. From Android 13 the system shows its
                    // own clipboard confirmation.
                    if (version < 33) {
                        ToastUtil.showLong(group.orClassRes(R.string.group_code_copied))
                    }
                }
            }
        }
    }

    /**
     * Returns the click listener for lock button.
     *
     * @return Listener
     */
    private val lockUnlockOnClickListener: OnClickListener
        get() = OnClickListener {
            // A new listener is made on each access and reads mGroup only when clicked, so it uses
            // the current group.
            fireGroupLockUnlockRequest()
        }

    /**
     * Return a click listener for Reset Class Code;
     * User can reset class code if the class is unlocked.
     *
     * @return View.OnClickListener
     */
    private val resetGroupCodeClickListener: OnClickListener
        get() = OnClickListener {
            resetGroupCode()
        }

    private fun resetGroupCode() {
        val group = mGroup ?: return

        // Checked again here because the group may have been locked since the button was bound.
        if (group.isLocked) return

        launchUI {
            try {
                // The service call runs on the IO dispatcher and the result is handled back on the
                // UI coroutine.
                val newGroup = withIO {
                    OneAPI.getService<GroupsService>().resetGroupCode(group.id)
                }
                if (newGroup != null) {
                    // The returned group replaces the adapter's copy, which the listener receives,
                    // and every row is rebound with the new code.
                    mGroup = newGroup
                    val message =
                        newGroup.orClassRes(R.string.reset_group_code_success)
                    ToastUtil.showShort(message)

                    mListener?.onGroupCodeChange(newGroup)
                    notifyDataSetChanged()
                } else {
                    val error = group.orClassRes(R.string.reset_group_code_error)
                    ToastUtil.showShort(error)
                }
            } catch (e: NetworkError) {
                val error = group.orClassRes(R.string.reset_group_code_error)
                ToastUtil.showShort(error)
            }
        }
    }

    /**
     * Post a request to lock or unlock the group.
     */
    private fun fireGroupLockUnlockRequest() {
        val group = mGroup ?: return

        launchUI {
            try {
                val newGroup = withIO {
                    // Asks the server for the opposite of the group's current lock state.
                    OneAPI.getService<GroupsService>()
                        .updateGroupStatus(group.id, null, !group.isLocked)
                }

                // The returned group replaces the adapter's copy. The success message is chosen
                // from the server's resulting lock state, not from the state that was requested.
                mGroup = newGroup
                if (mGroup?.isLocked == true) {
                    val message = group.orClassRes(R.string.lock_group_success)
                    ToastUtil.showShort(message)
                } else {
                    // if group is unlocked, show unlocked message.
                    val message = group.orClassRes(R.string.unlock_group_success)
                    ToastUtil.showShort(message)
                }

                mListener?.onGroupCodeChange(mGroup)
                notifyDataSetChanged()
            } catch (e: NetworkError) {
                // On failure the message is chosen from the state before the request: a locked
                // group failed to unlock, and an unlocked group failed to lock.
                if (group.isLocked) {
                    val message = group.orClassRes(R.string.unlock_class_error)
                    ToastUtil.showShort(message)
                } else {
                    val message = group.orClassRes(R.string.lock_class_error)
                    ToastUtil.showShort(message)
                }
            }
        }
    }

    fun updateInstitutionInfo(institutionId: Long, institutionName: String?) {
        // Updates the status object in place without notifying the adapter, so the institution row
        // shows the change only when it is next bound.
        institutionStatus?.updateInstitution(institutionId, institutionName)
    }
}
