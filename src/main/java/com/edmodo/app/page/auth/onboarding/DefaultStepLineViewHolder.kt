/*
 * Default line holder for the flow list: drawLine draws nothing and only writes a debug log whose
 * text depends on pass.
 */
package com.edmodo.app.page.auth.onboarding

import com.edmodo.androidlibrary.databinding.StepLineListItemBinding
import com.edmodo.library.core.LogUtil

class DefaultStepLineViewHolder(
    private val binding: StepLineListItemBinding
) : IStepLineViewHolder(binding) {
    override fun getBinding(): StepLineListItemBinding = binding


    override fun drawLine(pass: Boolean) {
        LogUtil.d {
            if (pass) "绘制被选中的线" else "绘制没有选中的线"
        }
    }
}
