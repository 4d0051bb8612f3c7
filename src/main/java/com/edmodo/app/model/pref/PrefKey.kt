/*
 * A typed preference key: the scope names the preference file it lives in (1x app-wide, 2x the
 * signed-in user's, 4x the block-user queue), key is its name there, and defaultValue is what a
 * read returns before any write (else the type's empty value: "", 0, false, empty list).
 * The (demand, name, defaultValue) form is the same key written with other parameter names.
 */
package com.edmodo.app.model.pref

class PrefKey<T>(val scope: Int, val key: String, val defaultValue: T? = null) {

    constructor(demand: Int, name: String, defaultValue: T? = null, @Suppress("UNUSED_PARAMETER") vararg unused: Unit) :
            this(demand, name, defaultValue)

    override fun toString() = "PrefKey($scope, $key)"
}
