/*
 * Binds one account-recovery user to a grid item: it keeps the user, shows the name and large
 * avatar, and shows the school line only when a school name exists. init must run on every rebind,
 * because it sets the school row's visibility both ways.
 */
package com.edmodo.app.page.auth.step

import android.view.View
import com.edmodo.androidlibrary.databinding.AccountRecoveryUserGridItemBinding
import com.edmodo.app.model.datastructure.auth.AccountRecoveryUser
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getContext
import com.edmodo.library.ui.util.ImageUtil

class AccountRecoveryRecyclerViewHolder(private val binding: AccountRecoveryUserGridItemBinding) :
    BaseViewHolder(binding) {
    override fun getBinding(): AccountRecoveryUserGridItemBinding = binding

    private var mUser: AccountRecoveryUser? = null

    fun init(user: AccountRecoveryUser) {
        mUser = user
        binding.textViewName.text = user.name
        ImageUtil.loadUserAvatarImage(
            getContext(), user.largeAvatar, binding.imageViewProfilePic, null
        )
        // Both null and "" count as no school, so the row is set to GONE rather than left empty; a
        // recycled holder never keeps the previous user's school.
        if (!user.schoolName.isNullOrEmpty()) {
            binding.textViewSchool.visibility = View.VISIBLE
            binding.textViewSchool.text = user.schoolName
        } else {
            binding.textViewSchool.visibility = View.GONE
        }
    }
}
