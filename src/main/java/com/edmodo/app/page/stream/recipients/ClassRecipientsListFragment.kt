/*
 * Lists class recipients by giving the base list fragment its title, empty-list text and a
 * student_group recipient type. The factory packs the initial recipients and the single-select
 * flag into the arguments.
 */
package com.edmodo.app.page.stream.recipients

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.library.core.kotlin.applyArguments

import kotlin.jvm.JvmStatic

class ClassRecipientsListFragment : BaseRecipientsListFragment() {
    override val title: String get() = getString(R.string.classes)
    override fun getNoDataString(): String = getString(R.string.no_classes)
    override val recipientType: String? get() = "student_group"

    companion object {

        @JvmStatic
        fun newInstance(recipients: List<BaseRecipient>?, isSingleSelect: Boolean) =
            ClassRecipientsListFragment().applyArguments {
                // The list is copied into an ArrayList because the bundle call needs one, and a
                // null list is stored as null.
                putParcelableArrayList("recipients", recipients?.let { ArrayList(it) })
                putBoolean("single_select", isSingleSelect)
            }
    }
}
