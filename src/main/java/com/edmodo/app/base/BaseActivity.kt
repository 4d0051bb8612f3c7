/*
 * Shared setup for view-binding activities. onCreate records whether the activity is being
 * restored, runs the force-upgrade check, turns on hardware acceleration, registers lifecycle
 * tracking, styles the status bar from the theme's primary color, installs the layout's toolbar as
 * the support action bar and reports a notification open. cleanSession wipes recent search queries
 * and resets the tracker user before the superclass cleanup runs.
 */
package com.edmodo.app.base

import android.graphics.Color
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.base.activity.InternalViewDescActivity
import com.edmodo.app.base.activity.ToolbarContainer
import com.edmodo.app.crashlytics.CrashExceptionHandler
import com.edmodo.app.track.MatomoLifecycleTracker
import com.edmodo.app.track.MatomoParametersGetter
import com.edmodo.app.upgrade.UpgradeHelper
import com.edmodo.app.util.StatusBarCompat
import java.lang.ref.WeakReference

/**
 * Base class for activities.
 */
abstract class BaseActivity<Binding : ViewBinding> : InternalViewDescActivity<Binding>(),
    MatomoParametersGetter, ToolbarContainer, CrashExceptionHandler.ICrashInfo {
    /**
     * True only when onCreate received a saved-state bundle, which means the activity was restored
     * rather than started fresh. isRecreate reports it.
     */
    private var recreated: Boolean = false

    /**
     * Resolved once from the theme on first access. With resolveRefs set to true, a reference is
     * followed, so data holds the final color value.
     */
    val colorPrimary: Int by lazy {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        typedValue.data
    }

    /**
     * Created on first use. cleanSession depends on it to clear the stored query history.
     */
    val searchRecentSuggestions: SearchRecentSuggestions by lazy {
        SearchRecentSuggestions(
            this,
            "com.evleno.app.application.QuerySuggestionProvider",
            1
        )
    }

    /**
     * Null when the current layout has no toolbarSearch view.
     */
    open val searchView: SearchView?
        get() = findViewById(R.id.toolbarSearch)

    override val baseToolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    /**
     * Reports an "open" event for a non-empty delivery id, then removes the extra so a later call
     * on the same intent reports nothing. A missing or empty id is ignored.
     */
    protected fun notificationsTracking() {
        intent.getStringExtra("delivery_id")?.let {
            if (it.isNotEmpty()) {
                NotificationUtil.trackEvent("open", it)
                intent.removeExtra("delivery_id")
            }
        }
    }

    /**
     * Sets the title on the support action bar.
     */
    override fun setTitle(title: CharSequence?) {
        supportActionBar?.title = title
    }

    /**
     * Change ToolbarIcon with the given res, a 0 res hides the icon in the toolbar
     */
    fun setToolbarIcon(res: Int) {
        if (res != 0) {
            findViewById<ImageView?>(R.id.toolbarIcon)?.visibility = View.VISIBLE
            findViewById<ImageView?>(R.id.toolbarIcon)?.setImageResource(res)
        } else {
            findViewById<ImageView?>(R.id.toolbarIcon)?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the flag is already correct if anything up the chain
        // calls isRecreate.
        recreated = savedInstanceState != null

        super.onCreate(savedInstanceState)

        // Passed as a weak reference so the upgrade check does not keep the activity alive.
        UpgradeHelper.checkForceUpgrade(WeakReference(this))

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        MatomoLifecycleTracker.track(this)

        // Update status bar
        setStatusBarStyle()

        // Runs only when the layout contains a toolbar; otherwise no support action bar is set
        // here.
        baseToolbar?.let { setSupportActionBar(it) }

        notificationsTracking()
    }

    /**
     * override this fun if an activity need a different status bar style
     */
    protected open fun setStatusBarStyle() {
        // The third argument is true only when the primary color is exactly Color.WHITE. A
        // near-white color gives false.
        StatusBarCompat.setStatusBarStyle(this, colorPrimary, colorPrimary == Color.WHITE)
    }

    override fun isRecreate(): Boolean {
        return recreated
    }

    override fun cleanSession() {
        searchRecentSuggestions.clearHistory()
        tracker.setUserId("0")

        super.cleanSession()
    }
}
