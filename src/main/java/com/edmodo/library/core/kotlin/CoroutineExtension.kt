/*
 * Top-level helpers that start coroutines on the Main or IO dispatcher in scopes kept per owner
 * object. Owner-based launches go through launchWithExceptionHandler, which looks up or creates a
 * SupervisorJob scope in a weak map keyed by the owner and adds the global jobExceptionHandler to
 * the context. A LifecycleOwner or View owner gets an observer attached when its scope is created,
 * while cancelAndRemoveScope cancels and drops a scope. The with and async helpers instead run
 * inside the caller's coroutine and rethrow e.findRootCause() in place of any Exception.
 */
package com.edmodo.library.core.kotlin

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.edmodo.library.core.LogUtil
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Read again at every owner-based launch, so setting it affects only later launches; the
 * CoroutineScope receiver overloads never add it.
 */
@set:JvmName("assignJobExceptionHandler")
var jobExceptionHandler: CoroutineExceptionHandler? = null

fun setJobExceptionHandler(handler: CoroutineExceptionHandler?) {
    jobExceptionHandler = handler
}

fun launchUI(context: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(context, Dispatchers.Main, block)
}

fun launchUI(lifecycleOwner: View, block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(lifecycleOwner, Dispatchers.Main, block)
}

/**
 * With the default Unit owner, every call shares one scope keyed by Unit, which
 * setupOnDestroyListener leaves without an observer.
 */
fun launchUI(lifecycleOwner: Unit = Unit, block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(lifecycleOwner, Dispatchers.Main, block)
}

/**
 * Launches in the receiver's own scope, so the job is its child and no jobExceptionHandler is
 * added.
 */
fun CoroutineScope.launchUI(block: suspend CoroutineScope.() -> Unit): Job {
    return this.launch(Dispatchers.Main, block = block)
}

/**
 * Receiver forms of the owner-based launches: fragment.launchUI {}, view.launchUI {}.
 */
@JvmName("launchUIIn")
fun LifecycleOwner.launchUI(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(this, Dispatchers.Main, block)
}

@JvmName("launchUIIn")
fun View.launchUI(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(this, Dispatchers.Main, block)
}

fun launchIO(lifecycleOwner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(lifecycleOwner, Dispatchers.IO, block)
}

fun launchIO(lifecycleOwner: View, block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(lifecycleOwner, Dispatchers.IO, block)
}

fun launchIO(lifecycleOwner: Unit = Unit, block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(lifecycleOwner, Dispatchers.IO, block)
}

fun CoroutineScope.launchIO(block: suspend CoroutineScope.() -> Unit): Job {
    return this.launch(Dispatchers.IO, block = block)
}

@JvmName("launchIOIn")
fun LifecycleOwner.launchIO(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(this, Dispatchers.IO, block)
}

@JvmName("launchIOIn")
fun View.launchIO(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(this, Dispatchers.IO, block)
}

@JvmName("launchIOIn")
fun Unit.launchIO(block: suspend CoroutineScope.() -> Unit): Job {
    return launchWithExceptionHandler(this, Dispatchers.IO, block)
}

@Suppress("unused")
suspend fun <T> withUI(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main, expendExceptions(block))
}

@Suppress("unused")
suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO, expendExceptions(block))
}

suspend fun <T> asyncIO(block: suspend CoroutineScope.() -> T): Deferred<T> {
    // The Deferred is not a child of the caller, so its failure does not cancel the caller;
    // cancelling the caller cancels it through cancelWithParentAsync.
    return cancelWithParentAsync(Dispatchers.IO, expendExceptions(block))
}

/**
 * Default only use in unit test
 */
var runTasksIOUsingCurrentThreadForTest = false

/**
 * Blocks the calling thread until every added task has finished; each task starts as soon as
 * addTask is called.
 */
