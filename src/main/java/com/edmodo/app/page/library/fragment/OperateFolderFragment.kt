/*
 * Shows a form for creating a library folder or editing an existing one's name, grade and subject
 * area. newInstance packs the options into the fragment arguments, and onViewCreated reads them
 * back, builds two ListPopupWindow pickers and fills the fields from the item being edited. The
 * pickers write selectGrade and selectSubject, which the Done button reads later. Done calls
 * createFolder or editFolder, which show a wait indicator, run the request on the IO dispatcher,
 * and on success set RESULT_OK and finish the host.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.OperateFolderFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.library.OperateFolderActivity
import com.edmodo.app.page.library.data.FolderGrade
import com.edmodo.app.page.library.data.FolderSubject
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class OperateFolderFragment : BaseFragment2<OperateFolderFragmentBinding>() {
    companion object {
        const val KEY_NEED_CREATE_SHARED_ITEM = "need_create_shared_item"
        /**
         * A null parentFolderId or groupId is stored as 0, so the fragment later cannot tell an
         * absent id from 0; a null mediaType or itemToEdit is stored as null.
         */
        @JvmStatic
        fun newInstance(
            type: OperateFolderActivity.Type,
            mediaType: LibraryMediaType?,
            itemToEdit: EdmodoLibraryItem?,
            parentFolderId: Long?,
            needCreateSharedItem: Boolean = false,
            groupId: Long? = null
        ): OperateFolderFragment = OperateFolderFragment().applyArguments {
            putSerializable("edmodo_library_select_folder_type", type)
            putSerializable("edmodo_library_media_type", mediaType)
            putParcelable("library_item", itemToEdit)
            putLong("edmodo_library_parent_folder_id", parentFolderId ?: 0)
            putBoolean(KEY_NEED_CREATE_SHARED_ITEM, needCreateSharedItem)
            putLong("group_id", groupId ?: 0)
        }
    }
    /**
     * Each pair holds the key sent to the server and the display name; entry i appears at popup
     * position i + 1 because a placeholder row takes position 0.
     */
    private val gradeList = FolderGrade.values().map {
        Pair(it.key, it.value)
    }
    private val subjectList = FolderSubject.values().map {
        Pair(it.key, it.value)
    }
    /**
     * These hold keys, not display names; null means nothing is selected and is passed to the
     * request as null.
     */
    private var selectGrade: String? = null
    private var selectSubject: String? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = arguments?.getParcelable<EdmodoLibraryItem>("library_item")
        // When the type argument is missing or has another type, the form behaves as CREATE.
        val operateFolderType = (arguments?.getSerializable("edmodo_library_select_folder_type") as? OperateFolderActivity.Type) ?: OperateFolderActivity.Type.CREATE
        val mediaType = arguments?.getSerializable("edmodo_library_media_type") as? LibraryMediaType
        val parentFolderId = arguments?.getLong("edmodo_library_parent_folder_id") ?: 0
        val gradePop = ListPopupWindow(requireContext())
        val gradeNameList = gradeList.map { it.second }.toMutableList()
        // With the placeholder inserted, picking position 3 shows gradeNameList[3] and stores
        // gradeList[2].first, which is the same grade.
        gradeNameList.add(0, "Select a Grade")
        gradePop.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.layout_list_popup_item,
                R.id.tvValue,
                gradeNameList
            )
        )
        gradePop.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_rounded_corners_normal))
        gradePop.setAnchorView(binding.editGrade)
        gradePop.setHeight(resources.getDimensionPixelSize(R.dimen.list_popup_window_height))
        gradePop.setModal(true)
        // Position 0 is the placeholder, so choosing it clears both the text and the selection
        // rather than storing the placeholder text.
        gradePop.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                binding.editGrade.setText("")
                selectGrade = null
            } else {
                binding.editGrade.setText(gradeNameList[position])
                selectGrade = gradeList[position - 1].first
            }
            gradePop.dismiss()
        }
        binding.editGrade.setOnClickListener {
            // The keyboard is hidden first, and the popup is posted 50 ms later on the field's
            // message queue instead of being shown at once.
            DeviceUtil.hideVirtualKeyboard(activity as Activity?)
            binding.editGrade.postDelayed({
                gradePop.show()
            }, 50)
        }
        binding.tvGrade.visibility = View.VISIBLE
        binding.editGrade.visibility = View.VISIBLE
        // When creating, or when the stored level has no known name, the field stays blank.
        binding.editGrade.setText(FolderGrade.getGradeName(item?.startLevel) ?: "")
        // This stores the raw startLevel even when no name was found, so an unknown level is sent
        // back unchanged if the user does not change the grade.
        selectGrade = item?.startLevel
        val subjectPop = ListPopupWindow(requireContext())
        val subjectNameList = subjectList.map { it.second }.toMutableList()
        subjectNameList.add(0, "Select Area")
        subjectPop.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.layout_list_popup_item,
                R.id.tvValue,
                subjectNameList
            )
        )
        subjectPop.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_rounded_corners_normal))
        subjectPop.setAnchorView(binding.editSubject)
        subjectPop.setHeight(resources.getDimensionPixelSize(R.dimen.list_popup_window_height))
        subjectPop.setModal(true)
        subjectPop.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                binding.editSubject.setText("")
                selectSubject = null
            } else {
                binding.editSubject.setText(subjectNameList[position])
                selectSubject = subjectList[position - 1].first
            }
            subjectPop.dismiss()
        }
        binding.editSubject.setOnClickListener {
            DeviceUtil.hideVirtualKeyboard(activity as Activity?)
            binding.editSubject.postDelayed({
                subjectPop.show()
            }, 50)
        }
        binding.tvSubject.visibility = View.VISIBLE
        binding.editSubject.visibility = View.VISIBLE
        // This fills the field in the same way as the grade: a blank field for an unknown area,
        // while the raw subjectArea is kept for the request.
        binding.editSubject.setText(FolderSubject.getSubjectName(item?.subjectArea) ?: "")
        selectSubject = item?.subjectArea
        // The watcher is attached only after the title is prefilled, so it does not fire for the
        // prefill; this line sets the initial state instead. For example, editing a folder named "
        // " starts with Done disabled.
        binding.btnDone.isEnabled = item?.name.isNullOrBlank().not()
        binding.editTitle.setText(item?.name ?: "")
        binding.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                binding.btnDone.isEnabled = text?.toString().isNullOrBlank().not()
            }
        })
        binding.btnDone.setOnClickListener {
            if (operateFolderType == OperateFolderActivity.Type.CREATE) {
                createFolder(binding.editTitle.text.toString(), parentFolderId, selectGrade, selectSubject, mediaType)
            } else {
                // In edit mode, a missing item makes Done do nothing.
                item ?: return@setOnClickListener
                editFolder(item.id, binding.editTitle.text.toString(), selectGrade, selectSubject)
            }
        }
        // Cancel finishes without setting a result.
        binding.btnCancel.setOnClickListener {
            finish()
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OperateFolderFragmentBinding {
        return OperateFolderFragmentBinding.inflate(inflater, container, false)
    }
    /**
     * Only NetworkError is caught; the finally block hides the wait indicator on both success and
     * failure, while finish and setResult run only after the request returns.
     */
    private fun editFolder(itemId: Long, name: String, startLevel: String?, subjectArea: String?) {
        showWaitIndicator()
        fragment.launchUI {
            try {
                withIO {
                    OneAPI.service.editFolder(itemId, name, startLevel, subjectArea)
                }
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
            } finally {
                hideWaitIndicator()
            }
        }
    }
    private fun createFolder(name: String, parentFolderId: Long, startLevel: String?, subjectArea: String?, mediaType: LibraryMediaType?) {
        showWaitIndicator()
        launchUI {
            try {
                // The folder is owned by the current user and is placed under parentFolderId,
                // where 0 is the value used when no parent was given.
                val response = withIO {
                    OneAPI.service.createLibraryItem(
                        libraryItem = EdmodoLibraryItem(parentFolderId, "folder", Folder(name), AppSession.getCurrentUserId(), "user"),
                        mediaType = mediaType?.value,
                        startLevel = startLevel,
                        subjectArea = subjectArea
                    )
                }
                // When requested, a second call shares the new folder with the group. It wraps a
                // folder reference with the new id (0 if the response is null) in a shared_item
                // owned by the group.
                if (arguments?.getBoolean(KEY_NEED_CREATE_SHARED_ITEM) == true) {
                    val groupId = arguments?.getLong("group_id") ?: 0
                    withIO {
                        // groupId is 0 when none was passed to newInstance.
                        val folderItem = EdmodoLibraryItem(response?.id ?: 0, "folder", 0, groupId, "group")
                        val sharedItem = EdmodoLibraryItem(0, "shared_item", folderItem, groupId, "group")
                        OneAPI.service.createLibraryItem(sharedItem)
                    }
                }
                // The success toast and RESULT_OK come only after both calls return; a failure in
                // the share call goes to onCreateError even though the first call succeeded.
                ToastUtil.showShort(R.string.folder_successfully_created)
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: NetworkError) {
                onCreateError(e)
            } finally {
                hideWaitIndicator()
            }
        }
    }
    /**
     * This handles a failed create. The duplicate-name code gets its own toast, any other code
     * gets the generic handler's toast, and the error is logged in both cases.
     */
    private fun onCreateError(error: NetworkError) {
        // 6000: a folder with this name already exists
        if (NetworkErrorUtil.getErrorCode(error) == 6000) {
            ToastUtil.showShort(R.string.folder_already_exists)
        } else {
            NetworkErrorHandler.showToast(error)
        }
        LogUtil.e(error) { "Error creating folder." }
    }
}
