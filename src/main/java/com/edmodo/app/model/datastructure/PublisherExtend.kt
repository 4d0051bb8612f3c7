/*
 * Holds launch information for a recognised deep link and carries it across a Parcel. The fields
 * are an id, a description text, an action text and the name the link was matched on. The
 * companion parses a URL and rejects it unless its host contains the current environment's
 * platform domain and its first path segment is "discover". It then takes the type segment,
 * stepping past a "game" or "games" segment to the next one, and maps a fixed set of type names to
 * a preset id and two localized strings. Any other URL yields null.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.entity.R
import com.edmodo.app.util.UrlUtil
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById

/**
 *  DEPRECATED: If Discover v2 is available, this can be deleted.
 */
@Deprecated("If Discover v2 is available, this can be deleted")
class PublisherExtend(val id: Long,
                      val description: String?,
                      val actionName: String?,
                      val deepLinkName: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four fields in constructor order, and createFromParcel reads them back in that
     * same order, so adding or reordering a field means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(description)
            writeString(actionName)
            writeString(deepLinkName)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PublisherExtend> = object : Parcelable.Creator<PublisherExtend> {
            override fun createFromParcel(source: Parcel): PublisherExtend {
                // Reads a long and then three strings, mirroring writeToParcel step for step.
                return PublisherExtend(source.readLong(), source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<PublisherExtend?> {
                // Slots start null, which is why the array type is nullable.
                return arrayOfNulls(size)
            }
        }

        /*
         * A helper method for creating the launch information of a Publisher deep link.
         *
         * The deep link has to be on the domain of the current platform environment and
         * start with the "discover" path segment.
         *
         * @param url
         * A URL for the Publisher deep link.
         *
         * @return PublisherExtend
         *      launch information for the deep link, or null if it is not a known one
         */
        @JvmStatic
        fun createPublisherExtend(url: String?): PublisherExtend? {
            // Delegates with a publisher id of 0; the id in the result is set by the matched type
            // segment. A missing url is no publisher link.
            return createPublisherExtend(url ?: return null, 0)
        }

        @JvmStatic
        fun createPublisherExtend(url: String, publisherId: Long): PublisherExtend? {
            // Parsing may give null; the safe-call chain below then makes the comparison not true,
            // so the method returns null.
            val uri = UrlUtil.parse(url)

            // This is a substring match on the host, so any host containing the domain string
            // passes, subdomains included; a null uri or host also returns here.
            if (uri?.host?.contains(AppSettings.current.platformDomain) != true)
                return null

            val appSegment = UrlUtil.getSegmentString(uri, 0)
            // Segment 0 must be exactly "discover"; a null segment fails the match.
            if ("discover" != appSegment)
                return null

            // Now a deep link...
            // ...to a game
            val gameOrSomethingElseSegment = UrlUtil.getSegmentString(uri, 1)
            // Example: /discover/games/schulte resolves typeSegment to "schulte" from segment 2,
            // while /discover/collections keeps "collections" from segment 1.
            var typeSegment = gameOrSomethingElseSegment
            if ("game" == typeSegment ||
                "games" == typeSegment) {
                // For games the identifier is in the next segment
                typeSegment = UrlUtil.getSegmentString(uri, 2)
            }

            // ...to something in addition to a game
            // Computes the description and the action text for the known deep links.
            when (typeSegment) {
                "firewords" -> {
                    val id: Long = 162786880
                    val source = AppCore.getStringById(R.string.game)
                    val action = AppCore.getStringById(R.string.play)
                    // Each branch returns at once with deepLinkName set to the matched segment, so
                    // only the first matching name applies.
                    return PublisherExtend(id, source, action, typeSegment)
                }
                "jumpstart" -> {
                    val id: Long = 148295765
                    val source = AppCore.getStringById(R.string.game)
                    val action = AppCore.getStringById(R.string.play)
                    return PublisherExtend(id, source, action, typeSegment)
                }
                "survivor" -> {
                    val id: Long = 158287561
                    val source = AppCore.getStringById(R.string.game)
                    val action = AppCore.getStringById(R.string.play)
                    return PublisherExtend(id, source, action, typeSegment)
                }
                "happynotperfect" -> {
                    val id: Long = 147746580
                    // This type uses the app and open strings instead of the game and play ones.
                    val source = AppCore.getStringById(R.string.app)
                    val action = AppCore.getStringById(R.string.open)
                    return PublisherExtend(id, source, action, typeSegment)
                }
                "collections" -> {
                    // Collections carry no preset id, so the id is 0.
                    val id: Long = 0
                    val source = AppCore.getStringById(R.string.discover_collection)
                    val action = AppCore.getStringById(R.string.view_collection)
                    return PublisherExtend(id, source, action, typeSegment)
                }
                "schulte" -> {
                    val id: Long = 152582442
                    val source = AppCore.getStringById(R.string.game)
                    val action = AppCore.getStringById(R.string.play)
                    return PublisherExtend(id, source, action, typeSegment)
                }
            }

            // Reached for any type segment outside the listed names, including a null one.
            return null
        }
    }
}
