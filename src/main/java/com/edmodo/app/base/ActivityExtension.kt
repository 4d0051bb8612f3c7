/*
 * Extension helpers for Android activities and fragments. They build explicit intents, commit
 * fragment transactions through LifecycleUtil, and toggle a loading dialog. They also configure
 * the action bar's back button and toolbar spinner, register network observers with the
 * application, and wire a delegate under the "MainFragment" key. The wait-indicator pair shares
 * waitIndicatorMap. Each call records its requested state synchronously and defers the UI work,
 * and the deferred block only acts if the flag still matches, so the latest show or hide wins.
 * Being a WeakHashMap, the map does not keep finished activities alive.
 */
@file:JvmName("ActivityExtensionKt")

package com.edmodo.app.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.activity.ActionBarSpinnerAdapter
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.network.INetworkStateManagerProvider
import com.edmodo.app.util.network.NetworkStateObserver
import com.edmodo.library.core.kotlin.DelegateHandler
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.ui.util.ImageUtil
import java.util.WeakHashMap

/**
 * Uses the app-wide instance from Edmodo.getInstance() as the context, so callers need none of
 * their own; the build lambda runs on the intent before it is returned.
 */
inline fun <reified T : Activity> newIntent(
    build: Intent.() -> Unit = {}
): Intent {
    val ctx = Edmodo.getInstance() as Context
    val intent = Intent(ctx, T::class.java)
    build(intent)
    return intent
}

/**
 * Util method to find fragment in FragmentManager.
 */
@Suppress("unused")
fun FragmentActivity.findFragmentById(@IdRes id: Int): Fragment? =
    supportFragmentManager.findFragmentById(id)

/**
 * Only the transaction contents are defined here; LifecycleUtil.commitTransactionSafely supplies
 * the transaction and decides how and when it is committed.
 */
fun FragmentActivity.addFragment(@IdRes containerViewId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(this, object : LifecycleUtil.TransactionBuilder {
        override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
            return transaction.add(containerViewId, fragment)
        }
    })
}

@Suppress("unused")
fun FragmentActivity.replaceFragment(@IdRes containerViewId: Int, fragment: Fragment) {
    LifecycleUtil.commitTransactionSafely(this, object : LifecycleUtil.TransactionBuilder {
        override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
            return transaction
                .replace(containerViewId, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }
    })
}

@Suppress("unused")
fun FragmentActivity.replaceFragmentAddToBackStack(
    @IdRes containerViewId: Int,
    fragment: Fragment
) {
    // A null back-stack name adds an unnamed entry, so pressing back reverses this replace and
    // restores the previous fragment.
    LifecycleUtil.commitTransactionSafely(this, object : LifecycleUtil.TransactionBuilder {
        override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
            return transaction
                .replace(containerViewId, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
        }
    })
}

