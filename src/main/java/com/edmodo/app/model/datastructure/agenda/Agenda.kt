/*
 * A class agenda: a title, the sections of blocks the teacher composed, the groups it is shown to,
 * its schedule (startAt to endAt) and how many of the assigned users have viewed it. Built from
 * JSON and passed between screens as a Parcelable (parcelled in the order of the constructor).
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.recipients.Group
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class Agenda(
    override var id: Long = 0L,
    var title: String? = null,
    var startAt: Date? = null,
    var endAt: Date? = null,
    val agendaSections: MutableList<AgendaSection>? = mutableListOf(),
    var agendaRecipients: AgendaRecipient? = null,
    val agendaStats: AgendaStats? = null,
    @JsonProperty("viewed") val isViewed: Boolean = false,
    @JsonProperty("inactive") val isInactive: Boolean = false,
    val groupId: Long? = null,
    val group: Group? = null
) : LongIdentifiable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeSerializable(startAt)
        dest.writeSerializable(endAt)
        dest.writeTypedList(agendaSections)
        dest.writeParcelable(agendaRecipients, flags)
        dest.writeParcelable(agendaStats, flags)
        dest.writeInt(if (isViewed) 1 else 0)
        dest.writeInt(if (isInactive) 1 else 0)
        dest.writeValue(groupId)
        dest.writeParcelable(group, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Agenda> = object : Parcelable.Creator<Agenda> {
            override fun createFromParcel(source: Parcel): Agenda {
                val loader = Agenda::class.java.classLoader
                return Agenda(
                    source.readLong(),
                    source.readString(),
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.createTypedArrayList(AgendaSection.CREATOR),
                    source.readParcelable(loader),
                    source.readParcelable(loader),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readValue(loader) as Long?,
                    source.readParcelable(loader)
                )
            }

            override fun newArray(size: Int): Array<Agenda?> = arrayOfNulls(size)
        }
    }
}
