/*
 * Holds a set of per-environment endpoint and credential overrides, keeps one shared copy in a
 * lazily loaded companion property, and lets the settings layer swap in those overrides. The
 * shared copy is loaded from a JSON string in shared preferences on first access, edited in place,
 * and written back only when save is called. delegate wraps a base properties object so each
 * overridden getter checks the shared copy at read time and falls back to the base value for any
 * null field. A list of named presets is built from a bundled string resource plus a JSON file in
 * the external cache, and writeSettingsToFile exports that list with the current settings first.
 */
package com.edmodo.app.application.env

import com.edmodo.app.model.pref.EDMODO_ENV_DETAIL
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.annotation.JsonInclude
import java.io.File

/**
 * Data class holds Debug Settings
 * Properties are from [AppSettings.AllProperties]'s getters
 *
 * have global [DebugSettings.INSTANCE] that will update by debug settings screen
 *
 * have [delegate] that [AppSettings] uses to override values with DebugSettings.INSTANCE
 * or with settings saved in [EDMODO_ENV_DETAIL]
 */
data class DebugSettings(
        var name: String? = null,
        var serverPath: String? = null,
        var oneApiClientId: String? = null,
        var oneApiClientSecret: String? = null,
        var shortWebPath: String? = null,
        var webPath: String? = null,
        var newWebPath: String? = null,
        var waterboyServerPath: String? = null,
        var pipemanServerPath: String? = null,
        var fatbirdServerPath: String? = null,
        var firebaseServerPath: String? = null,
        var goServerPath: String? = null,
        var urlGroupInvitePrefix: String? = null,
        var platformDomain: String? = null,
        var s3UploadBucket: String? = null,
        var s3UploadGroupImageBucket: String? = null,
        var matomoSiteUrl: String? = null,
        var matomoPageBaseUrl: String? = null
) {

    /**
     * Everything below works on the single shared INSTANCE; building a DebugSettings elsewhere
     * does not change what delegate reads until it is assigned here.
     */
    companion object {

        /**
         * Getter: if the stored settings are null, try open saved settings from SharePref
         * Setter: direct store settings
         * Easy to access settings through out project
         */
        var INSTANCE: DebugSettings? = null
            get() {
                // read() always assigns a non-null value through the setter, so after the first
                // access the getter returns that object; assigning null makes the next access
                // reload from preferences.
                if (field == null) {
                    read()
                }
                return field
            }
            set(s) {
                field = s
            }

        /**
         * @param base: [AppSettings.AllProperties]
         * @return mutated AllProperties to re-filled value into specific getter to override.
         * This behavior used to combine the value on DebugSettings with origin AppSettings
         */
        fun delegate(base: AppSettings.AllProperties): AppSettings.AllProperties {
            // Overrides apply only when the debug flag is on and the environment name is exactly
            // "localhost"; in every other case base is returned unchanged, so debug values never
            // reach other environments.
            if (base.isDebugSettingEnabled && base.envName == "localhost") {
                // Kotlin interface delegation forwards every member not overridden below to base,
                // so only the listed URL, bucket and client fields can be replaced.
                return object : AppSettings.AllProperties by base {
                    /**
                     * Each getter reads INSTANCE when called rather than when the wrapper is
                     * built, so later edits take effect without calling delegate again; e.g. if
                     * INSTANCE.serverPath is null, base.serverPath is returned.
                     */
                    override val serverPath: String
                        get() = INSTANCE?.serverPath ?: base.serverPath

                    override val oneApiClientId: String
                        get() = INSTANCE?.oneApiClientId ?: base.oneApiClientId

                    override val oneApiClientSecret: String
                        get() = INSTANCE?.oneApiClientSecret ?: base.oneApiClientSecret

                    override val shortWebPath: String
                        get() = INSTANCE?.shortWebPath ?: base.shortWebPath

                    override val webPath: String
                        get() = INSTANCE?.webPath ?: base.webPath

                    override val newWebPath: String
                        get() = INSTANCE?.newWebPath ?: base.newWebPath

                    override val waterboyServerPath: String
                        get() = INSTANCE?.waterboyServerPath ?: base.waterboyServerPath

                    override val pipemanServerPath: String
                        get() = INSTANCE?.pipemanServerPath ?: base.pipemanServerPath

                    override val fatbirdServerPath: String
                        get() = INSTANCE?.fatbirdServerPath ?: base.fatbirdServerPath

                    override val firebaseServerPath: String
                        get() = INSTANCE?.firebaseServerPath ?: base.firebaseServerPath

                    override val goServerPath: String
                        get() = INSTANCE?.goServerPath ?: base.goServerPath

                    override val urlGroupInvitePrefix: String
                        get() = INSTANCE?.urlGroupInvitePrefix ?: base.urlGroupInvitePrefix

                    override val platformDomain: String
                        get() = INSTANCE?.platformDomain ?: base.platformDomain

                    override val s3UploadBucket: String
                        get() = INSTANCE?.s3UploadBucket ?: base.s3UploadBucket

                    override val s3UploadGroupImageBucket: String
                        get() = INSTANCE?.s3UploadGroupImageBucket ?: base.s3UploadGroupImageBucket

                    override val matomoSiteUrl: String
                        get() = INSTANCE?.matomoSiteUrl ?: base.matomoSiteUrl

                    override val matomoPageBaseUrl: String
                        get() = INSTANCE?.matomoPageBaseUrl ?: base.matomoPageBaseUrl
                }
            }
            // return base AppSettings
            return base
        }

        fun clear() {
            // Every field becomes null, so delegate falls back to base for all properties;
            // preferences keep the old values until save runs.
            INSTANCE = DebugSettings()
        }

        // save current settings into SharedPref
        fun save() {
            // Replaces whatever JSON was stored under EDMODO_ENV_DETAIL; reading INSTANCE here
            // first loads from preferences if the field was null.
            SharedPref.set(EDMODO_ENV_DETAIL, JsonUtil.toJson(INSTANCE))
        }

        // read settings saved on SharePref, set to INSTANCE
        fun read() {
            // If nothing is stored or parsing yields null, an empty DebugSettings is used, so
            // INSTANCE ends up non-null.
            INSTANCE = JsonUtil.fromJson(SharedPref.get(EDMODO_ENV_DETAIL), DebugSettings::class.java)
                    ?: DebugSettings()
        }

        // read settings from string packaged in app built in
        fun readSettings(): Array<DebugSettings> {
            val settingFromAsset = try {
                // getIdentifier returns 0 when no such string resource exists, which makes
                // getString throw; the catch turns that into null so the bundled list is optional.
                val id = AppCore.instance.resources.getIdentifier("debug_settings_list_json", "string", AppCore.instance.packageName)
                val json = AppCore.instance.resources.getString(id)
                JsonUtil.fromJson<Array<DebugSettings>>(json, Array<DebugSettings>::class.java)
            } catch (e: Exception) {
                null
            }

            // read settings from in new json file in external cached
            val settingFromCached = try {
                // This is the same file that writeSettingsToFile produces, so exported lists are
                // read back here; a missing or unparsable file yields null.
                val file = File(AppCore.instance.externalCacheDir, "debug-settings-list.json")
                // Lines are joined with no separator, which leaves JSON intact as long as its line
                // breaks sit between tokens.
                val json = file.readLines().joinToString("")
                JsonUtil.fromJson<Array<DebugSettings>>(json, Array<DebugSettings>::class.java)
            } catch (e: Exception) {
                null
            }

            // combine all [DebugSettings] from:
            // default settings from Asset and json file in cached
            // the first setting found for a name is kept
            val map = mutableMapOf<String?, DebugSettings>()
            settingFromAsset?.forEach { setting ->
                if (!map.containsKey(setting.name)) {
                    map[setting.name] = setting
                }
            }
            // Because the bundled list is added first, a cached entry whose name matches a bundled
            // one is dropped, even if writeSettingsToFile wrote it.
            settingFromCached?.forEach { setting ->
                if (!map.containsKey(setting.name)) {
                    map[setting.name] = setting
                }
            }

            return map.values.toTypedArray()
        }

        /**
         * Export the list of debug settings in the JSON format to file.
         * @return the path to generated file
         */
        fun writeSettingsToFile(): String? {
            return try {
                // Since the getter loads on demand, INSTANCE is normally non-null here, so the
                // current settings replace any preset with the same name and lead the exported
                // list.
                val list = readSettings().toMutableList().also { localList ->
                    INSTANCE?.let { saved ->
                        // remove the origin setting has name like saved
                        localList.removeAll { it.name == saved.name }
                        // add current settings to top
                        localList.add(0, saved)
                    }
                }
                val file = File(AppCore.instance.externalCacheDir, "debug-settings-list.json")
                // A copy of the shared mapper is configured so that NON_NULL inclusion and pretty
                // printing affect only this export; null fields are left out of the file.
                val content = JsonUtil.mapper.copy().setSerializationInclusion(JsonInclude.Include.NON_NULL).writerWithDefaultPrettyPrinter().writeValueAsString(list)
                file.writeText(content)
                // Any exception while reading, serializing or writing makes the function return
                // null instead of a path.
                file.canonicalPath
            } catch (e: Exception) {
                null
            }
        }

    }

}
