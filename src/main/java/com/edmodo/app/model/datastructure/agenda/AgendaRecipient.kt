/*
 * The groups an agenda is assigned to.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.Group
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgendaRecipient(val groups: MutableList<Group>? = mutableListOf()) : Parcelable
