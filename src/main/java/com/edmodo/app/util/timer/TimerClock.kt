/*
 * Keeps a process-wide map from task id to timer task and routes every control call through it by
 * id, so unknown ids are ignored silently. apply picks the lifecycle-bound task when the config
 * has a lifecycle owner, creates it, stores it and returns its id for later start, pause, stop and
 * destroy calls. It also saves a task's persistence data into a Bundle under one fixed key and
 * reads it back.
 */
package com.edmodo.app.util.timer

import android.os.Bundle
import java.util.HashMap

object TimerClock {
    private const val TIMER_TASK_DATA = "timer_task_data"

    private val taskContainer = HashMap<String?, TimerTask>()

    /**
     * add timer task
     */
    @JvmStatic
    fun apply(config: TimerTaskConfig): String? {
        val task = if (config.lifecycleOwner != null) {
            LifecycleTimerTask(config)
        } else {
            DefaultTimerTask(config)
        }
        task.createTimer()
        taskContainer[task.taskId] = task
        return task.taskId
    }

    /**
     * remove task from container by taskId
     */
    @JvmStatic
    private fun remove(taskId: String?) {
        getTask(taskId)?.let {
            taskContainer.remove(taskId)
        }
    }

    @JvmStatic
    fun start(taskId: String?) {
        getTask(taskId)?.startTimer()
    }

    @JvmStatic
    fun pause(taskId: String?) {
        getTask(taskId)?.pauseTimer()
    }

    @JvmStatic
    fun stop(taskId: String?) {
        getTask(taskId)?.stopTimer()
    }

    @JvmStatic
    fun destroy(taskId: String?) {
        // The task is looked up before removal so it can still be destroyed after leaving the map.
        getTask(taskId).apply {
            remove(taskId)
        }?.destroyTimer()
    }

    @JvmStatic
    fun clear() {
        // Copies the keys because destroy removes entries while iterating.
        taskContainer.keys.toList().forEach {
            destroy(it)
        }
        taskContainer.clear()
    }

    @JvmStatic
    fun persistence(bundle: Bundle?, taskId: String?) {
        val data: TimerPersistenceData? = getTask(taskId)?.obtainPersistenceData()
        if (data != null && bundle != null) {
            bundle.putParcelable(TIMER_TASK_DATA, data)
        }
    }

    @JvmStatic
    fun restore(bundle: Bundle?): TimerPersistenceData? {
        return bundle?.getParcelable(TIMER_TASK_DATA)
    }

    @JvmStatic
    fun hasAttach(taskId: String?): Boolean {
        return getTask(taskId) != null
    }

    @JvmStatic
    fun size(): Int {
        return taskContainer.size
    }

    private fun getTask(taskId: String?): TimerTask? {
        return taskContainer[taskId]
    }
}
