/*
 * The application class sets up process-wide services at startup and gives the rest of the app
 * static access to them. attachBaseContext records the start time and publishes the singleton
 * before onCreate runs. onCreate starts AppCore and time-spent tracking, then hands caching, rich
 * text, analytics, the A/B flag and crash handling to runTasksIO. The companion helpers read
 * resources through `instance`, so they only work once attachBaseContext has run. The navigation
 * helpers start screens, some only in the classroom app, and both startActivity overrides check
 * bundle sizes before every launch.
 */
package com.edmodo.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.EdmMathTagProcessor
import com.edmodo.app.application.env.AppProperties
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.crashlytics.CrashExceptionHandler
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.HandlerForCoroutine
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.timespent.TimeSpentManager
import com.edmodo.app.track.BundleSizeChecker
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.leakcanary.LeakCanaryHelper
import com.edmodo.app.util.network.DefaultNetworkStateManager
import com.edmodo.app.util.network.INetworkStateManager
import com.edmodo.app.util.network.INetworkStateManagerProvider
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.runTasksIO
import com.edmodo.library.core.kotlin.setJobExceptionHandler
import com.edmodo.library.ui.richtext.initializer.EdmRichTextInitializer
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

/**
 * Edmodo custom Android Application
 */
open class Edmodo : Application(), INetworkStateManagerProvider {
    /**
     * Stays -1 until attachBaseContext stores elapsedRealtime here, and timeFromAppStart measures
     * from this value.
     */
    var appStartAt = -1L
        private set
    /**
     * Built on first access from the Matomo settings in AppSettings.current. In the code shown,
     * the first access is the user-id task in onCreate, so the tracker is built there.
     */
    val tracker: Tracker by lazy {
        TrackerBuilder.createDefault(AppSettings.current.matomoSiteUrl, AppSettings.current.matomoSiteId)
            .setApplicationBaseUrl(AppSettings.current.matomoPageBaseUrl)
            .build(Matomo.getInstance(this@Edmodo))
    }
    /**
     * Written by an IO task in onCreate and false until that task runs. It is read once per
     * process, so a changed A/B value only takes effect on the next launch.
     */
    internal var isTeacherHomePageV2LastEnable = false

    override val networkStateManager: INetworkStateManager by lazy {
        // DefaultNetworkStateManager is a single object. It is initialized with this application
        // on first access of the property, and onTerminate releases it.
        DefaultNetworkStateManager.apply { this.init(this@Edmodo) }
    }

    override fun attachBaseContext(base: Context) {
        LogUtil.d { "attachBaseContext" }
        // Taken before super.attachBaseContext, so the start time covers base-context setup as
        // well.
        appStartAt = SystemClock.elapsedRealtime()
        super.attachBaseContext(base)
        // Assigned at the earliest callback, so the companion helpers work from onCreate onward.
        // Any earlier access throws UninitializedPropertyAccessException.
        instance = this

        if (LogUtil.isDebugEnabled()) {
            LogUtil.enableMainThreadLog()
        }
    }

    override fun onCreate() {
        super.onCreate()

        LogUtil.d { "onCreate start" }

        // init AppCore
        AppCore.init(this)

        //init time spent manager
        timeSpentManager.handleModuleTracking()

        // Each addTask block is queued as a separate task. The four plain statements after them
        // run inside the same builder block rather than as tasks.
        runTasksIO {
            addTask { LeakCanaryHelper.configure() }
            addTask { CacheHelper.initIntentCache(applicationContext) }
            // 20L * 1024 * 1024 = 20,971,520 bytes, or 20 MiB, computed as a Long.
            addTask { CacheHelper.initNetworkCache(applicationContext, 20L * 1024 * 1024) }
            addTask { EdmRichTextInitializer.initializeLaTeX(applicationContext).prepend(EdmMathTagProcessor()) }
            // The current user id is turned into a string for Matomo, for example 12345 becomes
            // "12345".
            addTask { tracker.setUserId(AppSession.getCurrentUserId().toString()) }
            addTask { incrementLaunchCount() }
            addTask { isTeacherHomePageV2LastEnable = ABTestUtils.isTeacherHomePageV2Enable() }
            addTask { BlockUserHelper.init() }
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            ActivityStackUtil.init(this@Edmodo)
            setJobExceptionHandler(HandlerForCoroutine())
            CrashExceptionHandler.init()
        }

        LogUtil.d { "onCreate end" }
    }

    override fun onTerminate() {
        networkStateManager.release()
        super.onTerminate()
    }

    /**
     * start UserProfileActivity
     * @param context may be null if need start with Intent.FLAG_ACTIVITY_NEW_TASK flag
     * @param id
     */
    fun startUserProfile(context: Context?, id: Long) {
        // The KDoc says context may be null, in which case ActivityUtil is left to start the
        // intent from a new task.
        ActivityUtil.startActivity(context, ProfileActivity.createIntent(id))
    }

