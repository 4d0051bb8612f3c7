/*
 * Binds one user row in the selection list: the avatar, the name, a status line and the check box
 * state that the adapter passes in. A click on the row hands the last bound user to
 * OnItemListener, which owns the selection.
 */
package com.edmodo.app.page.todo.assignment.adapter

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AssignmentSelectUserItemBinding
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class AssignmentSelectUserViewHolder constructor(
    private val binding: AssignmentSelectUserItemBinding,
    val callback: OnItemListener
) : BaseViewHolder(binding) {
    private var user: AssignmentUser? = null

    override fun getBinding(): AssignmentSelectUserItemBinding {
        return binding
    }

    init {
        // The listener is set once and reads user at click time, so a recycled row always reports
        // the user from its latest bind. A click before any bind is ignored.
        itemView.setOnClickListener { user?.run { callback.onItemClick(this) } }
    }

    fun bind(user: AssignmentUser, selected: Boolean) {
        this.user = user

        // 设置头像
        ImageUtil.loadUserAvatarImage(
            itemView.context,
            user.smallAvatar,
            binding.ivIcon,
            true
        )

        // 设置名字
        binding.tvName.text = user.name

        // 设置状态
        binding.tvStatus.text = when (user.status) {
            AssignmentStatus.GRADED -> {
                // A graded user whose grade has a score shows the score and total through
                // score_total_grade. With no grade, or a grade without a score, the row falls back
                // to the status label.
                user.grade?.takeIf { grade: Grade -> grade.hasScore }
                    ?.run {
                        getString(
                            R.string.score_total_grade,
                            this.gradeScore,
                            this.gradeTotal
                        )
                    } ?: user.status.getLabel()
            }
            else -> user.status.getLabel()
        }

        // 设置多选状态
        binding.cbSelect.isChecked = selected
    }

    interface OnItemListener {
        fun onItemClick(user: AssignmentUser)
    }
}
