/*
 * Shows a preview of an assignment template that arrives either wrapped in a library item or as a
 * bare assignment, and offers edit, assign, attach, delete, move and save actions on it. onCreate
 * reads the cached arguments and registers for bus events. onViewCreated then sets up the
 * attachment list and calls refreshData, which fetches the template by id off the main thread;
 * showData then pushes the assignment and its attachments into the adapter and reveals the menu.
 * Bus events either refetch after an edit or patch the held copies in place after a draft update,
 * and onDestroy unregisters the fragment.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.library.AssignAssignmentActivity
import com.edmodo.app.page.library.EditAssignmentActivity
import com.edmodo.app.page.library.NewSelectFolderActivity
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.library.dialog.InvalidAssignmentDialog
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.todo.assignment.AssignmentAssigningActivity
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import kotlinx.android.synthetic.main.assignment_template_preview_fragment.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the attachment listener and loading callback so the adapter's clicks and loading
 * states come back to this fragment.
 */
class AssignmentTemplatePreviewFragment : BaseFragment(), AttachmentViewHolder.AttachmentViewHolderListener, AttachmentLoadingCallback {

    /**
     * The adapter gets this fragment as its listener, so attachment taps reach
     * onInterceptNonMediaItemSelected and the loading callbacks.
     */
    private val mAdapter: AssignmentTemplatePreviewAdapter = AssignmentTemplatePreviewAdapter(this)
    /**
     * Set only when built with the library-item factory; stays null for the bare-assignment
     * factory.
     */
    private var mEdmodoLibraryItem: EdmodoLibraryItem? = null
    /**
     * Starts as the argument copy (if any), is replaced by the fetched template in refreshData and
     * is patched field by field in updateAssignment.
     */
    private var mAssignment: Assignment? = null
    /**
     * True only for the library-item factory; it chooses which options menu is inflated and how
     * assigning proceeds.
     */
    private var mFromLibrary: Boolean = false

    override fun getLayoutId(): Int =
        R.layout.assignment_template_preview_fragment

