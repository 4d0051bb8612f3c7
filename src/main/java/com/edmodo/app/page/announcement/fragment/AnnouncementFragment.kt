/*
 * Shows a paged list of announcements for one institution level (school, district or enterprise),
 * chosen by the fragment arguments, and handles the actions each row sends back. The base paged
 * fragment calls getPageResult for each page, and the level picks the announcements endpoint. When
 * a parent views a linked student whose enterpriseAccountId is above zero, the student's ids
 * replace the session user's. After the first page loads, the fragment shows the total and may
 * show a one-time swipe tooltip. Row actions call the service on the IO dispatcher, show the
 * refresh spinner, and then either patch one adapter row or reload the list.
 */
package com.edmodo.app.page.announcement.fragment

import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.AnnouncementFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.getFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.datastructure.getSenderText
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AnnouncementsService
import com.edmodo.app.model.network.service.oneapi.getDistrictAnnouncements
import com.edmodo.app.model.network.service.oneapi.getEnterpriseAnnouncements
import com.edmodo.app.model.network.service.oneapi.getSchoolAnnouncements
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.announcement.data.AnnouncementInstitutionType
import com.edmodo.app.page.announcement.view.AnnouncementAdapter
import com.edmodo.app.page.announcement.view.AnnouncementViewHolder
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

/**
 * The fragment passes itself to the adapter in createAdapter, so every row callback below arrives
 * here.
 */
