/*
 * Converts between JSON text and objects through one shared, lazily built Jackson mapper that uses
 * snake_case property names, ignores unknown fields, reads unknown enum values as null and leaves
 * null fields out of its output. The read helpers return null on blank input or on a parse
 * failure. The response-type helpers take the target type from a request class's first generic
 * argument and then hand off to the typed read. A copy of the mapper that keeps nulls serves
 * toJsonWithNull.
 */
package com.edmodo.library.core

import android.os.Looper
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.TimeZone

object JsonUtil {

    /**
     * Built on first access, and every helper except toJsonWithNull shares it, so any change to
     * this configuration affects all reads and writes.
     */
    val mapper: ObjectMapper by lazy {
        jacksonObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
            // 反序列化时, 遇到未定义字段是否抛出异常
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            // 序列化时, 不将 null 字段序列化
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            // 序列化时, 日期不转为时间戳
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
            .configure(SerializationFeature.WRITE_DATES_WITH_ZONE_ID, true)
            // 默认时区设为当前时区
            .setTimeZone(TimeZone.getDefault())
    }

    /**
     * copy() keeps every setting of mapper except inclusion, so here null fields are written as
     * "key": null.
     */
    private val mapperWithNull by lazy {
        mapper.copy().setSerializationInclusion(JsonInclude.Include.ALWAYS)
    }

    private val snakeCaseStrategy by lazy {
        PropertyNamingStrategy.SnakeCaseStrategy()
    }

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? = try {
        // Null, empty or whitespace-only input returns null without touching the mapper.
        if (json.isNullOrBlank()) null else mapper.readValue(json, cls)
    } catch (e: Exception) {
        e.printStackTrace()
        // On a thread other than the main one, logJsonError rethrows, so the caller gets a
        // RuntimeException instead of null.
        logJsonError(e)
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: TypeReference<T>): T? = try {
        if (json.isNullOrBlank()) null else mapper.readValue(json, type)
    } catch (e: Exception) {
        e.printStackTrace()
        logJsonError(e)
        null
    }

    /**
     * Takes the first type argument of cls's direct generic superclass, so a class extending
     * BaseRequest<User> yields User. If that superclass is not parameterized, the type is null and
     * the result is null.
     */
    fun <T> fromJsonWithRequestClass(json: String?, cls: Class<*>): T? {
        // 获取 BaseRequest<T> 类父类 (也即它自身 Type)
        val superClass = cls.genericSuperclass
        // 拿到 base request 中第一个泛型
        val javaType = (superClass as? ParameterizedType)?.actualTypeArguments?.getOrNull(0)
        return fromJsonWithResponseType(json, javaType)
    }

    fun <T> fromJsonWithResponseType(json: String?, javaType: Type?): T? {
        // String 类型直接返回原 json string
        return if (!(javaType == null || javaType == Unit::class.java || javaType == Void::class.java || javaType == Void.TYPE) && javaType != Any::class.java) {
            if (javaType == String::class.java) {
                // A String target gets the raw json back unchanged instead of being parsed.
                json as? T
            } else {
                // Wrapping the runtime Type in a TypeReference lets Jackson read generic targets
                // such as List<User>.
                fromJson(json, MyType<T>(javaType!!))
            }
        } else null
    }

    private fun logJsonError(e: Exception) {
        val error = RuntimeException("Json Read Error!", e)
        // Throws on every thread that is not the main looper's, including threads with no looper
        // at all.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw error
        }
    }

    @JvmStatic
    fun toJson(obj: Any?): String? = try {
        if (obj == null) null else mapper.writeValueAsString(obj)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    @JvmStatic
    fun toJsonWithNull(obj: Any?): String? = try {
        if (obj == null) null else mapperWithNull.writeValueAsString(obj)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * A null object or a failed write yields an empty array, and the text is encoded as UTF-8.
     */
    @JvmStatic
    fun toJsonBytes(obj: Any?) = (toJson(obj) ?: "").toByteArray()

    @JvmStatic
    fun <T> fromJsonBytes(jsonBytes: ByteArray?, cls: Class<T>): T? =
        fromJson(if (jsonBytes == null) null else String(jsonBytes), cls)

    /**
     * Overriding getType makes the reference report the given Type instead of one captured from a
     * subclass declaration.
     */
    private class MyType<D>(val javaType: Type) : TypeReference<D>() {
        override fun getType() = javaType
    }

    /**
     * xxx_xxx -> xxxXxx
     */
    fun underscoreCaseToSnakeCase(name: String): String {
        var underscoreCaseString = name
        var nextUpperCase = false
        // Drops each underscore and uppercases the character after it, so "user_first_name"
        // becomes "userFirstName". A trailing underscore is simply removed.
        underscoreCaseString = underscoreCaseString.mapNotNull { c ->
            if (c == '_') {
                nextUpperCase = true
                null
            } else if (nextUpperCase) {
                nextUpperCase = false
                c.uppercaseChar()
            } else {
                c
            }
        }.joinToString("")
        return underscoreCaseString
    }

    /**
     * Snake 转 Underscore, 与 SNAKE_CASE 的序列化, 反序列化规则一致
     * xxxXxx -> xxx_xxx
     */
    fun snakeCaseToUnderscoreCase(name: String): String {
        // Jackson's own snake-case translation turns "userName" into "user_name", the same names
        // that mapper writes.
        return snakeCaseStrategy.translate(name)
    }
}
