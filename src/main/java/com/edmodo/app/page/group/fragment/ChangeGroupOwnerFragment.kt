/*
 * Lets the user pick another teacher in a group and make them its owner. BasePagedFragment pages
 * through getPageResult, which asks for the group's memberships in the "teacher" role that match
 * the current search text. modifyData then removes the signed-in user from each page. Choosing a
 * member in SelectGroupMemberAdapter shows the Save menu, which stays hidden until then. Save
 * calls changeOwner, either at once or after VerifyPasswordDialog reports success. changeOwner
 * sends the request, returns the updated group to the caller and closes the screen, or shows an
 * error toast.
 */
package com.edmodo.app.page.group.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.error.ChangeGroupError
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.GroupsService
import com.edmodo.app.page.common.VerifyPasswordDialog
import com.edmodo.app.page.group.SelectGroupMemberAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Fragment used to change group owner
 */
class ChangeGroupOwnerFragment : BasePagedFragment<Parcelable, GroupMembership, SelectGroupMemberAdapter>(), VerifyPasswordDialog.VerifyPasswordListener,
    SelectGroupMemberAdapter.SelectGroupMemberAdapterListener, MenuProvider {
    /**
     * Captured on the first onPrepareMenu and null before that, so setOptionMenuVisibility does
     * nothing until the menu exists.
     */
    private var mOptionMenu: Menu? = null

    /**
     * Null until the first search action; after that it is sent with every page request until the
     * next search replaces it.
     */
    private var query: String? = null
    /**
     * Set by onGroupMemberSelected; its userId becomes the new owner in changeOwner.
     */
    var selectedMember: GroupMembership? = null

    /**
     * Null only when the fragment has no arguments; newInstance always supplies the "group_id"
     * key.
     */
    var mGroupId: Long? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as lifecycle owner ties the menu provider's registration to this
        // fragment's lifecycle.
        activity?.addMenuProvider(this, this)

        mGroupId = arguments?.getLong("group_id")
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.etSearchMember)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the search key updates the query and reloads the list; returning false
                    // leaves the editor's default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        query =
                            requireView().findViewById<EditText>(R.id.etSearchMember).getText()
                                ?.toString()
                        refreshData()
                    }
                    return false
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_owner
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.change_group_owner_fragment_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == R.id.mnuSave) {
            // SSO sessions change the owner directly; everyone else must pass
            // VerifyPasswordDialog, whose onPasswordVerified callback then calls changeOwner.
            if (AppSession.isSsoUser) {
                changeOwner()
            } else {
                VerifyPasswordDialog(this).showOnResume(this)
            }
            return true
        }
        return false
    }

    /**
     * Shows or hides all items together, and the first item's state decides whether any work is
     * needed. For example, if item 0 is hidden and visibility is true, every item is shown; if
     * item 0 is already visible, nothing changes.
     */
    private fun setOptionMenuVisibility(visibility: Boolean) {
        val menu = mOptionMenu ?: return

        if (menu.size() == 0) {
            return
        }
        val item = menu.getItem(0)
        if (item == null || item.isVisible() != visibility) {
            for (i in 0..<menu.size()) {
                menu.getItem(i).setVisible(visibility)
            }
        }
    }

    /**
     * Only the first prepared menu is stored and hidden, so Save stays hidden until a member is
     * selected; later prepares keep whatever visibility was set.
     */
    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        if (mOptionMenu == null) {
            mOptionMenu = menu
            setOptionMenuVisibility(false)
        }
    }

    override fun createAdapter(): SelectGroupMemberAdapter {
        return SelectGroupMemberAdapter(this)
    }

    override fun getItemDecoration(): EdmodoDividerItemDecoration {
        return EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    /**
     * Requests one page of this group's memberships, limited to the "teacher" role and narrowed by
     * the search query.
     */
    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        return OneAPI.getService<GroupMembershipsService>().getGroupMemberships(
            page,
            null,
            null,
            mGroupId,
            null,
            null,
            null,
            null,
            "teacher",
            null,
            null,
            null,
            null,
            null,
            query
        )
    }

    /**
     * Every page drops the signed-in user's own membership before base processing, so users cannot
     * hand ownership to themselves; data must be non-null and hold only GroupMembership items, or
     * the cast throws.
     */
    override suspend fun modifyData(data: List<GroupMembership>, preData: List<GroupMembership>, showingData: List<GroupMembership>, isCache: Boolean, page: Int): List<GroupMembership> {
        val filteredData: MutableList<GroupMembership> = ArrayList<GroupMembership>()
        for (item in data!!) {
            if ((item as GroupMembership).userId != AppSession.getCurrentUserId()) {
                filteredData.add(item)
            }
        }
        return super.modifyData(filteredData, preData, showingData, isCache, page)
    }

    override fun getTitle(): String {
        return getString(R.string.change_owner)
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_matching_member_found)
    }

    /**
     * A null selection hides Save again.
     */
    override fun onGroupMemberSelected(groupMembership: GroupMembership?) {
        setOptionMenuVisibility(groupMembership != null)
        selectedMember = groupMembership
    }

    override fun onPasswordVerified() {
        changeOwner()
    }

    /**
     * Shows the wait indicator, makes the network call on the IO dispatcher, and always hides the
     * indicator in finally, on both success and failure.
     */
    private fun changeOwner() {
       launchUI {
           showWaitIndicator(true)
           try {

               val group = withIO {
                   // A missing group id or selection is sent as 0.
                   OneAPI.getService<GroupsService>().changeGroupOwner(
                       mGroupId ?: 0,
                       selectedMember?.userId ?: 0
                   )
               }

               val data = Intent()
               // The "group" extra is added only when the server returns a group; the result code
               // is set either way before the screen finishes.
               if (group != null) {
                   data.putExtra("group", group)
               }
               setResult(Code.GROUP_UPDATE, data)

               finish()
           } catch (error: NetworkError) {
               // Only a ServerNetworkError supplies a response body; its parsed errors text picks
               // the specific message, and any other outcome shows the general error.
               val errorData = (error as? ServerNetworkError)?.body
               val changeGroupError = JsonUtil.fromJson<ChangeGroupError?>(
                   errorData,
                   object : TypeReference<ChangeGroupError?>() {
                   }
               )

               if (changeGroupError?.errors == ERROR_NOT_SAME_ORG) {
                   ToastUtil.showLong(R.string.change_owner_error_not_same_org)
               } else {
                   ToastUtil.showLong(R.string.error_general)
               }

               LogUtil.e { "could not change group owner" }
           } finally {
               hideWaitIndicator()
           }
        }
    }

    companion object {
        /**
         * Matched exactly against the errors text of a failed change-owner response.
         */
        const val ERROR_NOT_SAME_ORG: String = "Owner and group don't belong to the same org!"

        /**
         * Stores groupId under "group_id", the key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(groupId: Long): ChangeGroupOwnerFragment {
            return ChangeGroupOwnerFragment().applyArguments {
                putLong("group_id", groupId)
            }
        }
    }
}
