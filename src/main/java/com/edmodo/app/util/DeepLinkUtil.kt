/*
 * Routes an incoming link to an app screen, a sign-in or onboarding flow, or an in-app browser
 * tab. Every handleLink overload ends up in the Uri version. It reads login and onboarding state
 * off the main thread, then tests the link against an ordered chain of host and path patterns
 * built from the current AppSettings properties. The first match wins, so a new pattern that
 * overlaps an existing one must be placed with care. Redirect-style links (dynamic links, tracking
 * links, login return_to) call handleLink again with the extracted target and hand the callback
 * on, so the callback runs once, after the final route.
 */
package com.edmodo.app.util

import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.Edmodo
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.chat.ChatRoomsActivity
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.page.launch.DeepLinkActivity
import com.edmodo.app.page.group.GroupInvitationActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.page.notification.NotificationsActivity
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.track.setAnonymousPropertiesIfNeeded
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

object DeepLinkUtil {
    /**
     * A getter, so the settings are read again on every access; every hosts and any check below
     * iterates this list, so each entry added here widens all matches at once.
     */
    private val properties
        get() = listOf(AppSettings.current)

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, url: String?) {
        // Forwards with no callback.
        handleLink(activity, url, null)
    }

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, url: String?, callback: (() -> Unit)?) {
        // A null url stays null and reaches the skip branch of the Uri overload, which still
        // invokes the callback.
        handleLink(activity, url?.let { Uri.parse(it) }, callback)
    }

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, uri: Uri?) {
        handleLink(activity, uri, null)
    }

    @JvmStatic
    fun handleLink(activity: FragmentActivity?, uri: Uri?, callback: (() -> Unit)?) {
        // Ends handling early but still invokes the callback, so a caller waiting on it is
        // notified even when nothing opens.
        if (activity == null || uri == null) {
            LogUtil.d { "skip deep link: activity=${activity?.javaClass?.simpleName}, uri=$uri" }
            callback?.invoke()
            return
        }

        LogUtil.d { "handle deep link: activity=${activity.javaClass.simpleName}, uri=$uri" }

        // Routing runs as a coroutine tied to the activity on the UI thread, with session reads
        // moved to IO through withIO; branches that return early skip the final callback
        // invocation because the recursive call invokes it instead.
        launchUI(activity) {
            // A user counts as logged in only when the stored user id is positive; an id of 0
            // counts as logged out.
            val isUserLoggedIn = withIO { AppSession.getCurrentUserId() > 0L }
            val doesUserFinishedOnboarding = withIO {
                !UserRegStepHelper.isCurrentUserDisplayOnboarding() }
            // Most in-app routes need both flags; a logged-in user who is still onboarding is sent
            // to the splash flow through openOnboardingAndRedirectTo.
            val shouldOpenWebActivityWithToken = isUserLoggedIn && doesUserFinishedOnboarding

            // Each hosts call parses one configured URL per property and keeps only its host;
            // duplicates in webHosts do no harm because matches only tests membership.
            val miscHosts = properties.hosts { it.newWebPath }
            val mainHosts = properties.hosts { it.webPath }
            val shortHosts = properties.hosts { it.shortWebPath }
            val webHosts = (miscHosts + mainHosts + shortHosts)

            when {
                // The dynamic link is resolved asynchronously with listeners scoped to the
                // activity. On success it recurses with the resolved link, and a missing link
                // becomes null. On failure it recurses with null. Either null hits the skip
                // branch, which invokes the callback.
                uri.matches(properties.hosts { it.firebaseServerPath }) -> {
                    FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(uri)
                        .addOnSuccessListener(activity) { handleLink(activity, it?.link, callback) }
                        .addOnFailureListener(activity) {
                            LogUtil.e(it)
                            handleLink(activity, null as Uri?, callback)
                        }
                    // the callback is handed on to the resolved link
                    return@launchUI
                }

                // Tracking link: the real target is carried in the url query parameter.
                uri.matches(
                    properties.hosts { it.fatbirdServerPath },
                ) -> {
                    val redirectedUrl = uri.getQueryParameter("url")?.let { Uri.parse(it) }
                    // The tracking request is only sent for logged-in users, fire and forget on
                    // IO; navigation below does not wait for it.
                    if (isUserLoggedIn) {
                        launchIO {
                            // A target of the form /group_invitations/<digits>/accept on the
                            // server host uses the without-redirect request; every other target
                            // uses the plain one.
                            if (redirectedUrl?.matches(
                                    properties.hosts { it.serverPath },
                                    "/group_invitations/\\d+/accept".toRegex(),
                                ) == true
                            ) {
                                OneAPI.service.getFatbirdTrackingWithoutRedirect(uri.toString())
                            } else {
                                OneAPI.service.getFatbirdTracking(uri.toString())
                            }
                        }
                    }

                    // If the url parameter is missing, redirectedUrl is null and the recursive
                    // call only invokes the callback.
                    handleLink(activity, redirectedUrl, callback)
                    return@launchUI
                }

                // For /login?return_to=X a logged-in user is routed straight to X; otherwise the
                // auth screen opens and carries X, or no redirect when return_to is absent.
                uri.matches(properties.hosts { it.serverPath }, "/login".toRegex()) -> {
                    val returnUri = uri.getQueryParameter("return_to")?.let { Uri.parse(it) }
                    if (isUserLoggedIn && returnUri != null) {
                        handleLink(activity, returnUri, callback)
                        // Returning here keeps the callback from firing twice, since the recursive
                        // call already invokes it.
                        return@launchUI
                    } else {
                        activity.openAuthActivityAndRedirectTo(returnUri)
                    }
                }

                // Email verification links always open in the browser tab, whatever the login
                // state.
                uri.matches(
                    properties.hosts { it.serverPath },
                    "/emails/verify_email".toRegex(),
                ) -> {
                    openWebActivity(activity, uri)
                }

                // Join links with an alphanumeric code open in the token web view for fully
                // onboarded users.
                uri.matches(webHosts, "/joincg/[0-9a-zA-Z]+".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        openWebActivityWithToken(activity, uri)
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                uri.matches(webHosts, "/onboarding/join_enterprise".toRegex()) -> {
                    val email = uri.getQueryParameter("email")?.replace(" ", "+")
                    val currentUserEmail = withIO { AppSession.getCurrentUserEmail() }

                    // Equality includes null, so a link without an email while no email is stored
                    // also takes this branch.
                    if (email == currentUserEmail) {
                        val payload = uri.getQueryParameter("payload")

                        AuthActivity.createIntent(email, payload)
                            .let(activity::startActivity)
                    } else {
                        // A different account is logged in: the local session, tracking identity
                        // and notification registration are dropped and all activities cleared
                        // before the auth screen opens with the link and email. The registration
                        // goes first, while its access token is still stored.
                        if (isUserLoggedIn) {
                            NotificationUtil.deleteExistingRegistration(AppSession.getAccessToken() ?: "")
                            AppSession.deleteSession()
                            setAnonymousPropertiesIfNeeded()
                            ActivityStackUtil.clearAllActivities()
                        }
                        activity.openAuthActivityAndRedirectTo(uri, email)
                    }
                }

                // Segment 1 is passed whole as the id: /turnin/assignment:42:7 gives
                // "assignment:42:7".
                uri.matches(
                    webHosts,
                    "/(turnin|assignment-preview)/assignment:\\d+(:\\d+)?".toRegex(),
                ) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val assignmentId = uri.getSegmentOrNull(1)
                        val intent = TimelineItemDetailActivity.createIntent(assignmentId)

                        activity.openWithMainActivity(intent)
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // The tab passed depends only on Edmodo.isClassroomApp().
                uri.matches(webHosts, "/(messages|messaging)".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val intent = ChatRoomsActivity.createIntent(true)

                        activity.openWithMainActivity(
                            intent,
                            targetTab =
                                when {
                                    Edmodo.isClassroomApp() -> 101
                                    else -> 104
                                },
                        )
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // The regex guarantees segment 1 is digits: /messages/77 opens chat 77; the
                // fallback 0 covers only a missing segment.
                uri.matches(webHosts, "/(messages|messaging)/\\d+".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val messageId = uri.getSegmentOrNull(1)?.toLong() ?: 0
                        val intent = ChatActivity.createIntent(messageId)

                        activity.openWithMainActivity(
                            intent,
                            targetTab =
                                when {
                                    Edmodo.isClassroomApp() -> 101
                                    else -> 104
                                },
                        )
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // "posts?" accepts both /post/5 and /posts/5.
                uri.matches(webHosts, "/posts?/\\d+".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val postId = uri.getSegmentOrNull(1)?.toLong() ?: 0
                        val intent = MessageDetailActivity.createIntent(postId, "home_page")

                        activity.openWithMainActivity(
                            intent,
                            targetTab = 101,
                        )
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // Fully onboarded users go to the main screen, logged-in users still onboarding go
                // to splash, and everyone else gets the auth screen built with createIntent(2).
                uri.matches(webHosts, "/(teacher|student|parent)-signup".toRegex()) -> {
                    when {
                        shouldOpenWebActivityWithToken -> {
                            activity.openMainActivity(uri)
                        }

                        isUserLoggedIn -> {
                            activity.openSplashActivityAndRedirectTo(uri)
                        }

                        else -> {
                            AuthActivity.createIntent(2)
                                .let(activity::startActivity)
                        }
                    }
                }

                // A non-empty hashtag parameter opens the hashtag stream only when the user has
                // that permission; otherwise the main screen opens on the given tab.
                uri.matches(webHosts, "/home".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val hashtag = uri.getQueryParameter("hashtag")
                        if (UserPermissionUtil.hasHashtag() && !hashtag.isNullOrEmpty()) {
                            HashtagStreamActivity.createIntent(hashtag)
                                .let { activity.openWithMainActivity(it, targetTab = 101) }
                        } else {
                            activity.openMainActivity(
                                uri,
                                targetTab = 101,
                            )
                        }
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                uri.matches(webHosts, "/classes".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        activity.openMainActivity(
                            uri,
                            targetTab = 102,
                        )
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // /notifications and /notifications/<anything> both open the same notifications
                // list.
                uri.matches(webHosts, "/notifications(/[^/]+)?".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        NotificationsActivity.createIntent().let {
                            activity.openWithMainActivity(
                                it,
                                targetTab = 101,
                            )
                        }
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // Segment 2 is the id: /discover/collections/9 gives 9. toLongOrNull yields null
                // for a value too large for Long, and then nothing opens; without the discover
                // permission nothing opens either, and the callback still runs.
                uri.matches(
                    webHosts,
                    "/discover/collections/\\d+".toRegex(),
                ) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val collectionIdString = uri.getSegmentOrNull(2)
                        val collectionId = collectionIdString?.toLongOrNull()
                        if (UserPermissionUtil.hasDiscover() && collectionId != null) {
                            CollectionDetailListActivity.createIntent(collectionId, 0)
                                .let { activity.openWithMainActivity(it, targetTab = 101) }
                        }
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // The full link string, not an extracted id, is what the resource screen receives.
                uri.matches(webHosts, "/discover/resource/\\d+".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        if (UserPermissionUtil.hasDiscover()) {
                            uri.toString().let(ResourceDetailActivity::createIntent).let {
                                activity.openWithMainActivity(it, targetTab = 101)
                            }
                        }
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // Matches only one segment after /discover, because [^/]+ cannot span a slash and
                // matches needs the whole path. The id comes from the category name and path, and
                // only a positive id opens.
                uri.matches(webHosts, "/discover/[^/]+".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val categoryName = uri.getSegmentOrNull(1)
                        val resourceId = DiscoverSingleResource.getResourceId(categoryName, uri.path)
                        if (UserPermissionUtil.hasDiscover() && resourceId > 0) {
                            PublisherWebViewActivity.createIntent(resourceId, uri.toString()).let {
                                activity.openWithMainActivity(it, targetTab = 101)
                            }
                        }
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                uri.matches(webHosts, "/quiz/\\d+".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val quizId = uri.getSegmentOrNull(1)
                        // The bare number is prefixed with "quiz:" to form the same kind of id the
                        // timeline routes pass.
                        val intent = TimelineItemDetailActivity.createIntent("quiz:$quizId")

                        activity.openWithMainActivity(intent, targetTab = 101)
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // Requires only login, not finished onboarding: /agendas/5/9 gives meetingId 5 and
                // classroomId 9.
                uri.matches(webHosts, "/agendas/\\d+/\\d+".toRegex()) -> {
                    if (isUserLoggedIn) {
                        val meetingIdStr = uri.getSegmentOrNull(1)
                        val agendaIdStr = uri.getSegmentOrNull(2)
                        val scheduleAt = uri.getQueryParameter("schedule_at")
                        val intent = ClassCalendarActivity.createIntent(
                            groupId = agendaIdStr?.toLong() ?: 0L,
                            agendaId = meetingIdStr?.toLong() ?: 0L,
                            agendaSchedule = scheduleAt,
                            source = "deep_link",
                        )

                        activity.openWithMainActivity(intent, targetTab = 101)
                    } else {
                        activity.openAuthActivityAndRedirectTo(uri)
                    }
                }

                uri.matches(
                    webHosts,
                    "/timeline/(assignment|event|quiz):\\d+(:\\d+)?".toRegex(),
                ) -> {
                    // Opens whatever the login state; segment 1 such as "event:12" is passed
                    // whole.
                    val assignmentId = uri.getSegmentOrNull(1)
                    TimelineItemDetailActivity.createIntent(assignmentId)
                        .let {
                            activity.openWithMainActivity(
                                it,
                                targetTab = 106,
                            )
                        }
                }

                uri.matches(webHosts, "/announcement/\\d+".toRegex()) -> {
                    // Requires only login: /announcement/30 opens post 30.
                    if (isUserLoggedIn) {
                        val postId = uri.getSegmentOrNull(1)?.toLong() ?: 0
                        AnnouncementDetailActivity.createIntent(postId).let {
                            activity.openWithMainActivity(it, targetTab = 101)
                        }
                    } else {
                        activity.openAuthActivityAndRedirectTo(uri)
                    }
                }

                // \w+ admits letters, digits and underscore; an all-digit id uses the Long
                // overload, anything else the String overload.
                uri.matches(webHosts, "/pages/\\w+".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        val id = uri.getSegmentOrNull(1)
                        if (id?.matches("\\d+".toRegex()) == true) {
                            PublisherDetailsActivity.createIntent(id.toLong())
                                .let {
                                    activity.openWithMainActivity(it, targetTab = 101)
                                }
                        } else {
                            PublisherDetailsActivity.createIntent(id)
                                .let {
                                    activity.openWithMainActivity(it, targetTab = 101)
                                }
                        }
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // An emailed group invitation: /group_invitations/<id>/accept on the server host,
                // carrying the invited email and the group code.
                uri.matches(properties.hosts { it.serverPath }, "/group_invitations/\\d+/accept".toRegex()) -> {
                    if (shouldOpenWebActivityWithToken) {
                        GroupInvitationActivity.createIntent(uri.getSegmentOrNull(1)?.toLong() ?: 0,
                            uri.getQueryParameter("email"), uri.getQueryParameter("group_code"))
                            .let { activity.openWithMainActivity(it, targetTab = 102) }
                    } else {
                        openOnboardingAndRedirectTo(activity, isUserLoggedIn, uri)
                    }
                }

                // A prefix test on the full string, so scheme and host must equal the configured
                // help-center URL exactly.
                properties.any { uri.toString().startsWith(it.helpCenterPath) } -> {
                    openWebActivity(activity, uri)
                }

                // Any other link on the platform domain or one of its subdomains is logged as
                // unrecognized before it opens.
                properties.any { uri.isOnDomain(it.platformDomain) } -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Unrecognized deep link:\n$uri"))

                    if (shouldOpenWebActivityWithToken) {
                        openWebActivityWithToken(activity, uri)
                    } else {
                        openWebActivity(activity, uri)
                    }
                }

                else -> {
                    // Links on any other host open in the browser tab.
                    openWebActivity(activity, uri)
                }
            }

            // Reached by every branch that did not return early.
            callback?.invoke()
        }
    }

    /**
     * Logged-in users go to splash; the email is only forwarded to the auth screen.
     */
    private fun openOnboardingAndRedirectTo(
        activity: FragmentActivity,
        isUserLoggedIn: Boolean,
        redirectUri: Uri? = null,
        email: String? = null,
    ) {
        when {
            isUserLoggedIn -> activity.openSplashActivityAndRedirectTo(redirectUri)
            else -> activity.openAuthActivityAndRedirectTo(redirectUri, email)
        }
    }

    /**
     * An auth screen already in the stack is reused. Its extras are copied and the redirect added,
     * and CLEAR_TOP with SINGLE_TOP brings that instance forward instead of stacking a new one.
     * Otherwise the app restarts from splash as a launcher intent.
     */
    private fun FragmentActivity.openSplashActivityAndRedirectTo(redirectUri: Uri? = null) {
        val authActivity = ActivityStackUtil.findActivity(AuthActivity::class.java)
        if (authActivity != null) {
            Intent(AuthActivity.createIntent()).apply {
                // Copies the extras of the running auth screen's intent so its state carries over.
                putExtras(authActivity.intent)

                redirectUri?.let {
                    data = redirectUri
                    putExtra("is_deep_link", true)
                }

                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            }.let(this::startActivity)
        } else {
            Intent(this, SplashActivity::class.java).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)

                redirectUri?.let {
                    data = redirectUri
                    putExtra("is_deep_link", true)
                }

                action = Intent.ACTION_MAIN
                // RESET_TASK_IF_NEEDED with NEW_TASK mirrors a launcher start of an existing task.
                flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
            }.let(this::startActivity)
        }
    }

    /**
     * The redirect and email are attached under "is_deep_link", data and "default_email" only when
     * present.
     */
    private fun FragmentActivity.openAuthActivityAndRedirectTo(
        redirectUri: Uri? = null,
        email: String? = null,
    ) {
        AuthActivity.createIntent(1).apply {
            if (redirectUri != null) {
                putExtra("is_deep_link", true)
                data = redirectUri
            }
            if (email != null) {
                putExtra("default_email", email)
            }
        }.let(this::startActivity)
    }

    /**
     * When NavigationTabActivity is already in the stack, the target starts on top of it and
     * targetTab is ignored. Otherwise TaskStackBuilder creates NavigationTabActivity on targetTab
     * beneath the target, so Back from the target lands there.
     */
    private fun FragmentActivity.openWithMainActivity(
        intent: Intent,
        @NavigationTabActivity.Companion.TabType targetTab: Int = -1,
    ) {
        if (ActivityStackUtil.findActivity(NavigationTabActivity::class.java) != null) {
            startActivity(intent)
        } else {
            TaskStackBuilder.create(this)
                .addNextIntent(NavigationTabActivity.createIntent(targetTab))
                .addNextIntent(intent)
                .startActivities()
        }
    }

    private fun FragmentActivity.openMainActivity(
        redirectUri: Uri?,
        @NavigationTabActivity.Companion.TabType targetTab: Int = -1,
    ) {
        // The first entry from ActivityStackUtil that is not a DeepLinkActivity.
        val topOfTask = ActivityStackUtil.firstOrNull { it !is DeepLinkActivity }

        when {
            // simply bring the NavigationTabActivity to the front
            topOfTask is NavigationTabActivity -> {
                // SINGLE_TOP reuses the visible instance and passes the requested tab in the new
                // intent.
                Intent(NavigationTabActivity.createIntent(targetTab))
                    .apply {
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    .let((ActivityExtension.getActivity(this) as FragmentActivity)::startActivity)
            }

            // launch NavigationTabActivity if it is not in the stack
            ActivityStackUtil.findActivity(NavigationTabActivity::class.java) == null -> {
                // A fresh launch uses targetTab; redirectUri is not passed on.
                NavigationTabActivity.createIntent(targetTab)
                    .let((ActivityExtension.getActivity(this) as FragmentActivity)::startActivity)
            }

            // other cases
            // launch view with OTT token if necessary
            else -> {
                // NavigationTabActivity exists but is not on top: the link opens in the token web
                // view above it, and a null uri becomes Uri.EMPTY.
                openWebActivityWithToken(this, redirectUri ?: Uri.EMPTY)
            }
        }
    }

    private fun openWebActivityWithToken(
        activity: FragmentActivity,
        originUri: Uri,
    ) {
        // The token web view is stacked through openWithMainActivity with the default tab.
        OneTimeTokenWebViewActivity.createIntent(originUri.toString())
            .let { activity.openWithMainActivity(it) }
    }

    private fun openWebActivity(
        activity: FragmentActivity,
        originUri: Uri,
    ) {
        // The custom tab is launched from the activity that ActivityExtension resolves.
        val context = ActivityExtension.getActivity(activity)
        BrowserUtil.launchEdmodoCustomTab(context, originUri.toString())
    }

    /**
     * The host must appear exactly in the list. A null regex accepts any path, and a regex must
     * match the whole path, with a null path read as "". Example: "/home/x" does not match
     * "/home".
     */
    fun Uri.matches(
        hosts: List<String>,
        path: Regex? = null,
    ) = host in hosts && (path == null || this.path.orEmpty().matches(path))

    /**
     * An index past the end yields null instead of throwing.
     */
    private fun Uri.getSegmentOrNull(index: Int): String? = pathSegments.getOrNull(index)

    /**
     * Leading dots are trimmed and the match ignores case: for domain ".example.com" the hosts
     * "example.com" and "a.example.com" match, but "badexample.com" does not because a dot must
     * precede the base.
     */
    private fun Uri.isOnDomain(domain: String): Boolean {
        val host = host ?: return false
        val base = domain.trimStart('.')
        return host.equals(base, ignoreCase = true) || host.endsWith(".$base", ignoreCase = true)
    }

    /**
     * Returns one host per property, in list order, from the URL the selector picks.
     */
    fun List<AppSettings.AllProperties>.hosts(path: (AppSettings.AllProperties) -> String) =
        map { Uri.parse(path(it)).host.orEmpty() }
}
