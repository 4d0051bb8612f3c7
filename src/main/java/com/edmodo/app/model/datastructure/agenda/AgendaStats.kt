/*
 * How many users an agenda is assigned to, and how many of them have or have not viewed it.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgendaStats(
    val assigned: Int = 0,
    val viewed: Int = 0,
    val notViewed: Int = 0
) : Parcelable
