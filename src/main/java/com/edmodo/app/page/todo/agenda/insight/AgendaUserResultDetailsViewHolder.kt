/*
 * Binds one user-result row: the avatar, the formal name and a message button that passes the same
 * item back to the listener. A null item or user leaves the name empty, and a null listener makes
 * the tap do nothing.
 */
package com.edmodo.app.page.todo.agenda.insight

import com.edmodo.androidlibrary.databinding.AgendaUserResultDetailItemBinding
import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

class AgendaUserResultDetailsViewHolder(
    private val binding: AgendaUserResultDetailItemBinding) :
    BaseViewHolder(binding) {
    override fun getBinding(): AgendaUserResultDetailItemBinding = binding

    fun setItem(details: AgendaUserResult?, listener: AgendaUserResultDetailsAdapter.OnAgendaUserResultDetailsListener?) {
        val context = itemView.context
        ImageUtil.loadUserAvatarImage(context, details?.user?.largeAvatar, binding.tvImageView, false)
        binding.tvName.text = details?.user?.formalName ?: ""
        // The click listener is reset on every bind, so a recycled row always reports the item it
        // currently shows.
        binding.btnMessage.setOnClickListener { listener?.onMessageClick(details) }
    }
}
