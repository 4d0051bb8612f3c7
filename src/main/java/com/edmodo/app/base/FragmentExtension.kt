/*
 * Extension functions that let a Fragment use its host activity: wait indicators, results,
 * finishing, child fragment transactions, local broadcasts, permission callbacks and a small
 * per-fragment network cache. Most of them forward to the activity and do nothing when the
 * fragment has no activity. runOnActivity adds a stricter guard, and the receiver, permission and
 * BaseActivity helpers depend on it. getCache and setCache build the same key from the fragment's
 * class simple name and a caller sub key, so both must use the same subKey to reach the same
 * entry.
 */
@file:JvmName("FragmentExtensionKt")

package com.edmodo.app.base

import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.cache.NetworkCacheResult
import com.edmodo.library.core.kotlin.findAndCacheViewById
import com.edmodo.library.core.kotlin.launchIO

inline fun <reified T : Fragment> newInstance(
        build: (Bundle, T) -> Unit = { _, _ -> }
): T {
    // Reflection needs a public no-argument constructor, or this call throws.
    val fragment = T::class.java.newInstance()
    (fragment.arguments ?: Bundle()).also {
        fragment.arguments = it
        build(it, fragment)
    }
    return fragment
}

@JvmOverloads
fun Fragment.showWaitIndicator(
        isCancellable: Boolean = true,
        loadingText: String? = null,
        onCancelListener: DialogInterface.OnCancelListener? = this as? DialogInterface.OnCancelListener) {
    activity?.showWaitIndicator(isCancellable, loadingText, onCancelListener)
}

fun Fragment.hideWaitIndicator() {
    activity?.hideWaitIndicator()
}

fun Fragment.showBackButton(drawableId: Int) {
    (activity as? AppCompatActivity)?.showBackButton(drawableId)
}

@JvmOverloads
fun Fragment.setResult(resultCode: Int, data: Intent? = null) {
    activity?.setResult(resultCode, data)
}

fun Fragment.finish() {
    activity?.finish()
}

/**
 * Finds the view with the given [id] inside this [Fragment]'s view, caching the lookup.
 *
 * @param id The id of a view.
 * @return The view with given id, or null if the fragment has no view.
 */
fun Fragment.findAndCacheViewById(id: Int): View? =
        view?.findAndCacheViewById(id)

fun Fragment.findFragmentById(id: Int): Fragment? =
        childFragmentManager.findFragmentById(id)

fun Fragment.addFragment(containerId: Int, fragment: Fragment) {
    // The builder only adds the step to the transaction. When and whether it is committed is left
    // to LifecycleUtil, based on this fragment.
    LifecycleUtil.commitTransactionSafely(this,
            object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.add(containerId, fragment)
                }
            })
}

fun Fragment.replaceFragment(containerId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(this,
            object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.replace(containerId, fragment)
                }
            })
}

/**
 * Run a [callback] on [Fragment]'s activity, if the fragment is added and the activity is not finishing.
 */
fun Fragment.runOnActivity(callback: (activity: FragmentActivity) -> Unit) {
    activity.let {
        // The callback runs only when three things hold: the fragment is added, the activity is
        // non-null and the activity is not finishing. Otherwise the call is silently dropped.
        if (isAdded && it != null && !it.isFinishing) {
            callback(it)
        }
    }
}

/**
 * Run a [callback] on a [BaseActivity], if the activity of this [Fragment] is a [BaseActivity]
 */
fun Fragment.runOnBaseActivity(callback: (activity: BaseActivity<*>) -> Unit) {
    runOnActivity {
        if (it is BaseActivity<*>) {
            callback(it)
        }
    }
}

fun Fragment.registerLocalReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    // Registering uses the strict runOnActivity guard. Unregistering below only needs a non-null
    // activity, so a receiver can still be removed while the activity is finishing.
    runOnActivity {
        LocalBroadcastManager.getInstance(it).registerReceiver(receiver, filter)
    }
}

fun Fragment.unregisterLocalReceiver(receiver: BroadcastReceiver) {
    activity?.let {
        LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
    }
}

