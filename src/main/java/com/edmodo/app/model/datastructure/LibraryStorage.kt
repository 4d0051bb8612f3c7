/*
 * Holds a user's library storage quota, built by Jackson and passed as a Parcelable. Its status
 * string is matched against fixed constants to classify usage.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonDeserialize
data class LibraryStorage(
        val userId: Long = 0,
        val storageStatus: String? = null,
        @get:JvmName("limitStorageProp") val limitStorage: String? = null,
        val limitStorageSize: Long = 0,
        val remainingSpace: Long = 0,
        val storageProgress: String? = null,
        @get:JvmName("usedTotalProp") val usedTotal: String? = null
) : Parcelable {
    fun getLimitStorage() = limitStorage
    fun getUsedTotal() = usedTotal


    /**
     * JsonIgnore keeps these status checks from being treated as Jackson properties. Each check
     * puts the constant first, so a null status yields false.
     */
    @JsonIgnore
    fun isUnlimited(): Boolean {
        return STATUS_UNLIMITED == storageStatus
    }

    @JsonIgnore
    fun isNormal(): Boolean {
        return STATUS_NORMAL == storageStatus
    }

    @JsonIgnore
    fun isWarning(): Boolean {
        return STATUS_WARNING == storageStatus
    }

    @JsonIgnore
    fun isExceed(): Boolean {
        return STATUS_EXCEED == storageStatus
    }

    /**
     * Status values are compared case-sensitively, so any other string makes all four checks
     * false.
     */
    companion object {
        const val STATUS_UNLIMITED = "UNLIMITED"
        const val STATUS_NORMAL = "NORMAL"
        const val STATUS_WARNING = "WARNING"
        const val STATUS_EXCEED = "EXCEED"
    }

}
