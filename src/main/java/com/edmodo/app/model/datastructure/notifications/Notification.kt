/*
 * Models a notification that is read from JSON through Jackson and passed between Android
 * components as a Parcelable. The constructor parameters for seen, target, last_grouped_targets,
 * topics and campaign carry placeholder JSON names. The real JSON keys therefore reach private
 * setters, which run after construction. Each setter writes the notification's storyId into the
 * nested object under PARENT_TYPE_FIELD, then re-parses it through JsonUtil into its typed class.
 * writeToParcel and CREATOR must handle the same fields in the same order, with the same 0/1
 * presence flags. filterViewable is the list-level entry point that decides which notifications
 * are shown.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import java.util.Date

/**
 * Data Structure for Notification
 */
data class Notification
    (val id: String?, private val type: String?, val storyId: String? = type,
     val creator: User?, val createdAt: Date?,
     @JsonProperty("@see fun setSeenByDeserializer()")
    var isSeen: Boolean,
     @field:JsonProperty(value = "sticky")
    val isSticky: Boolean,
     val numGroupedCount: Int, val newTopicPostNumber: Int,
     @JsonProperty("@see fun setTargetByDeserializer()")
    var target: NotificationTarget?,
     @JsonProperty("@see fun setLastGroupedTargetsByDeserializer()")
    var lastGroupedTargets: List<NotificationLastGroupedTarget>?,
     @JsonProperty("@see fun setTopicsByDeserializer()")
    var topics: List<NotificationTopic>?,
     @JsonProperty("@see fun setCampaignByDeserializer()")
    var campaign: NotificationCampaign?,
     val messageData: MessageData?, val event: Event?,
     val recipient: NotificationRecipient?) : Parcelable {
    /**
     * Get notification type
     *
     * @return NotificationType
     */
    val typeEnum: NotificationType
        // Derived from storyId, not from type, so the fromValue lookup follows storyId. JsonIgnore
        // keeps this computed value out of the JSON.
        @JsonIgnore
        get() = NotificationType.fromValue(storyId)

    /**
     * Get marketing campaign
     *
     * @return MarketingCampaign
     */
    @get:JsonIgnore
    val marketingCampaign: MarketingCampaign?
        get() = if (campaign is MarketingCampaign) {
            // The cast only runs after the type check passes. Any other campaign class, or a null
            // campaign, yields null.
            campaign as MarketingCampaign?
        } else null

    /**
     * Get promo action url
     *
     * @return url for promo campaign if available
     */
    @get:JsonIgnore
    val promoActionUrl: String?
        get() {
            // Returns null at the first missing link in the chain: no marketing campaign, no
            // promotion, or no promo action. Only when all three exist is the url returned.
            val marketingCampaign = marketingCampaign ?: return null

            val promotion = marketingCampaign.promotion ?: return null

            return if (promotion.promoAction != null) {
                promotion.promoAction!!.url
            } else null

        }

    @JsonProperty("seen")
    private fun setSeenByDeserializer(node: JsonNode?) {
        // A null node gives false. Otherwise the flag is true if asBoolean is true (for example
        // true, or a nonzero number like 1), or if the node is any JSON object. So {} gives true
        // and "no" gives false.
        isSeen = node != null && node.asBoolean() || node != null && node.isObject
    }

    // Receives the raw target map before it is typed. A null map leaves target as the constructor
    // set it.
    @JsonProperty("target")
    private fun setTargetByDeserializer(obj: MutableMap<Any?, Any?>?) {
        if (obj != null) {
            // Adds the parent story id to the map before re-parsing. The NotificationTarget parse
            // can then read which notification type owns it.
            obj.put(PARENT_TYPE_FIELD, storyId)
            target = JsonUtil.fromJson(JsonUtil.toJson(obj), NotificationTarget::class.java)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JsonProperty("last_grouped_targets")
    private fun setLastGroupedTargetsByDeserializer(node: JsonNode?) {
        // Only an array node is handled. Any other node leaves lastGroupedTargets unchanged.
        var lastGroupedTargetsList: List<Any?>? = null
        if (node is ArrayNode) {
            lastGroupedTargetsList = JsonUtil.fromJson(node.toString(), List::class.java)
            // If the parse returns null, an empty list is used instead. lastGroupedTargets then
            // becomes empty rather than staying as before.
            if (lastGroupedTargetsList == null) {
                lastGroupedTargetsList = listOf()
            }

            for (`object` in lastGroupedTargetsList) {
                // Only map elements get the parent id. Other elements are written back unchanged
                // and left to the typed parse.
                if (`object` is MutableMap<*, *>) {
                    (`object` as MutableMap<Any?, Any?>).put(PARENT_TYPE_FIELD, storyId)
                }
            }
            lastGroupedTargets = JsonUtil.fromJson(JsonUtil.toJson(lastGroupedTargetsList),
                    object : TypeReference<List<NotificationLastGroupedTarget>>() {})
        }

    }

    @Suppress("UNCHECKED_CAST")
    @JsonProperty("topics")
    private fun setTopicsByDeserializer(objList: List<MutableMap<Any?, Any?>?>?) {
        // A null list leaves topics untouched. Null entries are skipped when stamping but stay in
        // the list that is re-parsed.
        if (objList != null) {
            for (obj in objList) {
                if (obj != null) {
                    obj.put(PARENT_TYPE_FIELD, storyId)
                }
            }

            topics = JsonUtil.fromJson(JsonUtil.toJson(objList),
                    object : TypeReference<List<NotificationTopic>>() {})
        }
    }

    @JsonProperty("campaign")
    private fun setCampaignByDeserializer(obj: MutableMap<Any?, Any?>?) {
        // Same stamp-then-reparse step as target, so the NotificationCampaign parse sees the
        // parent story id.
        if (obj != null) {
            obj.put(PARENT_TYPE_FIELD, storyId)
            campaign = JsonUtil.fromJson(JsonUtil.toJson(obj), NotificationCampaign::class.java)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in CREATOR.createFromParcel. Adding, removing or
    // reordering a field on one side only corrupts every field read after it.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(storyId)

        // Nullable nested objects are written as a 0 flag alone, or as a 1 flag followed by the
        // object's own fields. CREATOR reads the flag first.
        if (creator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creator.writeToParcel(dest, flags)
        }

        // Dates go through Java serialization, and a null createdAt is written as null.
        dest.writeSerializable(createdAt)
        dest.writeInt(if (isSeen) 1 else 0)
        dest.writeInt(if (isSticky) 1 else 0)
        dest.writeInt(numGroupedCount)
        dest.writeInt(newTopicPostNumber)
        // writeParcelable records a null target itself, so no separate flag is written here.
        // CREATOR reads it back with readParcelable.
        dest.writeParcelable(target, flags)
        // Lists are written as a flag, then the size, then each element. Two grouped targets
        // become 1, 2, t1, t2, while a null list is a single 0.
        if (lastGroupedTargets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lastGroupedTargets!!.size)

            for (target in lastGroupedTargets!!) {
                dest.writeParcelable(target, flags)
            }
        }

        if (topics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(topics!!.size)

            for (topic in topics!!) {
                dest.writeParcelable(topic, flags)
            }
        }

        // Written through writeParcelable, so the parcel carries the concrete campaign class.
        dest.writeParcelable(campaign, flags)

        if (messageData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            messageData.writeToParcel(dest, flags)
        }

        if (event == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            event.writeToParcel(dest, flags)
        }

        if (recipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recipient.writeToParcel(dest, flags)
        }
    }

    // Holds the message id and content that filterViewable checks for note, announcement and poll
    // notifications.
    data class MessageData(val messageId: Long, val content: String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(messageId)
            dest.writeString(content)
        }

        /**
         * Naming the companion CREATOR provides the static creator field that Android looks up
         * when unparceling MessageData.
         */
        companion object CREATOR : Parcelable.Creator<MessageData> {
            override fun createFromParcel(parcel: Parcel): MessageData {
                return MessageData(parcel.readLong(), parcel.readString())
            }

            override fun newArray(size: Int): Array<MessageData?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = object : Parcelable.Creator<Notification> {
            override fun createFromParcel(`in`: Parcel): Notification {
                val result: Notification
                val id = `in`.readString()
                val type = `in`.readString()
                val storyId = `in`.readString()
                var creator: User? = null

                if (`in`.readInt() != 0) {
                    creator = User.CREATOR.createFromParcel(`in`)
                }

                val createdAt = `in`.readSerializable() as Date?
                val isSeen = `in`.readInt() != 0
                val isSticky = `in`.readInt() != 0
                val numGroupedCount = `in`.readInt()
                val newTopicPostNumber = `in`.readInt()
                // The Notification class loader is used to resolve the concrete target class
                // stored by writeParcelable.
                val target = `in`.readParcelable<Parcelable>(Notification::class.java.getClassLoader()) as NotificationTarget?
                var lastGroupedTargets: MutableList<NotificationLastGroupedTarget>? = null
                if (`in`.readInt() != 0) {
                    val size = `in`.readInt()
                    // Reads exactly the number of elements recorded by the size written before
                    // them.
                    lastGroupedTargets = (0 until size).map {
                        `in`.readParcelable<Parcelable>(Notification::class.java.getClassLoader()) as NotificationLastGroupedTarget
                    }.toMutableList()
                }

                var topics: MutableList<NotificationTopic>? = null
                if (`in`.readInt() != 0) {
                    val size = `in`.readInt()
                    topics = (0 until size).map {
                        `in`.readParcelable<Parcelable>(Notification::class.java.getClassLoader()) as NotificationTopic
                    }.toMutableList()
                }

                val campaign = `in`.readParcelable<Parcelable>(Notification::class.java.getClassLoader()) as NotificationCampaign?

                var messageData: MessageData? = null
                if (`in`.readInt() != 0) {
                    messageData = MessageData.CREATOR.createFromParcel(`in`)
                }

                var event: Event? = null
                if (`in`.readInt() != 0) {
                    event = Event.CREATOR.createFromParcel(`in`)
                }

                var recipient: NotificationRecipient? = null
                if (`in`.readInt() != 0) {
                    recipient = NotificationRecipient.CREATOR.createFromParcel(`in`)
                }

                // storyId is passed explicitly, so the default of storyId equal to type does not
                // override the value from the parcel.
                result = Notification(id, type,
                        storyId, creator, createdAt,
                        isSeen, isSticky,
                        numGroupedCount,
                        newTopicPostNumber, target,
                        lastGroupedTargets, topics, campaign, messageData, event, recipient)
                return result
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * The key that the setters add to each nested map before the typed re-parse.
         */
        const val PARENT_TYPE_FIELD = "parent.story_id"


        /**
         * Applies three passes in order: a per-type validity check, removal of archived group
         * targets, then removal of notifications whose recipients are all archived groups. It
         * finally puts sticky items first. page only affects sticky marketing notifications.
         */
        fun filterViewable(
                list: List<Notification>, page: Int): List<Notification> {
            var list = list

            val notifications = ArrayList<Notification>()
            for (notification in list) {
                var valid = true
                when (notification.typeEnum) {
                    // Message-based types need message data with a positive id. For example, a
                    // messageId of 0 drops the notification.
                    NotificationType.NOTE, NotificationType.ANNOUNCEMENT, NotificationType.POLL -> valid = notification.messageData != null && notification.messageData.messageId > 0
                    // Needs both a target and at least one last grouped target.
                    NotificationType.GROUPED_REPLY -> valid = notification.target != null && !(notification.lastGroupedTargets == null || notification.lastGroupedTargets!!.isEmpty())
                    // Needs at least one topic and a current user type of 1.
                    NotificationType.NEW_TOPIC_POST -> valid = !(notification.topics == null || notification.topics!!.isEmpty()) && AppSession.getCurrentUserType() == 1
                    // Non-sticky marketing notifications always pass. Sticky ones pass only on
                    // page 1, so a sticky item on page 2 is dropped.
                    NotificationType.MARKETING_NOTIFICATION -> valid = !(notification.isSticky && page != 1)
                    // Kept if either a target or an event is present.
                    NotificationType.EVENT -> valid = !(notification.target == null && notification.event == null)
                    // Always kept, because valid stays true.
                    NotificationType.REJECT_DELETION -> {
                    }
                    else -> valid = notification.target != null && notification.target !is NotificationTarget.Default
                }

                if (valid) {
                    notifications.add(notification)
                }
            }

            list = notifications

            // filter out groups that are archived.
            val filterList = ArrayList<Notification>()
            for (n in list) {
                // Notifications whose target is an archived group are skipped.
                if (n.target is Group) {
                    val group = n.target as Group?

                    // Filter out archived group
                    if (group!!.isArchived) {
                        continue
                    }
                }

                filterList.add(n)
            }

            list = filterList

            // filter out archived recipients
            val filterEveryoneInArchivedGroup = ArrayList<Notification>()
            for (n in list) {
                var recipients: RecipientList? = null

                // Recipients come only from these four target kinds. Any other target leaves
                // recipients null, and the notification is kept.
                when (n.target) {
                    is TimelineContent -> {
                        val timelineContent = n.target as TimelineContent?
                        recipients = timelineContent!!.recipients
                    }
                    is Message -> {
                        val msg = n.target as Message?
                        recipients = msg!!.recipients
                    }
                    is Reply -> {
                        val reply = n.target as Reply?
                        recipients = reply!!.recipients
                    }
                    is Assignment -> {
                        val assignment = n.target as Assignment?
                        recipients = assignment!!.recipients
                    }
                }

                var allRecipients: List<BaseRecipient>? = null
                if (recipients != null) {
                    allRecipients = recipients.allRecipients
                }

                // all returns true for an empty list. A target with an empty recipient list
                // therefore counts as archived and is dropped, the same as one sent only to
                // archived groups.
                val isArchived = allRecipients != null && allRecipients.all( { it is Group && it.isArchived })
                if (!isArchived) {
                    filterEveryoneInArchivedGroup.add(n)
                }
            }

            list = filterEveryoneInArchivedGroup

            // The sort is stable. Sticky notifications move to the front, and the earlier order is
            // kept within the sticky and the non-sticky groups.
            return list.sortedByDescending { it.isSticky }
        }
    }
}
