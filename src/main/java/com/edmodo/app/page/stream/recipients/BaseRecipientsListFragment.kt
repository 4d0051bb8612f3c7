/*
 * A paged list of recipients of one kind (classes, groups, people) that the user ticks to pick who
 * a post goes to. newInstance of each subclass puts the pre-selection under "recipients" and the
 * mode under "single_select"; onSaveInstanceState writes the same keys. Pages come from the
 * recipients service for the subclass's recipientType and the text typed in the token field at the
 * top. Row taps arrive as RecipientClicked events while the fragment is started; every change of
 * the selection is shown as tokens and reported to the host through notifyMultiRecipientsSelected.
 */
package com.edmodo.app.page.stream.recipients

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.RecipientsService
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener
import com.edmodo.app.page.stream.recipients.views.RecipientsAutoCompleteViewHolder
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseRecipientsListFragment :
    BasePagedFragment<Parcelable, BaseRecipient, RecipientsListAdapter>(),
    RecipientsListAdapter.RecipientsListAdapterListener,
    RecipientsAutoCompleteViewHolder.RecipientsAutoCompleteViewHolderListener {

    /**
     * Shown as the host activity's title while this list is resumed.
     */
    abstract val title: String

    /**
     * The recipients service type this list asks for; null asks for every type.
     */
    open val recipientType: String? get() = null

    /**
     * The current selection, matched by type and id.
     */
    protected var selectedRecipients: MutableList<BaseRecipient> = ArrayList()
        private set

    protected var isSingleSelect = false
        private set

    /**
     * Text typed in the token field; it narrows the list on the next refresh.
     */
    private var mQuery: String? = null

    private var mAutoCompleteViewHolder: RecipientsAutoCompleteViewHolder? = null

    override fun getLayoutId(): Int =
        R.layout.recipients_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            selectedRecipients = it.getParcelableArrayList<BaseRecipient>("recipients") ?: ArrayList()
            isSingleSelect = it.getBoolean("single_select")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("recipients", ArrayList(selectedRecipients))
        outState.putBoolean("single_select", isSingleSelect)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.containerRecipientsAutoComplete)?.let {
            // No drop-down: typing filters this list instead of searching in a popup.
            mAutoCompleteViewHolder = RecipientsAutoCompleteViewHolder(
                it, isSingleSelect, false, recipientType, this
            ).apply { setRecipients(selectedRecipients) }
        }
    }

    override fun onDestroyView() {
        mAutoCompleteViewHolder = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        EventBusUtil.register(this)
    }

    override fun onStop() {
        EventBusUtil.unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        activity?.title = title
    }

    override fun createAdapter(): RecipientsListAdapter = RecipientsListAdapter(this, isSingleSelect)

    override suspend fun getPageResult(page: Int): PageResult<BaseRecipient>? =
        OneAPI.getService<RecipientsService>().getRecipients(query = mQuery, type = recipientType, page = page)

    /**
     * A group's row takes a tap only once the viewer's role in it is known (RecipientsListAdapter),
     * and the recipients service sends groups without it: it is read from the viewer's memberships
     * of those groups, as the class-and-group list reads it from its memberships.
     */
    override suspend fun modifyData(
        data: List<BaseRecipient>, preData: List<BaseRecipient>,
        showingData: List<BaseRecipient>, isCache: Boolean, page: Int
    ): List<BaseRecipient> {
        val groups = data.filterIsInstance<Group>().filter { it.groupUserRole == null }
        if (groups.isNotEmpty()) {
            val memberships = OneAPI.service.getGroupMemberships(page = 1, userId = AppSession.getCurrentUserId(),
                groupIds = groups.joinToString(",") { it.id.toString() }, perPage = groups.size).data
            groups.forEach { group ->
                group.groupUserRole = GroupUserPermissionManager.parseRole(memberships?.firstOrNull { it?.group?.id == group.id })
            }
        }
        return data
    }

    override fun isRecipientSelected(recipient: BaseRecipient?): Boolean =
        recipient != null && selectedRecipients.any(ClickedRecipientMatcher(recipient))

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecipientClicked(event: SubscribeEvent.RecipientClicked) {
        val recipient = event.recipient
        if (event.isSelected) {
            if (isSingleSelect) {
                selectedRecipients.clear()
                mAutoCompleteViewHolder?.clearRecipients()
            }
            if (!isRecipientSelected(recipient)) {
                selectedRecipients.add(recipient)
                mAutoCompleteViewHolder?.addRecipient(recipient)
            }
        } else {
            selectedRecipients.removeAll(ClickedRecipientMatcher(recipient))
            mAutoCompleteViewHolder?.removeRecipient(recipient)
        }
        adapter.notifyDataSetChanged()
        notifyMultiRecipientsSelected(selectedRecipients)
    }

    /**
     * Reports the whole selection to the host activity after each change.
     */
    open fun notifyMultiRecipientsSelected(selectedRecipients: List<BaseRecipient>) {
        (activity as? SelectRecipientsListener)?.onRecipientsChanged(ArrayList(selectedRecipients))
    }

    // region RecipientsAutoCompleteViewHolderListener

    override fun onRecipientsChanged(recipients: List<BaseRecipient>) {
        // The selection is kept by the add and remove callbacks.
    }

    override fun onSearchRecipientsQueryChange(query: String) {
        val newQuery = query.takeIf { it.isNotBlank() }
        if (newQuery != mQuery) {
            mQuery = newQuery
            refreshData()
        }
    }

    override fun onRecipientAdded(recipient: BaseRecipient?) {
        if (recipient != null && !isRecipientSelected(recipient)) {
            selectedRecipients.add(recipient)
            adapter.notifyDataSetChanged()
            notifyMultiRecipientsSelected(selectedRecipients)
        }
    }

    override fun onRecipientRemoved(recipient: BaseRecipient?) {
        if (recipient != null && selectedRecipients.removeAll(RemovedRecipientMatcher(recipient))) {
            adapter.notifyDataSetChanged()
            notifyMultiRecipientsSelected(selectedRecipients)
        }
    }

    // endregion
}
