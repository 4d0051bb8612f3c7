/*
 * Binds one resource search result into a list row and passes row and save-icon taps to an
 * optional listener. The adapter calls setData for each row. It fills the thumbnail, title, author
 * block, save state and the subject, grade and type rows, then stores the result in mResult. The
 * click handlers are set once in init and read mResult at tap time, so they always act on the last
 * bound item. A tap before the first setData passes null to onResourceClick, and a tap on the save
 * icon then does nothing.
 */
package com.edmodo.app.page.discover.resource.search

import android.view.View
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchResourceItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class PackageResourceSearchResultViewHolder(
    private val binding: SearchResourceItemBinding,
    private val packageResourceListener: PackageResourceSearchAdapter.OnPackageResourceListener?
) : BaseViewHolder(binding) {
    override fun getBinding(): SearchResourceItemBinding = binding
    
    /**
     * Assigned only at the end of setData, so it stays null until the first bind.
     */
    private var mResult: DiscoverSingleResource? = null

    init {
        binding.root.setOnClickListener {
            packageResourceListener?.onResourceClick(mResult)
        }

        // When the resource is already saved, the save icon acts like a row tap and opens the
        // resource instead of saving it again.
        binding.ivSave.setSuspendOnClickListener {
            mResult?.let { resource ->
                if (!resource.savedToLibrary) {
                    packageResourceListener?.onSaveResourceToLibrary(resource)
                } else {
                    packageResourceListener?.onResourceClick(mResult)
                }
            }
        }
    }

    /**
     * Each section sets both the visibility and the content, because a recycled row still holds
     * values from the item it showed before.
     */
    fun setData(result: DiscoverSingleResource) {
        val cornerRadiusInPixel = UiUtil.getDimenInPixels(context, R.dimen.standard_corner_radius)

        // Set resource thumbnail
        ImageUtil.loadCornerImage(
            context = context,
            url = result.thumbnailUrl,
            defaultImage = R.drawable.ic_svg_default_resource,
            scaleType = ImageView.ScaleType.CENTER_CROP,
            cornerRadius = cornerRadiusInPixel,
            imageView = binding.ivThumb
        )

        // Set resource title
        binding.tvTitle.text = result.resourceTitle

        // Set author avatar
        val creator = result.creator
        // The avatar branch runs when either name part is non-empty. For example, firstName "Ann"
        // with a null lastName still takes it. A null creator yields null for both parts and falls
        // to the else branch.
        if (!creator?.firstName.isNullOrEmpty() || !creator?.lastName.isNullOrEmpty()) {
            // Show the creator's avatar and name
            binding.ivAvatar.setBackgroundResource(0)
            binding.ivAvatar.setPadding(0, 0, 0, 0)
            ImageUtil.loadUserAvatarImage(
                context = context,
                url = creator?.avatars?.large,
                defaultImage = R.drawable.ic_default_user,
                imageView = binding.ivAvatar,
                radius = ImageUtil.CircleRadius.SMALL
            )
            binding.tvUserName.text = creator?.fullName
        } else {
            // No creator name: show the collection icon and a generic author label
            binding.ivAvatar.setBackgroundResource(R.drawable.btn_bg_roundness_gray_48)
            // The value comes from getDimenInPixels, so it is already in pixels, which is what
            // setPadding takes.
            val imgPaddingInDp =
                UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_4)
            binding.ivAvatar.setPadding(
                imgPaddingInDp, imgPaddingInDp, imgPaddingInDp,
                imgPaddingInDp
            )
            binding.ivAvatar.setImageResource(R.drawable.ic_svg_collection_black)
            binding.tvUserName.text = getString(R.string.teachers_on_edmodo)
        }

        // Show save button based on saved status
        binding.ivSave.isActivated = result.savedToLibrary
        // The activated state and the icon both follow savedToLibrary, and the click handler in
        // init uses the same flag.
        if (result.savedToLibrary) {
            binding.ivSave.setImageResource(R.drawable.ic_svg_right_blue)
        } else {
            binding.ivSave.setImageResource(R.drawable.svg_ic_add_white)
        }

        // Subjects information
        val subjects = result.subjects
        // The label and its content are hidden together when the list is null or empty.
        // joinToString uses ", " by default, so ["Math", "Science"] shows as "Math, Science".
        binding.tvLabelSubject.visibility =
            if (subjects.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContentSubject.visibility =
            if (subjects.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContentSubject.text = subjects?.joinToString()

        // Grades information
        val grades = result.grades
        binding.tvLabelGrade.visibility =
            if (grades.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContentGrade.visibility =
            if (grades.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContentGrade.text = grades?.joinToString()

        // Resource type
        val contentType = getContentTypeDesc(result.contentType)
        binding.tvLabelType.visibility =
            if (contentType.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContentType.visibility =
            if (contentType.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContentType.text = contentType
        // Stored after every view is filled, so the click handlers use the item now on screen.
        mResult = result
    }

    companion object {
        /**
         * Matches the codes exactly and is case-sensitive, so "Video" returns null. The code
         * "weblink" shows the website label.
         */
        private fun getContentTypeDesc(contentType: String?): String? {
            return when (contentType) {
                "app" -> Edmodo.getStringById(R.string.app)
                "file" -> Edmodo.getStringById(R.string.file)
                "game" -> Edmodo.getStringById(R.string.game)
                "poll" -> Edmodo.getStringById(R.string.poll)
                "quiz" -> Edmodo.getStringById(R.string.quiz)
                "video" -> Edmodo.getStringById(R.string.video)
                "weblink" -> Edmodo.getStringById(R.string.website)
                else -> null
            }
        }
    }
}
