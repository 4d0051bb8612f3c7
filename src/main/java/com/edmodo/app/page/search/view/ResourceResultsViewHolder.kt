/*
 * Binds one resource search result into a row and handles its two click paths. setData fills the
 * thumbnail, title, creator, save state and subject, grade and type rows, then stores the result
 * in mResult. Both click handlers read mResult at click time, so taps before the first setData do
 * nothing. Tapping the row opens the detail page. Tapping the save button opens the detail page
 * for saved items; otherwise it builds a link, sends it through createLinkLibraryItem, marks the
 * result saved and posts a ResourceSaved event.
 */
package com.edmodo.app.page.search.view

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchResourceItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.createDetailPageLink
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.search.ResourceResult
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class ResourceResultsViewHolder(private val binding : SearchResourceItemBinding)
    : BaseViewHolder(binding) {

    companion object {

        /**
         * Maps the raw content type to a localized label, for example "weblink" gives the website
         * string. Unknown or null types give null, and setData then hides the type row.
         */
        private fun getContentTypeDesc(contentType: String?): String? {
            return when (contentType) {
                "video" -> Edmodo.getStringById(R.string.video)
                "game" -> Edmodo.getStringById(R.string.game)
                "file" -> Edmodo.getStringById(R.string.file)
                "app" -> Edmodo.getStringById(R.string.app)
                "weblink" -> Edmodo.getStringById(R.string.website)
                "poll" -> Edmodo.getStringById(R.string.poll)
                "quiz" -> Edmodo.getStringById(R.string.quiz)
                else -> null
            }
        }

        /**
         * Arguments are positional, so their order must match the DiscoverSingleResource
         * constructor. Fields that a search result does not carry are filled with null, false or
         * 0.
         */
        private fun convertToDiscover(resourceResult: ResourceResult): DiscoverSingleResource {
            return DiscoverSingleResource(
                resourceResult.id,
                resourceResult.source,
                resourceResult.sourceId.toLong(),
                resourceResult.contentType,
                null,
                null,
                false,
                resourceResult.creator,
                resourceResult.content,
                false,
                0,
                false,
                resourceResult.isSavedLibrary,
                resourceResult.allowedUserTypes?.filterNotNull(),
                resourceResult.imageUrls,
                resourceResult.categories?.filterNotNull(),
                resourceResult.subjects?.filterNotNull(),
                resourceResult.grades?.filterNotNull(),
                null)
        }
    }

    /**
     * These listeners are set once per holder, not per bind, so a recycled holder acts on
     * whichever result was bound last.
     */
    init {
        binding.root.setOnClickListener { gotoResourceDetailPage() }
        binding.ivSave.setSuspendOnClickListener {
            val result = mResult ?: return@setSuspendOnClickListener
            // A saved item shows the checkmark icon, and tapping it opens the detail page instead
            // of saving it again.
            if (result.isSavedLibrary) {
                gotoResourceDetailPage()
                return@setSuspendOnClickListener
            }

            val resource = convertToDiscover(result)
            // App, file, game and quiz items are saved as a link to their detail page. Every other
            // type, such as video, weblink or poll, uses the content's own link.
            val link = when (resource.contentType) {
                "app", "file", "game", "quiz" -> resource.createDetailPageLink()
                else -> resource.createContentLink()
            }

            // If this call throws, the lines below it are skipped and the result stays marked
            // unsaved.
            withIO {
                OneAPI.service
                        .createLinkLibraryItem(link)
            }

            // This changes the shared result object, so the checkmark icon appears the next time
            // setData binds it. The event carries the id for listeners elsewhere.
            result.isSavedLibrary = true
            EventBusUtil.post(SubscribeEvent.ResourceSaved(result.id))
        }
    }

    /**
     * Holds the last bound result and stays null until setData runs.
     */
    private var mResult: ResourceResult? = null

    fun setData(result: ResourceResult) {
        // Only the first image URL is used, and the load is skipped when there are none.
        result.imageUrls?.firstOrNull()?.let {
            val radius = UiUtil.getDimenInPixels(context,
                    R.dimen.standard_corner_radius)
            ImageUtil.loadCornerImage(context, it.url,
                    R.drawable.ic_svg_default_resource,
                    ImageView.ScaleType.CENTER_CROP, radius, binding.ivThumb)
        }

        binding.tvTitle.text = result.searchResultTitle

        // A creator with a non-empty first or last name gets their avatar and full name. Otherwise
        // the row shows a generic collection icon on a gray rounded background with the teachers
        // label.
        if (!result.creator?.firstName.isNullOrEmpty() || !result.creator?.lastName.isNullOrEmpty()) {
            // Clears the background and padding that the other branch may have left on a recycled
            // view.
            binding.ivAvatar.setBackgroundResource(0)
            binding.ivAvatar.setPadding(0, 0, 0, 0)
            ImageUtil.loadUserAvatarImage(context, result.creator?.avatars?.large,
                    R.drawable.ic_default_user, binding.ivAvatar, ImageUtil.CircleRadius.SMALL)
            binding.tvUserName.text = result.creator?.fullName
        } else {
            binding.ivAvatar.setBackgroundResource(R.drawable.btn_bg_roundness_gray_48)
            // The padding insets the icon inside the gray background.
            UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_4).let {
                binding.ivAvatar.setPadding(it, it, it, it)
            }
            binding.ivAvatar.setImageResource(R.drawable.ic_svg_collection_black)
            binding.tvUserName.text = getString(R.string.teachers_on_edmodo)
        }

        // isActivated mirrors the saved state for state-based styling, and the icon is also
        // swapped explicitly.
        binding.ivSave.isActivated = result.isSavedLibrary
        if (result.isSavedLibrary) {
            binding.ivSave.setImageResource(R.drawable.ic_svg_right_blue)
        } else {
            binding.ivSave.setImageResource(R.drawable.svg_ic_add_white)
        }

        // The label and its content are hidden together when the list is null or empty.
        // joinToString separates items with ", ", so ["Math", "Science"] shows "Math, Science".
        binding.tvLabelSubject.visibility = if (!result.subjects.isNullOrEmpty())
            View.VISIBLE else View.GONE
        binding.tvContentSubject.visibility = if (!result.subjects.isNullOrEmpty())
            View.VISIBLE else View.GONE
        binding.tvContentSubject.text = result.subjects?.joinToString()

        binding.tvLabelGrade.visibility = if (!result.grades.isNullOrEmpty())
            View.VISIBLE else View.GONE
        binding.tvContentGrade.visibility = if (!result.grades.isNullOrEmpty())
            View.VISIBLE else View.GONE
        binding.tvContentGrade.text = result.grades?.joinToString()

        val contentType = getContentTypeDesc(result.contentType)
        binding.tvLabelType.visibility = if (!contentType.isNullOrEmpty())
            View.VISIBLE else View.GONE
        binding.tvContentType.visibility = if (!contentType.isNullOrEmpty())
            View.VISIBLE else View.GONE
        binding.tvContentType.text = contentType

        // The result is stored after binding, and the click handlers act on it from then on.
        mResult = result
    }

    /**
     * Shared by the row tap and by the save tap on saved items. It does nothing while mResult is
     * null.
     */
    private fun gotoResourceDetailPage() {
        mResult?.let {
            val resource = convertToDiscover(it)
            ResourceDetailActivity.openResourceDetailPage(context, resource)
        }
    }

    override fun getBinding(): SearchResourceItemBinding = binding
}
