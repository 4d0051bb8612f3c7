/*
 * Deserializes a value declared as an abstract type into one of its concrete subtypes. The subtype
 * is chosen by a discriminator field in the JSON. `createContextual` reads `@TypeInfo` and
 * `@SubTypes` from the declared type and builds a name-to-class map. `deserialize` then reads the
 * tree, looks up the discriminator, and falls back to `defaultImpl` when the value is missing or
 * unknown. The chosen class is filled from the re-serialized JSON through `JsonUtil`.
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
import kotlin.annotation.Repeatable
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 * Convert object as subtype of T
 *
 * @property typesMap a map of property value to class
 */
class SubTypeDeserializer(
        private val cls: Class<*>,
        private val property: String = "type",
        private val defaultImpl: KClass<*> = Int::class,
        private val typesMap: Map<String, KClass<*>> = emptyMap()
) : StdScalarDeserializer<Any>(
        String::class.java
), ContextualDeserializer {

    /**
     * Set on the abstract type to name the discriminator field and the class used when no mapping
     * matches.
     */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TypeInfo(
            // The default impl, if target property is no deserialize correct
            val defaultImpl: KClass<*>,
            // The property which define `Type`
            val property: String = "type")

    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SubTypes(vararg val value: Type)

    /**
     * One `Type` can list several discriminator names that all map to the same class.
     */
    @Repeatable
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type(val value: KClass<*>, vararg val name: String)

    /**
     * Jackson needs this no-argument constructor to create the unconfigured instance, which is
     * replaced in `createContextual`.
     */
    constructor() : this(Map::class.java)

    /**
     * A null context leaves `cls` null, so the `require` that follows throws.
     */
    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?
    ): JsonDeserializer<*> {
        val cls = ctxt?.contextualType?.rawClass
        val typeInfo = cls?.getAnnotation(TypeInfo::class.java)
        val subType = cls?.getAnnotation(SubTypes::class.java)

        // check type is interface (a sealed interface or class is abstract in Java's terms, not in Kotlin's)
        require(cls?.let { java.lang.reflect.Modifier.isAbstract(it.modifiers) } ?: false) {
            """SubTypeDeserializer should only be use with interface.
            |please reset @JsonDeserialize on ${cls?.name}!
            """.trimMargin()
        }
        requireNotNull(typeInfo) {
            "TypeInfo annotation is required for SubTypeDeserializer!"
        }
        requireNotNull(subType) {
            "SubTypes annotation is required for SubTypeDeserializer!"
        }

        /**
         * Each `Type` expands to one pair per name. For example, `Type(X::class, "a", "b")` and
         * `Type(Y::class, "c")` give `{a=X, b=X, c=Y}`. If a name appears twice, `toMap` keeps
         * the later class.
         */
        return SubTypeDeserializer(
                cls = cls,
                property = typeInfo.property,
                defaultImpl = typeInfo.defaultImpl,
                typesMap = subType.value
                        .map { it.name.map { str -> Pair(str, it.value) } }
                        .flatten()
                        .toMap()
        )
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Any? {
        val node = p.readValueAsTree<JsonNode>()
        val json = node.let {
            val objectMapper = p.codec as ObjectMapper
            objectMapper.writeValueAsString(it)
        } ?: ""

        // type
        val type = node.get(property)?.asText()
        // For example, with the map `{quiz=Q}`, `{"type":"quiz"}` resolves to `Q`, while a missing
        // or unmapped type resolves to `defaultImpl`.
        val target = type?.let { typesMap[it] } ?: defaultImpl

        // deserialize
        return JsonUtil.fromJson(json, target.java)
    }
}
