/*
 * Hosts the screen for creating a new folder or editing an existing one. createIntent stores the
 * mode, media type, item, parent folder id, shared-item flag and group id as extras. onCreate
 * reads the mode to set the header title and wires the cancel button. createMainContentFragment
 * reads every extra and passes it to OperateFolderFragment, which does the folder work. Both
 * readers treat a missing mode as CREATE.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.OperateFolderActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.fragment.OperateFolderFragment

class OperateFolderActivity : BaseActivity<OperateFolderActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        // Without a mode extra the screen falls back to CREATE, matching the default in
        // createMainContentFragment.
        val operateFolderType = intent.getSerializableExtra(EXTRA_SELECT_FOLDER_TYPE) ?: Type.CREATE

        if (operateFolderType == Type.CREATE) {
            binding.tvTitle.text = getString(R.string.new_folder)
        } else if (operateFolderType == Type.EDIT) {
            val libraryItem = intent.getParcelableExtra<Parcelable>(EXTRA_LIBRARY_ITEM) as? EdmodoLibraryItem
            libraryItem?.let {
                binding.tvTitle.text = getString(R.string.edit_folder_title, it.name)
            }
        }

        binding.ivCancel.setOnClickListener { finish() }
    }

    override fun createBinding() = OperateFolderActivityBinding.inflate(layoutInflater)

    override fun createMainContentFragment(): Fragment {
        // Because of the safe cast, an extra of any other type also falls back to CREATE.
        val operateFolderType = intent.getSerializableExtra(EXTRA_SELECT_FOLDER_TYPE) as? Type ?: Type.CREATE
        val mediaType = intent.getSerializableExtra(EXTRA_MEDIA_TYPE) as? LibraryMediaType
        val libraryItem = intent.getParcelableExtra<EdmodoLibraryItem>(EXTRA_LIBRARY_ITEM)
        // Ids read as 0 when absent. createIntent stores them as nullable boxed Longs, so a null
        // id passed there also reads back as 0 here.
        val parentFolderId = intent.getLongExtra(EXTRA_PARENT_FOLDER_ID, 0)
        val needCreateSharedItem = intent.getBooleanExtra(EXTRA_NEED_CREATE_SHARED_ITEM, false)
        val groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0)
        return OperateFolderFragment.newInstance(
            operateFolderType,
            mediaType,
            libraryItem,
            parentFolderId,
            needCreateSharedItem,
            groupId,
        )
    }

    enum class Type {
        CREATE,
        EDIT
    }

    companion object {

        /**
         * needCreateSharedItem and groupId have defaults, so callers that only create or edit a
         * plain folder can leave them out.
         */
        fun createIntent(
            type: Type,
            mediaType: LibraryMediaType?,
            item: EdmodoLibraryItem?,
            parentFolderId: Long?,
            needCreateSharedItem: Boolean = false,
            groupId: Long? = null
        ): Intent {
            return Intent(Edmodo.getInstance(), OperateFolderActivity::class.java).apply {
                putExtra(EXTRA_SELECT_FOLDER_TYPE, type)
                putExtra(EXTRA_MEDIA_TYPE, mediaType)
                putExtra(EXTRA_LIBRARY_ITEM, item)
                putExtra(EXTRA_PARENT_FOLDER_ID, parentFolderId)
                putExtra(EXTRA_NEED_CREATE_SHARED_ITEM, needCreateSharedItem)
                putExtra(EXTRA_GROUP_ID, groupId)
            }
        }

        /**
         * The keys are private, so intents for this screen can only be built through createIntent.
         */
        private const val EXTRA_LIBRARY_ITEM = "library_item"
        private const val EXTRA_SELECT_FOLDER_TYPE = "edmodo_library_select_folder_type"
        private const val EXTRA_MEDIA_TYPE = "edmodo_library_media_type"
        private const val EXTRA_PARENT_FOLDER_ID = "edmodo_library_parent_folder_id"
        private const val EXTRA_NEED_CREATE_SHARED_ITEM = "need_create_shared_item"
        private const val EXTRA_GROUP_ID = "group_id"
    }
}
