/*
 * Shows a tappable row with a leading class icon that posts a ShowStudentRecipients event on an
 * event bus when clicked.
 */
package com.edmodo.app.page.stream.recipients.views

import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.view.TextArrowViewHolder
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

class ShowStudentsViewHolder(itemView : View) : TextArrowViewHolder(itemView) {

    init {
        itemView.setOnClickListener { EventBusUtil.post(SubscribeEvent.ShowStudentRecipients()) }

        mTextView.setCompoundDrawablesRelative(ResourcesCompat.getDrawable(itemView.resources, R.drawable.svg_ic_class_active, itemView.context.theme)?.also {
            // setCompoundDrawablesRelative uses the bounds the drawable already has, so they are
            // set to its intrinsic size first. Without this the icon would not appear.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }, null, null, null)
        mTextView.compoundDrawablePadding = itemView.resources.getDimensionPixelOffset(R.dimen.guide_spacing_10)
    }
}
