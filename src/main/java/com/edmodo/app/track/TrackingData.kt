/*
 * Gathers an event's properties and turns them into two payloads: a nested map for the internal
 * tracking request and Firebase bundles. Typed put methods fill one shared property map and
 * replace null input with an empty string or an empty list. toInternalMap lifts selected keys to
 * the top level. toFirebaseMaps fans list values out into one map per index. Both add the fields
 * from DefaultTrackingProperties when it is present, and both read the properties at call time, so
 * every put must come first.
 */
package com.edmodo.app.track

import android.os.Bundle
import java.io.Serializable
import kotlin.math.max

/**
 * Only the protected constructor is reachable from outside, so subclasses always start with fresh
 * DefaultTrackingProperties and an empty mutable property map.
 */
open class TrackingData private constructor(
        private val productGroup: String,
        private val visualElement: String,
        private val trackingAction: String,
        private val firebaseEventName: String,
        private val defaultProperties: DefaultTrackingProperties?,
        val properties: MutableMap<String, Serializable>,
        final override var trackInternal: Boolean = true
) : ITrackingData {

    protected constructor(
            productGroup: String,
            visualElement: String,
            trackingAction: String,
            firebaseEventName: String
    ) : this(productGroup, visualElement, trackingAction, firebaseEventName, DefaultTrackingProperties(), mutableMapOf())

    /**
     * These keys move out of the nested "properties" map and up to the top level of the internal
     * payload; subclasses may override the list.
     */
    protected open fun getInternalTopProperties(): List<String> = listOf(
            "context",
            "create_at"
    )

    final override fun putInt(key: String, value: Int) {
        properties[key] = value
    }

    final override fun putLong(key: String, value: Long) {
        properties[key] = value
    }


    final override fun putDouble(key: String, value: Double) {
        properties[key] = value
    }


    /**
     * A null string is stored as "", so the map never holds null, and a later put with the same
     * key overwrites the earlier one.
     */
    final override fun putString(key: String, value: String?) {
        properties[key] = value ?: ""
    }


    final override fun putStringList(key: String, value: List<String>?) {
        properties[key] = value.orNotNullList()
    }


    final override fun putLongList(key: String, value: List<Long>?) {
        properties[key] = value.orNotNullList()
    }


    final override fun putMapList(key: String, value: List<Map<String, String>>?) {
        properties[key] = value.orNotNullList()
    }


    final override fun putValueListForCount() {
        // Always a single "1" in a list, so the entry is counted as one item
        properties["value"] = ArrayList(listOf(1))
    }


    final override fun putBoolean(key: String, value: Boolean) {
        properties[key] = value
    }


    /**
     * The result holds product_group, visual_element and tracking_action, create_at, platform,
     * app_version and context at the top level, plus the remaining properties nested under
     * "properties".
     */
    final override fun toInternalMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["product_group"] = productGroup
        map["visual_element"] = visualElement
        map["tracking_action"] = trackingAction

        if (defaultProperties != null) {
            // A create_at set by the caller wins; the loop below copies it over the default.
            if (properties["create_at"] == null) {
                map["create_at"] = defaultProperties.createAt
            }
            map["platform"] = defaultProperties.platform
            map["app_version"] = defaultProperties.appVersion
        }

        getInternalTopProperties().forEach { key -> properties[key]?.let { map[key] = it } }
        // If no context was put, the top-level context is "android".
        if (properties["context"] == null) {
            map["context"] = "android"
        }
        properties.apply {
            // The copy leaves the shared properties map unchanged, so toFirebaseMaps still sees
            // context and create_at afterwards.
            val tempProperties = LinkedHashMap(properties)
            getInternalTopProperties().forEach { key ->  tempProperties.remove(key) }
            if (defaultProperties != null) {
                tempProperties["user_id"] = defaultProperties.userId
                tempProperties["user_type"] = defaultProperties.userType
                tempProperties["locale"] = defaultProperties.locale
            }
            map["properties"] = tempProperties
        }
        return map
    }


    final override fun toFirebaseBundles(): Pair<String, List<Bundle>> {
        val (name, maps) = toFirebaseMaps()
        val bundles = maps.map { map ->
            val bundle = Bundle()
            for ((key, value) in map) {
                bundle.putAny(key, value)
            }
            bundle
        }
        return name to bundles
    }

    /**
     * For example, properties {ids=[7, 8, 9], tag="a"} give three maps, each with tag="a", and
     * ids=7, ids_index=1 in the first map, up to ids=9, ids_index=3 in the third.
     */
    fun toFirebaseMaps(): Pair<String, Array<MutableMap<String, Any?>>> {
        // An empty list counts as 1, and with no list values there is a single map; a list shorter
        // than the longest one is missing from the later maps.
        val maxSize = properties.values
                .filterIsInstance<List<*>>()
                .map { max(it.size, 1) }
                .maxOrNull() ?: 1

        val maps = Array(maxSize) { mutableMapOf<String, Any?>() }

        for ((key, value) in properties) {
            if (value is List<*>) {
                value.forEachIndexed { i, item ->
                    maps[i]["${key}_index"] = i + 1
                    maps[i][key] = item
                }
            } else {
                maps.forEach {
                    it[key] = value
                }
            }
        }

        // Defaults are added per map, so every Firebase event carries the user and app fields,
        // unlike the internal map where the user fields sit under "properties".
        maps.forEach {
            if (defaultProperties != null) {
                if (it["create_at"] == null) {
                    it["create_at"] = defaultProperties.createAt
                }

                it["user_id"] = defaultProperties.userId
                it["user_type"] = defaultProperties.userType
                it["locale"] = defaultProperties.locale
                it["platform"] = defaultProperties.platform
                it["app_version"] = defaultProperties.appVersion
            }
        }

        return firebaseEventName to maps
    }

    /**
     * Builds a new list without null items; a null list becomes an empty list.
     */
    private fun <E> List<E>?.orNotNullList(): ArrayList<E> {
        val list = arrayListOf<E>()
        this?.let {
            for (item in it) {
                if (item != null) {
                    list.add(item)
                }
            }
        }
        return list
    }

    private fun Bundle.putAny(key: String, value: Any?) {
        // Picks the Bundle setter by runtime type; anything else is stored as its string form
        when (value) {
            is String -> putString(key, value)
            is Int -> putLong(key, value.toLong())
            is Long -> putLong(key, value)
            is Double -> putDouble(key, value)
            is Boolean -> putBoolean(key, value)
            else -> putString(key, value.toString())
        }
    }

}
