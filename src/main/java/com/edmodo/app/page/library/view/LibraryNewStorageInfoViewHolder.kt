/*
 * Shows how much library storage is used and opens the library help page when the text is tapped.
 * init(libraryStorage) writes the usedTotal value into the storage_used string. The click listener
 * is installed once, when the holder is constructed. A tap sends a learn-more tracking event, then
 * starts EdmodoWebViewActivity with the library_info_help title and
 * AppSettings.current.helpLibraryPath.
 */
package com.edmodo.app.page.library.view

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.LibraryNewStorageInfoBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context

class LibraryNewStorageInfoViewHolder(
    private val binding: LibraryNewStorageInfoBinding,
) : BaseViewHolder(binding) {
    override fun getBinding(): LibraryNewStorageInfoBinding = binding


    fun init(libraryStorage: LibraryStorage) {
        binding.tvStorage.text = Edmodo.getStringById(
            R.string.storage_used,
            libraryStorage.usedTotal
        )
    }

    init {
        binding.tvStorage.setOnClickListener {
            TrackLibraryStorage.LibraryStorageLearnMoreClick().send()

            ActivityUtil.startActivity(
                context,
                EdmodoWebViewActivity.createIntent(
                    Edmodo.getStringById(R.string.library_info_help),
                    AppSettings.current.helpLibraryPath, null
                )
            )
        }
    }

}
