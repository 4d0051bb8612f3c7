/*
 * Shows the detail page for one Discover resource, reached either with an id and content type in
 * the intent or with a deep link URL. For a deep link, onCreate sets up a ViewStateManager over
 * the loading, error and content views, and handleUrl then either fetches the resource by id or
 * hands the link to a web view activity and finishes. A fetched resource with a supported content
 * type gets a type-specific fragment in the content frame, and any other resource goes to the web
 * view. The deepLink field is kept so the error fragment's retry callback can run handleUrl again.
 */
package com.edmodo.app.page.discover.resource

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityDiscoverResourceDetailBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.addFragment
import com.edmodo.app.base.findFragmentById
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.LifecycleUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ResourceDetailActivity :
    BaseActivity<ActivityDiscoverResourceDetailBinding>(),
    GeneralErrorFragment.Callback {
    /**
     * Set only on the deep-link path and read again by onErrorRetryButtonClick to retry the same
     * link.
     */
    private var deepLink: String? = null
    /**
     * Null when the activity starts without a deep link, so every mViewStateManager?.show call in
     * the show methods is skipped on that path.
     */
    private var mViewStateManager: ViewStateManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the presence of the key picks the path, so an intent built by
        // createIntent(deepLink) with a null link still lands here and handleUrl shows the 404
        // error view.
        if (intent.hasExtra(EXTRA_DEEP_LINK_URL)) {
            deepLink = intent.getStringExtra(EXTRA_DEEP_LINK_URL)

            showBackButton(R.drawable.svg_ic_left_arrow_2_purple)

            mViewStateManager =
                ViewStateManager(
                    binding.llContainer,
                    *intArrayOf(
                        ID_LOADING_VIEW,
                        ID_ERROR_VIEW,
                        ID_NORMAL_VIEW,
                    ),
                )

            handleUrl(deepLink)
        } else {
            // A missing id defaults to 0 and a missing flag to false; the content type alone
            // chooses the fragment.
            initMainContentFragment(
                intent.getLongExtra(EXTRA_RESOURCE_ID, 0),
                intent.getStringExtra(EXTRA_CONTENT_TYPE),
                null,
                intent.getBooleanExtra(EXTRA_SAVED_TO_LIBRARY, false),
            )
        }
    }

    override fun createBinding(): ActivityDiscoverResourceDetailBinding {
        return ActivityDiscoverResourceDetailBinding.inflate(layoutInflater)
    }

    /**
     * Null or empty links give a 404 error view, a Discover detail URL with a positive id is
     * fetched, and every other link opens in the web view.
     */
    private fun handleUrl(deepLink: String?) {
        if (deepLink.isNullOrEmpty()) {
            showErrorView(ServerNetworkError(404, null))
        } else if (AttachmentsUtil.isDiscoverResourceDetailPageUrl(deepLink)) {
            // The resource id is read from path segment 2 of the link.
            val resourceId =
                UrlUtil.getSegmentLong(UrlUtil.parse(deepLink), 2)
            // A value of zero or less is treated as having no usable id.
            if (resourceId > 0) {
                getResource(resourceId, deepLink)
            } else {
                openResourceDetailInWebView(null, deepLink)
            }
        } else {
            openResourceDetailInWebView(null, deepLink)
        }
    }

    private fun getResource(resourceId: Long, deepLink: String) {
        // The request runs inside withIO, while the loading, error and content switches happen in
        // the launchUI block around it.
        launchUI {
            showLoadingView()

            try {
                val resource =
                    withIO {
                        OneAPI.getService().getDiscoverSingleResourceById(resourceId)
                    }
                // A null body is shown the same way as a server 404.
                if (resource == null) {
                    showErrorView(ServerNetworkError(404, null))
                } else if (isSupportContentType(resource.contentType)) {
                    showNormalView()
                    initMainContentFragment(
                        resource.id,
                        resource.contentType,
                        deepLink,
                        false,
                    )
                } else {
                    // Resources whose type fails isSupportContentType are shown as a web page
                    // titled with the resource title.
                    openResourceDetailInWebView(resource.title, deepLink)
                }
            } catch (exception: NetworkError) {
                showErrorView(exception)
            }
        }
    }

    private fun openResourceDetailInWebView(
        title: String?,
        url: String,
    ) {
        ActivityUtil.startActivity(this, OneTimeTokenWebViewActivity.createIntent(url, title))
        // Finishing removes this activity, so the web view takes its place instead of sitting
        // above an empty page.
        finish()
    }

    private fun initMainContentFragment(
        resourceId: Long,
        contentType: String?,
        deepLinkUrl: String?,
        savedToLibrary: Boolean = false,
    ) {
        // The guard keeps a second fragment out of the frame when one is already there, for
        // example one restored after the activity is recreated.
        if (findFragmentById(CONTENT_FRAME_ID) == null) {
            addFragment(
                CONTENT_FRAME_ID,
                createMainContentFragment(
                    resourceId,
                    contentType,
                    deepLinkUrl,
                    savedToLibrary,
                ),
            )
        }
    }

    private fun createMainContentFragment(
        resourceId: Long,
        contentType: String?,
        deepLinkUrl: String?,
        savedToLibrary: Boolean,
    ): Fragment {
        // "game" and "app" share one fragment, and any other value, including "publisher" and
        // null, gets UnknownDetailFragment.
        return when (contentType) {
            "quiz" ->
                QuizDetailFragment.newInstance(resourceId, deepLinkUrl, savedToLibrary)
            "game" ->
                AppAndGameDetailFragment.newInstance(resourceId, deepLinkUrl, savedToLibrary)
            "app" ->
                AppAndGameDetailFragment.newInstance(resourceId, deepLinkUrl, savedToLibrary)
            "file" ->
                FileDetailFragment.newInstance(resourceId, deepLinkUrl, savedToLibrary)
            "video" ->
                VideoDetailFragment.newInstance(resourceId, deepLinkUrl, savedToLibrary)
            "weblink" ->
                WebLinkDetailFragment.newInstance(resourceId, deepLinkUrl, savedToLibrary)
            else -> UnknownDetailFragment.newInstance()
        }
    }

    private fun showLoadingView() {
        mViewStateManager?.show(ID_LOADING_VIEW)
    }

    /**
     * A null error becomes status 500, and status 403 adds the permission message, so a 404 shows
     * no extra text.
     */
    private fun showErrorView(e: NetworkError?) {
        LifecycleUtil.commitTransactionSafely(
            this,
            object : LifecycleUtil.TransactionBuilder {
                override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
                    return transaction.replace(
                        R.id.stateViewContainer,
                        GeneralErrorFragment.newInstance(
                            e?.statusCode ?: 500,
                            null,
                            null,
                            if (e?.statusCode == 403) {
                                getString(R.string.do_not_have_permission_access_resource)
                            } else {
                                null
                            },
                        ),
                    )
                }
            },
        )
        // The error fragment is placed in stateViewContainer, which is also ID_ERROR_VIEW, so this
        // switch reveals it.
        mViewStateManager?.show(ID_ERROR_VIEW)
    }

    private fun showNormalView() {
        mViewStateManager?.show(ID_NORMAL_VIEW)
    }

    /**
     * Retry reruns the whole deep-link flow, including the id check and the network fetch.
     */
    override fun onErrorRetryButtonClick(v: View) {
        handleUrl(deepLink)
    }

    companion object {
        private const val EXTRA_RESOURCE_ID = "resource_id"
        private const val EXTRA_CONTENT_TYPE = "content_type"
        private const val EXTRA_DEEP_LINK_URL = "deep_link_url"
        private const val EXTRA_SAVED_TO_LIBRARY = "saved_to_library"

        private val ID_LOADING_VIEW: Int = R.id.loadingIndicator
        private val ID_ERROR_VIEW = R.id.stateViewContainer
        /**
         * ID_NORMAL_VIEW and CONTENT_FRAME_ID are the same view, so showNormalView reveals the
         * frame that holds the detail fragment.
         */
        private val ID_NORMAL_VIEW = R.id.contentFrame
        private val CONTENT_FRAME_ID: Int = R.id.contentFrame

        /**
         * A null resource is ignored, supported types open this activity, and others open
         * resource.url in a custom tab only when context is non-null.
         */
        @JvmStatic
        fun openResourceDetailPage(
            context: Context?,
            resource: DiscoverSingleResource?,
        ) {
            if (resource == null) {
                return
            }

            if (isSupportContentType(resource.contentType)) {
                ActivityUtil.startActivity(context, createIntent(resource.id, resource.contentType, resource.savedToLibrary))
            } else if (context != null) {
                BrowserUtil.launchEdmodoCustomTab(context, resource.url)
            }
        }

        /**
         * Builds the intent on the Edmodo.getInstance() context with no deep-link key, so onCreate
         * adds the fragment straight from these extras.
         */
        fun createIntent(
            resourceId: Long,
            contentType: String?,
            savedToLibrary: Boolean = false,
        ): Intent =
            Intent(Edmodo.getInstance(), ResourceDetailActivity::class.java).apply {
                putExtra(EXTRA_RESOURCE_ID, resourceId)
                putExtra(EXTRA_CONTENT_TYPE, contentType)
                putExtra(EXTRA_SAVED_TO_LIBRARY, savedToLibrary)
            }

        @JvmStatic
        fun createIntent(deepLink: String?): Intent =
            Intent(Edmodo.getInstance(), ResourceDetailActivity::class.java).apply {
                putExtra(EXTRA_DEEP_LINK_URL, deepLink)
            }

        /**
         * "publisher" counts as supported here, so such resources open this activity, but
         * createMainContentFragment has no case for it and shows UnknownDetailFragment.
         */
        private fun isSupportContentType(contentType: String?): Boolean {
            return when (contentType) {
                "app",
                "file",
                "game",
                "quiz",
                "video",
                "weblink",
                "publisher",
                -> true
                else -> false
            }
        }
    }
}
