/*
 * Hosts the folder picker used to copy or move library items. createIntent packs the item list,
 * the COPY or MOVE choice and the media type into extras, and createMainContentFragment reads
 * those same extras back and hands them to SelectFolderFragment. The activity itself only blanks
 * its title, and the picking work is left to the fragment.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.SelectFolderActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.fragment.SelectFolderFragment
import com.edmodo.library.core.kotlin.toArrayList

class NewSelectFolderActivity : BaseActivity<SelectFolderActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
    }

    override fun createBinding() = SelectFolderActivityBinding.inflate(layoutInflater)

    override fun createMainContentFragment(): Fragment {
        // Any of these extras may be absent, and then null is passed on to the fragment unchanged.
        val libraryItemList = intent.getParcelableArrayListExtra<EdmodoLibraryItem>(EXTRA_LIBRARY_ITEM_LIST)
        val selectFolderType = intent.getSerializableExtra(EXTRA_SELECT_FOLDER_TYPE) as Type?
        val mediaType = intent.getSerializableExtra(EXTRA_MEDIA_TYPE) as LibraryMediaType?
        return SelectFolderFragment.newInstance(selectFolderType, mediaType, libraryItemList)
    }

    /**
     * Tells the fragment whether the chosen folder receives copies of the items or the items
     * themselves.
     */
    enum class Type {
        COPY,
        MOVE
    }

    companion object {

        /**
         * Wraps a single item in a one-element list, so the fragment always receives a list,
         * whichever overload built the intent.
         */
        fun createIntent(
            type: Type?,
            mediaType: LibraryMediaType?,
            item: EdmodoLibraryItem?
        ): Intent {
            return Intent(Edmodo.getInstance(), NewSelectFolderActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_LIBRARY_ITEM_LIST, arrayListOf(item))
                putExtra(EXTRA_SELECT_FOLDER_TYPE, type)
                putExtra(EXTRA_MEDIA_TYPE, mediaType)
            }
        }

        fun createIntent(
            type: Type?,
            mediaType: LibraryMediaType?,
            itemList: List<EdmodoLibraryItem>?
        ): Intent {
            return Intent(Edmodo.getInstance(), NewSelectFolderActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_LIBRARY_ITEM_LIST, itemList?.toArrayList())
                putExtra(EXTRA_SELECT_FOLDER_TYPE, type)
                putExtra(EXTRA_MEDIA_TYPE, mediaType)
            }
        }

        /**
         * createIntent and createMainContentFragment must use the same keys. The last two have the
         * same string values as the keys in OperateFolderActivity.
         */
        const val EXTRA_LIBRARY_ITEM_LIST = "library_item_list"
        const val EXTRA_SELECT_FOLDER_TYPE = "edmodo_library_select_folder_type"
        const val EXTRA_MEDIA_TYPE = "edmodo_library_media_type"
    }
}
