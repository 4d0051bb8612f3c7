/*
 * Models an announcement stream item that Jackson fills from JSON, with snake_case keys for the
 * permission and reaction flags, and that Android can pass between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel are a matched pair that walk the same seventeen
 * fields in the same order, so adding or reordering a field means changing both. toMessage copies
 * the item into a Message, and getPosterAvatar chooses an avatar from the postAs identity. The
 * reaction and reply counts and the reacted flag are vars, so they can change after construction.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.District
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.io.Serializable
import java.util.Date

/**
 * Every property except id has a default, so JSON that lacks a key yields null, false or 0 instead
 * of failing.
 */
@JsonDeserialize
data class Announcement(override val id: Long,
                        val content: Note? = null,
                        @JsonProperty("can_edit") val isCanEdit: Boolean = false,
                        @JsonProperty("can_delete") val isCanDelete: Boolean = false,
                        val creator: User? = null,
                        var numReactions: Int = 0,
                        var numReplies: Int = 0,
                        val shareUrl: String? = null,
                        val postAs: String? = null,
                        val createdAt: Date? = null,
                        @JsonProperty("can_reply") val isCanReply: Boolean = false,
                        @JsonProperty("user_reacted") var isUserReacted: Boolean = false,
                        val reactionId: String? = null,
                        val userFollowed: Boolean = false,
                        val isPin: Boolean = false,
                        val hide: Boolean = false,
                        val isAddToLibrary: Boolean = false) : StreamItem, LongIdentifiable {

  /**
   * Every announcement reports the same constant, whatever its fields hold.
   */
  override val nestedItemType: Int get() {
    return 27
  }

  /**
   * The counts and reactionId carry over, and the content type and reaction type are always "announcement". Permissions, postAs, pin, hide and library flags are dropped.
   */
  fun toMessage(): Message {
    return Message(id = id,
                   reactionId = reactionId,
                   content = content,
                   creator = creator,
                   numReactions = numReactions,
                   numReplies = numReplies,
                   shareUrl = shareUrl,
                   createdAt = createdAt,
                   isUserReacted = isUserReacted,
                   contentTypeString = "announcement",
                   reactionType = "announcement")
  }

  /**
   * A missing link gives null with no fallback. For example, postAs "school" with a creator whose
   * school is null returns null. Only a null or unrecognised postAs uses the creator's own avatar.
   */
  fun getPosterAvatar(): String? = posterAvatar

  @get:JvmName("posterAvatarProp") val posterAvatar: String? get() {
    return when (postAs) {
      POST_AS_PERSONAL -> creator?.largeAvatar
      POST_AS_SCHOOL -> creator?.school?.largeAvatar
      POST_AS_DISTRICT -> creator?.district?.largeAvatar
      POST_AS_ENTERPRISE_ACCOUNT -> creator?.enterpriseAccount?.largeAvatar
      else -> creator?.largeAvatar
    }
  }

  override fun describeContents() = 0

  /**
   * Writes fields in exactly the order createFromParcel reads them. A mismatch shifts every later
   * read.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      writeLong(id)
      // A 0 marks absent content. A 1 is followed by the Note's own parcel data, which is read
      // back only after seeing the 1.
      content.let {
        if (it == null) {
          writeInt(0)
        } else {
          writeInt(1)
          it.writeToParcel(dest, flags)
        }
      }
      // Booleans go out as 1 or 0 and are read back as true for any non-zero value.
      writeInt(if (isCanEdit) 1 else 0)
      writeInt(if (isCanDelete) 1 else 0)
      creator.let {
        if (it == null) {
          writeInt(0)
        } else {
          writeInt(1)
          it.writeToParcel(dest, flags)
        }
      }
      writeInt(numReactions)
      writeInt(numReplies)
      writeString(shareUrl)
      writeString(postAs)
      // The Date travels as a Serializable, and null is allowed. It is cast back to Date? on
      // reading.
      writeSerializable(createdAt as Serializable?)
      writeInt(if (isCanReply) 1 else 0)
      writeInt(if (isUserReacted) 1 else 0)
      writeString(reactionId)
      writeInt(if (userFollowed) 1 else 0)
      writeInt(if (isPin) 1 else 0)
      writeInt(if (hide) 1 else 0)
      writeInt(if (isAddToLibrary) 1 else 0)
    }
  }

  companion object {
    /**
     * The postAs values getPosterAvatar recognises. Other strings fall back to the personal
     * avatar.
     */
    const val POST_AS_PERSONAL = "personal"
    const val POST_AS_SCHOOL = "school"
    const val POST_AS_DISTRICT = "district"
    const val POST_AS_ENTERPRISE_ACCOUNT = "enterprise_account"

    @JvmField
    val CREATOR: Parcelable.Creator<Announcement> = object : Parcelable.Creator<Announcement> {

      override fun createFromParcel(source: Parcel): Announcement {
        return source.let {
          // Named arguments are evaluated in the order written, so each read consumes the parcel
          // in writeToParcel's sequence.
          Announcement(id = it.readLong(),
                       content = if (it.readInt() == 0) null else Note.CREATOR.createFromParcel(it),
                       isCanEdit = it.readInt() != 0,
                       isCanDelete = it.readInt() != 0,
                       creator = if (it.readInt() == 0) null else User.CREATOR.createFromParcel(it),
                       numReactions = it.readInt(),
                       numReplies = it.readInt(),
                       shareUrl = it.readString(),
                       postAs = it.readString(),
                       createdAt = (it.readSerializable() as Date?),
                       isCanReply = it.readInt() != 0,
                       isUserReacted = it.readInt() != 0,
                       reactionId = it.readString(),
                       userFollowed = it.readInt() != 0,
                       isPin = it.readInt() != 0,
                       hide = it.readInt() != 0,
                       isAddToLibrary = it.readInt() != 0)
        }
      }

      override fun newArray(size: Int) = arrayOfNulls<Announcement>(size)

    }
  }

}
