/*
 * Shows a flow as a RecyclerView of alternating step and line items inside a FrameLayout. setFlow
 * hands the steps to StepViewAdapter, which builds the interleaved wrappers list, then sets the
 * selected step index and scrolls to that step. The adapter asks the bound IStepViewFactory for
 * every holder. Orientation picks the layout manager and the list's layout params, and only the
 * wrappers list and the parent state go into the saved Bundle.
 */
package com.edmodo.app.page.auth.onboarding

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.library.core.kotlin.getColor

/**
 * 流程显示，点线，方块，线的组合
 */
class FlowView : FrameLayout {

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    private val stepContainer: RecyclerView = RecyclerView(context)

    private val stepAdapter = StepViewAdapter()

    private var orientation: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Orientation is applied before addView so the RecyclerView is added with the layout params
     * and layout manager set in setOrientation; flow_orientation defaults to HORIZONTAL.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FlowView)
            setOrientation(a.getInt(R.styleable.FlowView_flow_orientation, HORIZONTAL))
            a.recycle()
        } else {
            this.setOrientation(HORIZONTAL)
        }

        stepContainer.setBackgroundColor(getColor(R.color.white))

        stepContainer.adapter = stepAdapter
        this.addView(stepContainer)
    }

    /**
     * 绑定一个view的工厂，外部可以对view进行处理。
     */
    fun bindStepFactory(factory: IStepViewFactory) {
        // Bind this before setFlow: while the factory is null every holder is an
        // UnknownTypeViewHolder, and assigning it here does not refresh holders that already
        // exist.
        stepAdapter.stepViewFactory = factory
    }

    /**
     * Returns with no change if steps or curStep is null. curStep is found with equals, and when
     * it is not in the list the first step is selected; for steps [A, B, C] with curStep B the
     * index is 1 and the list scrolls to position 2.
     */
    fun setFlow(flow: IFlow) {
        // 可能需要判断是否是合法的步骤
        val steps = flow.steps ?: return
        val curStep = flow.curStep ?: return

        val index = steps.indexOf(curStep).run {
            if (this < 0) 0 else this
        }
        stepAdapter.setSteps(steps)
        // Must follow setSteps, since the setter checks against the new wrappers size; with no
        // steps the range is 0..-2, which is empty, so the value is ignored.
        stepAdapter.selectedIndex = index
        val layoutManager = stepContainer.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(stepAdapter.getListIndex(index), 0)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // 本地的一些变量记录保存
        return Bundle().apply {
            // These keys must match the ones read in onRestoreInstanceState.
            putParcelable("super_data", superState)
            putParcelableArrayList("steps", ArrayList(stepAdapter.wrappers))
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        // Only a Bundle is unpacked; any other state goes to the parent unchanged.
        if (superState is Bundle) {
            // 恢复数据
            val steps = superState.getParcelableArrayList<StepWrapper>("steps") ?: emptyList()
            stepAdapter.wrappers.clear()
            stepAdapter.wrappers.addAll(steps)
            stepAdapter.notifyDataSetChanged()

            superState = superState.getParcelable("super_data")
        }
        super.onRestoreInstanceState(superState)
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        setOrientation(stepContainer, orientation)
    }

    /**
     * Vertical lists wrap their height and horizontal ones fill the parent, both centred; each
     * call replaces the layout manager.
     */
    private fun setOrientation(recycler: RecyclerView, orientation: Int) {
        val isVertical = orientation == VERTICAL
        val params = if (isVertical) {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        } else {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        params.gravity = Gravity.CENTER
        recycler.layoutParams = params
        recycler.layoutManager = LinearLayoutManager(recycler.context, if (isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
    }

    private class StepViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // 步骤的滑动范围，点是前，线是后，依次排列
        val wrappers = mutableListOf<StepWrapper>()

        /**
         * 当前选中的序号
         */
        var selectedIndex: Int = -1
            set(value) {
                // Out-of-range values are dropped and the old selection stays. For 3 steps there
                // are 5 wrappers, so the accepted range is 0..8.
                if (value in 0..getListIndex(wrappers.size - 1)) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        /**
         * 外部传入，建立视图
         */
        var stepViewFactory: IStepViewFactory? = null

        override fun getItemViewType(position: Int): Int {
            // Positions outside the list map to TYPE_UNKNOWN, which onCreateViewHolder turns into
            // an UnknownTypeViewHolder.
            return wrappers.getOrNull(position)?.type ?: TYPE_UNKNOWN
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val step = stepViewFactory ?: return UnknownTypeViewHolder(parent)
            val holder = when (viewType) {
                TYPE_STEP -> step.createStepViewHolder(parent)
                TYPE_LINE -> step.createLineViewHolder(parent)
                else -> return UnknownTypeViewHolder(parent)
            }
            return holder
        }

        override fun getItemCount(): Int {
            return wrappers.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val stepData = wrappers.get(position)
            val step = stepData.step
            // Steps sit at even positions and each line at the odd position after its step, so
            // position 4 is step 2 and the line at position 3 belongs to step 1; that line is
            // drawn as passed once selectedIndex is 2 or more.
            val stepIndex = getStepIndex(position)
            when (getItemViewType(position)) {
                TYPE_STEP -> {
                    // Holders of another type, such as UnknownTypeViewHolder, are left unbound.
                    val holder = holder as? IStepViewHolder ?: return
                    step ?: return
                    // 绑定步骤的信息
                    holder.bindStep(step, stepIndex, stepIndex == selectedIndex, position == 0, position == wrappers.size - 1)
                }
                TYPE_LINE -> {
                    val holder = holder as? IStepLineViewHolder ?: return
                    holder.drawLine(stepIndex < selectedIndex)
                }
            }
        }

        /**
         * n steps become 2n−1 wrappers, each step followed by a line except the last, so the list
         * starts and ends with a step; an empty list leaves no items.
         */
        fun setSteps(steps: List<IStep>) {
            wrappers.clear()
            if (steps.isNotEmpty()) {
                if (steps.size == 1) {
                    wrappers.add(StepWrapper(TYPE_STEP, steps[0]))
                } else {
                    steps.forEachIndexed { index, iStep ->
                        wrappers.add(StepWrapper(TYPE_STEP, iStep))
                        if (index < steps.size - 1) {
                            wrappers.add(StepWrapper(TYPE_LINE, null))
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Division then truncation, so an odd line position maps to the step before it.
         */
        private fun getStepIndex(listIndex: Int): Int = (listIndex / 2.0).toInt()

        fun getListIndex(stepIndex: Int): Int = stepIndex * 2

        companion object {
            private const val TYPE_LINE = 1
            private const val TYPE_STEP = 2
            private const val TYPE_UNKNOWN = 404
        }
    }
}
