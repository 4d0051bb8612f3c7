/*
 * Holds the Teams header row binding and, when a listener is given, makes the whole row clickable
 * with it.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View

import com.edmodo.androidlibrary.databinding.WhatsDueTeamsHeaderItemViewBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class ClassCalendarTeamsNewEventViewHolder(
    private val binding: WhatsDueTeamsHeaderItemViewBinding,
    listener: View.OnClickListener? = null
) : BaseViewHolder(binding) {

    override fun getBinding(): WhatsDueTeamsHeaderItemViewBinding = binding

    init {
        itemView.setOnClickListener(listener)
    }
}