    override fun getNoDataString(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe call because the synthetic view lookup can yield null.
        recyclerViewAttachments?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(BottomSpacingItemDecoration(requireContext(), R.dimen.guide_spacing_16))
            adapter = mAdapter
        }
        // The loading view shows until showData or showErrorView replaces it, and the menu is
        // hidden until data is shown.
        showLoadingView()
        refreshData()
        setMenuVisibility(false)
    }

    override fun getTitle() = "${getString(R.string.assignment)}"

    /**
     * The id comes from the library item's Assignment if it holds one, otherwise from mAssignment.
     * With neither, the current (possibly null) assignment is shown at once with no request.
     */
    override fun refreshData() {
        mEdmodoLibraryItem?.item
                .let { (it as? Assignment) ?: mAssignment }
                ?.id
                .let { assignmentTemplateId ->
                    if (assignmentTemplateId == null) {
                        showData()
                        setRefreshing(false)
                    } else {
                        launchUI {
                            try {
                                // The fetched template replaces mAssignment only; the assignment
                                // inside mEdmodoLibraryItem keeps its old fields.
                                mAssignment = withIO { OneAPI
                                        .getService().getAssignmentTemplateById(assignmentTemplateId) }
                                showData()
                                setRefreshing(false)
                            } catch (error: NetworkError) {
                                showErrorView(error)
                                setRefreshing(false)
                            }
                        }
                    }
                }
    }

    /**
     * No menu is inflated for user type 2. Library previews get the full item menu with Assign
     * hidden unless canAssign. Other previews get the save menu only when canAssign holds.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (AppSession.getCurrentUserType() != 2) {
            if (mFromLibrary) {
                inflater.inflate(R.menu.assignment_item_preview_menu, menu)
                menu.findItem(R.id.mnuAssign)?.isVisible = canAssign()
            } else if (canAssign()) {
                inflater.inflate(R.menu.save_from_preview_menu_downloadable, menu)
            }
        }
    }

    /**
     * Handled ids return true; anything else goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.mnuEdit -> onEditClick()
            R.id.mnuAssign -> onAssignClick()
            R.id.mnuAttachToNote -> attachToNote()
            R.id.menuDeleteItem -> deleteLibraryItemAlertDialog()
            R.id.menuMoveToFolder -> moveToFolder()
            R.id.mnuSaveToLibrary -> saveToLibraryActivity()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Does nothing when there is no library item.
     */
    private fun onEditClick() {
        mEdmodoLibraryItem.let {
            ActivityUtil.startActivity(context, EditAssignmentActivity.createIntent(it ?: return@let))
        }
    }

    /**
     * An edit made elsewhere triggers a fresh fetch, so the preview shows the server's version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.EditAssignment) {
        refreshData()
    }

    /**
     * Library previews need a non-empty title and description on mAssignment (the fetched copy)
     * before assigning; otherwise the invalid-assignment dialog is shown. Other previews send
     * creators to the composer and everyone else to the assigning screen, using the library item
     * if present, else mAssignment.
     */
    private fun onAssignClick() {
        mEdmodoLibraryItem.let {
            if (it != null) {
                if (mFromLibrary) {
                    if (!mAssignment?.title.isNullOrEmpty() && !mAssignment?.description.isNullOrEmpty()) {
                        ActivityUtil.startActivity(fragment,
                                AssignAssignmentActivity.createIntent(it))
                    } else {
                        InvalidAssignmentDialog.newInstance().showOnResume(this)
                    }
                } else {
                    if (isCurUserCreator()) {
                        ActivityUtil.startActivity(context, AssignmentComposerActivity.createIntent(it))
                    } else {
                        ActivityUtil.startActivity(context, AssignmentAssigningActivity.createIntent(it))
                    }
                }
            } else {
                mAssignment?.let {
                    if (isCurUserCreator()) {
                        ActivityUtil.startActivity(context, AssignmentComposerActivity.createIntent(it))
                    } else {
                        ActivityUtil.startActivity(context, AssignmentAssigningActivity.createIntent(it))
                    }
                }
            }
        }
    }

    /**
     * Assigning is allowed when the test flag is on or the current user created the assignment.
     */
    private fun canAssign(): Boolean = ABTestUtils.isEnableChatExamActions() || isCurUserCreator()

    /**
     * Either held copy counts, so a match on the fetched assignment or on the library item's
     * assignment is enough.
     */
    private fun isCurUserCreator(): Boolean {
        return mAssignment?.creator?.id == AppSession.getCurrentUserId() ||
                (mEdmodoLibraryItem?.item as? Assignment)?.creator?.id == AppSession.getCurrentUserId()
    }

    private fun attachToNote() {
        launchComposerActivity()
    }

    /**
     * Previews never upload, so no attachment is reported as uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean = false

    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
    }

    /**
     * The normal view and menu are turned on before the adapter gets its data. The assignment is
     * set before the list so rows can read it.
     */
    private fun showData() {
        showNormalView()
        setMenuVisibility(true)
        mAdapter.setAssignment(mAssignment)
        // An absent assignment or attachment set gives an empty list rather than null.
        mAdapter.setList(mAssignment?.attachments?.allAttachments.orEmpty().toMutableList())
    }

    private fun launchComposerActivity() {
        // With no library item, listOfNotNull hands the composer an empty list.
        ActivityUtil.startActivity(this, ComposerActivity.createIntent(ComposerData(attachments = listOfNotNull(mEdmodoLibraryItem))))
    }

    private fun deleteLibraryItemAlertDialog() {
        AlertDialogFactory.showDeleteLibraryItemDialog(activity) { _, _ ->
            deleteLibraryItem()
        }
    }

    private fun deleteLibraryItem() {
        // Nothing is deleted without a library item id.
        val id = mEdmodoLibraryItem?.id ?: return
        launchUI {
            // Listeners are notified through the bus only after the delete call returns, and then
            // the screen closes.
            withIO { OneAPI.getService().deleteLibraryItemById(id) }
            EventBusUtil.post(SubscribeEvent.EdmodoLibraryItemDelete(id))
            ToastUtil.showShort(R.string.item_deleted)
            finish()
        }
    }

    private fun moveToFolder() {
        ActivityUtil.startActivity(this,
                NewSelectFolderActivity.createIntent(NewSelectFolderActivity.Type.MOVE, null, mEdmodoLibraryItem))
    }

    private fun saveToLibraryActivity() {
        // Passes mAssignment as held, which is null if none was given or fetched.
        ActivityUtil.startActivity(activity, SaveToLibraryActivity.createIntent(mAssignment))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAssignment(event: SubscribeEvent.AssignmentDraftUpdated) {
        // Events whose item is not an Assignment are ignored.
        val assignmentUpdated: Assignment = (event.item?.item as? Assignment) ?: return
        // Both copies are updated because the fetched assignment and the library item's assignment
        // can be separate objects read by different actions.
        mAssignment?.apply {
            title = assignmentUpdated.title
            description = assignmentUpdated.description
            attachments = assignmentUpdated.attachments
        }
        (mEdmodoLibraryItem?.item as? Assignment)?.apply {
            title = assignmentUpdated.title
            description = assignmentUpdated.description
            attachments = assignmentUpdated.attachments
        }
        // Redraws so the updated title, description and attachments show without a refetch.
        showData()
    }

    /**
     * Worksheets are taken over here to open the make-copy flow; returning true tells the caller
     * the tap is handled, false leaves other attachments to default handling.
     */
    override fun onInterceptNonMediaItemSelected(attachable: Attachable, previewAbility: Int): Boolean {
        when (attachable) {
            is Worksheet -> {
                AttachmentsUtil.showMakeCopyWorksheet(this, attachable, null, 0, previewAbility, false, this)
                return true
            }
            else -> return false
        }
    }

    /**
     * Attachment loading shows the shared wait indicator, and stopLoading hides it.
     */
    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so bus events stop reaching a destroyed
        // fragment.
        EventBusUtil.unregister(this)
    }

    /**
     * Arguments are read here, before onViewCreated, because refreshData depends on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Both parcels go through CacheHelper, matching how the factories stored them.
        arguments?.let {
            mEdmodoLibraryItem = CacheHelper.getParcelCache(it, KEY_LIBRARY_ITEM) as EdmodoLibraryItem?
            mAssignment = CacheHelper.getParcelCache(it, KEY_ASSIGNMENT) as Assignment?
            mFromLibrary = it.getBoolean(KEY_FROM_LIBRARY)
        }
        EventBusUtil.register(this)
    }

    override fun onResume() {
        super.onResume()
        // Reports entry to the preview module, keyed by this instance's hash code.
        Edmodo.getTimeSpentManager().dispatchEvent(
                ModuleEvent.moduleIn("AssignmentPreviewMain", hashCode()))
    }

    companion object {
        private const val KEY_LIBRARY_ITEM = "library_item"
        private const val KEY_ASSIGNMENT = "assignment"
        private const val KEY_FROM_LIBRARY = "from_library"

        @JvmStatic
        fun newInstance(libraryItem: EdmodoLibraryItem) = AssignmentTemplatePreviewFragment()
                .applyArguments {
                    // The library-item factory also sets the library flag to true.
                    CacheHelper.putParcelCache(this, it, KEY_LIBRARY_ITEM, libraryItem)
                    putBoolean(KEY_FROM_LIBRARY, true)
                }

        @JvmStatic
        fun newInstance(assignment: Assignment) = AssignmentTemplatePreviewFragment()
                .applyArguments {
                    // The bare-assignment factory sets the library flag to false, so the save menu
                    // and the composer-or-assigning route are used.
                    CacheHelper.putParcelCache(this, it, KEY_ASSIGNMENT, assignment)
                    putBoolean(KEY_FROM_LIBRARY, false)
                }
    }
}
