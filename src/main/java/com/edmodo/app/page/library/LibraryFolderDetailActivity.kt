/*
 * Shows the contents of one library folder on a screen whose header holds a back icon, a title and
 * a select-all link, with the list supplied by a NewEdmodoLibraryFragment. createIntent packs the
 * folder, media type, filters, sort order and group context into extras under the private keys.
 * createMainContentFragment unpacks the same keys to build the fragment, so both must change
 * together. Header clicks are forwarded to the fragment, and the fragment calls back through
 * OnMultipleSelectAndDragListener to dim or reveal header parts while items are selected or
 * dragged.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.LibraryFolderDetailActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.data.LibrarySortType
import com.edmodo.app.page.library.fragment.NewEdmodoLibraryFragment
import com.edmodo.app.util.ViewUtil

class LibraryFolderDetailActivity :
    BaseActivity<LibraryFolderDetailActivityBinding>(),
    NewEdmodoLibraryFragment.OnMultipleSelectAndDragListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title set through setTitle is cleared, and the folder name is shown in tvTitle
        // instead.
        setTitle("")

        val folderItem = intent.getParcelableExtra<EdmodoLibraryItem>(INTENT_EXTRA_KEY_FOLDER)
        // With no folder extra, tvTitle keeps whatever text the layout gave it.
        folderItem?.also {
            binding.tvTitle.text = it.name
        }

        ViewUtil.setTextViewUnderLine(binding.tvSelect)
        // Both header clicks are forwarded to the fragment. The safe cast makes them do nothing if
        // the main fragment is absent or of another type.
        binding.tvSelect.setOnClickListener {
            (mainContentFragment as? NewEdmodoLibraryFragment)?.onSelectAll()
        }
        binding.ivBack.setOnClickListener {
            (mainContentFragment as? NewEdmodoLibraryFragment)?.onBackPressed()
        }
    }

    /**
     * Multiple select disables the title and dims it to half opacity. ivBack is always reset to
     * full opacity here, which restores a back icon left half-opaque by a drag.
     */
    override fun onShowMultipleState(isVisible: Boolean) {
        binding.tvSelect.isVisible = isVisible
        binding.tvTitle.isEnabled = !isVisible
        if (isVisible) {
            binding.tvTitle.alpha = 0.5f
        } else {
            binding.tvTitle.alpha = 1.0f
        }
        binding.ivBack.alpha = 1.0f
    }

    /**
     * Dragging dims both the title and the back icon. Both callbacks write the title's enabled
     * flag and alpha, so the last call wins: ending a drag sets the title to 1.0 and enabled even
     * if multiple select is still showing.
     */
    override fun onShowDragState(isDragging: Boolean) {
        binding.tvTitle.isEnabled = !isDragging
        if (isDragging) {
            binding.tvTitle.alpha = 0.5f
            binding.ivBack.alpha = 0.5f
        } else {
            binding.tvTitle.alpha = 1.0f
            binding.ivBack.alpha = 1.0f
        }
    }

    override fun createBinding(): LibraryFolderDetailActivityBinding {
        return LibraryFolderDetailActivityBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment {
        // Reads the same extras that createIntent writes. Every value may be null except
        // isFromGroup, which defaults to false. groupId was stored as a boxed Long, so it is read
        // back as Serializable and cast, and a missing or non-Long value gives null.
        val folderItem = intent.getParcelableExtra<EdmodoLibraryItem>(INTENT_EXTRA_KEY_FOLDER)
        val mediaType = intent.getSerializableExtra(INTENT_EXTRA_KEY_MEDIA_TYPE) as? LibraryMediaType
        val filterFileType = intent.getParcelableArrayListExtra<LibraryFilterFileType>(
            INTENT_EXTRA_KEY_FILTER_FILE_TYPE
        )
        val filterOwnerType =
            intent.getSerializableExtra(INTENT_EXTRA_KEY_FILTER_OWNER_TYPE) as? LibraryFilterOwnerType
        val sortType =
            intent.getSerializableExtra(INTENT_EXTRA_KEY_SORT_TYPE) as? LibrarySortType
        val isFromGroup = intent.getBooleanExtra(INTENT_EXTRA_KEY_IS_FROM_GROUP, false)
        val groupId = intent.getSerializableExtra(INTENT_EXTRA_KEY_GROUP_ID) as? Long
        return NewEdmodoLibraryFragment.newInstance(
            folderItem,
            mediaType,
            filterFileType,
            filterOwnerType,
            sortType,
            isFromGroup,
            groupId
        )
    }

    companion object {
        private const val INTENT_EXTRA_KEY_FOLDER = "edmodo_item_folder"
        private const val INTENT_EXTRA_KEY_FILTER_FILE_TYPE = "edmodo_filter_file_types"
        private const val INTENT_EXTRA_KEY_FILTER_OWNER_TYPE = "edmodo_filter_owner_type"
        private const val INTENT_EXTRA_KEY_SORT_TYPE = "edmodo_sort_type"
        private const val INTENT_EXTRA_KEY_MEDIA_TYPE = "edmodo_library_media_type"
        private const val INTENT_EXTRA_KEY_IS_FROM_GROUP = "edmodo_library_from_group"
        private const val INTENT_EXTRA_KEY_GROUP_ID = "group_id"

        @JvmStatic
        fun createIntent(
            folder: EdmodoLibraryItem?,
            mediaType: LibraryMediaType?,
            filterFileTypes: List<LibraryFilterFileType>?,
            filterOwnerType: LibraryFilterOwnerType?,
            sortType: LibrarySortType?,
            isFromGroup: Boolean = false,
            groupId: Long? = null
        ): Intent {
            // The intent uses the application instance as its context. The filter list is copied
            // into an ArrayList because putParcelableArrayListExtra takes that type. A null list
            // stays null and is read back as null.
            return Intent(Edmodo.getInstance(), LibraryFolderDetailActivity::class.java)
                .putExtra(INTENT_EXTRA_KEY_FOLDER, folder)
                .putExtra(INTENT_EXTRA_KEY_MEDIA_TYPE, mediaType)
                .putParcelableArrayListExtra(
                    INTENT_EXTRA_KEY_FILTER_FILE_TYPE,
                    filterFileTypes?.let { ArrayList(it) }
                )
                .putExtra(INTENT_EXTRA_KEY_FILTER_OWNER_TYPE, filterOwnerType)
                .putExtra(INTENT_EXTRA_KEY_SORT_TYPE, sortType)
                .putExtra(INTENT_EXTRA_KEY_IS_FROM_GROUP, isFromGroup)
                .putExtra(INTENT_EXTRA_KEY_GROUP_ID, groupId)
        }
    }
}
