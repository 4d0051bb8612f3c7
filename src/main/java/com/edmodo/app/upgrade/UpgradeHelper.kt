/*
 * Decides whether to block the app with an update dialog, using either the apps metadata service
 * or a remote config JSON list of upgrade entries. The metadata path fetches on an IO coroutine,
 * picks the classroom or parent check by app variant, and returns to the UI thread to show the
 * dialog. The remote config path first evaluates one fetched string, and only when that triggers
 * nothing does it fetch again and re-evaluate a changed value. Both paths hold the activity weakly
 * and check it is still present and not finishing just before showing the dialog.
 */
package com.edmodo.app.upgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.Edmodo
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AppsMetadataService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.RemoteConfigUtil
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.lang.ref.WeakReference

/**
 * Manages app upgrade prompts using the ONE API apps metadata or Firebase Remote Config.
 * Supports forced updates and conditional rules-based upgrades.
 *
 * Usage:
 * ```
 * // Check using the ONE API apps metadata
 * UpgradeHelper.checkForceUpgrade(WeakReference(activity))
 *
 * // Firebase-based check with caching
 * UpgradeHelper.checkForceUpgradeFromFirebase(WeakReference(activity))
 * ```
 */
object UpgradeHelper {

    /**
     * Check for forced upgrade using ONE API service.
     * Shows GooglePlay update dialog if the current version is not valid according to the apps metadata.
     */
    fun checkForceUpgrade(activityRef: WeakReference<FragmentActivity>) {
        // The activity is only held weakly, so nothing is scheduled when it is already gone or
        // closing.
        val activity = activityRef.get() ?: return
        if (activity.isFinishing) return

        activity.launchUI {
            try {
                val appsMetadata = withIO {
                    // A null metadata result ends the check silently with no dialog.
                    OneAPI.getService<AppsMetadataService>().getAppsMetadata()
                } ?: return@launchUI

                // The app variant decides both which validity check is used and which download URL
                // goes with it, so the two branches must stay paired.
                val isValid = if (Edmodo.isClassroomApp()) {
                    appsMetadata.isEdmodoValid(VersionUtil.getVersionCode())
                } else {
                    appsMetadata.isParentValid(VersionUtil.getVersionCode())
                }

                if (!isValid) {
                    val downloadUrl = if (Edmodo.isClassroomApp()) {
                        appsMetadata.edmodoDownloadUrl
                    } else {
                        appsMetadata.parentDownloadUrl
                    }
                    // The reference is read again because the activity may have finished while the
                    // network call was suspended.
                    activityRef.get()?.takeIf { !it.isFinishing }?.let { showGooglePlayUpdateDialog(it, downloadUrl) }
                }
            } catch (e: Exception) {
                // Any failure in fetching or evaluating is only logged and leaves the app usable,
                // with no dialog.
                LogUtil.e { "Failed to check force upgrade" }
            }
        }
    }

