/*
 * Reads SocialSignals from the social-signals answer, which is a bare array of
 * {"school": {...}, "district": {...}} entries; an object is read as one such entry, or as
 * {"signals": [...]}. Each entry is bound to SocialSignalWrap through JsonUtil.
 */
package com.edmodo.app.model.datastructure.jackson

import com.edmodo.app.model.datastructure.communities.SocialSignals
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

class SocialSignalsDeserializer : StdDeserializer<SocialSignals>(SocialSignals::class.java) {

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): SocialSignals {
        val node = p.readValueAsTree<JsonNode>()
        val entries: List<JsonNode> = when {
            node == null || node.isNull -> emptyList()
            node.isArray -> node.toList()
            node.has("signals") -> node.get("signals").toList()
            else -> listOf(node)
        }
        return SocialSignals(entries.map {
            JsonUtil.fromJson(it.toString(), SocialSignals.SocialSignalWrap::class.java)
        })
    }
}
