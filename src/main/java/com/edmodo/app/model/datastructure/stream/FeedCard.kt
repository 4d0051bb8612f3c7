/*
 * Holds a feed card decoded from JSON by Jackson, together with its nested promotion, promo
 * action, sponsor, grade and user-type records, and lets the whole tree travel through an Android
 * Parcel. Jackson fills each constructor by matching the snake_case keys named in @JsonProperty to
 * parameters. For parcelling, each class writes its fields in one fixed sequence in writeToParcel,
 * and its Creator reads them back in exactly that sequence through the same constructor. Nullable
 * nested objects and lists are prefixed with an int marker so the reader knows whether a payload
 * follows. FeedCard drives the nested writers and creators, so every level shares one Parcel
 * cursor.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Model for a Feed Card response
 */
data class FeedCard(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("promotion_id")
    val promotionId: Long,
    @JsonProperty("creator_id")
    val creatorId: Long,
    @JsonProperty("state")
    val state: String?,
    @JsonProperty("started_at")
    val startedAt: Date?,
    @JsonProperty("ended_at")
    val endedAt: Date?,
    @JsonProperty("created_at")
    val createdAt: Date?,
    @JsonProperty("updated_at")
    val updatedAt: Date?,
    @JsonProperty("url")
    val url: String?,
    @JsonProperty("impression_url")
    val impressionUrl: String?,
    @JsonProperty("block_url")
    val blockUrl: String?,
    @JsonProperty("click_url")
    val clickUrl: String?,
    @JsonProperty("like_url")
    val likeUrl: String?,
    @JsonProperty("campaign_type")
    val campaignType: String?,
    @JsonProperty("promotion")
    val promotion: Promotion?,
    @JsonProperty("campaign_grades")
    val campaignGrades: List<CampaignGrade?>?,
    @JsonProperty("campaign_user_types")
    val campaignUserTypes: List<CampaignUserType?>?
) : Parcelable {
    /**
     * Promotion content attached to a card. It parcels its optional promo action and sponsor the
     * same way FeedCard parcels it, so its bytes sit inline inside the card's parcel.
     */
    data class Promotion(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("image_url")
        val imageUrl: String?,
        @JsonProperty("headline")
        val headline: String?,
        @JsonProperty("slug")
        val slug: String?,
        @JsonProperty("body")
        val body: String?,
        @JsonProperty("intro")
        val intro: String?,
        @JsonProperty("state")
        val state: String?,
        @JsonProperty("creator_id")
        val creatorId: Long,
        @JsonProperty("created_at")
        val createdAt: Date?,
        @JsonProperty("updated_at")
        val updatedAt: Date?,
        @JsonProperty("campaigns_count")
        val campaignsCount: Int,
        @JsonProperty("impressions_count")
        val impressionsCount: Int,
        @JsonProperty("clicks_count")
        val clicksCount: Int,
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("content_type")
        val contentType: String?,
        @JsonProperty("promo_action")
        val promoAction: PromotionPromoAction?,
        @JsonProperty("sponsor")
        val sponsor: PromotionSponsor?
    ): Parcelable {
        /**
         * Returns 0 because none of the values written to the parcel are file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write sequence is a contract with Creator.createFromParcel below. Adding, removing
         * or reordering a field on one side without the other shifts every later read, so fields
         * receive their neighbours' values or reads run past the data.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeString(imageUrl)
            out.writeString(headline)
            out.writeString(slug)
            out.writeString(body)
            out.writeString(intro)
            out.writeString(state)
            out.writeLong(creatorId)
            // writeSerializable accepts null, so the dates need no separate presence marker. The
            // reader casts the result back to Date?.
            out.writeSerializable(createdAt)
            out.writeSerializable(updatedAt)
            out.writeInt(campaignsCount)
            out.writeInt(impressionsCount)
            out.writeInt(clicksCount)
            out.writeString(url)
            out.writeString(contentType)
            // A 0 marker means no promo action follows. A 1 means its fields come right after and
            // are read by PromotionPromoAction.CREATOR from the same cursor.
            if (promoAction == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                promoAction.writeToParcel(out, flags)
            }
            if (sponsor == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                sponsor.writeToParcel(out, flags)
            }
        }

        /**
         * The last two arguments each consume a presence marker before deciding whether to
         * delegate to the nested creator, mirroring the two if blocks in writeToParcel.
         */
        class Creator : Parcelable.Creator<Promotion> {
            override fun createFromParcel(parcel: Parcel): Promotion {
                return Promotion(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PromotionPromoAction.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else PromotionSponsor.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            /**
             * Returns an array of the requested length with every slot null, as the
             * Parcelable.Creator contract allows.
             */
            override fun newArray(size: Int): Array<Promotion?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Promotion> = Creator()
        }
    }
    /**
     * Call-to-action for a promotion. All six fields are written unconditionally, so it has no
     * marker of its own, and the caller's marker decides whether it appears at all.
     */
    data class PromotionPromoAction(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("style")
        val style: String?,
        @JsonProperty("label")
        val label: String?,
        @JsonProperty("promotion_id")
        val promotionId: Long,
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("action_url")
        val actionUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeString(style)
            out.writeString(label)
            out.writeLong(promotionId)
            out.writeString(url)
            out.writeString(actionUrl)
        }

        class Creator : Parcelable.Creator<PromotionPromoAction> {
            override fun createFromParcel(parcel: Parcel): PromotionPromoAction {
                return PromotionPromoAction(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PromotionPromoAction?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromotionPromoAction> = Creator()
        }
    }
    /**
     * Sponsor shown with a promotion. id and userId are primitive longs and are always written,
     * while the three strings may be null, which Parcel stores as a null string.
     */
    data class PromotionSponsor(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("avatar_url")
        val avatarUrl: String?,
        @JsonProperty("user_id")
        val userId: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeString(name)
            out.writeString(url)
            out.writeString(avatarUrl)
            out.writeLong(userId)
        }

        class Creator : Parcelable.Creator<PromotionSponsor> {
            override fun createFromParcel(parcel: Parcel): PromotionSponsor {
                return PromotionSponsor(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<PromotionSponsor?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromotionSponsor> = Creator()
        }
    }

    /**
     * Grade targeting row for a campaign. Here edmodoGradeId is a nullable string, whereas
     * CampaignUserType keeps its matching id as a long, so the two layouts differ in their second
     * slot despite looking alike.
     */
    data class CampaignGrade(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("edmodo_grade_id")
        val edmodoGradeId: String?,
        @JsonProperty("level")
        val level: String?,
        @JsonProperty("campaign_id")
        val campaignId: Long,
        @JsonProperty("promotion_id")
        val promotionId: Long,
        @JsonProperty("created_at")
        val createdAt: Date?,
        @JsonProperty("updated_at")
        val updatedAt: Date?,
        @JsonProperty("url")
        val url: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The sequence is id, edmodoGradeId, level, campaignId, promotionId, the two dates, then
         * url. The creator below reads exactly this sequence.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeString(edmodoGradeId)
            out.writeString(level)
            out.writeLong(campaignId)
            out.writeLong(promotionId)
            out.writeSerializable(createdAt)
            out.writeSerializable(updatedAt)
            out.writeString(url)
        }

        class Creator : Parcelable.Creator<CampaignGrade> {
            override fun createFromParcel(parcel: Parcel): CampaignGrade {
                return CampaignGrade(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CampaignGrade?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CampaignGrade> = Creator()
        }
    }

    /**
     * User-type targeting row for a campaign, with the same eight-value shape as CampaignGrade.
     */
    data class CampaignUserType(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("edmodo_user_type_id")
        val edmodoUserTypeId: Long,
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("campaign_id")
        val campaignId: Long,
        @JsonProperty("promotion_id")
        val promotionId: Long,
        @JsonProperty("created_at")
        val createdAt: Date?,
        @JsonProperty("updated_at")
        val updatedAt: Date?,
        @JsonProperty("url")
        val url: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            // This slot is a long written with writeLong, not a string as in CampaignGrade, and
            // the creator reads it with readLong in the same position.
            out.writeLong(edmodoUserTypeId)
            out.writeString(name)
            out.writeLong(campaignId)
            out.writeLong(promotionId)
            out.writeSerializable(createdAt)
            out.writeSerializable(updatedAt)
            out.writeString(url)
        }

        class Creator : Parcelable.Creator<CampaignUserType> {
            override fun createFromParcel(parcel: Parcel): CampaignUserType {
                return CampaignUserType(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CampaignUserType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CampaignUserType> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Scalar fields go first, then promotion, then the two lists. A new field must be inserted at
     * the same position here and in Creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeLong(promotionId)
        out.writeLong(creatorId)
        out.writeString(state)
        out.writeSerializable(startedAt)
        out.writeSerializable(endedAt)
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        out.writeString(url)
        out.writeString(impressionUrl)
        out.writeString(blockUrl)
        out.writeString(clickUrl)
        out.writeString(likeUrl)
        out.writeString(campaignType)
        // Promotion has no fixed length, so a presence marker must precede it. When the marker is
        // 1, the promotion's own fields, including its nested markers, follow immediately.
        if (promotion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            promotion.writeToParcel(out, flags)
        }
        // A list is encoded as a presence marker, then its size, then for each element a marker
        // followed by the element's fields when non-null. For example [g, null] writes 1, 2, 1,
        // g's eight values, 0. A null list writes only 0, and an empty list writes 1, 0.
        if (campaignGrades == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(campaignGrades.size)
            // The declared element type is nullable, so each element gets its own marker. This
            // keeps positions intact, and the rebuilt list has nulls at the same indices.
            for (grade in campaignGrades) {
                if (grade == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    grade.writeToParcel(out, flags)
                }
            }
        }
        // Same layout as campaignGrades, with CampaignUserType payloads.
        if (campaignUserTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(campaignUserTypes.size)
            for (type in campaignUserTypes) {
                if (type == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    type.writeToParcel(out, flags)
                }
            }
        }
    }

    /**
     * Kotlin evaluates constructor arguments left to right, which is what lets each inline read
     * call line up with the matching write in writeToParcel.
     */
    class Creator : Parcelable.Creator<FeedCard> {
        override fun createFromParcel(parcel: Parcel): FeedCard {
            return FeedCard(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The nested creator consumes Promotion's fields plus its promo-action and
                    // sponsor markers, leaving the cursor at the campaignGrades marker.
                    Promotion.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size comes straight from the parcel. A size of 0 yields an empty list,
                    // which stays distinct from the null returned for marker 0.
                    val size = parcel.readInt()
                    // MutableList runs its initializer once per index in ascending order, so each
                    // call reads one marker and, if that marker is 1, one grade.
                    MutableList(size) {
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            CampaignGrade.CREATOR.createFromParcel(parcel)
                        }
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Same decoding as the grades list, and it must come after it because the
                    // writer emits user types last.
                    val size = parcel.readInt()
                    MutableList(size) {
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            CampaignUserType.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<FeedCard?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Creator is instantiated once when the class initialises and shared for every unparcelled
     * FeedCard.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedCard> = Creator()
    }
}
