/*
 * Lists people recipients, and its recipient type depends on a ShareType from the arguments.
 * newInstance stores that type, and onCreate reads it back, so recipientType gives "user" until
 * onCreate has run.
 */
package com.edmodo.app.page.stream.recipients

import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.library.core.kotlin.applyArguments

import kotlin.jvm.JvmStatic

class PeopleRecipientsListFragment : BaseRecipientsListFragment() {
    private var shareType: ShareType? = null

    override val title: String get() = getString(R.string.title_select_students)
    override fun getNoDataString(): String = getString(R.string.no_user_recipients)
    /**
     * Only PEOPLE_STUDENTS gives student_user. Any other type, or a null shareType, gives user.
     */
    override val recipientType: String? get() = if (shareType == ShareType.PEOPLE_STUDENTS) "student_user" else "user"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle or the key is missing, or the value has another type, shareType stays
        // null.
        shareType = arguments?.getSerializable("share_type") as? ShareType
    }

    companion object {
        @JvmStatic
        fun newInstance(shareType: ShareType?, recipients: List<BaseRecipient>?, isSingleSelect: Boolean) =
            PeopleRecipientsListFragment().applyArguments {
                putSerializable("share_type", shareType)
                putParcelableArrayList("recipients", recipients?.let { ArrayList(it) })
                putBoolean("single_select", isSingleSelect)
            }
    }
}
