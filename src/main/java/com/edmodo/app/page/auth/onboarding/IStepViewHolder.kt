/*
 * Base step-item holder; the adapter passes bindStep the zero-based step index and the selection,
 * first and last flags.
 */
package com.edmodo.app.page.auth.onboarding

import androidx.viewbinding.ViewBinding

import com.edmodo.library.ui.adapter.BaseViewHolder

abstract class IStepViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {

    abstract fun bindStep(step: IStep, index: Int, selected: Boolean, firstStep: Boolean, lastStep: Boolean)
}
