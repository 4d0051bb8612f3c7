/*
 * Measures a Bundle by writing it into a Parcel and reading the byte count. When the total passes
 * the limit, it logs an exception and sends a TooLarge tracking event, then checks each key
 * against a smaller per-key limit. checkStartSize handles bundles going out with an Intent and
 * tags events with "[start]" plus the target. checkSize handles saved state and tags them with
 * "[save]" plus the class name.
 */
package com.edmodo.app.track

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil

object BundleSizeChecker {
    private class BundleSizeException(message: String): Exception(message)

    /**
     * Both limits count bytes of parcelled data: 400 * 1024 = 409600 for the whole bundle and 50 *
     * 1024 = 51200 for a single key.
     */
    private const val MAX_TOTAL_SIZE = 400 * 1024
    private const val MAX_KEY_SIZE = 50 * 1024

    /**
     * Asserts and tracks the output size, for instance intents going to be sent
     */
    @JvmStatic
    fun checkStartSize(
        bundle: Bundle?,
        className: String,
        intent: Intent
    ) {
        if (bundle == null) return

        // Any exception from measuring or reporting is logged here and not rethrown, so the caller
        // never sees it.
        try {
            val size = bundleSize(bundle)
            if (size > MAX_TOTAL_SIZE) {
                // An explicit intent names its component class; otherwise the action is used, e.g.
                // "action(android.intent.action.VIEW)".
                val target = intent.component?.className ?: "action(${intent.action})"
                val msg = "Object to be sent is too large (size = $size):$className->$target"
                ExceptionLogUtil.log(BundleSizeException(msg))
                TrackBundleSize.TooLarge().send("[start]$target:total_size")

                // Too large items
                bundle.keySet().forEach { key ->
                    val value = bundle.get(key)
                    // Keys are only measured after the total has passed the limit, so a key over
                    // 51200 bytes in a smaller bundle is never reported.
                    val keySize = bundleKeySize(bundle, key)
                    // Null values are skipped because the message needs the value's class name.
                    if (keySize > MAX_KEY_SIZE && value != null) {
                        val msg = "Object to be sent is too large (size = $keySize):" +
                                "$className->$target#$key=${value::class.java.simpleName}"
                        ExceptionLogUtil.log(BundleSizeException(msg))
                        TrackBundleSize.TooLarge().send("[start]$target:$key")
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionLogUtil.log(e)
        }
    }

    /**
     * Asserts and tracks the output size, for instance data being saved.
     */
    @JvmStatic
    fun checkSize(
        outState: Bundle?,
        className: String,
    ) {
        if (outState == null) return

        try {
            val size = bundleSize(outState)
            if (size > MAX_TOTAL_SIZE) {
                val msg = "Object to be saved is too large (size = $size):$className"
                ExceptionLogUtil.log(BundleSizeException(msg))
                TrackBundleSize.TooLarge().send("[save]$className:total_size")

                // Too large items
                outState.keySet().forEach { key ->
                    val value = outState.get(key)
                    val keySize = bundleKeySize(outState, key)
                    if (keySize > MAX_KEY_SIZE && value != null) {
                        val msg = "Object to be saved is too large (size = $keySize):" +
                                "$className#$key=${value::class.java.simpleName}"
                        ExceptionLogUtil.log(BundleSizeException(msg))
                        TrackBundleSize.TooLarge().send("[save]$className:$key")
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionLogUtil.log(e)
        }
    }

    /**
     * Logs each key's parcelled size, only when debug logging is enabled and the bundle has at
     * least one key.
     */
    private fun printBundleKeySizeInDebug(bundle: Bundle?, className: String) {
        if (!LogUtil.isDebugEnabled) return

        // Print out bundle size for debugging
        if (bundle != null && bundle.keySet().isNotEmpty()) {
            val debugMsg = StringBuilder(className)
                .append(":{")
            bundle.keySet().forEach { key ->
                val keySize = bundleKeySize(bundle, key)
                debugMsg.append("\n").append("$key:$keySize")
            }
            debugMsg.append("}")
            LogUtil.d { debugMsg.toString() }
        }
    }

    private fun bundleKeySize(
        bundle: Bundle,
        key: String,
    ): Int {
        // Working on a copy leaves the caller's bundle unchanged while the other keys are removed.
        val newBundle = Bundle(bundle)
        // The keys are copied into a list first, so removing entries does not change the
        // collection being iterated.
        val keysToRemove = newBundle.keySet().toList()
        keysToRemove.forEach {keyToRemove ->
            if (keyToRemove != key) newBundle.remove(keyToRemove)
        }
        // The result includes the bundle's own parcel framing as well as the single remaining
        // entry.
        return bundleSize(newBundle)
    }

    private fun bundleSize(bundle: Bundle): Int {
        // The pooled parcel is returned by recycle, so dataSize must be read before that call.
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundle)
        val size = parcel.dataSize()
        parcel.recycle()

        return size
    }
}
