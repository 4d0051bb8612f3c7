/*
 * Shows a selectable list of permission levels for one group membership, sends the picked level to
 * the server and returns the updated membership as the fragment result. The membership and the
 * viewing user's role arrive through newInstance, are read back in onCreate and are saved again in
 * onSaveInstanceState under the same two keys. onViewCreated derives the member's role from the
 * membership and gives both roles to the adapter, which then calls back through
 * currentPermissionLevel and onPermissionSelected.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.view.SelectPermissionAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

/**
 * Display a list of available permissions for the selected group membership and communicate the
 * new permission with the selected user back to the Server.
 * When the permission is successfully updated, the updated membership is sent back as the
 * fragment result.
 */
class SelectPermissionFragment : BaseFragment(),
        SelectPermissionAdapter.SelectPermissionAdapterListener {

    private var mAdapter: SelectPermissionAdapter? = null
    private var mCurrentMemberRole: Role? = null
    private var mCurrentUserRole: Role? = null
    /**
     * Null when no membership was passed; then no member role is derived and every selection is
     * ignored.
     */
    private var mGroupMembership: GroupMembership? = null

    public override fun getLayoutId(): Int {
        return R.layout.single_select_item_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(
                EdmodoDividerItemDecoration(activity, layoutManager.orientation))

        // The member role is set only when the membership has a user, so the adapter may receive a
        // null member role.
        mGroupMembership?.let {
            if (it.user != null) {
                val user = it.user
                mCurrentMemberRole = GroupUserPermissionManager.parseRole(user?.userTypeString, it.typeString)
            }
        }

        mAdapter = SelectPermissionAdapter(mCurrentUserRole,
                mCurrentMemberRole, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    override fun getTitle(): String =
        getString(R.string.change_permission)

    override val currentPermissionLevel: Int
        get() {
            // Reports the membership's numeric type as the current level; with no membership it
            // returns 404, the same value that onPermissionSelected skips.
            mGroupMembership?.let { return it.type }
            return 404
        }

    override fun onPermissionSelected(permissionLevel: Int) {
        if (permissionLevel != 404) {
            mGroupMembership?.let {
                // The type string is changed locally and the list is redrawn before the request,
                // so the new choice shows at once while the call runs.
                it.typeString = GroupMembership.getTypeString(permissionLevel)
                mAdapter?.notifyDataSetChanged()

                launchUI {
                    val type = GroupMembership.getTypeString(permissionLevel)
                    // The update runs on the IO dispatcher; the id falls back to 0 if
                    // mGroupMembership is null by the time this runs.
                    val groupMembership = withIO {
                        OneAPI.getService().updateGroupMembershipType(mGroupMembership?.id ?: 0L, type)
                    }
                    mGroupMembership?.typeString = type
                    val returnIntent = Intent()
                    // The membership returned by the server, not the local copy, is put in the
                    // result under the same key the arguments use, and then the host is finished.
                    returnIntent.putExtra("group_membership", groupMembership)
                    setResult(Code.GROUP_MEMBER_UPDATE, returnIntent)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.also { args ->
            mGroupMembership = args.getParcelable("group_membership")
            mCurrentUserRole = args.getParcelable("group_current_user_role")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the argument keys so that onCreate restores state and arguments by the same
        // path.
        outState.apply {
            putParcelable("group_membership", mGroupMembership)
            putParcelable("group_current_user_role", mCurrentUserRole)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(groupMembership: GroupMembership?, currentUserRole: Role?) =
            SelectPermissionFragment().applyArguments {
                putParcelable("group_membership", groupMembership)
                putParcelable("group_current_user_role", currentUserRole)
            }
    }
}
