/*
 * Extends AttachmentManager so that one more activity result, request code 111, becomes an
 * attachment. onActivityResult sends that code to onAddGIFResult and passes every other code to
 * the superclass. An Attachable parcel returned under the "gif_selected" extra goes to the
 * inherited mListener as a one-item non-media list.
 */
package com.edmodo.app.page.attachment

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.util.constant.Code

open class EdmodoAttachmentManager : AttachmentManager {

    constructor(
        activity: BaseActivity<*>,
        fragment: Fragment?,
        onActivityResultTarget: AttachmentManager.OnActivityResultTarget,
        listener: AttachmentManager.AttachmentManagerListener,
        shouldHandleUploadTracking: Boolean,
        sketchInitiator: SketchTrackingUtil.SketchInitiator
    ) : super(activity, fragment, onActivityResultTarget, listener, shouldHandleUploadTracking, sketchInitiator)


    constructor(
        activity: BaseActivity<*>,
        fragment: BaseFragment?,
        onActivityResultTarget: AttachmentManager.OnActivityResultTarget,
        listener: AttachmentManager.AttachmentManagerListener,
        shouldHandleUploadTracking: Boolean,
        sketchInitiator: SketchTrackingUtil.SketchInitiator,
        aspectRatios: IntArray?
    ) : super(activity, fragment, onActivityResultTarget, listener, shouldHandleUploadTracking, sketchInitiator, aspectRatios)


    /**
     * Returns true for request code 111 whatever the result code, because this class consumes that
     * code; for any other code it returns the superclass's answer unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var result = true
        when(requestCode) {
            Code.ATTACHMENT_NEW_SELECT_GIF -> onAddGIFResult(resultCode, data)
            else -> result = super.onActivityResult(requestCode, resultCode, data)
        }
        return result
    }

    /**
     * Open hook with no behavior at this level; isSingleSelect defaults to false for callers that
     * omit it.
     */
    open fun onAddFileFromLibraryClick(isSingleSelect: Boolean = false) {
        // Intentionally left empty.
    }

    private fun onAddGIFResult(resultCode: Int, data: Intent?) {
        // A cancelled or failed result adds nothing and logs nothing. When the result is OK but
        // the intent or its "gif_selected" extra is missing, an IllegalStateException is logged,
        // item stays null, and the listener is not called.
        if (resultCode == Activity.RESULT_OK) {
            val item: Attachable? = if (data != null && data.hasExtra("gif_selected")) {
                data.getParcelableExtra("gif_selected")
            } else {
                ExceptionLogUtil.log(IllegalStateException("Library item was not returned."))
                null
            }
            item?.let { mListener.onNonMediaAttachmentAdded(listOf(it)) }
        }
    }
}
