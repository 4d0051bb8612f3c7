/*
 * Steps the stream and announcement job tests share: data arranged in the stand-in server's state
 * (a class with members, a post), the start as a signed-in user, finding text in scrolled lists,
 * a stream row and its post menu, and handing an activity's result back to its caller.
 */
package com.edmodo.app.page.stream

import android.app.Activity
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.evleno.stubserver.Doc
import com.evleno.stubserver.createGroup
import com.evleno.stubserver.createMessage
import com.evleno.stubserver.joinGroup
import org.robolectric.Shadows.shadowOf

/** A class owned by [teacher] with [members] in it. */
internal fun AppRule.classOf(teacher: Account, title: String, vararg members: Account): Doc {
    val st = server
    val g = createGroup(st, st.users[teacher.id]!!, mapOf("title" to title))
    members.forEach { joinGroup(st, st.users[it.id]!!, g) }
    return g
}

internal fun AppRule.post(author: Account, group: Doc, text: String): Doc =
    createMessage(server, server.users[author.id]!!, "note", mapOf("text" to text), mapOf("groups" to listOf(group["id"] as Long)))

/** Signs in as [account] and starts the program; returns the tab host with the home stream showing. */
internal fun AppRule.home(account: Account): Activity {
    // A teacher outside any school would get the join-school prompt over the tabs.
    server.abTests["enable-non-org"] = "enabled"
    // The user has allowed notifications (the tabs ask for it on start, a system screen otherwise).
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    signIn(account)
    return launch()
}

/** Hands [child]'s result (it has finished) back to [parent], as the system does. */
internal fun AppRule.returnResult(parent: Activity, child: Activity) {
    val shadow = shadowOf(child)
    check(child.isFinishing) { "${child.javaClass.simpleName} did not finish" }
    shadowOf(parent).receiveResult(child.intent, shadow.resultCode, shadow.resultIntent)
    idle()
}

/** Waits for [text] on [activity], scrolling its lists down a step at a time to bring it into view. */
internal fun AppRule.see(activity: Activity, text: String): android.widget.TextView {
    fun lists(v: View): List<androidx.recyclerview.widget.RecyclerView> = when (v) {
        is androidx.recyclerview.widget.RecyclerView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
        else -> emptyList()
    }
    var steps = 0
    waitUntil("'$text' on ${activity.javaClass.simpleName}:\n${screenText(activity)}") {
        findText(activity, text) != null || run {
            if (++steps % 10 == 0) listOfNotNull(dialog()?.window?.decorView, activity.window.decorView).flatMap { lists(it) }
                .filter { it.isShown }.forEach { it.scrollBy(0, 150) }
            false
        }
    }
    return findText(activity, text)!!
}

/** The stream row (its root view) that shows [view]. */
internal fun AppRule.rowOf(view: View): View {
    var v: View = view
    while (v.id != R.id.rootView) v = v.parent as View
    return v
}

/** The shown reply body (a reply or sub-reply row) with [text] on [activity], once it is there. */
internal fun AppRule.seeReply(activity: Activity, text: String): View {
    fun bodies(v: View): List<View> = when {
        v.id == R.id.textViewReplyBody && v.isShown && (v as android.widget.TextView).text.contains(text) -> listOf(v)
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { bodies(v.getChildAt(it)) }
        else -> emptyList()
    }
    see(activity, text)
    waitUntil("the reply row '$text'") { bodies(activity.window.decorView).isNotEmpty() }
    return bodies(activity.window.decorView).first()
}

/** The reply row (its root view) whose body shows [text]. */
internal fun AppRule.replyRow(activity: Activity, text: String): View = rowOf(seeReply(activity, text))

/** Opens the post menu of the row showing [text] and picks [option] in it. */
internal fun AppRule.postMenu(activity: Activity, text: String, option: String) {
    // Taps closer than 2 s apart are dropped by the menu button; let the clock pass.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
    val row = rowOf(see(activity, text))
    click(listOf(R.id.imageViewMenu, R.id.imageViewMenu2).mapNotNull { row.findViewById<View>(it) }.first { it.isShown })
    click(activity, option)
}

internal fun <T> AppRule.dumpOnFailure(activity: Activity, block: () -> T): T =
    runCatching(block).onFailure { println(dumpViews(activity.window.decorView)) }.getOrThrow()

