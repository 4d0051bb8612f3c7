/*
 * Builds the rows of a paged list of AgendaUserResult items. View type 2001 gets a detail-item
 * binding wrapped in AgendaUserResultDetailsViewHolder, and any other type falls back to
 * UnknownTypeViewHolder. When binding, the adapter turns the position into a body index before
 * getItem. The listener given to the constructor is handed to every row, so message taps reach
 * whoever created the adapter.
 */
package com.edmodo.app.page.todo.agenda.insight

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.AgendaUserResultDetailItemBinding
import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class AgendaUserResultDetailsAdapter(val listener: OnAgendaUserResultDetailsListener?) :
    BaseRecyclerAdapter<AgendaUserResult>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 2001 is the view type of a user result row
        return if (viewType == TYPE_NORMAL) {
            // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
            // reflection with a null receiver. Passing false keeps the view detached, so
            // RecyclerView can add it itself.
            val binding = AgendaUserResultDetailItemBinding::class.java
                .getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                .invoke(
                    null,
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ) as AgendaUserResultDetailItemBinding
            AgendaUserResultDetailsViewHolder(binding)
        } else {
            UnknownTypeViewHolder(
                ViewUtil.inflateView(
                    UnknownTypeViewHolder.LAYOUT_ID,
                    parent
                )
            )
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only user-result rows are bound, and holders of any other type are left as inflated.
        if (holder is AgendaUserResultDetailsViewHolder) {
            val bodyPos = getBodyIndex(position)
            val userResultDetails = getItem(bodyPos)
            holder.setItem(userResultDetails, listener)
        }
    }

    /**
     * The callback may receive null when the row was bound with no item.
     */
    interface OnAgendaUserResultDetailsListener {
        fun onMessageClick(userResult: AgendaUserResult?)
    }
}