fun Fragment.setPermissionCallback(callback: PermissionCallback?) {
    runOnBaseActivity {
        it.setPermissionCallback(callback)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Fragment.getCache(subKey: String?): T? {
    if (subKey == null) {
        return null
    }
    // For example, a fragment class named StreamFragment with subKey "42" gives the key
    // StreamFragment[42].
    val key = this.javaClass.simpleName + "[" + subKey + "]"
    CacheHelper.getNetworkCache(key)?.let {
        return it.bodyParcelable as? T
    }
    return null
}


/**
 * Note: when given data is not null, will write it to the cache.
 * otherwise, will delete the entry from the cache.
 */
fun <T : Parcelable> Fragment.setCache(subKey: String?, data: T?) {
    if (subKey == null) {
        return
    }
    // This key format must match getCache's, or reads will miss entries written here.
    val key = this.javaClass.simpleName + "[" + subKey + "]"
    Unit.launchIO {
        if (data != null) {
            CacheHelper.putNetworkCache(
                    NetworkCacheResult(this.javaClass.simpleName, key, data)
            )
        } else {
            CacheHelper.clearNetworkCacheByKey(key)
        }
    }
}

/**
 * Returns the receiver itself, keeping its concrete fragment type.
 */
val <T : Fragment> T.fragment: T get() = this

/**
 * [fragment] under its getter name, for callers that import and call getFragment().
 */
@JvmName("fragmentOf")
fun <T : Fragment> T.getFragment(): T = this

/**
 * The helpers above in the static form callers use (FragmentExtension.finish(this)), with the
 * fragment as the first argument.
 */
@Suppress("UNCHECKED_CAST")
object FragmentExtension {
    @JvmStatic
    fun <T> getFragment(fragment: T): T = fragment

    @JvmStatic
    @JvmOverloads
    fun showWaitIndicator(
        fragment: Fragment,
        isCancellable: Boolean = true,
        loadingText: String? = null,
        onCancelListener: DialogInterface.OnCancelListener? = fragment as? DialogInterface.OnCancelListener
    ) = fragment.showWaitIndicator(isCancellable, loadingText, onCancelListener)

    @JvmStatic
    fun hideWaitIndicator(fragment: Fragment) = fragment.hideWaitIndicator()

    @JvmStatic
    fun showBackButton(fragment: Fragment, drawableId: Int) = fragment.showBackButton(drawableId)

    @JvmStatic
    @JvmOverloads
    fun setResult(fragment: Fragment, resultCode: Int, data: Intent? = null) = fragment.setResult(resultCode, data)

    @JvmStatic
    fun finish(fragment: Fragment) = fragment.finish()

    @JvmStatic
    fun <T : Fragment> findFragmentById(fragment: Fragment, id: Int): T? = fragment.findFragmentById(id) as? T

    @JvmStatic
    fun addFragment(fragment: Fragment, containerId: Int, child: Fragment) = fragment.addFragment(containerId, child)

    @JvmStatic
    fun replaceFragment(fragment: Fragment, containerId: Int, child: Fragment) =
        fragment.replaceFragment(containerId, child)

    @JvmStatic
    fun runOnActivity(fragment: Fragment, callback: (activity: FragmentActivity) -> Unit) =
        fragment.runOnActivity(callback)

    @JvmStatic
    fun registerLocalReceiver(fragment: Fragment, receiver: BroadcastReceiver, filter: IntentFilter) =
        fragment.registerLocalReceiver(receiver, filter)

    @JvmStatic
    fun unregisterLocalReceiver(fragment: Fragment, receiver: BroadcastReceiver) =
        fragment.unregisterLocalReceiver(receiver)

    @JvmStatic
    fun setPermissionCallback(fragment: Fragment, callback: PermissionCallback?) =
        fragment.setPermissionCallback(callback)

    @JvmStatic
    fun <T : Parcelable> getCache(fragment: Fragment, subKey: String?): T? = fragment.getCache(subKey)

    @JvmStatic
    fun <T : Parcelable> setCache(fragment: Fragment, subKey: String?, data: T?) = fragment.setCache(subKey, data)
}
