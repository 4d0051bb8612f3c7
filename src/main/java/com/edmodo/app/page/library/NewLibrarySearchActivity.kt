/*
 * Searches the Edmodo library on a screen with its own header of back icon, title and select-all
 * link, showing results through a NewEdmodoLibraryFragment in search mode. createIntent stores the
 * library type, title, file and owner filters and optional group and folder ids.
 * createMainContentFragment reads them back under the same private keys. Header clicks are passed
 * on to the fragment, which reports multiple-select and drag states back through
 * OnMultipleSelectAndDragListener so the header can dim or show parts of itself.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.LibrarySearchActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.library.data.EdmodoLibraryType
import com.edmodo.app.page.library.data.LibraryFilterFileType
import com.edmodo.app.page.library.data.LibraryFilterOwnerType
import com.edmodo.app.page.library.fragment.NewEdmodoLibraryFragment
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.kotlin.toArrayList

class NewLibrarySearchActivity :
    BaseActivity<LibrarySearchActivityBinding>(),
    NewEdmodoLibraryFragment.OnMultipleSelectAndDragListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the screen is launched through createIntent this extra is always present, because
        // title is non-null there.
        binding.tvTitle.text = intent.getStringExtra(INTENT_EXTRA_KEY_TITLE)

        ViewUtil.setTextViewUnderLine(binding.tvSelect)

        // As with the back icon below, the click reaches the fragment only if the main fragment is
        // a NewEdmodoLibraryFragment, and otherwise does nothing.
        binding.tvSelect.setOnClickListener {
            (mainContentFragment as? NewEdmodoLibraryFragment)?.onSelectAll()
        }

        binding.ivBack.setOnClickListener {
            (mainContentFragment as? NewEdmodoLibraryFragment)?.onBackPressed()
        }
    }

    override fun createBinding(): LibrarySearchActivityBinding {
        return LibrarySearchActivityBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment? {
        var fragment: Fragment? = null
        val type = intent.getIntExtra(
            INTENT_EXTRA_KEY_LIBRARY_TYPE,
            0
        )
        // Only the Edmodo library (type 0) is searchable here
        if (type == 0) {
            // Any other type leaves fragment null. groupId and folderId were stored as boxed
            // Longs, so they are read as Serializable and cast, giving null when absent. The
            // filter list comes back null if none was stored.
            fragment = NewEdmodoLibraryFragment.newInstance(
                EdmodoLibraryType.TYPE_SEARCH,
                intent.getParcelableArrayListExtra(INTENT_EXTRA_KEY_FILTER_FILE_TYPE),
                intent.getSerializableExtra(INTENT_EXTRA_KEY_FILTER_OWNER_TYPE) as? LibraryFilterOwnerType,
                intent.getBooleanExtra(INTENT_EXTRA_KEY_IS_FROM_GROUP, false),
                intent.getSerializableExtra(INTENT_EXTRA_KEY_GROUP_ID) as? Long,
                intent.getSerializableExtra(INTENT_EXTRA_KEY_FOLDER_ID) as? Long
            )
        }
        return fragment
    }

    /**
     * Neither callback here toggles tvTitle.isEnabled; only alpha changes. Multiple select dims
     * the title to 0.5 and resets the back icon to 1.0.
     */
    override fun onShowMultipleState(isVisible: Boolean) {
        binding.tvSelect.isVisible = isVisible
        if (isVisible) {
            binding.tvTitle.alpha = 0.5f
        } else {
            binding.tvTitle.alpha = 1.0f
        }
        binding.ivBack.alpha = 1.0f
    }

    /**
     * Dragging dims both header views to 0.5, and ending it restores both to 1.0. Because both
     * callbacks share the title's alpha, this also undoes a title dimmed by multiple select.
     */
    override fun onShowDragState(isDragging: Boolean) {
        if (isDragging) {
            binding.tvTitle.alpha = 0.5f
            binding.ivBack.alpha = 0.5f
        } else {
            binding.tvTitle.alpha = 1.0f
            binding.ivBack.alpha = 1.0f
        }
    }

    companion object {
        private const val INTENT_EXTRA_KEY_LIBRARY_TYPE = "library_type"
        private const val INTENT_EXTRA_KEY_TITLE = "title"
        private const val INTENT_EXTRA_KEY_FILTER_FILE_TYPE = "edmodo_filter_file_types"
        private const val INTENT_EXTRA_KEY_FILTER_OWNER_TYPE = "edmodo_filter_owner_type"
        private const val INTENT_EXTRA_KEY_IS_FROM_GROUP = "edmodo_library_from_group"
        private const val INTENT_EXTRA_KEY_GROUP_ID = "group_id"
        private const val INTENT_EXTRA_KEY_FOLDER_ID = "folder_id"

        fun createIntent(
            type: Int,
            filterFileTypes: List<LibraryFilterFileType>?,
            filterOwnerType: LibraryFilterOwnerType?,
            title: String,
            isFromGroup: Boolean = false,
            groupId: Long? = null,
            folderId: Long? = null
        ): Intent {
            // filterFileTypes is converted to an ArrayList because putParcelableArrayListExtra
            // needs that type, and null stays null. The type is stored as given, so any value
            // other than 0 opens the screen with no fragment.
            return Intent(Edmodo.getInstance(), NewLibrarySearchActivity::class.java)
                .putExtra(INTENT_EXTRA_KEY_LIBRARY_TYPE, type)
                .putParcelableArrayListExtra(
                    INTENT_EXTRA_KEY_FILTER_FILE_TYPE,
                    filterFileTypes?.toArrayList()
                )
                .putExtra(INTENT_EXTRA_KEY_FILTER_OWNER_TYPE, filterOwnerType)
                .putExtra(INTENT_EXTRA_KEY_TITLE, title)
                .putExtra(INTENT_EXTRA_KEY_IS_FROM_GROUP, isFromGroup)
                .putExtra(INTENT_EXTRA_KEY_GROUP_ID, groupId)
                .putExtra(INTENT_EXTRA_KEY_FOLDER_ID, folderId)
        }
    }
}
