/*
 * Facts about the device and small actions on it: keyboard, clipboard, full screen, camera,
 * notification permission, locale and country, ids and the user agent. Helpers without a context
 * use the application's.
 */
package com.edmodo.app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import com.edmodo.library.core.AppCore
import java.util.Date
import java.util.Locale
import java.util.UUID

object DeviceUtil {

    private val appContext: Context
        get() = AppCore.getInstance()

    //----------------------------------------------------- keyboard -----------------------------------------------------

    /**
     * Hides the soft keyboard of [context]'s window; [view] names the view that holds it when the
     * focus is not known.
     */
    @JvmStatic
    @JvmOverloads
    fun hideVirtualKeyboard(context: Context?, view: View? = null) {
        val activity = ActivityUtil.getActivity(context) ?: context as? Activity
        val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: activity?.window?.decorView?.windowToken
        if (token == null) {
            return
        }
        val manager = (context ?: appContext).getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(token, 0)
    }

    /**
     * Keeps the keyboard closed when the screen opens or a field takes focus.
     */
    @JvmStatic
    fun setVirtualKeyboardAlwaysHidden(activity: Activity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        hideVirtualKeyboard(activity)
    }

    @JvmStatic
    fun setFullScreen(window: Window?, fullScreen: Boolean) {
        if (window == null) {
            return
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    //----------------------------------------------------- clipboard -----------------------------------------------------

    @JvmStatic
    fun copyToClipboard(text: CharSequence?) {
        val manager = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }

    //----------------------------------------------------- hardware and settings -----------------------------------------------------

    @JvmStatic
    fun hasCamera(): Boolean = appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    @JvmStatic
    fun areNotificationsEnabledForApp(): Boolean = NotificationManagerCompat.from(appContext).areNotificationsEnabled()

    @JvmStatic
    fun isAmazonKindle(): Boolean = "Amazon".equals(Build.MANUFACTURER, ignoreCase = true)

    @JvmStatic
    fun isCurrentApiJellyBeanOrLess(): Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2

    @JvmStatic
    fun isDisplayXhdpiOrGreater(): Boolean =
        appContext.resources.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH

    /**
     * When the app was first installed; null when the package manager does not know it.
     */
    @JvmStatic
    fun getAppInstallDate(context: Context): Date? = try {
        Date(context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    //----------------------------------------------------- ids and agent -----------------------------------------------------

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String? = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun generateUniqueUUID(): String = UUID.randomUUID().toString()

    /**
     * The platform's HTTP user agent.
     */
    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    //----------------------------------------------------- locale -----------------------------------------------------

    /**
     * The first locale of the device (or of [context]'s configuration).
     */
    @JvmStatic
    @JvmOverloads
    fun getDeviceLocale(context: Context? = null): Locale =
        ConfigurationCompat.getLocales((context ?: appContext).resources.configuration)[0] ?: Locale.getDefault()

    /**
     * The language code, e.g. "en".
     */
    @JvmStatic
    @JvmOverloads
    fun getDeviceLanguage(context: Context? = null): String = getDeviceLocale(context).language

    /**
     * The country code of the device locale, e.g. "US"; may be empty.
     */
    @JvmStatic
    fun getCountry(): String = getDeviceLocale().country

    /**
     * e.g. "en-US".
     */
    @JvmStatic
    @JvmOverloads
    fun toLanguageTag(locale: Locale = getDeviceLocale()): String = locale.toLanguageTag()

    /**
     * The country of the SIM or network, else of the device locale, upper case ("US").
     */
    @JvmStatic
    fun getIsoCountryCodeFromTelephonyOrLocale(): String {
        val telephony = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val fromTelephony = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
        return (fromTelephony ?: getCountry()).uppercase(Locale.ENGLISH)
    }
}
