/*
 * One step of the getting-started checklist on an empty enterprise group stream: an id that the
 * stream fragment's onClickChecklist acts on (1 invite members, 2 add a cover image, 3 write the
 * first post), an icon, a title and a description. createForTeacher builds the steps a teacher
 * may take in the group.
 */
package com.edmodo.app.page.group.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnterpriseChecklistItem(
    val id: Int,
    @DrawableRes val icon: Int,
    val title: String?,
    val description: String?
) : Parcelable {

    companion object {
        const val ID_INVITE_MEMBERS = 1
        const val ID_ADD_COVER_IMAGE = 2
        const val ID_NEW_POST = 3

        /**
         * Every teacher member can invite people; only admins can change the group's cover image;
         * a welcome post is offered unless the teacher's membership is read-only.
         */
        @JvmStatic
        fun createForTeacher(isAdmin: Boolean, isReadOnly: Boolean): MutableList<EnterpriseChecklistItem> {
            val items = mutableListOf<EnterpriseChecklistItem>()
            items.add(
                EnterpriseChecklistItem(
                    ID_INVITE_MEMBERS,
                    R.drawable.ic_person_black_48dp,
                    Edmodo.getStringById(R.string.org_group_invite_to_group),
                    Edmodo.getStringById(R.string.no_group_members_invite_tips)
                )
            )
            if (isAdmin) {
                items.add(
                    EnterpriseChecklistItem(
                        ID_ADD_COVER_IMAGE,
                        R.drawable.edm_icon_camera,
                        Edmodo.getStringById(R.string.add_group_image),
                        Edmodo.getStringById(R.string.tap_to_add_photo)
                    )
                )
            }
            if (!isReadOnly) {
                items.add(
                    EnterpriseChecklistItem(
                        ID_NEW_POST,
                        R.drawable.svg_ic_new_post,
                        Edmodo.getStringById(R.string.send_a_welcome_post),
                        Edmodo.getStringById(R.string.ask_a_question_or_start_a_discussion)
                    )
                )
            }
            return items
        }
    }
}
