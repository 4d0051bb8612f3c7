/*
 * Models a notification campaign whose promotion carries body text, a call-to-action and a
 * sponsor, and flattens the whole tree into an Android Parcel. Each level writes its own scalar
 * fields and, for every nullable child, a 0/1 flag followed by that child's fields. Each CREATOR
 * reads in the exact write order, so adding, removing or reordering a field on one side must be
 * mirrored on the other, or every later read will be misaligned.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class MarketingCampaign (
        val campaignType: String?,
        val id: Long,
        val promotion: Promotion?,
        val title: String?
) : NotificationCampaign {
    data class Promotion(
            val body: String?,
            val headline: String?,
            val intro: String?,
            val promoAction: PromoAction?,
            val sponsor: Sponsor?
    ) : Parcelable {
        data class PromoAction(
                val label: String?,
                val style: String?,
                val url: String?
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * PromoAction, like Sponsor, has no nested objects, so it is three strings written
             * back to back with no flags; a null string is written and read back as null by
             * Parcel.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(label)
                out.writeString(style)
                out.writeString(url)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PromoAction> = object : Parcelable.Creator<PromoAction> {
                    override fun createFromParcel(parcel: Parcel): PromoAction {
                        return PromoAction(
                                label = parcel.readString(),
                                style = parcel.readString(),
                                url = parcel.readString())
                    }

                    override fun newArray(size: Int): Array<PromoAction?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class Sponsor(
                val avatarUrl: String?,
                val name: String?,
                val url: String?
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(avatarUrl)
                out.writeString(name)
                out.writeString(url)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Sponsor> = object : Parcelable.Creator<Sponsor> {
                    override fun createFromParcel(parcel: Parcel): Sponsor {
                        return Sponsor(
                                avatarUrl = parcel.readString(),
                                name = parcel.readString(),
                                url = parcel.readString())
                    }

                    override fun newArray(size: Int): Array<Sponsor?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: a Promotion with a null promoAction and a present sponsor writes body,
         * headline, intro, 0, 1, then avatarUrl, name, url; createFromParcel reads the 0 and skips
         * PromoAction entirely before reading the sponsor flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(body)
            out.writeString(headline)
            out.writeString(intro)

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

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Promotion> = object : Parcelable.Creator<Promotion> {
                override fun createFromParcel(parcel: Parcel): Promotion {
                    // The two parcel.readInt() calls run in argument order, so promoAction's flag
                    // and fields are read before sponsor's, matching the order writeToParcel used.
                    return Promotion(
                            body = parcel.readString(),
                            headline = parcel.readString(),
                            intro = parcel.readString(),
                            promoAction = if (parcel.readInt() == 0) null else PromoAction.CREATOR.createFromParcel(parcel),
                            sponsor = if (parcel.readInt() == 0) null else Sponsor.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Promotion?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(campaignType)
        // id is a non-null Long, so it is written with writeLong and needs no presence flag,
        // unlike promotion.
        out.writeLong(id)

        if (promotion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            promotion.writeToParcel(out, flags)
        }

        // title comes after the whole nested promotion, so the reader can only reach it after
        // consuming every Promotion field that the flag announced.
        out.writeString(title)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MarketingCampaign> = object : Parcelable.Creator<MarketingCampaign> {
                override fun createFromParcel(parcel: Parcel): MarketingCampaign {
                    // Named arguments are evaluated in the order written, which reproduces the
                    // write order: campaignType, id, promotion flag and body, title.
                    return MarketingCampaign(
                            campaignType = parcel.readString(),
                            id = parcel.readLong(),
                            promotion = if (parcel.readInt() == 0) null else Promotion.CREATOR.createFromParcel(parcel),
                            title = parcel.readString())
                }

                override fun newArray(size: Int): Array<MarketingCampaign?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
