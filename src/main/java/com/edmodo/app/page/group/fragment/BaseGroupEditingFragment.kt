/*
 * Base screen for editing a group's settings, where subclasses supply the list adapter. In
 * onCreate the group, membership, parent subject and metadata are restored, from saved state or
 * otherwise from arguments. onSaveInstanceState writes them back under the same keys.
 * onViewCreated prepares the list and fetches the metadata only if it is missing; the adapter is
 * built only once the metadata is present. Picking a subject starts SelectSubjectActivity with
 * request code 505, and onActivityResult then updates both the fields and the adapter.
 */
package com.edmodo.app.page.group.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.GroupSubject
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.group.SelectSubjectActivity
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

abstract class BaseGroupEditingFragment : BaseFragment(), BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener {

    /**
     * Anyone can read this, but only subclasses can set it; updateSubject changes its subject in
     * place, so the adapter and saved state see the edited group.
     */
    var mGroup: Group? = null
        protected set
    protected var mGroupMembership: GroupMembership? = null
    protected var mParentSubject: GroupSubject? = null
    protected var mGroupMetadata: GroupMetadata? = null

    protected var mAdapter: BaseGroupSettingsAdapter? = null

    override fun getLayoutId() = R.layout.group_settings_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.normalView)?.layoutManager = LinearLayoutManager(activity)
        getItemDecoration()?.let {
            requireView().findViewById<RecyclerView>(R.id.normalView)?.addItemDecoration(it)
        }

        // onCreate runs before this, so metadata restored after rotation skips the network call
        // and the adapter is rebuilt at once.
        if (mGroupMetadata == null) {
            refreshData()
        } else {
            mAdapter = createAdapter()
            requireView().findViewById<RecyclerView>(R.id.normalView)?.adapter = mAdapter
            showNormalView()
        }
    }

    /**
     * Divider line between rows
     */
    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? =
            EdmodoDividerItemDecoration(context, RecyclerView.VERTICAL)

    protected abstract fun createAdapter(): BaseGroupSettingsAdapter

    /**
     * Shows the loading view, fetches metadata on the IO dispatcher, then builds and attaches the
     * adapter back on the UI side; only NetworkError is turned into the error view.
     */
    override fun refreshData() {
        showLoadingView()
        launchUI {
            try {
                mGroupMetadata = withIO { OneAPI.getService().getGroupMetadata() }
                mAdapter = createAdapter()
                requireView().findViewById<RecyclerView>(R.id.normalView)?.adapter = mAdapter
                showNormalView()
            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    /**
     * 505 is the code used by onSelectSubjectClick; the two extras are applied separately, and
     * each is ignored when absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Code.GROUP_SELECT_SUBJECT -> if (resultCode == Activity.RESULT_OK) {
                updateParentSubject(data?.getParcelableExtra("parent_subject"))
                updateSubject(data?.getParcelableExtra("subject"))
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // BaseGroupSettingsAdapterListener

    override fun onSelectSubjectClick() {
        // If metadata is null, null subject areas are passed on to the intent.
        val intent = SelectSubjectActivity.createIntent(mGroupMetadata?.subjectAreas)
        ActivityUtil.startActivityForResult(this, intent,
                Code.GROUP_SELECT_SUBJECT)
    }

    /**
     * This callback and the ones below do nothing here; subclasses override the ones they need.
     */
    override fun onChangeOwnerButtonClick() {

    }

    override fun onArchiveGroupButtonClick() {

    }

    override fun onDeleteGroupButtonClick() {

    }

    override fun onWithdrawFromGroupButtonClick() {

    }

    override fun onCreateGroupClick() {
    }

    override fun onGroupCodeChange(group: Group?) {
    }

    override fun onGroupUpdated() {
    }

    // End of BaseGroupSettingsAdapterListener

    private fun updateParentSubject(parentSubject: GroupSubject?) {
        // A null result keeps the previous parent subject and leaves the adapter alone.
        if (parentSubject != null) {
            mParentSubject = parentSubject
            mAdapter?.updateParentSubject(parentSubject)
        }
    }

    private fun updateSubject(subSubject: GroupSubject.SubSubject?) {
        if (subSubject != null) {
            // Only the subject key is stored on the group; if mGroup is null, the adapter is still
            // asked to update, with null.
            mGroup?.subject = subSubject.key
            mAdapter?.updateSubject(mGroup)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            mGroup = it.getParcelable("group")
            mGroupMembership = it.getParcelable("group_membership")
            mParentSubject = it.getParcelable("parent_group")
            mGroupMetadata = it.getParcelable("metadata")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same keys that onCreate reads back; changing one here without changing it there loses
        // that value on restore.
        outState.putParcelable("group", mGroup)
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("parent_group", mParentSubject)
        outState.putParcelable("metadata", mGroupMetadata)
        super.onSaveInstanceState(outState)
    }
}
