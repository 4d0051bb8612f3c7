/*
 * Provides the student-side version of SubmissionDetailFragment, overriding how attachments are
 * managed, downloaded and described and how web links are opened. newInstance caches the
 * assignment and its attachment list into the arguments under "assignment" and "attachments". A
 * download icon is offered only for a worksheet whose resourceType is "file" and whose original
 * resource is a File.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.kotlin.applyArguments

class StudentSubmissionDetailFragment : SubmissionDetailFragment() {

    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        // Returns null, so no attachment manager is created, when the host activity is not a
        // BaseActivity.
        val activity = activity as? BaseActivity<*> ?: return null
        return ClassroomAttachmentManager(
            activity,
            this,
            AttachmentManager.OnActivityResultTarget.FRAGMENT,
            this,
            true,
            this
        )
    }

    override fun onDownloadIconClick(attachment: Attachable) {
        val fragment = FragmentExtension.getFragment(this)
        // A non-Worksheet attachment hits the early return after the fragment lookup, so no
        // download starts.
        AttachmentsUtil.downloadWorksheet(
            fragment, attachment as? Worksheet ?: return)
    }

    override fun onNeedShowDownloadIcon(attachment: Attachable): Boolean {
        return attachment is Worksheet &&
                "file" == attachment.resourceType &&
                attachment.originalResource is File
    }

    override fun getWorksheetDescription(worksheet: Worksheet): String {
        // Returns the same fixed string for every worksheet and ignores the argument.
        return getString(R.string.teacher_create_this_file_for_you)
    }

    override fun onWebLinkClick(v: View?, url: String?) {
        // Hands the URL to DeepLinkUtil with the host activity, which is null if the fragment is
        // detached.
        DeepLinkUtil.handleLink(getActivity(), url)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            assignment: Assignment?,
            attachments: List<Attachable>?
        ): StudentSubmissionDetailFragment =
            StudentSubmissionDetailFragment()
                .applyArguments {
                    // The assignment and the attachment list are stored separately through
                    // CacheHelper into the same arguments Bundle.
                    CacheHelper.putParcelCache(this, it, "assignment", assignment)
                    CacheHelper.putParcelListCache(this, it, "attachments", attachments)
                }
    }
}
