/*
 * Hosts a vertical list of checklist items together with a help link. The constructor builds the
 * inner adapter and wires the callback to both the help link and the item rows. Each bind only
 * replaces the adapter's list, so the layout manager and listeners set up in init carry over
 * between binds.
 */
package com.edmodo.app.page.group.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.StreamEnterpriseChecklistBinding
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import java.util.concurrent.TimeUnit

class EnterpriseGroupChecklistViewHolder(
    private val binding: StreamEnterpriseChecklistBinding,
    callback: EnterpriseChecklistCallback?
) : BaseViewHolder(binding) {
    override fun getBinding(): StreamEnterpriseChecklistBinding {
        return binding
    }

    /**
     * Created once per holder and reused across binds.
     */
    private val adapter: EnterpriseGroupChecklistItemAdapter

    init {
        adapter = EnterpriseGroupChecklistItemAdapter(callback)
        binding.rvChecklist.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvChecklist.adapter = adapter
        // The help click uses the same 2000 ms interval as the item rows.
        binding.tvHelp.setOnClickListener(TimeUnit.SECONDS.toMillis(2)) {
            callback?.onHelpClick()
        }
    }

    fun bind(list: MutableList<EnterpriseChecklistItem>) {
        // Hands the list to the inner adapter's setList.
        adapter.setList(list)
    }

    /**
     * Receives the id of a tapped checklist row, which is 0 when the row has no item, and taps on
     * the help link.
     */
    interface EnterpriseChecklistCallback {
        fun onClickChecklist(id: Int)

        fun onHelpClick()
    }
}
