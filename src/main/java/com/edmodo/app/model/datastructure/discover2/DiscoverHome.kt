/*
 * Defines the shape shared by discover home items: a title translation key and fallback, a type, a
 * query map and an icon. It also attaches a subtype deserializer, which picks the collection,
 * resource or publisher implementation from the "type" property.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcelable

import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.HashMap

@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(defaultImpl = DiscoverHomeResource::class, property = "type")
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = ["COLLECTION"], value = DiscoverHomeCollection::class),
        SubTypeDeserializer.Type(name = ["RESOURCE"], value = DiscoverHomeResource::class),
        SubTypeDeserializer.Type(name = ["PUBLISHER"], value = DiscoverHomePublisher::class)
)
// jackson deserializer
interface DiscoverHome: Parcelable {
    companion object {
        /**
         * Content type 1 maps to 3. Type 0 and any other value map to 6.
         */
        fun getContentSectionItemSize(contentType: Int): Int = when (contentType) {
            0 -> 6
            1 -> 3

            else -> 6
        }
    }

    val titleTranslationKey: String?
    val titleTranslationFallback: String?
    val type: String?
    val query: HashMap<String, String>?
    val icon: String?
}
