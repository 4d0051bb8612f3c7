package com.edmodo.app.page.auth.onboarding

import androidx.viewbinding.ViewBinding

import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * 绘制线的步骤
 */
abstract class IStepLineViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {

    /**
     * 绘制线
     *
     * @param pass 该线是否处于经过的状态。比如Done,则是true。
     */
    abstract fun drawLine(pass: Boolean)
}
