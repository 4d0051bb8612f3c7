/*
 * Builds a selectable list of the user's classes, groups and their small groups, and returns the
 * chosen recipients to the hosting activity as its result. refreshData starts three membership
 * requests at once. Their results fill three membership lists, which processGroupMemberships
 * flattens into mRecipientsListWrappers and hands to the adapter: a button row, section headers,
 * and each main group followed by its small groups. Taps arrive as event-bus events while the
 * fragment is started, toggle entries in mSelectedRecipients, and every change is written back
 * through setActivityResult. Selection, filter, memberships and built rows go into the
 * instance-state bundle, so a recreated fragment reuses them instead of refetching.
 */
package com.edmodo.app.page.stream.recipients

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.equalsByTypeAndId
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.stream.recipients.adapters.AllRecipientsListAdapter
import com.edmodo.app.page.stream.recipients.interfaces.RecipientsSelectedListener
import com.edmodo.app.page.stream.recipients.models.RecipientsListWrapper
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI

import com.edmodo.library.util.constant.Code
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllRecipientsListFragment : BaseFragment(), RecipientsSelectedListener {

    /**
     * The adapter receives this fragment as its RecipientsSelectedListener, so it can call
     * isRecipientSelected for each row.
     */
    private val mAdapter = AllRecipientsListAdapter(this)
    /**
     * Job of the running refresh, kept so that a new refresh or onDestroy can cancel it.
     */
    private var mCurrentRequestJob: Job? = null

    /**
     * The current selection is matched by type and id rather than by object identity, and is sent
     * back as the result after every change.
     */
    private var mSelectedRecipients: MutableList<BaseRecipient> = ArrayList()

    private var mIsSingleSelect = false
    /**
     * Passed as the name argument to all three membership requests.
     */
    internal var mFilter: String? = null

    private var mClassMemberships: MutableList<GroupMembership> = ArrayList()
    private var mGroupMemberships: MutableList<GroupMembership> = ArrayList()
    /**
     * Holds small-group memberships not yet placed under a parent; addSmallGroups removes each one
     * as it attaches it.
     */
    private var mSmallGroupMemberships: MutableList<GroupMembership> = ArrayList()

    /**
     * Flat list of rows given to the adapter, in display order.
     */
    private var mRecipientsListWrappers: MutableList<RecipientsListWrapper> = ArrayList()

    override fun getLayoutId(): Int =
        R.layout.fragment_all_recipients_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter

        // An empty row list means nothing was restored, so data is fetched. Otherwise the restored
        // rows are shown directly, and setAdapterData switches from the loading view back to the
        // normal view.
        if (mRecipientsListWrappers.isEmpty()) {
            refreshData()
        } else {
            showLoadingView()
            setAdapterData()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so row taps are delivered only in that
        // window.
        EventBusUtil.register(this)
    }

    override fun onResume() {
        super.onResume()
        setTitle()
    }

    override fun onStop() {
        EventBusUtil.unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Cancels an unfinished refresh so that its results are not applied after destruction.
        cancelRequests()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1200 is the request code used by onShowStudentRecipients, so this result comes from the
        // student picker and carries the whole updated selection under the same "recipients" key.
        if (requestCode == Code.RECIPIENTS_PICK_PEOPLE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The returned list replaces the selection rather than merging with it, and every
                // row is redrawn so its selected state follows.
                mSelectedRecipients = data.getParcelableArrayListExtra("recipients") ?: ArrayList()
                mAdapter.notifyDataSetChanged()

                setActivityResult()
                setTitle()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun isRecipientSelected(recipient: BaseRecipient): Boolean {
        // A recipient counts as selected if any entry has the same type and id, even when that
        // entry is a different object.
        return mSelectedRecipients.any { recipient.equalsByTypeAndId(it) }
    }

    // ***** EVENT SUBSCRIPTION ***** //

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecipientClicked(event: SubscribeEvent.GroupRecipientClicked) {
        val group = event.group

        // In single-select mode a tap replaces the whole selection with this group and closes the
        // fragment. Otherwise the tap toggles the group.
        if (mIsSingleSelect) {
            mSelectedRecipients.clear()
            mSelectedRecipients.add(group)
            setActivityResult()
            FragmentExtension.finish(this)
        } else if (isRecipientSelected(group)) {
            removeSelectedRecipient(group)
            mAdapter.notifyDataSetChanged()
        } else {
            mSelectedRecipients.add(group)
            mAdapter.notifyDataSetChanged()
        }

        // Runs after every branch, including single-select, so the host always holds the latest
        // selection.
        setActivityResult()
    }

    private fun removeSelectedRecipient(group: Group?) {
        if (group != null) {
            // Removes every entry equal to the group by type and id, so duplicate entries go as
            // well.
            mSelectedRecipients.removeAll { it.equalsByTypeAndId(group) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowStudentRecipients(event: SubscribeEvent.ShowStudentRecipients) {
        // The picker starts with the current selection, and its answer returns to onActivityResult
        // under request code 1200.
        ActivityUtil.startActivityForResult(
                this,
                SelectRecipientsActivity.createIntent(ShareType.PEOPLE_STUDENTS, mSelectedRecipients, false, false),
                Code.RECIPIENTS_PICK_PEOPLE
        )
    }

    private fun setTitle() {
        activity?.title = getString(R.string.select_recipient)
    }

    private fun cancelRequests() {
        // Only an active job is cancelled and cleared; a finished job stays referenced until the
        // next refresh replaces it.
        if (mCurrentRequestJob?.isActive == true) {
            mCurrentRequestJob?.cancel()
            mCurrentRequestJob = null
        }
    }

    /**
     * Request and display all classes and group the user belongs to, add group and small group headers.
     */

    public override fun refreshData() {
        showLoadingView()
        cancelRequests()
        // Rows are cleared before the requests start, so a failed refresh leaves the row list
        // empty and the next onViewCreated fetches again.
        mRecipientsListWrappers.clear()
        mCurrentRequestJob = launchUI {
            try {
                // All three calls start before any await, so the requests can overlap. Classes are
                // main groups where the role is student, groups are main groups where the role is
                // teacher, and small groups have no role filter. Each request asks for one page of
                // up to 1000 entries, ordered by name.
                val classMembershipsDef = asyncIO { OneAPI.getService().getGroupMemberships(page = 1, type = mFilter, groupUserType = "student", groupType = "main", status = "active", sort = "name", perPage = 1000) }
                val groupMembershipsDef = asyncIO { OneAPI.getService().getGroupMemberships(page = 1, type = mFilter, groupUserType = "teacher", groupType = "main", status = "active", sort = "name", perPage = 1000) }
                val smallGroupMembershipsDef = asyncIO { OneAPI.getService().getGroupMemberships(page = 1, type = mFilter, groupType = "small", status = "active", sort = "name", perPage = 1000) }

                val classMembershipsResult = classMembershipsDef.await()
                val groupMembershipsResult = groupMembershipsDef.await()
                val smallGroupMembershipsResult = smallGroupMembershipsDef.await()

                // Null responses and null items become empty lists, so processGroupMemberships
                // never sees a null membership.
                mClassMemberships.clear()
                mClassMemberships.addAll(classMembershipsResult?.data?.filterNotNull() ?: emptyList())

                mGroupMemberships.clear()
                mGroupMemberships.addAll(groupMembershipsResult?.data?.filterNotNull() ?: emptyList())

                mSmallGroupMemberships.clear()
                mSmallGroupMemberships.addAll(smallGroupMembershipsResult?.data?.filterNotNull() ?: emptyList())

                processGroupMemberships()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                showErrorView(e)
            } finally {
                setRefreshing(false)
            }
        }
    }

    private fun processGroupMemberships() {
        // The students button row always comes first, even when both membership lists are empty.
        mRecipientsListWrappers.add(RecipientsListWrapper(RecipientsListWrapper.Type.STUDENTS_BUTTON))

        if (mClassMemberships.size > 0) {
            mRecipientsListWrappers.add(RecipientsListWrapper(RecipientsListWrapper.Type.SECTION_HEADER, getString(R.string.your_classes)))

            for (group in mClassMemberships) {
                mRecipientsListWrappers.add(RecipientsListWrapper(RecipientsListWrapper.Type.MAIN_GROUP, group))
                // Small groups are looked up only for parents that report at least one. A
                // membership without a group falls back to id 0.
                if ((group.group?.numSmallGroups ?: 0) > 0) {
                    addSmallGroups(group.group?.id ?: 0)
                }
            }
        }

        // The groups section follows the classes with the same layout. Small groups already
        // attached under a class were removed from the pending list, so they cannot appear twice.
        if (mGroupMemberships.size > 0) {
            mRecipientsListWrappers.add(RecipientsListWrapper(RecipientsListWrapper.Type.SECTION_HEADER, getString(R.string.your_groups)))

            for (group in mGroupMemberships) {
                mRecipientsListWrappers.add(RecipientsListWrapper(RecipientsListWrapper.Type.MAIN_GROUP, group))
                if ((group.group?.numSmallGroups ?: 0) > 0) {
                    addSmallGroups(group.group?.id ?: 0)
                }
            }
        }

        setAdapterData()
    }

    private fun addSmallGroups(parentId: Long) {
        // An explicit iterator allows matched memberships to be removed during the loop. For
        // parent 7 with pending parentGroupIds 7, 9, 7, both 7s are appended in order and removed,
        // leaving only 9. Memberships with a null group are skipped and stay pending.
        val iterator = mSmallGroupMemberships.iterator()

        while (iterator.hasNext()) {
            val membership = iterator.next()

            val group = membership.group

            if (group != null) {
                if (group.parentGroupId == parentId) {
                    mRecipientsListWrappers.add(RecipientsListWrapper(RecipientsListWrapper.Type.SMALL_GROUP, membership))
                    iterator.remove()
                }
            }
        }
    }

    private fun setAdapterData() {
        // Called both after a fetch and when restored rows exist.
        mAdapter.setList(mRecipientsListWrappers)
        showNormalView()
    }

    private fun setActivityResult() {
        val intent = Intent()
        // The selection is copied into an ArrayList, the type that putParcelableArrayListExtra
        // takes.
        intent.putParcelableArrayListExtra("recipients", ArrayList(mSelectedRecipients))
        FragmentExtension.setResult(this, Activity.RESULT_OK, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes precedence over arguments, so a recreated fragment keeps the user's
        // current selection rather than the one it was opened with.
        val args = savedInstanceState ?: arguments

        if (args != null) {
            mSelectedRecipients = args.getParcelableArrayList<BaseRecipient>("recipients") ?: ArrayList()
            mIsSingleSelect = args.getBoolean("single_select")
            mFilter = args.getString("filter")

            mClassMemberships = args.getParcelableArrayList("class") ?: ArrayList()
            mGroupMemberships = args.getParcelableArrayList("group") ?: ArrayList()
            mSmallGroupMemberships = args.getParcelableArrayList("small_groups") ?: ArrayList()

            // Restored rows let onViewCreated skip the network fetch.
            mRecipientsListWrappers = args.getParcelableArrayList(KEY_RECIPIENTS_LIST_WRAPPERS) ?: ArrayList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each list is copied into an ArrayList for the bundle, under the same keys that onCreate
        // reads back.
        outState.putParcelableArrayList("recipients", ArrayList(mSelectedRecipients))
        outState.putBoolean("single_select", mIsSingleSelect)
        outState.putString("filter", mFilter)
        outState.putParcelableArrayList("class", ArrayList(mClassMemberships))
        outState.putParcelableArrayList("group", ArrayList(mGroupMemberships))
        outState.putParcelableArrayList("small_groups", ArrayList(mSmallGroupMemberships))
        outState.putParcelableArrayList(KEY_RECIPIENTS_LIST_WRAPPERS, ArrayList(mRecipientsListWrappers))
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val KEY_RECIPIENTS_LIST_WRAPPERS = "recipients_list_wrappers"

        /**
         * Return a new instance of AllRecipientsListFragment.
         *
         * @param recipients An ArrayList of recipients used to set a selected state for each recipient.
         * @param isSingleSelect Indicates that only one recipient can be selected.
         * @param filter Name of classes and groups to be filtered by.
         * @return AllRecipientsListFragment
         */
        @JvmStatic
        fun newInstance(recipients: List<BaseRecipient>?, isSingleSelect: Boolean, filter: String?): AllRecipientsListFragment {
            return AllRecipientsListFragment().applyArguments {
                // Null recipients are dropped. A null list is stored as null and read back in
                // onCreate as an empty selection.
                putParcelableArrayList("recipients", recipients?.filterNotNullTo(ArrayList()))
                putBoolean("single_select", isSingleSelect)
                putString("filter", filter)
            }
        }
    }
}
