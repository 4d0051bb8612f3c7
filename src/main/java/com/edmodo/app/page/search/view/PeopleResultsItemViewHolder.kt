/*
 * View holder for one person row in the search results. setResult stores the result and fills in
 * the avatar, title and description, and sets the add-member button's visibility and look from the
 * current session and the result's userTypeInt and connectionStatus. The click listeners are set
 * once in init and read the stored searchResult when clicked, so a click before setResult passes
 * null to the listener.
 */
package com.edmodo.app.page.search.view

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchPeopleItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getContext
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class PeopleResultsItemViewHolder(private val binding: SearchPeopleItemBinding
    , listener: PeopleResultsItemViewHolderListener): BaseViewHolder(binding) {
    override fun getBinding(): SearchPeopleItemBinding = binding
    /**
     * This can only be set through setResult, and a null argument there returns early, so it keeps
     * the last non-null result.
     */
    var searchResult: UserSearchResult? = null
        private set
    init {
        // A row click always reports itemView, not the lambda's view argument.
        binding.root.setOnClickListener { view -> listener.onSearchResultClick(itemView, searchResult) }

        // The connect callback fires only when userTypeInt is not 2 and connectionStatus is 0 or
        // 3. Every other case falls to onSearchResultClick. With a null result, connectionStatus
        // compares as null, not 0 or 3, so the click goes to the else branch.
        binding.ivAddMember.setOnClickListener { view ->
            if (searchResult?.userTypeInt != 2 && searchResult?.connectionStatus == 0) {
                listener.onConnectButtonClick(searchResult)
            } else if (searchResult?.userTypeInt != 2 && searchResult?.connectionStatus == 3) {
                listener.onConnectButtonClick(searchResult)
            } else {
                listener.onSearchResultClick(itemView, searchResult)
            }
        }
    }

    interface PeopleResultsItemViewHolderListener {
        fun onConnectButtonClick(searchResult: UserSearchResult?)

        fun onSearchResultClick(view: View, searchResult: UserSearchResult?)
    }


    /**
     * A null result is ignored, and the views keep whatever they last showed.
     */
    fun setResult(searchResult: UserSearchResult?) {
        if (searchResult == null) {
            return
        }
        this.searchResult = searchResult

        ImageUtil.loadUserAvatarImage(
            getContext(), searchResult.thumb, R.drawable.ic_default_user, binding.tvImageView
            , ImageUtil.CircleRadius.LARGE
        )

        binding.tvTitle.text = searchResult.searchResultTitle
        val strUserType = User.getUserTypeLocalizedString(searchResult.userTypeInt)
        // The description is the localized user type alone, or formatted with the school name when
        // one is present.
        if (searchResult.schoolName.isNullOrEmpty()) {
            binding.tvDescription.text = strUserType
        } else {
            binding.tvDescription.text =
                getString(R.string.x_at_the_y, strUserType, searchResult.schoolName)
        }
        // These early returns hide the button and skip the status styling. The button stays GONE
        // until a later setResult reaches the visibility assignment below.
        if (AppSession.getCurrentUserType() == 2) {
            binding.ivAddMember.visibility = View.GONE
            return
        }
        if (searchResult.userTypeInt == 2) {
            binding.ivAddMember.visibility = View.GONE
            return
        }
        binding.ivAddMember.visibility =
            if (AppSession.getCurrentUserId() == searchResult.id) View.GONE else View.VISIBLE

        // Statuses 0 and 3 show the add icon unactivated. Status 1 shows an activated arrow icon,
        // and status 2 shows the activated add icon with no description. Any other value hides the
        // button, even if it was made visible just above.
        when (searchResult.connectionStatus) {
            0, 3 -> {
                binding.ivAddMember.isActivated = false
                binding.ivAddMember.setImageResource(R.drawable.svg_ic_add_white)
                binding.ivAddMember.contentDescription = "button_add"
            }
            1 -> {
                binding.ivAddMember.isActivated = true
                binding.ivAddMember.setImageResource(R.drawable.ic_svg_right_blue)
                binding.ivAddMember.contentDescription = "button_view"
            }
            2 -> {
                binding.ivAddMember.isActivated = true
                binding.ivAddMember.setImageResource(R.drawable.svg_ic_add_white)
                binding.ivAddMember.contentDescription = null
            }
            else -> {
                binding.ivAddMember.visibility = View.GONE
            }
        }
    }
}
