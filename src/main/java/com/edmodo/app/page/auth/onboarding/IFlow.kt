/*
 * Describes a flow as its step list plus the current step, which FlowView.setFlow reads.
 * createExistingOrgFlow uses getOrNull, so an out-of-range index gives a null curStep.
 */
package com.edmodo.app.page.auth.onboarding

/**
 * 每一个流程有步骤组成。
 */
sealed interface IFlow {

    /**
     * 当前流程的所有步骤
     */
    val steps: List<IStep>?

    /**
     * 当前状态下的步骤
     */
    val curStep: IStep?

    data class Default(
        override val steps: List<IStep>?,
        override val curStep: IStep?
    ) : IFlow {
        companion object {

            private val existingOrgFlow by lazy(ExistingOrgFlow)

            fun createExistingOrgFlow(stepIndex: Int) = Default(
                steps = existingOrgFlow,
                curStep = existingOrgFlow.getOrNull(stepIndex)
            )
        }
    }
}