    fun startTaskCreationActivity(context: Context?, message: Message?) {
        // Outside the classroom app this does nothing, with no error.
        if (isClassroomApp()) {
            ActivityUtil.startActivity(context, TaskCreationActivity.createIntent(message))
        }
    }

    fun startMessageDetailActivity(message: Message?) {
        if (message == null) {
            return
        }
        val intent = MessageDetailActivity.createIntent(message)
        // NEW_TASK is required because the launch comes from the Application context and not from
        // an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    fun startHashtagStreamPage(context: Context?, hashtag: String?) {
        if (isClassroomApp()) {
            val intent = HashtagStreamActivity.createIntent(hashtag)
            intent.putExtra("hashtag", hashtag)
            ActivityUtil.startActivity(context, intent)
        }
    }

    override fun startActivity(intent: Intent) {
        // The extras are measured before launch and tagged with the runtime class name, which is a
        // subclass name when this open class is extended.
        BundleSizeChecker.checkStartSize(intent.extras, this.javaClass.simpleName, intent)
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        // The size checks run only for a non-null intent. A null intent is still passed on to
        // super.
        if (intent != null) {
            BundleSizeChecker.checkStartSize(intent.extras, this.javaClass.simpleName, intent)
            // The options bundle is checked as well, with the intent passed for context.
            BundleSizeChecker.checkStartSize(options, this.javaClass.simpleName, intent)
        }
        super.startActivity(intent, options)
    }

    /**
     * finish all Activities and kill current App
     */
    fun exitApp() {
        // The activities are cleared first, and the process is killed 500 ms later on the main
        // looper so the finishing activities get time to run.
        ActivityStackUtil.clearAllActivities()
        Handler(Looper.getMainLooper()).postDelayed({
            android.os.Process.killProcess(android.os.Process.myPid())
        }, 500)
    }

    internal fun incrementLaunchCount() {
        // Reads then writes the stored count, so each process start adds one, for example 4
        // becomes 5. onCreate calls it once, from an IO task.
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, SharedPref.get(SharedPrefKey.LAUNCH_COUNT) + 1)
    }

    companion object {
        @JvmStatic
        @get:JvmName("instanceProp")
        lateinit var instance: Edmodo
            private set

        @JvmStatic
        fun getInstance(): Edmodo = instance

        @JvmStatic
        fun isClassroomApp(): Boolean {
            return AppProperties.isClassroomApp
        }

        @JvmStatic
        @get:JvmName("timeFromAppStartProp")
        val timeFromAppStart: Long
            get() = SystemClock.elapsedRealtime() - instance.appStartAt

        @JvmStatic
        fun getTimeFromAppStart(): Long = timeFromAppStart

        @JvmStatic
        fun getDimensionPixelSize(dimenResId: Int): Int {
            return instance.resources.getDimensionPixelSize(dimenResId)
        }

        /**
         * get color int value by color id
         * @param colorResId color resource id
         * @return color int value
         */
        @JvmStatic
        fun getColorById(colorResId: Int): Int {
            return ContextCompat.getColor(instance, colorResId)
        }

        /**
         * get String by string id.
         * @param resId String id
         * @return String value by string ID
         */
        @JvmStatic
        fun getStringById(resId: Int, vararg formatArgs: Any?): String {
            return instance.getString(resId, *formatArgs)
        }

        /**
         * get plural string by string id and quantity.
         * @param id plural quantity string id, like R.plurals.xxx, can't use string array id in the parameter.
         * @param quantity quantity
         * @return String eg. one item, 0 items, 5 items, 15个表情, 1 to-do
         */
        @JvmStatic
        fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
            // With no format arguments, quantity is used both to choose the plural form and as its
            // only argument, so "%d items" with quantity 5 gives "5 items".
            return if (formatArgs.isEmpty()) {
                instance.resources.getQuantityString(id, quantity, quantity)
            } else {
                instance.resources.getQuantityString(id, quantity, *formatArgs)
            }
        }

        /**
         * get String array by array id.
         * @param resId String array id
         * @return String array by string array ID
         */
        @JvmStatic
        fun getStringArray(resId: Int): Array<String> {
            return instance.resources.getStringArray(resId)
        }

        /**
         * Created with `instance` on first access, which is the handleModuleTracking call in
         * onCreate.
         */
        @get:JvmName("timeSpentManagerProp")
        val timeSpentManager by lazy {
            TimeSpentManager(instance)
        }

        @JvmStatic
        fun getTimeSpentManager(): TimeSpentManager = timeSpentManager

        /**
         * A read-only static view of the instance field, set by the onCreate A/B task.
         */
        @get:JvmName("teacherHomePageV2LastEnableProp")
        val isTeacherHomePageV2LastEnable: Boolean
            get() = instance.isTeacherHomePageV2LastEnable

        @JvmStatic
        fun isTeacherHomePageV2LastEnable(): Boolean = isTeacherHomePageV2LastEnable
    }
}