@Suppress("unused")
fun FragmentActivity.replaceFragmentClearBackStack(
    @IdRes containerViewId: Int,
    fragment: Fragment
) {
    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so after the replace below there
    // is no earlier fragment to go back to.
    supportFragmentManager.popBackStack(
        null,
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
    replaceFragment(
        containerViewId,
        fragment
    )
}

/**
 * Latest requested wait indicator state per activity.
 *
 * The loading dialog is only shown once the activity is resumed, and only if no
 * [hideWaitIndicator] call has happened in the meantime.
 */
private val waitIndicatorMap: MutableMap<FragmentActivity, Boolean> = WeakHashMap()

@JvmOverloads
fun FragmentActivity.showWaitIndicator(
    isCancellable: Boolean = true,
    loadingText: String? = null,
    onCancelListener: DialogInterface.OnCancelListener? = this as? DialogInterface.OnCancelListener
) {
    // The flag is written under the lock before the UI block is queued; a hideWaitIndicator call
    // that lands before the block runs sets it to false and cancels this show.
    synchronized(waitIndicatorMap) {
        waitIndicatorMap[this] = true
    }

    launchUI(this) {
        // Checked both when the block runs and again on resume, since a hide can arrive in
        // between; for example show, then hide while paused, then resume shows nothing.
        if (synchronized(waitIndicatorMap) { waitIndicatorMap[this@showWaitIndicator] } == true) {
            LifecycleUtil.runOnResume(this@showWaitIndicator,  {
                if (synchronized(waitIndicatorMap) { waitIndicatorMap[this@showWaitIndicator] } == true) {
                    // The dialog is only shown when no fragment is found under this tag, so
                    // repeated show calls do not stack dialogs.
                    if (supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null) {
                        BaseAlertDialogFactory.showLoadingDialog(
                            this@showWaitIndicator, loadingText, isCancellable, onCancelListener
                        )
                    }
                }
            })
        }
    }
}

fun FragmentActivity.hideWaitIndicator() {
    synchronized(waitIndicatorMap) {
        waitIndicatorMap[this] = false
    }

    launchUI(this) {
        // Dismisses only if the latest request is still hide; a show made after this hide flips
        // the flag back to true and the existing dialog stays.
        if (synchronized(waitIndicatorMap) { waitIndicatorMap[this@hideWaitIndicator] } == false) {
            val loadingDialog = supportFragmentManager
                .findFragmentByTag("ProgressDialogFragment") as? ProgressDialogFragment
            // Detaching the listener first means the caller's cancel handler is not invoked by
            // this programmatic dismissal.
            loadingDialog?.onCancelListener = null
            // Allowing state loss lets the dismissal go through even if the activity has already
            // saved its state.
            loadingDialog?.dismissAllowingStateLoss()
        }
    }
}

fun AppCompatActivity.showBackButton() {
    setBackButton(true)
}

fun AppCompatActivity.hideBackButton() {
    setBackButton(false)
}

fun AppCompatActivity.showBackButton(drawableId: Int) {
    setBackButton(true, drawableId)
}

fun AppCompatActivity.showBackButton(avatarUrl: String) {
    setBackButton(true, avatarUrl = avatarUrl)
}

/**
 * Note: returns unit, or null when there is no action bar
 *
 */
private fun AppCompatActivity.setBackButton(
    enabled: Boolean,
    drawableId: Int? = null,
    avatarUrl: String? = null
): Unit? =
    supportActionBar?.run {
        // Enabling sets all three home flags together. The icon is chosen next: drawableId takes
        // priority over avatarUrl, and with neither the current up indicator is kept.
        if (enabled) {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            when {
                drawableId != null -> {
                    setHomeAsUpIndicator(drawableId)
                }
                avatarUrl != null -> {
                    // When no toolbar is found under R.id.toolbar, nothing is loaded. Otherwise
                    // the avatar is drawn 36dp wide into the toolbar, with the default avatar
                    // drawable passed as the fallback.
                    findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                        ImageUtil.loadDrawable(
                            toolbar.context,
                            avatarUrl,
                            0,
                            R.drawable.edm_avatar_default_40,
                            UiUtil.convertDpToPx(toolbar.context, 36),
                            true,
                            toolbar
                        )
                    }
                }
            }
        } else {
            // Disabling clears the same three flags that the enabled branch sets.
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            setDisplayShowHomeEnabled(false)
        }
        // Returning Unit makes the whole expression Unit when an action bar exists and null from
        // the safe call when it does not.
        Unit
    }

/**
 * Starts an action bar spinner from a given string arrays resource. The spinner will be
 * inflated with the default spinner item xml.
 * It assumes the action-bar currently lacks a spinner, and the title of the activity is set.
 *
 */
@Deprecated("toolbarSpinner is not extend from Spinner")
fun <T> T.addActionBarSpinner(textArrayResId: Int)
        where T : AppCompatActivity, T : AdapterView.OnItemSelectedListener {
    // The early return is what makes the non-null assertion on the next statement hold.
    if (supportActionBar == null) {
        return
    }

    with(supportActionBar!!) {
        // The adapter is built from this activity, the action bar's current title and the given
        // string-array resource.
        val adapter =
            ActionBarSpinnerAdapter.createFromResource(this@addActionBarSpinner, title, textArrayResId)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // If the layout has no toolbarSpinner, the adapter goes unused, but the title is still
        // hidden below.
        findViewById<Spinner>(R.id.toolbarSpinner)?.apply {
            setAdapter(adapter)
            visibility = View.VISIBLE
            onItemSelectedListener = this@addActionBarSpinner
        }

        // Hide the action-bar title so only the spinner is shown
        setDisplayShowTitleEnabled(false)
    }
}

/**
 * Register network observer
 */
