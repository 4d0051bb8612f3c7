/*
 * Shows the detail page for one file resource, using the loading flow of
 * BaseResourceDetailFragment. getInitData wraps the resource from getSingleResource in
 * ResourceData.Simple. When that data arrives, onInitDataAvailable builds the screen title and the
 * action button text from the resource's file category. Tapping the button passes the activity and
 * the loaded resource to AttachmentsUtil.checkPermission.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.discover2.detail.resource.FileDetailAdapter
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.applyArguments
import java.util.Locale

class FileDetailFragment : BaseResourceDetailFragment<ResourceData.Simple, FileDetailAdapter>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_discover_resource_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set back arrow to left aligned up arrow.
        showBackButton(R.drawable.svg_ic_left_arrow_2_purple)
        view.findViewById<Button>(R.id.btnContentAction).setOnClickListener {
            // The resource is read at tap time, so it is null if no data has loaded yet.
            AttachmentsUtil.checkPermission(activity, initData?.discoverResource)
        }
    }

    // Teachers get action types 1 and 3, everyone else only 1.
    override fun getActionTypeList(): List<Int> {
        return if (AppSession.isTeacher()) {
            listOf(1, 3)
        } else {
            listOf(1)
        }
    }

    override fun createAdapter(): FileDetailAdapter {
        return FileDetailAdapter(this)
    }

    override suspend fun getInitData(): ResourceData.Simple {
        return ResourceData.Simple(getSingleResource())
    }

    override suspend fun onInitDataAvailable(initData: ResourceData.Simple, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        // A null resource or category becomes an empty string, so the title and button text then
        // start or end with a bare space.
        val fileCategory = initData.discoverResource?.fileCategory ?: ""

        // Locale.US keeps the upper-casing the same on every device locale. For example, category
        // "pdf" gives "PDF" followed by the details string.
        activity?.title =
            "${fileCategory.uppercase(Locale.US)} ${getString(R.string.details)}"

        // requireView throws if the view is gone, so the safe call only covers a missing button
        // id.
        requireView().findViewById<Button>(R.id.btnContentAction)?.text =
            "${getString(R.string.open)} ${fileCategory.uppercase(Locale.US)}"
    }

    companion object {
        @JvmStatic
        fun newInstance(
            resourceId: Long,
            deepLinkUrl: String?,
            savedToLibrary: Boolean = false
        ): FileDetailFragment {
            return FileDetailFragment().applyArguments {
                putLong("resource_id", resourceId)
                putString("deep_link_url", deepLinkUrl)
                putBoolean(
                    "saved_to_library", savedToLibrary
                )
            }
        }
    }
}
