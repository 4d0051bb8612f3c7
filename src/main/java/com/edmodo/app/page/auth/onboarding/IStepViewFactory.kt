/*
 * Creates the step and line holders that FlowView's adapter asks for; Default inflates the
 * library's step and line item bindings and wraps them in the default holders.
 */
package com.edmodo.app.page.auth.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.StepLineListItemBinding
import com.edmodo.androidlibrary.databinding.StepViewListItemBinding

/**
 * 用于自定义某些步骤的视图，比如点的风格，线的风格等等。
 */
interface IStepViewFactory {

    fun createStepViewHolder(parent: ViewGroup): IStepViewHolder

    fun createLineViewHolder(parent: ViewGroup): IStepLineViewHolder

    class Default : IStepViewFactory {

        override fun createStepViewHolder(parent: ViewGroup): IStepViewHolder {
            // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection
            // with attachToParent false, leaving the RecyclerView to attach the view; getMethod
            // throws if no such method exists.
            val binding: StepViewListItemBinding = StepViewListItemBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as StepViewListItemBinding
            return DefaultStepViewHolder(binding)
        }

        override fun createLineViewHolder(parent: ViewGroup): IStepLineViewHolder {
            // Same reflective inflate, for the line item binding.
            val binding: StepLineListItemBinding = StepLineListItemBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as StepLineListItemBinding
            return DefaultStepLineViewHolder(binding)
        }
    }
}
