/*
 * Models a parent's link to an entity, shows it as a stream source and carries it between Android
 * components in a Parcel. The outer class writes its id, type and entity id, then a presence flag
 * and its Entity. The Entity writes its strings, then a flag and its Avatars. Each CREATOR reads
 * back in that same order, so any field change must go into both the writer and the matching
 * private Parcel constructor.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class ParentAssociation(override val id: Long, private val entityType: String?, private val entityId: Long, private val entity: Entity?) : LongIdentifiable, Parcelable, ParentStreamSource {

    /**
     * If a call leaves out name, it takes title, so Entity(title = "Math", ...) gets the name
     * "Math"; the Parcel constructor always passes the name it read.
     */
    data class Entity(val title: String?, val name: String? = title, val startLevel: String?, val endLevel: String?, val avatars: Avatars?) : Parcelable {

        /**
         * Reads four strings, then a flag; 0 means no Avatars follows, any other value means one
         * was written right after.
         */
        private constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString(), source.readString(), if (source.readInt() == 0) null else Avatars.CREATOR.createFromParcel(source))

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(name)
            dest.writeString(startLevel)
            dest.writeString(endLevel)
            if (avatars == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                avatars.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Entity> = object : Parcelable.Creator<Entity> {
                override fun createFromParcel(source: Parcel): Entity = Entity(source)

                override fun newArray(size: Int): Array<Entity?> = arrayOfNulls(size)
            }
        }
    }

    data class Avatars(val large: String?) : Parcelable {

        private constructor(source: Parcel) : this(source.readString())

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(large)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Avatars> = object : Parcelable.Creator<Avatars> {
                override fun createFromParcel(source: Parcel): Avatars = Avatars(source)

                override fun newArray(size: Int): Array<Avatars?> = arrayOfNulls(size)
            }
        }
    }

    override val streamSourceType: String?
        @JsonIgnore
        get() = entityType

    override val streamSourceName: String?
        @JsonIgnore
        get() = entity?.name

    override val streamSourceId: Long
        @JsonIgnore
        get() = entityId

    override val streamAvatarUrl: String?
        @JsonIgnore
        get() = entity?.avatars?.large

    /**
     * Announcements are never enabled for this source.
     */
    override val streamAnnouncementEnable: Boolean
        @JsonIgnore
        get() = false

    val startLevel: String?
        @JsonIgnore
        get() = entity?.startLevel

    val endLevel: String?
        @JsonIgnore
        get() = entity?.endLevel

    /**
     * Mirrors writeToParcel: id, entity type, entity id, then the flag; an Entity is read only
     * when the flag is non-zero.
     */
    private constructor(source: Parcel) : this(source.readLong(), source.readString(), source.readLong(), if (source.readInt() == 0) null else Entity.CREATOR.createFromParcel(source))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(entityType)
        dest.writeLong(entityId)
        if (entity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            entity.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParentAssociation> {
            override fun createFromParcel(source: Parcel): ParentAssociation = ParentAssociation(source)

            override fun newArray(size: Int): Array<ParentAssociation?> = arrayOfNulls(size)
        }
    }
}
