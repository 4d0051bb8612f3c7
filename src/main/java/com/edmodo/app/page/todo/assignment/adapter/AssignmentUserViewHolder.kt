/*
 * Binds one assignment-user row: avatar, name, status label, a grade cell and an unread marker.
 * The grade cell's text, colour and clickability depend on whether the user has a scored grade, an
 * unscored grade, only a submission, or nothing. Taps on the row, the grade cell and the unread
 * marker go to an optional IUserCallback; when it is null, taps do nothing. The holder is built
 * once from an inflated binding, and bind is called again every time the row is reused.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AssignmentUserItemBinding
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getColor
import com.edmodo.library.ui.adapter.getColorStateList
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class AssignmentUserViewHolder(
    private val binding: AssignmentUserItemBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): AssignmentUserItemBinding = binding

    fun bind(user: AssignmentUser, callback: IUserCallback?) {

        val context = itemView.context

        val avatarUrl = user.smallAvatar
        ImageUtil.loadUserAvatarImage(context, avatarUrl, binding.ivIcon, true)

        binding.tvName.text = user.name
        binding.tvStatus.text = user.status.getLabel()

        val grade = user.grade
        val latestSubmission = user.latestSubmission

        // A scored grade shows a read-only "score/total" in gray. An unscored grade, or no grade
        // but a submission, shows a clickable "grade" link. With neither, the cell shows a
        // read-only not-submitted label.
        if (grade != null) {
            if (grade.hasScore) {
                // setOnClickListener makes a view clickable, so a recycled row that last showed a
                // link must drop its listener and clickability here. Otherwise the read-only text
                // would still react to taps.
                binding.tvGrade.setOnClickListener(null)
                binding.tvGrade.isClickable = false
                binding.tvGrade.text = getString(R.string.score_total_grade, grade.gradeScore, grade.gradeTotal)
                binding.tvGrade.setTextColor(getColor(R.color.gray9))
            } else {
                binding.tvGrade.setOnClickListener { callback?.onGradeClick() }
                binding.tvGrade.text = getString(R.string.grade)
                binding.tvGrade.setTextColor(getColorStateList(R.color.blue2_text_selector))
            }
        } else if (latestSubmission != null) {
            binding.tvGrade.setOnClickListener { callback?.onGradeClick() }
            binding.tvGrade.text = getString(R.string.grade)
            binding.tvGrade.setTextColor(getColorStateList(R.color.blue2_text_selector))
        } else {
            binding.tvGrade.setOnClickListener(null)
            binding.tvGrade.isClickable = false
            binding.tvGrade.text =  getString(R.string.label_not_submitted)
            binding.tvGrade.setTextColor(getColor(R.color.gray9))
        }

        // The listener is attached even when the marker is hidden; a GONE view receives no taps.
        binding.ivUnread.visibility = if (user.isUnread()) View.VISIBLE else View.GONE
        binding.ivUnread.setOnClickListener { callback?.onUnreadClick() }

        itemView.setOnClickListener { callback?.onItemClick() }
    }

    /**
     * Row events carry no arguments, so the implementer must already know which user the row is
     * bound to.
     */
    interface IUserCallback {
        fun onItemClick()
        fun onGradeClick()
        fun onUnreadClick()
    }
}
