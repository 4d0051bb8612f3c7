/*
 * Binds one step item: shows the one-based number and, for IStep.Default only, its name, marks
 * both texts selected (the name also fake-bold), and hides the start line on the first item and
 * the end line on the last.
 */
package com.edmodo.app.page.auth.onboarding

import android.view.View

import com.edmodo.androidlibrary.databinding.StepViewListItemBinding

class DefaultStepViewHolder(
    private val binding: StepViewListItemBinding
) : IStepViewHolder(binding) {
    override fun getBinding(): StepViewListItemBinding = binding


    override fun bindStep(step: IStep, index: Int, selected: Boolean, firstStep: Boolean, lastStep: Boolean) {
        binding.tvOrder.text = (index + 1).toString()
        binding.tvIndicator.text = (step as? IStep.Default)?.name

        binding.tvIndicator.paint.isFakeBoldText = selected
        binding.tvOrder.isSelected = selected
        binding.tvIndicator.isSelected = selected

        binding.vStartLine.visibility = if (!firstStep) View.VISIBLE else View.GONE
        binding.vEndLine.visibility = if (lastStep) View.GONE else View.VISIBLE
    }
}
