/*
 * Stand-in for the Matomo analytics SDK (not served here): the parameters of one tracking call,
 * by their Matomo HTTP API names ("url", "action_name", "dimension1", ...).
 */
package org.matomo.sdk

class TrackMe @JvmOverloads constructor(base: TrackMe? = null) {

    private val parameters: LinkedHashMap<String, String> =
        LinkedHashMap<String, String>().apply { base?.let { putAll(it.parameters) } }

    fun set(key: String, value: String?): TrackMe {
        if (value == null) parameters.remove(key) else parameters[key] = value
        return this
    }

    fun get(key: String): String? = parameters[key]

    fun toMap(): Map<String, String> = LinkedHashMap(parameters)

    override fun toString(): String = parameters.toString()
}
