/*
 * Defines the common shape of a search hit and how a mixed JSON search response is turned into
 * concrete result classes. The annotations tie each value of the type property to a class, with
 * Default catching any unlisted type. Every class exposes the same title, description, thumbnail
 * and thumbnail type for display. Results are Parcelable so they can be passed in Android bundles.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Message
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.parcelize.Parcelize

/**
 * Several type strings lead to the same class: discover and private_discover both give
 * ResourceResult, and content shares ResourceSearchResult with the last entry.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(name  = ["group_v2"],                   value = GroupV2SearchResult::class),
    SubTypeDeserializer.Type(name  = ["user"],                        value = UserSearchResult::class),
    SubTypeDeserializer.Type(name  = ["group"],                       value = GroupSearchResult::class),
    SubTypeDeserializer.Type(name  = ["message"],                     value = Message::class),
    SubTypeDeserializer.Type(name  = ["content"],                     value = ResourceSearchResult::class),
    SubTypeDeserializer.Type(name  = ["app"],                         value = AppSearchResult::class),
    SubTypeDeserializer.Type(name  = ["discover", "private_discover"], value = ResourceResult::class),
    SubTypeDeserializer.Type(name  = ["brand_page"],                  value = PageResult::class),
    SubTypeDeserializer.Type(name  = ["note,user,discover"],          value = ResourceSearchResult::class)
)
@SubTypeDeserializer.TypeInfo(property = "type", defaultImpl = SearchResult.Default::class)
interface SearchResult: LongIdentifiable, Parcelable {
    companion object {
        /**
         * These are the values a result reports from thumbnailType; UserSearchResult and Default
         * always report THUMBNAIL_TYPE_IMAGE.
         */
        const val THUMBNAIL_TYPE_IMAGE: Int = 0
        const val THUMBNAIL_TYPE_COLOR: Int = 1
    }

    val type: String?

    val searchResultTitle: String?
    val searchResultDescription: String?
    val searchResultThumb: String?
    val thumbnailType: Int

    /**
     * The argument-free JsonDeserialize gives Default Jackson's standard bean deserialization
     * instead of the interface's subtype lookup. Only type is read; the ignored getters return
     * fixed empty values, with id 0.
     */
    @JsonDeserialize
    @Parcelize
    data class Default(override val type: String?): SearchResult {
        @get:JsonIgnore override val searchResultTitle: String? get() = null
        @get:JsonIgnore override val searchResultDescription: String? get() = null
        @get:JsonIgnore override val searchResultThumb: String? get() = null
        @get:JsonIgnore override val thumbnailType: Int get() = THUMBNAIL_TYPE_IMAGE
        @get:JsonIgnore override val id: Long get() = 0
    }
}