fun <T> T.registerNetworkStateObserver()
        where T : AppCompatActivity, T : NetworkStateObserver {
    (this.application as? INetworkStateManagerProvider)
        ?.networkStateManager
        ?.registerObserver(this)
}

/**
 * Unregister network observer.
 *
 */
@Suppress("unused")
fun <T> T.unregisterNetworkStateObserver()
        where T : AppCompatActivity, T : NetworkStateObserver {
    (this.application as? INetworkStateManagerProvider)
        ?.networkStateManager
        ?.unregisterObserver(this)
}

/**
 * Resolves the application through the fragment's activity, so a fragment not attached to an
 * activity registers nothing.
 */
fun <T> T.registerNetworkStateObserver()
        where T : Fragment, T : NetworkStateObserver {
    (this.activity?.application as? INetworkStateManagerProvider)
        ?.networkStateManager
        ?.registerObserver(this)
}

/**
 * Unregister network observer.
 *
 */
@Suppress("unused")
fun <T> T.unregisterNetworkStateObserver()
        where T : Fragment, T : NetworkStateObserver {
    (this.activity?.application as? INetworkStateManagerProvider)
        ?.networkStateManager
        ?.unregisterObserver(this)
}

/**
 * Returns a delegate of type [T] backed by the base registered under "MainFragment".
 */
inline fun <reified T> mainFragmentDelegate(): T {
    // Resolves T through DelegateHandler under the same "MainFragment" key that
    // setMainFragmentDelegateBase registers its base getter with.
    return DelegateHandler.delegate(T::class.java, "MainFragment")
}

/**
 * Stores a getter function rather than an object, under the key that mainFragmentDelegate reads
 * from.
 */
fun setMainFragmentDelegateBase(baseGetter: () -> Any?) {
    DelegateHandler.setDelegateBase(baseGetter, "MainFragment")
}

/**
 * The activity itself.
 */
val <T : Activity> T.activity: T
    get() = this

/**
 * [activity] under its getter name, for callers that import and call getActivity().
 */
@JvmName("activityOf")
fun <T : Activity> T.getActivity(): T = this

/**
 * The helpers above in the static form callers use (ActivityExtension.showBackButton(this)), with
 * the receiver as the first argument.
 */
@Suppress("UNCHECKED_CAST")
object ActivityExtension {
    @JvmStatic
    fun <T : Fragment> findFragmentById(activity: FragmentActivity, @IdRes id: Int): T? =
        activity.findFragmentById(id) as? T

    @JvmStatic
    fun addFragment(activity: FragmentActivity, @IdRes containerViewId: Int, fragment: Fragment) =
        activity.addFragment(containerViewId, fragment)

    @JvmStatic
    fun replaceFragment(activity: FragmentActivity, @IdRes containerViewId: Int, fragment: Fragment) =
        activity.replaceFragment(containerViewId, fragment)

    @JvmStatic
    fun replaceFragmentAddToBackStack(activity: FragmentActivity, @IdRes containerViewId: Int, fragment: Fragment) =
        activity.replaceFragmentAddToBackStack(containerViewId, fragment)

    @JvmStatic
    fun replaceFragmentClearBackStack(activity: FragmentActivity, @IdRes containerViewId: Int, fragment: Fragment) =
        activity.replaceFragmentClearBackStack(containerViewId, fragment)

    @JvmStatic
    @JvmOverloads
    fun showWaitIndicator(
        activity: FragmentActivity,
        isCancellable: Boolean = true,
        loadingText: String? = null,
        onCancelListener: DialogInterface.OnCancelListener? = activity as? DialogInterface.OnCancelListener
    ) = activity.showWaitIndicator(isCancellable, loadingText, onCancelListener)

    @JvmStatic
    fun hideWaitIndicator(activity: FragmentActivity) = activity.hideWaitIndicator()

    @JvmStatic
    fun showBackButton(activity: AppCompatActivity) = activity.showBackButton()

    @JvmStatic
    fun showBackButton(activity: AppCompatActivity, drawableId: Int) = activity.showBackButton(drawableId)

    @JvmStatic
    fun hideBackButton(activity: AppCompatActivity) = activity.hideBackButton()

    @JvmStatic
    fun setMainFragmentDelegateBase(baseGetter: () -> Any?) =
        com.edmodo.app.base.setMainFragmentDelegateBase(baseGetter)

    @JvmStatic
    fun <T : Activity> getActivity(activity: T): T = activity
}
