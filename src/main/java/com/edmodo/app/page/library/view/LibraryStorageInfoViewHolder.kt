/*
 * Renders the library storage banner from a LibraryStorage status. A WARNING or EXCEED status
 * shows the container, icon and detail text, with a matching icon, message and left-border
 * background. Any other status hides all three views. setData builds the message with a clickable
 * "learn more" link. Tapping it sends a tracking event and opens the library help page, titled
 * with the same message string.
 */
package com.edmodo.app.page.library.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibraryStorageInfoItemBinding
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.ui.adapter.BaseViewHolder

class LibraryStorageInfoViewHolder(
    private val binding: LibraryStorageInfoItemBinding,
) : BaseViewHolder(binding) {
    override fun getBinding(): LibraryStorageInfoItemBinding = binding


    fun setItem(libraryStorage: LibraryStorage?) {
        if (libraryStorage == null) return
        val context = itemView.context
        val usedStatus = libraryStorage.storageStatus
        // The constant is on the left of ==, so a null storageStatus compares as false and falls
        // through to the hidden branch.
        if (STATUS_WARNING == usedStatus) {
            binding.llLibraryStorageInfo.visibility = View.VISIBLE
            binding.tvDetail.visibility = View.VISIBLE
            binding.ivIcon.visibility = View.VISIBLE
            setData(context,
                R.drawable.svg_ic_warning_yellow,
                R.string.library_warning_info,
                R.drawable.shape_border_left_core_yellow2)
        } else if (STATUS_EXCEED == usedStatus) {
            binding.llLibraryStorageInfo.visibility = View.VISIBLE
            binding.tvDetail.visibility = View.VISIBLE
            binding.ivIcon.visibility = View.VISIBLE
            setData(context,
                R.drawable.svg_ic_error_red,
                R.string.library_error_info,
                R.drawable.shape_border_left_core_red)
        } else {
            // Any other status, null included, collapses the banner with GONE so it takes no
            // space.
            binding.llLibraryStorageInfo.visibility = View.GONE
            binding.tvDetail.visibility = View.GONE
            binding.ivIcon.visibility = View.GONE
        }
    }

    private fun setData(
        context: Context,
        icon: Int,
        textId: Int,
        bgResource: Int,
    ) {
        // learnMore is the linked text given to LinkifiedText; where it lands in the message is
        // decided by LinkUtil.linkifyString.
        val learnMore: CharSequence = context.getString(R.string.learn_more_lowercase)
        val blueLinkifiedText = LinkifiedText(learnMore,
            R.color.blue2,
            false,
            {
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()

                ActivityUtil.startActivity(context,
                    EdmodoWebViewActivity.createIntent(context.getString(textId),
                        AppSettings.current.helpLibraryPath, null))
            })

        binding.tvDetail.text =
            LinkUtil.linkifyString(context.getString(textId), blueLinkifiedText)
        // A TextView only passes taps to clickable spans when LinkMovementMethod is set, so
        // without it the link would not respond.
        binding.tvDetail.movementMethod =
            LinkMovementMethod.getInstance()
        binding.ivIcon.setImageResource(icon)
        binding.llLibraryStorageInfo.setBackgroundResource(bgResource)
    }

    companion object {
        /**
         * These values are compared exactly, case included, against LibraryStorage.storageStatus.
         */
        const val STATUS_WARNING = "WARNING"
        const val STATUS_EXCEED = "EXCEED"
    }

}
