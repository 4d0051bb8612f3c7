/*
 * Holds one template-based stream message that Jackson deserializes and Android passes between
 * components as a Parcelable. Its nested Item carries an id and a Template. The accessors pull the
 * action and sponsor out of that Template and return null if any link in the chain is missing.
 * Parceling writes each nullable child behind a 0/1 presence flag. Each CREATOR reads the fields
 * back in exactly the order writeToParcel wrote them, so the two must always change together.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class TemplateMessage(val type: String?, val item: Item?) : Parcelable, StreamItem {

    fun getTemplateAction() : TemplateAction? = templateAction

    @get:JsonIgnore
    @get:JvmName("templateActionProp") val templateAction : TemplateAction? get() {
        return item?.template?.action
    }

    @get:JsonIgnore
    val templateSponsor : Sponsor? get() {
        return item?.template?.sponsor
    }

    /**
     * True only when the whole id matches the pattern: "tip-of-the-day" gives true, while
     * "tip-of-the-day-2" gives false; a missing item or id also gives false.
     */
    fun shouldShowForMobile() : Boolean {
        return item?.id?.matches(Regex(".*-of-the-day")) ?: false
    }

    data class Item(val id: String?, val template: Template?) : Parcelable  {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(id)
                if (template == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    template?.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @SuppressWarnings("unused")
            @JvmField final val CREATOR = object : Parcelable.Creator<Item> {
                // Reads the id first and then the flag, where 0 means the template was null when
                // written.
                override fun createFromParcel(`in`: Parcel): Item
                        = Item(`in`.readString(), if (`in`.readInt() == 0) null else Template.CREATOR.createFromParcel(`in`))

                override fun newArray(size: Int): Array<Item?> = arrayOfNulls<Item?>(size)
            }
        }
    }

    companion object {
        @SuppressWarnings("unused")
        @JvmField final val CREATOR = object : Parcelable.Creator<TemplateMessage> {
            override fun createFromParcel(`in`: Parcel): TemplateMessage
                    = TemplateMessage(`in`.readString(), if (`in`.readInt() == 0) null else Item.CREATOR.createFromParcel(`in`))

            override fun newArray(size: Int): Array<TemplateMessage?> = arrayOfNulls<TemplateMessage?>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The same value for every instance, and JsonIgnore keeps it out of JSON binding.
     */
    override val nestedItemType: Int
        @JsonIgnore
        get() = 14

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(type)
            if (item == null) {
                writeInt(0)
            } else {
                writeInt(1)
                item?.writeToParcel(dest, flags)
            }
        }
    }

}
