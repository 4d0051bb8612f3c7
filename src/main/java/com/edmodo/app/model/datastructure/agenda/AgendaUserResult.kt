/*
 * One assigned user of an agenda in the viewed / not viewed lists.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgendaUserResult(
    val user: User? = null
) : Parcelable
