/*
 * Shows one group membership as a list of detail rows and lets the viewer act on that member: open
 * the profile, change permission, reset a password, remove the member, or invite a parent.
 * onCreate reads the membership and the viewer's role. onViewCreated parses the member's role from
 * the membership's type strings and picks an adapter by user type and group kind; the adapter
 * calls back into this fragment. A permission change goes either through a bottom sheet that
 * updates the server directly, or through SelectPermissionActivity, whose result arrives in
 * onActivityResult. Both paths re-parse the member role, refresh the adapter and return the
 * membership with result 510, while a removal returns result 511 and finishes.
 */
package com.edmodo.app.page.group.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.SelectPermissionActivity
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.role.RolePermissionHelper
import com.edmodo.app.page.group.view.BaseGroupMemberDetailAdapter
import com.edmodo.app.page.group.view.EnterpriseMemberDetailAdapter
import com.edmodo.app.page.group.view.StudentMemberDetailAdapter
import com.edmodo.app.page.group.view.TeacherMemberDetailAdapter
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

/**
 * Acts as the adapter's listener, so row taps reach the on...Click methods, and as the bottom
 * sheet's listener, so a chosen option reaches onBottomSheetOptionSelected.
 */
class GroupMemberDetailFragment : BaseFragment(),
    BaseGroupMemberDetailAdapter.BaseGroupMemberDetailAdapterListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * These ids exist only as BottomSheetOption ids and are turned into permission levels in
     * onBottomSheetOptionSelected.
     */
    companion object {
        private const val MEMBER_PERMISSION_SET_ADMIN = 0
        private const val MEMBER_PERMISSION_ALLOW_POST = 1
        private const val MEMBER_PERMISSION_REMOVE_ADMIN = 2
        private const val MEMBER_PERMISSION_READ_ONLY = 3

        @JvmStatic
        fun newInstance(
            groupMembership: GroupMembership?,
            currentUserRole: Role?
        ): GroupMemberDetailFragment {
            // The same two keys are read in onCreate and written in onSaveInstanceState, so all
            // three places must stay in step; either value may be null.
            return GroupMemberDetailFragment().applyArguments {
                putParcelable("group_membership", groupMembership)
                putParcelable("group_current_user_role", currentUserRole)
            }
        }
    }

    private var mGroupMembership: GroupMembership? = null
    private var mCurrentUserRole: Role? = null
    /**
     * Derived from mGroupMembership's type strings, so it must be parsed again whenever those
     * strings change. The adapter keeps its own copy, which is updated through
     * updateCurrentMemberRole.
     */
    private var mCurrentMemberRole: Role? = null
    private var mAdapter: BaseGroupMemberDetailAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.group_member_detail_fragment
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when the membership or its group is missing.
        val groupUserTypeInt = mGroupMembership?.group?.groupUserTypeInt ?: 0
        val enterpriseGroup = mGroupMembership?.group.isEnterpriseGroup()
        val userTypeString = mGroupMembership?.userTypeString
        val membershipTypeString = mGroupMembership?.typeString
        // The user type string goes first and the membership type string second, the same order
        // used at every other parseRole call here.
        mCurrentMemberRole =
            GroupUserPermissionManager.parseRole(userTypeString, membershipTypeString)
        val user = mGroupMembership?.user

        // A missing user or user type 2 gets the student view.
        mAdapter = if (user != null && user.userType != 2) {
            // The enterprise and teacher adapters differ only by group kind, and all three
            // adapters take the same arguments.
            if (enterpriseGroup) {
                EnterpriseMemberDetailAdapter(
                    mCurrentUserRole,
                    mCurrentMemberRole, groupUserTypeInt, this
                )
            } else TeacherMemberDetailAdapter(
                mCurrentUserRole,
                mCurrentMemberRole, groupUserTypeInt, this
            )
        } else StudentMemberDetailAdapter(
            mCurrentUserRole,
            mCurrentMemberRole, groupUserTypeInt, this
        )

        // The divider needs this same layout manager instance because it reads its orientation,
        // which is vertical by default.
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = linearLayoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            addItemDecoration(
                EdmodoDividerItemDecoration(activity, linearLayoutManager.orientation)
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = mAdapter
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only request 509 from onChangePermissionClick is handled here. For that request, results
        // other than 510 are dropped and do not reach super.
        when (requestCode) {
            Code.GROUP_MEMBER_SETTINGS -> if (resultCode == Code.GROUP_MEMBER_UPDATE) {
                // The returned membership replaces the current one. The role and adapter are
                // refreshed only when it is non-null, but the result is passed on either way.
                mGroupMembership =
                    data?.getParcelableExtra("group_membership")
                if (mGroupMembership != null) {
                    val membershipTypeString = mGroupMembership?.userTypeString
                    val permissionTypeString = mGroupMembership?.typeString
                    mCurrentMemberRole =
                        GroupUserPermissionManager.parseRole(membershipTypeString, permissionTypeString)
                    mAdapter?.apply {
                        updateCurrentMemberRole(this@GroupMemberDetailFragment.mCurrentMemberRole)
                        notifyDataSetChanged()
                    }
                }
                // Passes the activity's data on unchanged with result 510, the same code the
                // bottom-sheet path uses.
                FragmentExtension.setResult(this, Code.GROUP_MEMBER_UPDATE, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The adapter reads the membership through this method, so it always sees the latest replaced
     * or mutated instance.
     */
    override val groupMembership: GroupMembership?
        get() = mGroupMembership

    override fun onViewProfileClick(user: User?) {
        // A null user opens the profile for id 0.
        ActivityUtil.startActivity(
            activity,
            ProfileActivity.createIntent(user?.id ?: 0L)
        )
    }

    override fun onChangePermissionClick() {
        // Enterprise groups choose from a bottom sheet that is shown only when at least one option
        // applies. Other groups open SelectPermissionActivity with request 509.
        if (mGroupMembership?.group.isEnterpriseGroup()) {
            val options = obtainOrgGroupOptions()
            if (options.isNotEmpty()) {
                ListSelectionBottomSheetFragment
                    .newInstance(getString(R.string.change_access_role), options)
                    .apply {
                        setListener(this@GroupMemberDetailFragment)
                        showOnResume(this@GroupMemberDetailFragment)
                    }
            }
        } else {
            ActivityUtil.startActivityForResult(
                this,
                SelectPermissionActivity.createIntent(mGroupMembership, mCurrentUserRole),
                Code.GROUP_MEMBER_SETTINGS
            )
        }
    }

    /**
     * Two independent checks build the list. The first is gated by viewer permission 512 and adds
     * at most one admin option; the co-teacher test runs before the teacher test. The second adds
     * read-only or allow-post. Example: a viewer passing 512 and 256, with a teacher member
     * passing 8589934592, gets [set admin, read only].
     */
    private fun obtainOrgGroupOptions(): ArrayList<BottomSheetOption> = arrayListOf<BottomSheetOption>().apply {
        if (RolePermissionHelper.checkPermission(mCurrentUserRole, 512L)) {
            when {
                RolePermissionHelper.isCoTeacher(mCurrentMemberRole) -> {
                    add(BottomSheetOption(MEMBER_PERMISSION_REMOVE_ADMIN, getString(R.string.set_remove_admin)))
                }
                RolePermissionHelper.isTeacher(mCurrentMemberRole) -> {
                    add(BottomSheetOption(MEMBER_PERMISSION_SET_ADMIN, getString(R.string.set_admin)))
                }
            }
        }
        // Because of the else-if, read-only wins and allow-post is checked only when the read-only
        // pair fails, so the two never appear together.
        if (
            RolePermissionHelper.checkPermission(mCurrentUserRole, 256L) &&
            RolePermissionHelper.checkPermission(mCurrentMemberRole, 8589934592L)
        ) {
            add(BottomSheetOption(MEMBER_PERMISSION_READ_ONLY, getString(R.string.set_read_only)))
        } else if (
            RolePermissionHelper.checkPermission(mCurrentUserRole, 128L) &&
            RolePermissionHelper.checkPermission(mCurrentMemberRole, 4294967296L)
        ) {
            add(BottomSheetOption(MEMBER_PERMISSION_ALLOW_POST, getString(R.string.set_allow_member_post)))
        }
    }

    override fun onResetPasswordClick() {
        // The dialog's entered text goes to updateStudentPassword as is.
        AlertDialogFactory.showResetPasswordDialog(activity
        ) { _: DialogInterface?, _: Int, editTextInput: String ->
            updateStudentPassword(
                editTextInput
            )
        }
    }

    override fun onRemoveFromGroupClick() {
        // The member is removed only after the dialog is confirmed.
        AlertDialogFactory.showRemoveGroupMemberDialog(
            activity,
            mGroupMembership
        ) { _: DialogInterface?, _: Int ->
            removeGroupMember()
        }
    }

    /**
     * The user id falls back to 0, and the name may be null.
     */
    override fun onInviteParentClick() {
        ActivityUtil.startActivity(
            activity,
            InviteParentActivity.createIntent(
                "organic",
                mGroupMembership?.userId ?: 0L,
                mGroupMembership?.userName
            )
        )
    }

    private fun updateStudentPassword(newPassword: String) {
        // The request runs on the IO context, and the toast shows on the UI side only after it
        // returns.
        launchUI {
            withIO {
                OneAPI.service.changePassword(mGroupMembership?.userId ?: 0L, password = newPassword)
            }
            ToastUtil.showShort(R.string.successfully_updated_students_password)
        }
    }

    /**
     * The server delete comes first, then result 511 carrying the membership, then finish, so the
     * caller gets the result as the fragment closes.
     */
    private fun removeGroupMember() {
        launchUI {
            withIO {
                OneAPI.service.deleteGroupMembershipsById(mGroupMembership?.id ?: 0L)
            }
            Intent().apply {
                putExtra("group_membership", mGroupMembership)
                FragmentExtension.setResult(this@GroupMemberDetailFragment, Code.GROUP_MEMBER_REMOVED, this)
            }
            FragmentExtension.finish(this@GroupMemberDetailFragment)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Maps the chosen option to a membership permission level; 404 means unknown.
        val permissionType = when (option.id) {
            MEMBER_PERMISSION_SET_ADMIN -> 1
            // Both ids give level 2, so removing admin and allowing posts both set the same
            // membership type.
            MEMBER_PERMISSION_ALLOW_POST, MEMBER_PERMISSION_REMOVE_ADMIN -> 2
            MEMBER_PERMISSION_READ_ONLY -> 3
            else -> 404
        }
        // An unknown id or a missing membership does nothing.
        if (permissionType != 404 && mGroupMembership != null) {
            launchUI {
                try {
                    // The finally block hides the indicator even if the request or a later step
                    // throws.
                    FragmentExtension.showWaitIndicator(this@GroupMemberDetailFragment, true)
                    // Computed once, so the server and the local copy get the same string.
                    val typeString = GroupMembership.getTypeString(permissionType)
                    withIO {
                        OneAPI.service.updateGroupMembershipType(
                            mGroupMembership?.id ?: 0L,
                            typeString
                        )
                    }
                    // The local membership changes only after the server call returns. The role is
                    // then parsed again just as in onActivityResult.
                    mGroupMembership?.typeString = typeString
                    val membershipTypeString = mGroupMembership?.userTypeString
                    val permissionTypeString = mGroupMembership?.typeString
                    mCurrentMemberRole =
                        GroupUserPermissionManager.parseRole(membershipTypeString, permissionTypeString)
                    mAdapter?.apply {
                        updateCurrentMemberRole(this@GroupMemberDetailFragment.mCurrentMemberRole)
                        notifyDataSetChanged()
                    }
                    // Returns the mutated membership with result 510, matching the
                    // SelectPermissionActivity path.
                    Intent().apply {
                        putExtra("group_membership", mGroupMembership)
                        FragmentExtension.setResult(
                            this@GroupMemberDetailFragment,
                            Code.GROUP_MEMBER_UPDATE,
                            this
                        )
                    }
                } finally {
                    FragmentExtension.hideWaitIndicator(this@GroupMemberDetailFragment)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a membership changed by a permission update survives
        // recreation instead of going back to the original argument.
        val bundle = if (savedInstanceState != null) savedInstanceState
        else arguments
        if (bundle != null) {
            mGroupMembership = bundle.getParcelable("group_membership")
            mCurrentUserRole = bundle.getParcelable("group_current_user_role")
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current, possibly updated values under the keys that newInstance and onCreate
        // use.
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("group_current_user_role", mCurrentUserRole)
        super.onSaveInstanceState(outState)
    }
}
