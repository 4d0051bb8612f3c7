/*
 * Prepares the app for automated tests from intent extras and has no view of its own. A "key"
 * extra, decrypted with the embedded RSA public key, must read "auto_test", or the activity
 * finishes at once. After that check, the "clean" flag wipes cached data and relaunches the
 * splash, and the "launch" flag only relaunches it. Otherwise a JSON "auto_test" extra is applied:
 * the session is dropped, the tour, banner-ad and A/B preferences are written, and any supplied
 * credentials are used to log in and open the navigation tabs. All of this runs in one IO
 * coroutine started from onCreate.
 */
package com.edmodo.app.page.launch

import android.content.Intent
import android.os.Bundle
import com.edmodo.app.ab.AbFlagSetting
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseNoViewActivity
import com.edmodo.app.base.activity
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.saveCurrentUser
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.pref.AB_FLAG_TEST
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.model.pref.clearAllSharedPref
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.track.setAnonymousPropertiesIfNeeded
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.RSAUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.network.http.Guest

@Guest
class AutoTestActivity : BaseNoViewActivity() {
    /**
     * Decoded only on first use, which happens inside the coroutine once a key extra is present.
     */
    private val rsaPublicKey by lazy {
        val base64PublicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlqoQg34jmJv8w8cgYyNiPi1rh+A8vZk1cKKHsP7" +
                "yfNy1U+fr9jvE+kUd0og3c5RfQmpoWDOu9Os2TOy3+jgET0t2s0G8SJuSrpk5i9qIKaiTa1WetY7KZ68igpVH2+" +
                "wMf3UXBvaKtPEWy8T6AiRk7yX+tZGfT2IcmHOnnTBMqf8cP71KPc8UzWkak1HfSK87u/iD+S4N17qLa7emfRaV6" +
                "Sf/6pzAPnHStFag+mvyuo3uJzetZVlt1LH9xBPS86zwQob25ZMTLHoa0j+QxBgOY3iXMm9y+UtWQ/risD+BiosUU" +
                "d74zNgSFeWGlnT6/muf6LSBG+615t+ZCKLJewa58wIDAQAB"
        RSAUtil.decodePublicKey(base64PublicKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity.launchIO {
            val key = intent?.getStringExtra("key")
            try {
                // A missing key gives null, which fails the comparison below, and a malformed one
                // throws and is caught, so both end the activity.
                val originKey = key?.let { RSAUtil.decryptByPublicKey(it, rsaPublicKey) }
                if (originKey != "auto_test") {
                    finish()
                    return@launchIO
                }
            } catch (e: Exception) {
                LogUtil.e(e)
                finish()
                return@launchIO
            }

            // The clean and launch modes return before the auto_test JSON is read, so clean wins
            // when both flags are set.
            if (intent?.getBooleanExtra("clean", false) == true) {
                // 清除缓存数据
                CacheHelper.clearNetworkCache()
                clearAllSharedPref()
                AppSettings.selectedEnv = ""
                startActivity(Intent(activity, SplashActivity::class.java))
                return@launchIO
            }

            if (intent?.getBooleanExtra("launch", false) == true) {
                startActivity(Intent(activity, SplashActivity::class.java))
                return@launchIO
            }

            // A missing or unparsable auto_test extra gives null and ends the activity before the
            // session is touched.
            val extras = JsonUtil.fromJson(intent?.getStringExtra("auto_test"), Map::class.java)
            if (extras == null) {
                finish()
                return@launchIO
            }
            // The password entry is filtered out of the logged map, so credentials are not written
            // to the log.
            LogUtil.d { "auto_test" + extras.filterKeys { it != "password" } }

            // The token is read here, before deleteSession runs on the next step.
            if (!AppSession.accessToken.isNullOrEmpty()) {
                NotificationUtil.deleteExistingRegistration(AppSession.accessToken ?: "")
            }
            AppSession.deleteSession()
            setAnonymousPropertiesIfNeeded()

            val env = extras["env"]
            AppSettings.selectedEnv = env?.toString() ?: ""

            // The value is compared as a string, so only a case-insensitive "true" enables the
            // flag, and an absent or any other value gives false.
            val enableTour = extras["tour"]?.toString()?.toBoolean() ?: false
            SharedPref.set(SharedPrefKey.ENABLE_TOUR, enableTour)

            val enableBannerAd = extras["ad"]?.toString()?.toBoolean() ?: false
            SharedPref.set(SharedPrefKey.ENABLE_BANNER_AD, enableBannerAd)

            val abTestStr = extras["abtest"]?.toString()
            if (!abTestStr.isNullOrBlank()) {
                // Example: "featA,featB:on,x:y:z" splits into [featA], [featB, on] and [x, y, z],
                // which become AbFlagSetting("featA") and AbFlagSetting("featB", "on"), while the
                // third is dropped for having three parts.
                val abTest = abTestStr.split(",")
                    .map { it.split(":") }
                    .mapNotNull {
                        when (it.size) {
                            1 -> AbFlagSetting(it[0])
                            2 -> AbFlagSetting(it[0], it[1])
                            else -> null
                        }
                    }
                val abTestSetting = JsonUtil.toJson(abTest)
                LogUtil.d { "abtest:$abTestSetting" }
                SharedPref.set(AB_FLAG_TEST, abTestSetting)
            } else {
                // A blank or absent abtest value removes flags left from an earlier run.
                SharedPref.remove(AB_FLAG_TEST)
            }

            val username = extras["username"]?.toString()
            val password = extras["password"]?.toString()
            if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) { //避免用户未输入用户名或密码
                EdmodoLogin.create(activity)
                    .loginWithoutRouting(username, password, object : EdmodoLogin.EdmodoLoginCallback {
                        override fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User) {
                            user.saveCurrentUser()
                            CacheHelper.clearNetworkCache()

                            val pageName = extras["tab"]?.toString()
                            // Unknown or missing tab names map to 0, and the code is passed
                            // unchanged to NavigationTabActivity.createIntent.
                            val tabIndex = when (pageName) {
                                "CLASSES" -> 102
                                "STREAM" -> 101
                                "MESSAGING" -> 104
                                "NOTIFICATIONS" -> 105
                                "WHATS_DUE" -> 106
                                "DISCOVER" -> 107
                                "SETTINGS" -> 108
                                else -> 0
                            }
                            // Setting flags to 0 replaces whatever flags createIntent set, so the
                            // tab activity starts with no launch flags.
                            startActivity(
                                NavigationTabActivity.createIntent(tabIndex)
                                    .apply { flags = 0 }
                            )
                        }

                        override fun onEdmodoLoginError(errorCode: Int, error: NetworkError?) {
                            // A failed login only clears the activity stack and starts nothing
                            // further.
                            ActivityStackUtil.clearAllActivities()
                        }
                    })
            } else {
                // Without both credentials the normal splash launch is used instead of a login.
                startActivity(Intent(activity, SplashActivity::class.java))
            }
        }
    }

    /**
     * Finishing on stop keeps this activity from lingering once the splash or tab activity it
     * started covers it.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    override fun finish() {
        LogUtil.d { "AutoTestActivity finish" }
        super.finish()
    }
}
