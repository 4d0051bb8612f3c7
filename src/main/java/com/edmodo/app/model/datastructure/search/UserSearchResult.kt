/*
 * Models a person returned by search, usable both as a search hit and as a group member. Jackson
 * fills the constructor from the JSON fields, while the SearchResult getters map name, userType
 * and thumb onto the display properties and are ignored when reading.
 */
package com.edmodo.app.model.datastructure.search

import com.edmodo.app.model.datastructure.groups.GroupMemberType
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.parcelize.Parcelize

@JsonDeserialize
@Parcelize
data class UserSearchResult(

    override val id: Long,

    override val type: String?,

    val name: String?,

    val username: String?,

    val thumb: String?,

    val title: String?,

    val districtId: String?,

    val schoolId: String?,

    val schoolName: String?,

    val userType: String?,

    @JsonProperty("connection_status")
    private val connectionStatusString: String?,

    // Falls back to the status derived from the connection status string
    @JsonProperty("connection_status_int")
    var connectionStatus: Int = statusStringToInt(connectionStatusString),

    @JsonProperty("membership_status")
    override var typeString: String?

): SearchResult, GroupMemberType {

    companion object {
        const val STATUS_NOT_CONNECTED = 0
        const val STATUS_ACTIVE = 1
        const val STATUS_PENDING = 2
        const val STATUS_BLOCKED = 3

        const val STRING_NOT_CONNECTED = "not_connected"
        const val STRING_ACTIVE = "active"
        const val STRING_PENDING = "pending"
        const val STRING_BLOCKED = "blocked"

        /**
         * Maps the server's status word to the STATUS_ constants: "pending" gives 2 and "blocked"
         * gives 3, while null or any unlisted string such as "requested" gives
         * STATUS_NOT_CONNECTED, which is 0.
         */
        private fun statusStringToInt(statusString: String?): Int {
            return when(statusString) {
                STRING_ACTIVE -> STATUS_ACTIVE
                STRING_PENDING -> STATUS_PENDING
                STRING_BLOCKED -> STATUS_BLOCKED
                else -> STATUS_NOT_CONNECTED
            }
        }
    }

    override val searchResultTitle: String?
    @JsonIgnore
    get() = name

    @get:JsonIgnore
    override val searchResultDescription: String?
    get() = userType

    /**
     * Computed on each access from userType through User, and never read from JSON.
     */
    @get:JsonIgnore
    val userTypeInt: Int
    get() = User.getUserTypeInt(userType)

    @get:JsonIgnore
    override val searchResultThumb: String?
    get() = thumb

    /**
     * A user's thumb is always shown as an image, never as a color.
     */
    @get:JsonIgnore
    override val thumbnailType: Int
    get() = SearchResult.THUMBNAIL_TYPE_IMAGE

}
