/*
 * Deserializes one property by merging its incoming JSON object onto a default JSON object taken
 * from the `@Inject` annotation, then mapping the result to the property's declared class. Jackson
 * first builds the no-argument instance, then calls `createContextual` once per property to get a
 * configured copy holding the target class and the inject string. `deserialize` turns the
 * property's subtree back into a JSON string, merges it textually with `mergeJsonObjectString`,
 * and hands it to `JsonUtil.fromJson`.
 */
package com.edmodo.app.model.datastructure.jackson

import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Deserialize the return object as defined type
 * If you do not pass the cls, then using Map as default deserialize output
 * Use @[JsonInjectDeserializer.Inject] can inject some default json string
 */

class JsonInjectDeserializer(
        private val cls: Class<*>,
        private val inject: String = ""
) : StdScalarDeserializer<Any>(String::class.java), ContextualDeserializer {

    /**
     * The instance Jackson creates from the annotation starts with `Map` as its target.
     * `createContextual` replaces it with the property's real type.
     */
    constructor() : this(Map::class.java)

    @Target(AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Inject(val value: String)

    override fun createContextual(ctxt: DeserializationContext, property: BeanProperty): JsonDeserializer<*> {
        val cls = ctxt.contextualType.rawClass
        // Without `@Inject` the base is empty, and the merge then returns the incoming JSON
        // unchanged.
        val inject = property.getAnnotation(Inject::class.java)?.value
                ?: ""

        return JsonInjectDeserializer(cls, inject)
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Any? {
        // The subtree is rebuilt as text so it can be string-merged with the inject value.
        val value = p.readValueAsTree<JsonNode>().let {
            val objectMapper = p.codec as ObjectMapper
            objectMapper.writeValueAsString(it)
        } ?: ""

        // `inject` is the base and the incoming JSON is the extra. If the incoming value has no
        // ':' (for example `{}`), the inject default alone is used.
        val merged = inject.mergeJsonObjectString(value)
        return JsonUtil.fromJson(merged, cls)
    }

    companion object {

        /**
         * Merge json object string to one string, base on base string
         * Both must contain ':', base must end with '}' and extra must start with '{',
         * otherwise extra is returned (or base, if only base contains ':')
         */
        @JvmStatic
        fun String?.mergeJsonObjectString(extra: String?): String? {
            if (extra != null && extra.contains(':')) {
                return if (this != null && this.contains(':')) {
                    // check if content are object
                    if (!this.endsWith("}") || !extra.startsWith("{")) {
                        println("JsonInjectDeserializer deserialize using default input:$extra")
                        return extra
                    }
                    // The base's last '}' and the extra's first '{' are removed and the two are
                    // joined with a comma. For example, `{"a":1}` and `{"b":2}` give
                    // `{"a":1,"b":2}`. A key present in both appears twice in the text, with the
                    // extra's copy last.
                    this.substring(0, this.lastIndexOf('}')) + ',' + extra.substring(1)
                } else {
                    extra
                }
            } else {
                return if (this != null && this.contains(':')) this else extra
            }
        }
    }
}
