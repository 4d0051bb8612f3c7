/*
 * Shows the detail page for one app or game resource, using the loading flow of
 * BaseResourceDetailFragment. getInitData wraps the resource from getSingleResource in
 * ResourceData.Simple. When that data arrives, onInitDataAvailable labels the action button by
 * content type. Tapping the button opens the publisher web page for the resource id. newInstance
 * stores the resource id, deep link and saved-to-library flag in the arguments.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover2.detail.resource.AppAndGameDetailAdapter
import com.edmodo.library.core.kotlin.applyArguments

class AppAndGameDetailFragment :
    BaseResourceDetailFragment<ResourceData.Simple, AppAndGameDetailAdapter>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_discover_resource_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btnContentAction).setOnClickListener {
            // If the button is tapped before any data has arrived, initData is null and the id
            // passed is 0L.
            PublisherWebViewActivity.openAppAndGameContentPage(requireContext(), initData?.discoverResource?.id ?: 0L)
        }
    }

    override fun createAdapter(): AppAndGameDetailAdapter {
        return AppAndGameDetailAdapter(this)
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.jumpstart)
    }

    override suspend fun getInitData(): ResourceData.Simple {
        return ResourceData.Simple(getSingleResource())
    }

    /**
     * The base implementation runs first, then the button label is chosen from the same data.
     */
    override suspend fun onInitDataAvailable(initData: ResourceData.Simple, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        // A content type of "app" gets the launch label and "game" gets the play label. Any other
        // value, or a null resource or type, leaves the layout's own text in place.
        when(initData.discoverResource?.contentType) {
            "app" -> requireView().findViewById<Button>(R.id.btnContentAction).setText(R.string.launch_app)
            "game" -> requireView().findViewById<Button>(R.id.btnContentAction).setText(R.string.play_game)
            else -> Unit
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

    companion object {
        @JvmStatic
        fun newInstance(
            resourceId: Long,
            deepLinkUrl: String?,
            savedToLibrary: Boolean = false
        ): AppAndGameDetailFragment {
            // The keys used here are the argument keys this fragment hands to its base class.
            return AppAndGameDetailFragment().applyArguments {
                putLong("resource_id", resourceId)
                putString("deep_link_url", deepLinkUrl)
                putBoolean(
                    "saved_to_library", savedToLibrary
                )
            }
        }
    }
}
