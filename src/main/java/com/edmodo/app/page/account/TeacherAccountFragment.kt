/*
 * Builds the teacher's account screen: a profile header with name, avatar, school, district,
 * student count, teaching start year and subjects, two hashtag strips, and menu rows whose clicks
 * are forwarded to the hosting activity through AccountFragmentListener. Profile data comes from
 * getInitData, and the base class passes its result to onInitDataAvailable, with isCache marking a
 * cached copy. Hashtags are loaded separately by fetchHashtags and drawn into FlexboxLayouts,
 * reusing the chip views already there. EventBus events raised elsewhere only set change flags.
 * onResume then re-reads the session and redraws just the changed parts, so the fragment must stay
 * registered from onCreate to onDestroy to catch changes made while another screen is in front.
 */
package com.edmodo.app.page.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.TeacherAccountFragmentBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment2
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.isSchoolDisplayEnable
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.UserType
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.TopicsService
import com.edmodo.app.page.profile.teacher.TeacherProfileSections
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NameUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.google.android.flexbox.FlexboxLayout

import kotlinx.coroutines.Deferred

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeacherAccountFragment : BaseDataFragment2<TeacherProfileSections, TeacherAccountFragmentBinding>() {

    /**
     * Host activity cast in onAttach; it stays null when the host does not implement
     * AccountFragmentListener, and then every menu click and the whats-due click do nothing.
     */
    private var mListener: AccountFragmentListener? = null

    /**
     * Change flags set by the EventBus subscribers below; the refresh methods that onResume runs
     * read them and then clear them.
     */
    private var isHashtagChanged = false
    private var isUserNameChanged = false
    private var isUserAvatarChanged = false
    private var isUserSchoolChanged = false

    /**
     * Whether the last fetch returned any followed topics; it is passed to onGoToMyHashtags so the
     * host knows if the user follows anything.
     */
    private var mHasFollowingHashtag = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as? AccountFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime rather than only while visible, so change
        // events posted while another screen is on top still set the flags that onResume reads.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSchoolMenuItem()
        setDistrictMenuItem()
        setUserName()

        ImageUtil.loadUserAvatarImage(context,
                AppSession.getCurrentUserAvatarLargeImageUrl(),
                binding.layoutProfile.avatar);

        binding.layoutProfile.profileArea.setOnClickListener(2000L, ::onProfileClick)
        binding.logout.setOnClickListener(2000L, ::onLogoutImageClicked)
        binding.layoutMyHashtags.layoutMyHashtags.setOnClickListener(2000L, ::onMyHashtagsClicked)
        binding.layoutPopularHashtags.layoutPopularHashtags.setOnClickListener(2000L, ::onPopularHashtagsClicked)

        binding.layoutFeatures.library.setOnClickListener(2000L, ::onLibraryClicked)
        binding.layoutFeatures.whatsNew.setOnClickListener(2000L, ::onWhatsNewClicked)

        binding.setting.setOnClickListener(2000L, ::onSettingsClicked)
        binding.helpCenter.setOnClickListener(2000L, ::onHelpCenterClicked)
        binding.privacyPolicy.setOnClickListener(2000L, ::onPrivacyPolicyClicked)
        binding.group.setOnClickListener(2000L, ::onGroupsClicked)
        binding.pages.setOnClickListener(2000L, ::onPagesClicked)
        binding.termsAndConditions.setOnClickListener(2000L, ::onTermsAndConditionsClicked)

        // The admin row is shown and wired only for admins; for everyone else it keeps the
        // visibility set in the layout.
        if (AppSession.isCurrentUserAdmin()) {
            binding.admin.visibility = View.VISIBLE
            binding.admin.setOnClickListener(2000L, ::onAdminClicked)
        }
        // The A/B flag and admin checks run on IO through withIO, and the views are updated back
        // in the UI coroutine.
        launchUI {
            val successHiddenHashtag = withIO {
                ABTestUtils.isRemoveHashtagFromHomePageEnabled().not()
            }
            // Both hashtag sections are shown only when the A/B test that removes hashtags from
            // the home page is off.
            binding.layoutMyHashtags.root.isVisible = successHiddenHashtag
            binding.layoutPopularHashtags.root.isVisible = successHiddenHashtag
            // Admins get a title localized from their admin institution; everyone else gets the
            // teacher string.
            binding.layoutProfile.tvTitle.text = if (withIO { AppSession.isCurrentUserAdmin() }) {
                UserType.getAdminTypeLocalizedString(AppSession.getCurrentUserAdminInstitution())
            } else {
                getString(R.string.teacher)
            }
        }
        binding.whatsDue.setOnClickListener(2000L) {
            mListener?.onGoToAssignmentCenter()
        }
    }

    /**
     * Applies changes flagged by events while the fragment was not in front; each refresh does
     * nothing when its flag is unset.
     */
    override fun onResume() {
        super.onResume()
        refreshUserAvatar()
        refreshUserSchool()
        refreshUserName()
        refreshHashtags()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TeacherAccountFragmentBinding {
        return TeacherAccountFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * The cache key is the current user id alone, so cached profile sections are kept per user and
     * initData is ignored.
     */
    override suspend fun getCacheKey(initData: TeacherProfileSections?): String? {
        return AppSession.getCurrentUserId().toString()
    }

    /**
     * Loads followed and recommended topics one after the other, each on IO, then renders them;
     * getInitData, onRefresh and refreshHashtags start it without waiting for it.
     */
    private fun fetchHashtags() {
        launchUI {
            val followedTopics = withIO {
                OneAPI.getService<TopicsService>().getFollowedTopics(1, 5)
            }?.data
            val popularTopics = withIO {
                OneAPI.getService<TopicsService>().getRecommendedTopics("home_page",
                        perPage = 5)
            }?.data

            // A null or empty followed list swaps the chip container for the tvInterest prompt and
            // records that nothing is followed.
            if (followedTopics.isNullOrEmpty()) {
                mHasFollowingHashtag = false
                binding.layoutMyHashtags.tvInterest.visibility = View.VISIBLE
                binding.layoutMyHashtags.hashtagContainer.visibility = View.GONE
            } else {
                mHasFollowingHashtag = true
                binding.layoutMyHashtags.tvInterest.visibility = View.GONE
                binding.layoutMyHashtags.hashtagContainer.visibility = View.VISIBLE
                showHashtags(binding.layoutMyHashtags.hashtagContainer, followedTopics)
            }
            // When the recommended request gives no data, the popular chips keep what they showed
            // before.
            popularTopics?.let {
                showHashtags(binding.layoutPopularHashtags.hashtagContainer, popularTopics)
            }
        }
    }

    /**
     * Matches the container's chip views to the topic list instead of rebuilding it: missing chips
     * are appended and extra ones are removed from the front, then any remaining chip whose stored
     * id differs from the topic at the same index is rewritten in place.
     */
    private fun showHashtags(container: FlexboxLayout, hashTags: List<Topic>) {
        if (container.childCount == 0) {
            hashTags.mapNotNull { it }.forEach {
                addHashTag(container, it)
            }
        } else {
            var addedCount = 0
            // Example: 3 chips and 5 topics appends chips for topics 3 and 4 and sets addedCount
            // to 2, so the loop below checks only chips 0 to 2.
            if (container.childCount < hashTags.size) {
                for (index in container.childCount until hashTags.size) {
                    hashTags.getOrNull(index)?.let {
                        addHashTag(container, it)
                    }
                    addedCount++
                }
            } else {
                // Example: 5 chips and 2 topics removes the first 3 views, leaving 2 chips that
                // the loop below compares with topics 0 and 1.
                val removeCount = container.childCount - hashTags.size
                for (index in 0 until removeCount) {
                    container.removeViewAt(0)
                }
            }

            // Views appended above already show their topic; only the older ones need updating.
            for (index in 0 until container.childCount - addedCount) {
                container.getChildAt(index).let { it ->
                    if (it is AppCompatTextView) {
                        hashTags.getOrNull(index)?.let { hashtag ->
                            val orgHashTagId = it.tag as? Long
                            if (orgHashTagId != hashtag.id) {
                                it.text = "${hashtag.hashtagName}${HASH_TAG_SPACE}"
                                it.tag = hashtag.id

                                // The click listener is replaced along with the text, so a reused
                                // chip opens the stream of its new hashtag.
                                context?.let { context ->
                                    it.setOnClickListener(
                                            2000L) {
                                        ActivityUtil.startActivity(context,
                                                HashtagStreamActivity.createIntent(
                                                        hashtag.hashtagName))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates one small text chip for a topic and stores the topic id in its tag so showHashtags
     * can recognise it later; nothing is added when the fragment has no context.
     */
    private fun addHashTag(container: FlexboxLayout, tag: Topic) {
        context?.let {
            // The color is resolved from the first available context and reused for every later
            // chip.
            if (hashTagTextColor == null) {
                hashTagTextColor = it.getColor(R.color.edm_body_text_color_1)
            }
            val hashtagView = AppCompatTextView(it)
            hashtagView.text = "${tag.hashtagName}${HASH_TAG_SPACE}"
            hashtagView.setTextSize(10.0f)
            hashTagTextColor?.let { colorId ->
                hashtagView.setTextColor(colorId)
            }
            hashtagView.setOnClickListener(
                    2000L) { _ ->
                ActivityUtil.startActivity(it,
                        HashtagStreamActivity.createIntent(tag.hashtagName))
            }
            hashtagView.tag = tag.id
            container.addView(hashtagView)
        }
    }

    private fun onProfileClick(view: View) {
        mListener?.onGoToProfile()
    }

    private fun onLogoutImageClicked(view: View) {
        mListener?.onSignOut()
    }

    private fun onMyHashtagsClicked(view: View) {
        mListener?.onGoToMyHashtags(mHasFollowingHashtag)
    }

    private fun onPopularHashtagsClicked(view: View) {
        mListener?.onGoToPopularHashtags()
    }

    private fun onLibraryClicked(view: View) {
        mListener?.onGoToLibrary()
    }

    private fun onWhatsNewClicked(view: View) {
        mListener?.onGoWhatsNew()
    }


    private fun onHelpCenterClicked(view: View) {
        mListener?.onGoToHC()
    }


    private fun onPrivacyPolicyClicked(view: View) {
        mListener?.onGoToPrivacyPolicy()
    }

    private fun onGroupsClicked(view: View) {
        mListener?.onGoToGroups()
    }

    private fun onPagesClicked(view: View) {
        mListener?.onGoToPages()
    }

    private fun onTermsAndConditionsClicked(view: View) {
        mListener?.onGotoTermsAndConditions()
    }

    private fun onSettingsClicked(view: View) {
        mListener?.onGoToSettings()
    }

    private fun onAdminClicked(view: View) {
        mListener?.onGoToAdminSite()
    }

    /**
     * If the last name is detected as Chinese or Thai, the template gets the last name first;
     * otherwise it gets the first name first.
     */
    private fun setUserName() {
        binding.layoutProfile.tvName.text =
                if (NameUtil.isChineseOrThaiUsername(AppSession.getCurrentUserLastName()))
                    getString(R.string.full_name_template,
                            AppSession.getCurrentUserLastName(),
                            AppSession.getCurrentUserFirstName())
                else
                    getString(R.string.full_name_template,
                            AppSession.getCurrentUserFirstName(),
                            AppSession.getCurrentUserLastName())
    }

    /**
     * Waits for the class memberships and, if any group ids are present, starts the student-count
     * request for them. It returns null when the membership call fails with NetworkError or yields
     * no group ids.
     */
    private suspend fun getStudentCountDefAsync(deferred: Deferred<PageResult<GroupMembership>>): Deferred<PageResult<GroupMembership>>? {
        var groupIds = ""
        val memberships = try {
            deferred.await()
        } catch (e: NetworkError) {
            null
        }
        memberships?.let {
            for (groupMembership in it.data.orEmpty()) {
                // Ids are joined with a trailing comma, so groups 12 and 34 give "12,34,".
                groupMembership?.group?.id?.let { groupId ->
                    groupIds += "$groupId,"
                }
            }
        }
        if (groupIds.isEmpty()) {
            return null
        }
        // Copied into a val so the IO lambda captures a fixed string rather than the mutable
        // local.
        val finalGroupIds = groupIds
        return asyncIO {
            OneAPI.getService<GroupMembershipsService>().getStudentCount(finalGroupIds)
        }
    }

    /**
     * Runs the profile request, then the class and student-count requests, in sequence. A
     * NetworkError at any step yields null for that part instead of failing, so a result is still
     * built.
     */
    override suspend fun getInitData(): TeacherProfileSections {
        // Hashtags load in their own coroutine and are not part of the returned sections.
        fetchHashtags()
        val teacherInfo = asyncIO {
            OneAPI.getService().getUserDetailProfile(AppSession.getCurrentUserVanity().orEmpty())
        }
        val result = try {
            teacherInfo.await()
        } catch (e: NetworkError) {
            null
        }
        val deferred = asyncIO {
            OneAPI.getService<GroupMembershipsService>().getAllClass(AppSession.getCurrentUserId())
        }
        val getStudentCountDef = getStudentCountDefAsync(deferred)
        val studentCountPageResult = try {
            getStudentCountDef?.await()
        } catch (e: NetworkError) {
            null
        }
        // Only the student total and the profile are filled in; the other section fields are left
        // null or 0.
        val teacherProfileSection = TeacherProfileSections(
                null, null, null, 0, null, null, null,
                studentCountPageResult?.total,
                result
        )
        return teacherProfileSection
    }

    /**
     * Builds the header description from the student count and teaching start year, and joins
     * subject names one per line; nothing here changes the views when teachingInfo is null.
     */
    override suspend fun onInitDataAvailable(initData: TeacherProfileSections,
                                             isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        var subjectsText = ""
        var studentText = ""
        var teachingSinceText = ""
        initData.teachingInfo?.let { teacherInfo ->
            initData.studentCount?.let {
                studentText = getString(R.string.student_count_text, it)
            }
            // The bullet separator is added only with a start year, so a missing year leaves just
            // the student text, and a missing count makes the text start with the bullet.
            teachingSinceText =
                    teacherInfo.teachingStartYear?.let {
                        " \u2022 ${getString(R.string.teaching_since, teacherInfo.teachingStartYear)}"
                    } ?: ""
            binding.layoutProfile.tvDesc.text = "${studentText}${teachingSinceText}"

            // The last subject gets no trailing newline, so subjects A, B and C become "A\nB\nC".
            val lastSubjectIndex = teacherInfo?.subjects?.size?.minus(1)
            teacherInfo?.subjects?.forEachIndexed { index, subject ->
                subject?.name?.let {
                    if (index < lastSubjectIndex!!) {
                        subjectsText += "${it}\n"
                    } else {
                        subjectsText += it
                    }
                }
            }
        }
        // The subject views are only ever made visible here; a later result with no subjects does
        // not hide them.
        if (subjectsText.isNotEmpty()) {
            binding.layoutProfile.tvSubject.visibility = View.VISIBLE
            binding.layoutProfile.tvSubjectArea.visibility = View.VISIBLE
            binding.layoutProfile.tvSubject.text = subjectsText
        }
    }

    /**
     * Overrides the base loading view so no loading indicator is shown while data loads.
     */
    override fun showLoadingView() {
        // do nothing
    }

    /**
     * Runs the base refresh and then fetches hashtags directly, since hashtags are not carried in
     * the init data.
     */
    override fun onRefresh() {
        super.onRefresh()
        fetchHashtags()
    }

    /**
     * Re-checks the A/B flag. When hashtags are enabled it shows both sections, clears the flag
     * and refetches; when they are disabled it hides both sections and leaves the flag set.
     */
    private fun refreshHashtags() {
        if (isHashtagChanged) {
            launchUI {
                if (withIO { ABTestUtils.isRemoveHashtagFromHomePageEnabled() }) {
                    binding.layoutMyHashtags.root.visibility = View.GONE
                    binding.layoutPopularHashtags.root.visibility = View.GONE
                } else {
                    binding.layoutMyHashtags.root.visibility = View.VISIBLE
                    binding.layoutPopularHashtags.root.visibility = View.VISIBLE

                    isHashtagChanged = false

                    fetchHashtags()
                }
            }
        }
    }

    /**
     * The school row is wired and labelled only when school display is enabled and the session has
     * a school name; otherwise the row is hidden.
     */
    private fun setSchoolMenuItem() {
        if (isSchoolDisplayEnable() && !AppSession.getCurrentUserSchoolName().isNullOrEmpty()) {
            binding.layoutProfile.layoutSchool.visibility = View.VISIBLE
            binding.layoutProfile.layoutSchool.setOnClickListener(::onSchoolMenuItemClicked)

            val schoolName = AppSession.getCurrentUserSchoolName()
            binding.layoutProfile.tvSchool.text =
                    if (schoolName.isNullOrEmpty()) {
                        getString(R.string.my_school)
                    } else {
                        schoolName
                    }
        } else {
            binding.layoutProfile.layoutSchool.visibility = View.GONE
        }
    }

    private fun onSchoolMenuItemClicked(view: View) {
        mListener?.onGoToSchoolActivity()
    }

    /**
     * Same rule as the school row, using the district name.
     */
    private fun setDistrictMenuItem() {
        if (isSchoolDisplayEnable() && !AppSession.getCurrentUserDistrictName().isNullOrEmpty()) {
            binding.layoutProfile.layoutDistrict.visibility = View.VISIBLE
            binding.layoutProfile.layoutDistrict.setOnClickListener(::onDistrictMenuItemClicked)
            val districtName = AppSession.getCurrentUserDistrictName()
            binding.layoutProfile.tvDistrict.text =
                    if (districtName.isNullOrEmpty()) {
                        getString(R.string.my_district)
                    } else {
                        districtName
                    }
        } else {
            binding.layoutProfile.layoutDistrict.visibility = View.GONE
        }
    }

    private fun onDistrictMenuItemClicked(view: View) {
        mListener?.onGoToDistrictActivity()
    }

    private fun refreshUserName() {
        if (isUserNameChanged) {
            setUserName()
            isUserNameChanged = false
        }
    }

    /**
     * Reloads the avatar from the session's current large image URL.
     */
    private fun refreshUserAvatar() {
        if (isUserAvatarChanged) {
            ImageUtil.loadUserAvatarImage(context,
                    AppSession.getCurrentUserAvatarLargeImageUrl(),
                    binding.layoutProfile.avatar);

            isUserAvatarChanged = false
        }
    }

    /**
     * School and district are redrawn together because one school change event covers both rows.
     */
    private fun refreshUserSchool() {
        if (isUserSchoolChanged) {
            setSchoolMenuItem()
            setDistrictMenuItem()

            isUserSchoolChanged = false
        }
    }

    /**
     * Subscribers run on the main thread and only set flags; the actual redraw waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserNameChanged(nameChange: SubscribeEvent.UserNameChange) {
        isUserNameChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserAvatarChanged(avatarChange: SubscribeEvent.UserAvatarChange) {
        isUserAvatarChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserSchoolChanged(schoolChange: SubscribeEvent.UserSchoolChange) {
        isUserSchoolChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveHashtagOperation(operate: SubscribeEvent.TopicFollowerChanged) {
        isHashtagChanged = true
    }

    companion object {
        /**
         * Appended after every chip's hashtag name, in addHashTag and showHashtags, to space the
         * chips apart in the flex layout.
         */
        private const val HASH_TAG_SPACE = "     "
    }

    /**
     * Chip text color, resolved lazily by the first addHashTag call.
     */
    private var hashTagTextColor: Int? = null

}