class AnnouncementFragment :
    BasePagedFragment2<AnnouncementFragmentBinding, Parcelable, Announcement, AnnouncementAdapter>(),
    AnnouncementViewHolder.AnnouncementItemListener {

    companion object {
        /**
         * Stores both values in the arguments bundle under the keys onCreate reads back. Either
         * may be null: a null type makes the list load nothing, and a null source leaves student
         * unset.
         */
        fun newInstance(
            institutionType: AnnouncementInstitutionType?,
            parentStreamSource: ParentStreamSource?
        ) = AnnouncementFragment().applyArguments {
            putSerializable("institution_type", institutionType)
            putParcelable("stream_source", parentStreamSource)
        }
    }

    /**
     * Set only in onCreate from the arguments. It picks the endpoint in getPageResult and the
     * target screen in the "see all" click.
     */
    private var institutionType: AnnouncementInstitutionType? = null
    private var parentStreamSource: ParentStreamSource? = null
    /**
     * Non-null only when the stream source is a Relationship that carries a student. For parents
     * it supplies the school, district or enterprise ids used instead of the session's.
     */
    private var student: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key, or a value of another type, gives null through the safe cast, and
        // getPageResult then returns null.
        institutionType =
            arguments?.getSerializable("institution_type") as? AnnouncementInstitutionType
        parentStreamSource =
            arguments?.getParcelable<ParentStreamSource?>("stream_source")

        // Any other kind of ParentStreamSource leaves student null, so parents fall back to the
        // session user's ids.
        student = (parentStreamSource as? Relationship)?.student
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AnnouncementFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        binding.tvSeeAll.setOnClickListener {
            onAnnounceSeeAllClick()
        }
    }

    override fun createAdapter() = AnnouncementAdapter(this)

    /**
     * Called as a suspend function by the base class. A null or unmatched institution type yields
     * null instead of a page.
     */
    override suspend fun getPageResult(page: Int): PageResult<Announcement>? {
        return when (institutionType) {
            AnnouncementInstitutionType.SCHOOL -> getSchoolAnnouncements(page)

            AnnouncementInstitutionType.DISTRICT -> getDistrictAnnouncements(page)
            AnnouncementInstitutionType.ENTERPRISE -> getEnterpriseAnnouncements(page)
            else -> null
        }
    }

    /**
     * Only page 1 updates the header count from the base class's totalCount and schedules the
     * swipe guide. Later pages leave both unchanged.
     */
    override suspend fun onLoadDataSuccess(page: Int) {
        if (page == 1) {
            binding.tvAnnouncementCount.text =
                getString(R.string.total_announcements, totalCount)

            // The 100 ms delay gives the recycler view time to lay out rows before showSwipeGuide
            // looks for the first item.
            binding.recyclerView.postDelayed({
                showSwipeGuide()
            }, 100)
        }
    }

    /**
     * Opens community details for the current level. Non-parents get the session's own school or
     * district community, or an enterprise community built from session values. Parents need a
     * student, and at every level that student also needs enterpriseAccountId > 0;
     * otherwise the click does nothing.
     */
    private fun onAnnounceSeeAllClick() {
        when (institutionType) {
            AnnouncementInstitutionType.SCHOOL -> {
                if (AppSession.isParent()) {
                    // Builds the community from the student's school fields, with the path
                    // "school/<schoolId>"; schoolId 42 gives "school/42". The cover image, city
                    // and state come from the nested school object and may be null.
                    student?.takeIf { it.enterpriseAccountId > 0 }?.let {
                        ActivityUtil.startActivity(
                            this,
                            CommunityDetailsActivity.createIntent(
                                Community(
                                    5,
                                    "school/${it.schoolId}",
                                    it.schoolId,
                                    it.schoolName,
                                    UserAvatars(null, it.school?.coverImageUrl),
                                    it.school?.city,
                                    it.school?.state,
                                    isAnnouncementEnable()
                                )
                            )
                        )
                    }
                } else {
                    ActivityUtil.startActivity(
                        this,
                        CommunityDetailsActivity.createIntent(Session.usersSchoolCommunity)
                    )
                }

            }

            AnnouncementInstitutionType.DISTRICT -> {
                if (AppSession.isParent()) {
                    // Uses the same guard as the school branch. The path becomes
                    // "district/<districtId>", and the avatar is the district's large avatar.
                    student?.takeIf { it.enterpriseAccountId > 0 }?.let {
                        ActivityUtil.startActivity(
                            this,
                            CommunityDetailsActivity.createIntent(
                                Community(
                                    2,
                                    "district/${it.districtId}",
                                    it.districtId,
                                    it.districtName,
                                    UserAvatars(null, it.district?.largeAvatar),
                                    it.district?.city,
                                    it.district?.state,
                                    isAnnouncementEnable()
                                )
                            )
                        )
                    }
                } else {
                    ActivityUtil.startActivity(
                        this,
                        CommunityDetailsActivity.createIntent(Session.usersDistrictCommunity)
                    )
                }
            }

            AnnouncementInstitutionType.ENTERPRISE -> {
                if (AppSession.isParent()) {
                    // Uses the same guard as the school and district branches, so a student with
                    // enterpriseAccountId 0 opens nothing.
                    student?.takeIf { it.enterpriseAccountId > 0 }?.let { student ->
                        ActivityUtil.startActivity(
                            this,
                            CommunityDetailsActivity.createIntent(
                                Community(
                                    8,
                                    "enterprise_account/${student.enterpriseAccountId}",
                                    student.enterpriseAccountId,
                                    student.enterpriseAccount?.name,
                                    null,
                                    null,
                                    null,
                                    isAnnouncementEnable()
                                )
                            )
                        )
                    }
                } else {
                    // Reads the enterprise id from the session twice, once for the path string and
                    // once for the id field.
                    ActivityUtil.startActivity(
                        this,
                        CommunityDetailsActivity.createIntent(
                            Community(
                                8,
                                "enterprise_account/${AppSession.getEnterpriseAccountId()}",
                                AppSession.getEnterpriseAccountId(),
                                AppSession.getEnterpriseAccountName(),
                                null,
                                null,
                                null,
                                isAnnouncementEnable()
                            )
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Parents take the flag from the stream source, which gives false when the source or its value
     * is null. Everyone else uses the session-wide setting.
     */
    private fun isAnnouncementEnable(): Boolean {
        return if (AppSession.isParent()) {
            parentStreamSource?.streamAnnouncementEnable ?: false
        } else {
            Session.isAnnouncementEnabled
        }

    }

    /**
     * A parent whose student has enterpriseAccountId > 0 queries the student's school. Every other
     * case, including parents without a Relationship source, queries the signed-in user's school.
     */
    private fun getSchoolAnnouncements(page: Int): PageResult<Announcement>? {
        return OneAPI.getService<AnnouncementsService>().getSchoolAnnouncements(
            page,
            // For parent, when enterpriseAccountId > 0 should represent the student user.
            (if (AppSession.isParent() && student != null && student!!.enterpriseAccountId > 0)
                student!!.schoolId else AppSession.getCurrentUserSchoolId())
        )
    }

    /**
     * Uses the same selection rule as the school request, applied to district ids.
     */
    private fun getDistrictAnnouncements(page: Int): PageResult<Announcement>? {
        return OneAPI.getService<AnnouncementsService>().getDistrictAnnouncements(
            page,
            // For parent, when enterpriseAccountId > 0 should represent the student user.
            (if (AppSession.isParent() && student != null && student!!.enterpriseAccountId > 0)
                student!!.districtId else AppSession.getCurrentUserDistrictId())
        )
    }

    /**
     * Uses the same rule again. Here the field tested and the id sent are both the student's
     * enterpriseAccountId.
     */
    private fun getEnterpriseAnnouncements(page: Int): PageResult<Announcement>? {
        return OneAPI.getService<AnnouncementsService>().getEnterpriseAnnouncements(
            page,
            if (AppSession.isParent() && student != null && student!!.enterpriseAccountId > 0)
                student!!.enterpriseAccountId else AppSession.getEnterpriseAccountId()
        )
    }

    /**
     * Reads the shown flag from preferences on the IO dispatcher. Once the flag is stored as true,
     * the guide never appears again.
     */
    private fun showSwipeGuide() {
        launchUI {
            val hasShow = withIO {
                SharedPref.get(SharedPrefKey.HAS_SHOW_ANNOUNCEMENT_SWIPE_GUIDE)
            }
            if (hasShow) return@launchUI

            // An empty list has no first item, so the guide is skipped and the flag stays unset.
            // The guide can then appear after a later non-empty first page.
            val anchor =
                binding.recyclerView.findFirstItem() ?: return@launchUI
            // Opens the first row's swipe menu, so the tooltip appears next to the actions it
            // describes.
            binding.recyclerView.openFirstMenu()

            // The tooltip sits fixed below the anchor at 0.8 width. It does not hide by itself or
            // when tapped, and closes only on a touch outside it.
            EdmViewTooltip.on(anchor)
                .width(0.8f)
                .color(Edmodo.getColorById(R.color.edm_light_yellow))
                .position(EdmViewTooltip.Position.BOTTOM)
                .clickToHide(false)
                .canceledOnTouchOutside(true)
                .adjustPositionAutomatically(false)
                .autoHide(false, 0)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                .textColor(Edmodo.getColorById(R.color.edm_title_color))
                .animationDuration(250)
                .text(R.string.announcement_swipe_hint)
                .show()

            // The flag is written only after the tooltip is shown, so an early return above leaves
            // the guide eligible for a later load.
            SharedPref.set(SharedPrefKey.HAS_SHOW_ANNOUNCEMENT_SWIPE_GUIDE, true)
        }
    }

    /**
     * Both a row click and a body-text click open the announcement detail screen.
     */
    override fun onAnnouncementItemClick(announcement: Announcement) {
        ActivityUtil.startActivity(
            getFragment(),
            AnnouncementDetailActivity.createIntent(announcement)
        )
    }

    override fun onAnnouncementBodyTextClick(announcement: Announcement) {
        onAnnouncementItemClick(announcement)
    }

    /**
     * Passes the URL to the deep-link handler and always reports true.
     */
    override fun onAnnouncementBodyLinkClick(url: String): Boolean {
        DeepLinkUtil.handleLink(getActivity(), url)
        return true
    }

    /**
     * Passes the hashtag unchanged to the intent builder.
     */
    override fun onAnnouncementHashTagClick(announcement: Announcement, hashtag: String) {
        startActivity(HashtagStreamActivity.createIntent(hashtag))
    }

    /**
     * Saves the announcement as a "link" entry. The title is the body text or an empty string, and
     * the snippet is "author: title". The url appends "announcement" and the id as segments to the
     * current web path. An author "A" with text "Hello" gives the snippet "A: Hello".
     */
    override fun onAddAnnouncementToLibrary(announcement: Announcement, position: Int) {
        val id = announcement.id
        val title = announcement.content?.text ?: ""
        val authorName = announcement.getSenderText().orEmpty()
        val snippet = "$authorName: ${title}"

        val url = APIBuilder(AppSettings.current.newWebPath)
            .addSegment("announcement")
            .addSegment(id.toString())
            .build()

        // The refresh spinner serves as a busy indicator, and both the success path and the
        // NetworkError path clear it.
        binding.normalView.setRefreshing(true)

        launchUI {
            try {
                val result = withIO {
                    OneAPI.getService().saveToLibrary(title, "link", snippet, url)
                }

                // A null result leaves the row unchanged and shows no toast, but the spinner still
                // stops. Students see the backpack wording; others see the library wording.
                if (result != null) {
                    adapter.update(
                        position, announcement.copy(
                            isAddToLibrary = true
                        )
                    )
                    ToastUtil.showLong(
                        if (AppSession.isStudent()) R.string.add_to_backpack_success else R.string.add_to_library_success
                    )
                }
                binding.normalView.setRefreshing(false)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                binding.normalView.setRefreshing(false)
            }
        }
    }

    /**
     * Sends the new hide state, then replaces the row at the same position with a copy carrying
     * isHidden. The list is not reloaded.
     */
    override fun onHideOrUnHideAnnouncement(
        announcement: Announcement,
        isHide: Boolean,
        position: Int
    ) {
        binding.normalView.setRefreshing(true)

        launchUI {
            try {
                withIO {
                    OneAPI.getService().hideAnnouncements(
                        announcement.id,
                        isHide
                    )
                }

                adapter.update(
                    position, announcement.copy(
                        hide = isHide
                    )
                )
                binding.normalView.setRefreshing(false)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                binding.normalView.setRefreshing(false)
            }
        }
    }

    /**
     * On success no row is patched: refreshData reloads the list, and this method clears the
     * spinner only on the failure path.
     */
    override fun onPinOrUnPinAnnouncement(
        announcement: Announcement,
        isPin: Boolean
    ) {
        binding.normalView.setRefreshing(true)

        launchUI {
            try {
                withIO {
                    OneAPI.getService().pinAnnouncements(
                        announcement.id,
                        isPin
                    )
                }

                refreshData()
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                binding.normalView.setRefreshing(false)
            }
        }
    }

    /**
     * Turning on sends the announcement id and the current user id as separate values. Turning off
     * sends one combined key "<announcementId>-<userId>"; announcement 10 and user 7 give "10-7".
     */
    override fun onTurnOnOrOffAnnouncementNotification(
        announcement: Announcement,
        isTurnOn: Boolean,
        position: Int
    ) {
        binding.normalView.setRefreshing(true)

        launchUI {
            try {
                withIO {
                    if (isTurnOn) {
                        OneAPI.getService().turnOnAnnouncementNotification(
                            announcement.id,
                            AppSession.getCurrentUserId()
                        )
                    } else {
                        OneAPI.getService().turnOffAnnouncementNotification(
                            "${announcement.id}-${AppSession.getCurrentUserId()}"
                        )
                    }
                }

                // The row is patched only after the request succeeds, so a failure leaves the
                // previous toggle state on screen.
                adapter.update(
                    position,
                    announcement.copy(
                        userFollowed = isTurnOn
                    )
                )

                ToastUtil.showLong(
                    if (isTurnOn) R.string.turn_on_notifications_success
                    else R.string.turn_off_notifications_success
                )
                binding.normalView.setRefreshing(false)
            } catch (e: NetworkError) {
                NetworkErrorHandler.showToast(e)
                binding.normalView.setRefreshing(false)
            }
        }
    }
}
