/*
 * Carries an agenda setup (agenda, recipient, schedule, duration, mode and source) between Android
 * components as a Parcelable. writeToParcel and createFromParcel must keep exactly the same field
 * order, because the parcel holds values only by position and a mismatch shifts every later read.
 */
package com.edmodo.app.page.todo.agenda

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import java.util.Date

class AgendaConfigurations(val agenda: Agenda?,
                           var recipient: BaseRecipient?,
                           var schedule: Date? = null,
                           var duration: Date? = null,
                           val mode: String = "create",
                           val source: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 flag comes first so the reader knows whether agenda data follows; a null agenda
        // writes only the 0.
        agenda?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
        parcel.writeParcelable(recipient, flags)
        parcel.writeSerializable(schedule)
        parcel.writeSerializable(duration)
        parcel.writeString(mode)
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgendaConfigurations> {

        override fun createFromParcel(parcel: Parcel): AgendaConfigurations {
            return AgendaConfigurations(
                    if (parcel.readInt() == 0) null else Agenda.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(AgendaConfigurations::class.java.classLoader),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AgendaConfigurations?> {
            return arrayOfNulls(size)
        }
    }
}
