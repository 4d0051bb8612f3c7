/*
 * Pages through the users of one agenda, split by whether they viewed it. agendaId, agendaUserType
 * and source come from the arguments set in newInstance, or from the saved state that
 * onSaveInstanceState writes under the same keys. getPageResult fetches each page. modifyData on
 * page one and showNoDataView both post AgendaViewCountChanged so that subscribers can update
 * their counts. A tap on a row's message button opens a chat with that one user and, when a source
 * is set, sends a tracking event.
 */
package com.edmodo.app.page.todo.agenda.insight

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments

class AgendaUserResultDetailsFragment : BasePagedFragment<Parcelable, AgendaUserResult, AgendaUserResultDetailsAdapter>(),
    AgendaUserResultDetailsAdapter.OnAgendaUserResultDetailsListener {

    private var agendaId: Long =0
    private var agendaUserType = 0
    private var source: String? = null

    override fun createAdapter(): AgendaUserResultDetailsAdapter {
        return AgendaUserResultDetailsAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments. Missing keys read as 0, so agendaUserType
        // falls back to USER_RESULT_VIEWED.
        val args = savedInstanceState ?: arguments
        args?.let {
            agendaId = it.getLong("agenda_id")
            agendaUserType = it.getInt("agenda_user_type")
            source = it.getString("source")
        }
    }

    override fun getLayoutId(): Int = R.layout.poll_result_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view!! relies on being called from onViewCreated, where the fragment's view exists.
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = true
    }

    /** The server's total for this list, from the last page read (the base class keeps none). */
    private var listTotal = 0

    override suspend fun getPageResult(page: Int): PageResult<AgendaUserResult> {
        return OneAPI.getService().getAgendaUsersByStatus(
            agendaId,
            page,
            if (agendaUserType == USER_RESULT_VIEWED)
                "viewed"
            else
                "assigned"
        ).also { listTotal = it.total }
    }

    override suspend fun modifyData(
        data: List<AgendaUserResult>,
        preData: List<AgendaUserResult>,
        showingData: List<AgendaUserResult>,
        isCache: Boolean,
        page: Int
    ): List<AgendaUserResult> {
        // The count is posted only for the first page, so loading later pages never reposts it.
        if (page == 1) {
            EventBusUtil.post(
                SubscribeEvent.AgendaViewCountChanged(
                    agendaId,
                    agendaUserType,
                    listTotal
                )
            )
        }
        return super.modifyData(data, preData, showingData, isCache, page)
    }

    override fun getNoDataString(): CharSequence = resources.getString(R.string.no_agenda_user_data)

    /**
     * An empty result posts a count of 0, so subscribers see zero instead of an earlier value.
     */
    override fun showNoDataView() {
        super.showNoDataView()
        EventBusUtil.post(
            SubscribeEvent.AgendaViewCountChanged(agendaId, agendaUserType, 0)
        )
    }

    override fun onMessageClick(userResult: AgendaUserResult?) {
        // A null result, or a result with no user, is ignored.
        val details = userResult ?: return
        val recipient = details.user ?: return
        val recipients = mutableListOf<BaseRecipient>()
        recipients.add(recipient)
        val intent = ComposeChatRoomActivity.createIntent(recipients)
        ActivityUtil.startActivity(activity, intent)
        // Tracking happens only when a source was supplied. For user types other than 0 and 1, the
        // status label is null.
        source?.let {
            TrackAgenda.InsightMessage().send(
                it,
                agendaId,
                recipient.id,
                when (agendaUserType) {
                    USER_RESULT_VIEWED -> "viewed"
                    USER_RESULT_NOT_VIEWED -> "not_viewed"
                    else -> null
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(
            "agenda_id", agendaId
        )
        outState.putInt(
            "agenda_user_type",
            agendaUserType
        )
        outState.putString("source", source)
        // These keys must match the ones onCreate reads.
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Values for agendaUserType, chosen at creation and kept across recreation.
         */
        const val USER_RESULT_VIEWED = 0
        const val USER_RESULT_NOT_VIEWED = 1
        fun newInstance(agendaId: Long, agendaUserType: Int, source: String?): AgendaUserResultDetailsFragment {
            return AgendaUserResultDetailsFragment().applyArguments {
                putLong("agenda_id", agendaId)
                putInt("agenda_user_type", agendaUserType)
                putString("source", source)
            }
        }
    }
}
