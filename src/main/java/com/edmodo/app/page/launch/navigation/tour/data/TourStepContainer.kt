/*
 * Holds a guided tour's steps in two ordered lists, preparation steps and main steps, each with
 * its own cursor that callers move with nextPreStep, nextStep and backStep. preStep and step
 * return the step under each cursor, or null once the cursor leaves its list. Adding a step makes
 * this container its parent, and syncControl copies the container's cancelable flag down to every
 * step. finish reports the current status through onFinish.
 */
package com.edmodo.app.page.launch.navigation.tour.data

import android.app.Activity
import android.content.Context
import com.edmodo.app.model.datastructure.stream.tours.TourItem

/**
 * 类描述：一系列步骤的容器
 */
class TourStepContainer(
    var tourType: TourItem, //要进行的引导
    val prepare: (suspend (Context, TourStepContainer) -> StepResult)? = null, //准备引导数据
    var cancelable: Boolean = true, //是否可以取消，默认可以
    val end: (suspend (Context, TourStepContainer) -> StepResult)? = null //结束引导数据
) {
    enum class Status {
        SUCCESS, CANCEL, VIEW_FAIL,
        PREPARE_ING, STEP_ING, STEP_FAIL,
        PREPARE_FAIL, PREPARE_CANCEL,
        INIT
    }

    var onFinish: ((Status) -> Unit)? = null //外部设置，引导结束的时候回调
    var status = Status.INIT //引导状态

    var containerPrepareDone = false //第一步，准备数据
    var containerEndDone = false //最后一步，结束

    private var preStepIndex = 0 //记录位置
    private var stepIndex = 0 //记录位置
    private val preSteps = mutableListOf<TourStep>()
    private val steps = mutableListOf<TourStep>()

    private val interestActivitys = mutableListOf<Class<out Activity>>()
    val preStep
        get() = preSteps.getOrNull(preStepIndex) //准备数据后的步数
    val step
        get() = steps.getOrNull(stepIndex)//实际要处理的步数

    var payload: Any? = null //传递传输数据

    val hasPreStep get() = preStepIndex in 0..<preSteps.size
    /**
     * This is false past the end and also below zero, since backStep from index 0 leaves stepIndex
     * at -1.
     */
    val hasStep get() = stepIndex in 0..<steps.size
    val stepCount get() = steps.size //全部步数
    /**
     * This counts steps the cursor has moved past. For example, with 3 steps and two nextStep
     * calls it is 2.
     */
    val completedStepCount get() = stepIndex //完成的步数

    /**
     * 清除步骤
     */
    fun clear() {
        // Only the lists and both cursors are reset. The status, payload, onFinish and the
        // interest list keep their values.
        preSteps.clear()
        steps.clear()
        preStepIndex = 0
        stepIndex = 0
    }

    /**
     * 添加到第一步数据
     * @param step 数据
     */
    fun addPreStep(step: TourStep) {
        preSteps.add(step)
        step.parent = this
    }

    /**
     * 添加到实际要处理的步骤
     * @param step 数据
     */
    fun addStep(step: TourStep) {
        steps.add(step)
        step.parent = this
    }

    /**
     * 移动步数
     */
    fun nextPreStep() {
        preStepIndex++
    }

    /**
     * 移动步数
     */
    fun nextStep() {
        stepIndex++
    }

    /**
     * 返回到上一步
     */
    fun backStep() {
        // There is no lower bound here. From 0 this goes to -1, where step is null.
        stepIndex--
    }

    /**
     * 所有的步数完成了？
     */
    fun isAllStepDone(): Boolean {
        // True only on an exact match. An empty list counts as done at once, and a cursor pushed
        // past the end (4 of 3) returns false.
        return completedStepCount == stepCount
    }

    /**
     * 第一步数据已经跑完？
     */
    fun isPreStepDone(): Boolean {
        return preStepIndex == preSteps.size
    }

    /**
     * 同步一些配置
     */
    fun syncControl() {
        // Steps added after this call keep their own cancelable value, so call it again after
        // adding steps or changing the flag.
        preSteps.forEach {
            it.cancelable = cancelable
        }
        steps.forEach {
            it.cancelable = cancelable
        }
    }

    /**
     * 设置要监听的页面
     */
    fun interest(activitys: List<Class<out Activity>>) {
        interestActivitys.clear()
        interestActivitys.addAll(activitys)
    }

    fun isInterest(clazz: Class<out Activity>?): Boolean {
        return if (clazz == null) {
            false
        } else {
            interestActivitys.contains(clazz)
        }
    }

    fun isInterest(activity: Activity?): Boolean {
        return if (activity == null) {
            false
        } else {
            // This compares the exact runtime class, so a subclass of a listed activity does not
            // match.
            interestActivitys.any { activity.javaClass == it }
        }
    }

    /**
     * 步骤基本上完成了
     */
    fun finish() {
        // The status is not changed here and the steps are not cleared; the callback gets whatever
        // status the caller set.
        onFinish?.invoke(status)
    }
}