fun runTasksIO(taskBuilder: TaskList.() -> Unit) {
    if (runTasksIOUsingCurrentThreadForTest) {
        // Test path: each task runs to the end inside addTask, one after another, on the current
        // thread.
        taskBuilder(object : TaskList {
            override fun addTask(task: suspend () -> Unit) {
                runBlocking { task() }
            }
        })
    } else {
        runBlocking {
            val start = SystemClock.elapsedRealtime()
            val locationList = mutableListOf<Deferred<Long>>()
            val list = object : TaskList {
                override fun addTask(task: suspend () -> Unit) {
                    val deferred: Deferred<Long> = async(Dispatchers.IO) {
                        val taskStart = SystemClock.elapsedRealtime()
                        task()
                        SystemClock.elapsedRealtime() - taskStart
                    }
                    locationList.add(deferred)
                }
            }
            taskBuilder(list)
            LogUtil.d { "runTasksIO: tasks started in ${SystemClock.elapsedRealtime() - start} ms" }
            // Awaits in the order tasks were added; a failing task makes await rethrow, and
            // runBlocking cancels the other tasks.
            locationList.map { it.await() }.forEach { duration ->
                LogUtil.d { "runTasksIO: task finished in $duration ms" }
            }
        }
    }
}

private val scopeMap =
    Collections.synchronizedMap(WeakHashMap<Any, CoroutineScope>())

/**
 * Double-checked creation that locks on the owner's own monitor, the same lock
 * cancelAndRemoveScope takes, so creating and removing a scope cannot interleave.
 */
private fun Any.getOrCreateScope(): CoroutineScope {
    var activeScope = activeScopeOrNull
    if (activeScope == null) {
        synchronized(this) {
            // Read again under the lock because another thread may have created the scope after
            // the first check.
            activeScope = activeScopeOrNull
            if (activeScope == null) {
                activeScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
                setupOnDestroyListener(this)
                scopeMap[this] = activeScope
            }
        }
    }
    return activeScope!!
}

private val Any.activeScopeOrNull: CoroutineScope?
    get() = try {
        // A cancelled scope reads as null, so the next launch for this owner builds a fresh scope.
        scopeMap[this]?.takeIf { it.isActive }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

fun cancelAndRemoveScope(owner: Any) {
    synchronized(owner) {
        try {
            scopeMap.remove(owner)?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private fun setupOnDestroyListener(lifeCycleObject: Any) {
    when (lifeCycleObject) {
        is LifecycleOwner -> {
            val observer = LifeObserver(lifeCycleObject)
            lifeCycleObject.lifecycle.removeObserver(observer)
            lifeCycleObject.lifecycle.addObserver(observer)
        }
        is View -> {
            val observer = ViewObserver(lifeCycleObject)
            lifeCycleObject.removeOnAttachStateChangeListener(observer)
            lifeCycleObject.addOnAttachStateChangeListener(observer)
        }
        is Unit -> {
            // do nothing
        }
        else -> {
            // Reached for an owner that is none of LifecycleOwner, View or Unit, and in that case
            // the scope is never stored.
            throw UnsupportedOperationException("Unsupported type: $lifeCycleObject")
        }
    }
}

private fun launchWithExceptionHandler(
    lifecycleOwner: Any,
    dispatcher: CoroutineDispatcher,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    return lifecycleOwner.getOrCreateScope().launch(
        context = sumNotNull(
            jobExceptionHandler,
            dispatcher,
        ),
        block = block,
    )
}

private suspend fun <T> cancelWithParentAsync(
    dispatcher: CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T,
): Deferred<T> {
    var job: Job? = null
    // Set if the caller's job ends before the async body starts, because job is still null when
    // the handler runs.
    var parentCancelled = false
    coroutineContext[Job]?.invokeOnCompletion {
        if (it != null) {
            parentCancelled = true
            job?.cancel(CancellationException("Parent job is cancelled!"))
        }
    }
    return coroutineScope {
        // A fresh SupervisorJob breaks the parent link, so coroutineScope returns the Deferred
        // without waiting for it.
        async(
            context = SupervisorJob() + dispatcher,
            block = {
                if (parentCancelled) {
                    throw CancellationException("Parent job is cancelled!")
                }
                job = coroutineContext[Job]
                block()
            },
        )
    }
}

private fun sumNotNull(
    vararg contexts: CoroutineContext?,
): CoroutineContext {
    // Adds the non-null contexts left to right, e.g. (null, Dispatchers.IO) gives Dispatchers.IO;
    // all null gives EmptyCoroutineContext.
    return contexts.filterNotNull().let { list ->
        if (list.isNotEmpty()) list.reduce { acc, ctx -> acc + ctx } else EmptyCoroutineContext
    }
}

private fun <T> expendExceptions(
    block: suspend CoroutineScope.() -> T,
): suspend CoroutineScope.() -> T {
    return {
        try {
            block()
        } catch (e: Exception) {
            // Only Exception is caught; an Error passes through unchanged.
            throw e.findRootCause()
        }
    }
}
