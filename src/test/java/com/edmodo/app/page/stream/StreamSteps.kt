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
    signIn(account)
    return launch()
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

internal fun <T> AppRule.dumpOnFailure(activity: Activity, block: () -> T): T =
    runCatching(block).onFailure { println(dumpViews(activity.window.decorView)) }.getOrThrow()

