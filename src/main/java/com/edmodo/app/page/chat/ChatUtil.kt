/*
 * Chat helpers for opening a prefilled chat with a teacher, deciding whether the message-teacher
 * button applies, and turning a recipients response into user ids.
 */
package com.edmodo.app.page.chat

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.StringUtil

object ChatUtil {

    @JvmStatic
    fun messageTeacher(fragmentActivity: FragmentActivity?, teacherUserId: Long, messageToBeSentId: Int, parentStudentDisplayName: String?) {
        if (fragmentActivity == null) return
        // The display name is cut to 32 characters and formatted into the messageToBeSentId
        // string. If StringUtil.ellipsize yields null, null is passed as the message.
        ChatActivity.start(
            fragmentActivity,
            listOf(teacherUserId),
            StringUtil.ellipsize(parentStudentDisplayName, 32)?.let {
                fragmentActivity.getString(messageToBeSentId, it)
            }
        )
    }

    @JvmStatic
    fun isShowMsgTeacherBtn(creator: User?, chatRecipientList: List<Long>?): Boolean {
        // User type 3 is a parent account
        return creator != null && chatRecipientList != null && AppSession.getCurrentUserType() == 3 &&
                creator.isTeacher &&
                chatRecipientList.contains(creator.id)
    }

    /**
     * Each inner list's second entry becomes the id, so [["a","42"], null] gives [42, 0]. A
     * non-numeric entry throws NumberFormatException.
     */
    @JvmStatic
    fun transferChatRecipients(response: List<List<String?>?>?): List<Long> {
        return (response ?: emptyList()).map {
            it?.getOrNull(1)?.toLong() ?: 0L
        }
    }
}
