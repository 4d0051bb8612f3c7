/*
 * Holds a class's id, name and hex color, filled by Jackson from the "id", "class_name" and
 * "hex_color" keys, and lets it pass between Android components as a Parcelable. writeToParcel
 * writes id, name and color in that order, and Creator.createFromParcel reads them back in the
 * same order into a new instance. The two must stay in step, because a Parcel has no field names
 * and is read by position alone.
 */
package com.edmodo.app.model.datastructure.planner

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A data structure used to represent basic static data for a custom Class.
 */
open class CustomClass(@param:JsonProperty(value = "id") override val classId: Long, @param:JsonProperty(value = "class_name") override var name: String?, @param:JsonProperty(value = "hex_color") override var hexColor: String?) : GenericClass, Parcelable {

    /**
     * JsonIgnore keeps this fixed type tag out of the JSON fields, and it always returns
     * CLASS_TYPE, whatever data the instance holds.
     */
    @get:JsonIgnore
    override val classType: String
        get() = CLASS_TYPE

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(classId)
        dest.writeString(name)
        dest.writeString(hexColor)
    }

    class Creator : Parcelable.Creator<CustomClass> {
        public override fun createFromParcel(`in`: Parcel): CustomClass {
            return CustomClass(`in`.readLong(), `in`.readString(), `in`.readString())
        }

        public override fun newArray(size: Int): Array<CustomClass?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val CLASS_TYPE: String = "CustomClass"

        @JvmField
        public val CREATOR: Parcelable.Creator<CustomClass> = Creator()
    }
}