    /**
     * Check for upgrade using Firebase Remote Config.
     *
     * Uses a two-step approach:
     * 1. Check the cached value
     * 2. If no upgrade needed, fetch again and check the fetched value if it differs
     *
     * JSON format: a list of UpgradeInfo
     */
    fun checkForceUpgradeFromFirebase(activityRef: WeakReference<FragmentActivity>) {
        // Classroom and parent builds read separate config keys, so each can carry its own rules.
        val key = if (Edmodo.isClassroomApp()) {
            "Upgrade_Version_Info_Android"
        } else {
            "Upgrade_Version_Info_Android_Parents"
        }

        // The first fetch passes false and the retry passes true; the retry only runs when this
        // first value prompts nothing.
        RemoteConfigUtil.fetchString(key, false) { cachedJson ->
            val activity = activityRef.get() ?: return@fetchString
            if (activity.isFinishing) return@fetchString

            // Parsing runs off the UI thread; checkUpgradeJson posts the dialog to the UI thread
            // itself.
            activity.launchIO {
                // Check upgrade using cached value
                if (!checkUpgradeJson(activityRef, cachedJson)) {
                    LogUtil.d { "No upgrade needed for cached config, fetching again" }

                    // No upgrade detected, fetch again
                    RemoteConfigUtil.fetchString(key, true) { freshJson ->
                        if (freshJson != cachedJson) {
                            // Launched in the enclosing coroutine scope
                            launchIO {
                                // The fresh value is evaluated only when its text differs, so an
                                // unchanged config is never checked twice; the result is ignored.
                                checkUpgradeJson(activityRef, freshJson)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parse JSON and check if upgrade is needed based on rules.
     *
     * Returns true if an upgrade prompt was launched.
     */
    private fun checkUpgradeJson(activityRef: WeakReference<FragmentActivity>, configJson: String?): Boolean {
        // A null or empty list means no prompt, which in the remote config path leads to the
        // second fetch.
        val upgradeInfoList: List<UpgradeInfo>? = JsonUtil.fromJson(configJson, object : com.fasterxml.jackson.core.type.TypeReference<List<UpgradeInfo>>() {})
        if (upgradeInfoList.isNullOrEmpty()) {
            return false
        }

        val currentVersion = VersionUtil.getVersionCode()
        // One condition instance is shared by every entry in the loop.
        val upgradeCondition = UpgradeCondition()

        // Entries are checked in list order and the first match wins, so later entries are never
        // evaluated.
        for (upgradeInfo in upgradeInfoList) {
            if (isUpgradeNeeded(upgradeInfo, currentVersion, upgradeCondition)) {
                val activity = activityRef.get()
                if (activity == null || activity.isFinishing) {
                    // A missing activity reports no prompt, which can still trigger the second
                    // fetch.
                    return false
                }
                activity.launchUI {
                    showGooglePlayUpdateDialog(activity, upgradeInfo.downloadUrl)
                }
                // True means the dialog was queued on the UI thread, not that it has already
                // appeared.
                return true
            }
        }
        return false
    }

    /**
     * Determine if upgrade should be prompted based on version and rules.
     * Checks forbidden versions first, then evaluates rules if present.
     */
    fun isUpgradeNeeded(upgradeInfo: UpgradeInfo, versionCode: Int, condition: UpgradeCondition): Boolean {
        // A prompt needs both a forbidden version and rules that evaluate true; a forbidden
        // version with null rules gives false.
        return if (isForbidden(upgradeInfo, versionCode)) {
            // Without rules no upgrade is prompted
            if (upgradeInfo.rules == null) {
                false
            } else {
                condition.calculate(upgradeInfo.rules)
            }
        } else {
            false
        }
    }

    /**
     * Check if current version is forbidden (below min or in forbidden list).
     */
    private fun isForbidden(upgradeInfo: UpgradeInfo, currentVersion: Int): Boolean {
        // Example: min version 120 with forbidden list [130] flags 119 and 130 but not 125; a null
        // list counts as empty.
        return currentVersion < upgradeInfo.minVersion ||
            upgradeInfo.forbiddenVersions?.contains(currentVersion) == true
    }

    /**
     * Show update dialog with Play Store link and download URL fallback.
     *
     * Flow:
     * 1. Positive button -> open the market intent
     * 2. If that fails -> fallback to downloadUrl via browser
     * 3. Negative button -> exit app
     */
    private fun showGooglePlayUpdateDialog(activity: Activity, downloadUrl: String?) {
        // The mark is set before the dialog opens, so it is recorded even if the dialog never
        // shows.
        ModalController.mark("force_update_show")
        AlertDialogFactory.showGooglePlayUpdateDialog(
            activity,
            { _, _ ->
                try {
                    val intent = AppUtil.getIntentForMarket(activity.packageName)
                    // Any exception from building or starting the market intent switches to the
                    // browser fallback.
                    ActivityUtil.startActivity(activity, intent)
                } catch (e: Exception) {
                    // Market not available, try downloadUrl
                    if (!downloadUrl.isNullOrEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(downloadUrl)
                        ActivityUtil.startActivity(activity, intent)
                    }
                }
            },
            { _, _ -> Edmodo.getInstance().exitApp() }
        )
    }
}
