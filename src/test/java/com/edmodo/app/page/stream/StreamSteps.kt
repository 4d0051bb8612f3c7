/*
 * Steps the stream and announcement job tests share: data arranged in the stand-in server's state
 * (a class with members, a post), the start as a signed-in user, finding text in scrolled lists,
 * a stream row and its post menu, a class's composer.
 */
package com.edmodo.app.page.stream

import android.app.Activity
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.testing.Account
import com.edmodo.app.testing.AppRule
import com.edmodo.app.testing.Role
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
    promptsOff()
    signIn(account)
    return launch()
}

/** A teacher and a student who is in the teacher's class "Math 101". */
internal data class MathClass(val teacher: Account, val student: Account, val group: Doc)

internal fun AppRule.mathClass(teacherName: String = "Teacher", studentName: String = "Student"): MathClass {
    val teacher = register(Role.TEACHER, firstName = teacherName)
    val student = register(Role.STUDENT, firstName = studentName)
    return MathClass(teacher, student, classOf(teacher, "Math 101", student))
}

/** From the home stream's classes card, the class [title] and its composer (the class as recipient). */
internal fun AppRule.classComposer(tabs: Activity, title: String): ComposerActivity {
    click(tabs, title)
    val cls = next<GroupDetailActivity>()
    dumpOnFailure(cls) {
        // The class stream's "write a post" row.
        var row: View? = null
        waitUntil("the class stream's composer row") {
            row = listOf(R.id.textViewNewMessage, R.id.rlComposer).mapNotNull { cls.findViewById<View>(it) }.firstOrNull { it.isShown }
            row != null
        }
        click(row!!)
    }
    val composer = next<ComposerActivity>()
    dumpOnFailure(composer) { waitForText(composer, title) }
    return composer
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

