/*
 * Holds the selected server environment, persisting it through SharedPref, and a single [current]
 * config object built for it. Reading selectedEnv loads it lazily from preferences and falls back
 * to ENV_PROD. Assigning it saves the value and rebuilds current, so callers should read current
 * again after switching.
 */
package com.edmodo.app.application.env

import com.edmodo.app.model.pref.EDMODO_ENV
import com.edmodo.app.model.pref.SharedPref

/**
 * Different global configs are exposed through different interfaces. AppSettings keeps the
 * selected environment and a single [current] object holding all those interface-bound configs.
 */
object AppSettings {
    interface AllProperties : AppProperties, EnvBuildTypeProperties, EnvProperties, GeneralProperties

    const val ENV_PROD = "main-site.example"
    const val ENV_DEV = "sandbox-a.example"
    const val ENV_QA = "sandbox-b.example"
    const val ENV_STAGING = "sandbox-c.example"
    const val ENV_LOCAL = "localhost"
    @JvmField
    val PROD_ENV_ARRAY = arrayOf(ENV_PROD)
    @JvmField
    val DEBUG_ENV_ARRAY = arrayOf(ENV_DEV, ENV_QA, ENV_STAGING, ENV_LOCAL)
    @JvmField
    val ALL_ENV_ARRAY = PROD_ENV_ARRAY + DEBUG_ENV_ARRAY

    @JvmStatic
    var selectedEnv: String = ""
        get() {
            if (field.isEmpty()) {
                field = SharedPref[EDMODO_ENV]
            }
            if (field.isEmpty()) {
                field = ENV_PROD
            }
            return field
        }
        set(value) {
            field = value
            SharedPref[EDMODO_ENV] = value
            // Reads back through the getter, so assigning an empty string ends up building the
            // ENV_PROD properties.
            current = getProperties(selectedEnv)
        }

    private fun getProperties(envName: String = selectedEnv): AllProperties {
        val baseAllProperties = BaseAllProperties(envName)
        return DebugSettings.delegate(baseAllProperties)
    }

    @JvmField
    var current: AllProperties = getProperties()
}
