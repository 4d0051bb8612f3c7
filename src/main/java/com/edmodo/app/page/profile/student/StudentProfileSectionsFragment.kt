/*
 * Builds a student's profile page from parent code, school status, classmates, two badge grids,
 * learning style and career goal. onCreate restores the user from saved state or arguments.
 * getInitData then runs the section requests in parallel on IO and packs the results into
 * StudentProfileSections, which onInitDataAvailable renders. Learning style and career goal edits
 * run through activities launched for result with codes 202 and 203; onActivityResult writes the
 * returned user into both this.user and initData and redraws only that section. School changes
 * arrive over EventBus, registered from onCreate until onDestroy, and block and report controls
 * appear only on other users' profiles.
 */
package com.edmodo.app.page.profile.student

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.getFragment
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.isSchoolEmpty
import com.edmodo.app.model.isSchoolPending
import com.edmodo.app.model.isSchoolPendingOrReject
import com.edmodo.app.model.isSchoolReject
import com.edmodo.app.model.obtainSchoolStatus
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetBadgesRequest
import com.edmodo.app.model.network.get.GetClassmatesRequest
import com.edmodo.app.model.network.get.GetProfileMetadataRequest
import com.edmodo.app.model.network.get.GetUserSchoolStateRequest
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.community.SelectSchoolActivity
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonSimpleAdditionalDialogFragment
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.app.page.profile.BadgeListActivity
import com.edmodo.app.page.profile.BlockListenerInterface
import com.edmodo.app.page.profile.student.view.ClassmatesSectionAdapter
import com.edmodo.app.page.profile.view.BadgeSectionAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

import com.edmodo.library.util.constant.Code
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements JoinSchoolDialogListener so it can be handed to the join dialog in
 * startSelectSchoolActivity. It implements BlockListenerInterface so a parent can register for
 * block changes through setBlockListener.
 */
class StudentProfileSectionsFragment : BaseDataFragment<StudentProfileSections>(),
    JoinSchoolDialog.JoinSchoolDialogListener, BlockListenerInterface {

    companion object {
        /**
         * Creates the fragment through its no-arg constructor and makes sure an arguments bundle
         * exists. It stores the user under "user", the same key onCreate and onSaveInstanceState
         * use.
         */
        fun newInstance(user: User?): StudentProfileSectionsFragment {
            val fragment = StudentProfileSectionsFragment::class.java.newInstance()
            fragment.arguments = fragment.arguments ?: Bundle()
            fragment.arguments?.apply {
                putParcelable("user", user)
            }
            return fragment
        }
    }

    /**
     * Null until onCreate reads it. It is later replaced by the loaded user in onInitDataAvailable
     * and by edited users in onProfileUpdated.
     */
    private var user: User? = null
    private val classmatesAdapter = ClassmatesSectionAdapter()
    private val edmodoBadgesAdapter = BadgeSectionAdapter()
    private val teacherBadgesAdapter = BadgeSectionAdapter()

    /**
     * Read from the session once, on first access.
     */
    private val currentUserId: Long by lazy {
        AppSession.getCurrentUserId()
    }

    /**
     * Falls back to 0 when no user is set; getPath treats 0 as having no path.
     */
    internal val userId: Long
        get() = user?.id ?: 0L

    /**
     * Computed once on first read and never recomputed, so user must already be set (onCreate does
     * this) before anything reads it.
     */
    internal val isCurrentUser: Boolean by lazy {
        currentUserId == userId
    }

    /**
     * Session flag read once; studentSchoolState needs it to report a school state at all.
     */
    private val selfJoinSchoolEnabled: Boolean by lazy {
        SelfJoinSchoolEnabledProvider()
    }

    /**
     * Receives true after a block and false after an unblock, once BlockUserHelper calls back.
     */
    internal var blockListener: BlockListenerInterface? = null

    /**
     * Kept so a dialog that is still visible can be dismissed before a new one is shown.
     */
    private var joinSchoolDialog: JoinSchoolDialog? = null

    /**
     * Code 202 comes back from launchLearningStyleListActivity and 203 from
     * launchCareerGoalActivity. A cancelled result or a missing "user" extra leaves the screen
     * unchanged, and any other code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Code.PROFILE_LEARNING_STYLE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getParcelableExtra<User>("user")?.let {
                        onProfileUpdated(it)
                        setLearningStyle(it.learningStyle)
                    }
                }
            }
            Code.PROFILE_CAREER_GOAL -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getParcelableExtra<User>("user")?.let {
                        onProfileUpdated(it)
                        setCareerGoal(it.career)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a user edited through onProfileUpdated survives
        // recreation instead of reverting to the original argument.
        user = (savedInstanceState ?: arguments)?.getParcelable("user")
        // Paired with the unregister in onDestroy, so the subscription lasts the whole fragment
        // lifetime rather than the view lifetime.
        EventBusUtil.register(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_student_profile_sections

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Viewing someone else: show the block and report row and set the block button label from
        // the current block state.
        if (!isCurrentUser) {
            requireView().findViewById<LinearLayout>(R.id.llBlockAndReport).visibility = View.VISIBLE
            updateBlockStatus(userId)

            // User types that BlockUserHelper says can't be blocked get no block button at all.
            if (!BlockUserHelper.isCanBlock(user?.userType)) {
                requireView().findViewById<Button>(R.id.btnBlock).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.btnBlock).setOnClickListener(2000L) {
                    // The action is chosen from the block state at click time. Each callback
                    // refreshes the label and then tells blockListener the new state.
                    if (BlockUserHelper.isBlocked(userId)) {
                        BlockUserHelper.unblock(userId) {
                            updateBlockStatus(userId)
                            blockListener?.onBlockChanged(false)
                        }
                    } else {
                        BlockUserHelper.block(userId) {
                            updateBlockStatus(userId)
                            blockListener?.onBlockChanged(true)
                        }
                    }

                }
            }

            // Reports always target this profile's user with the "user" flag type.
            requireView().findViewById<Button>(R.id.btnReport)
                .setOnClickListener { FlagReasonSimpleAdditionalDialogFragment.newInstance(userId, "user").showOnResume(this) }
        }

        requireView().findViewById<TextView>(R.id.tvInviteParent).setOnClickListener(2000L) { launchInviteParentActivity() }

        // parentCode comes from initData, so before loading finishes, or on another user's
        // profile, the copied value is null.
        requireView().findViewById<TextView>(R.id.tvParentCode).setOnClickListener(2000L) {
            val data = initData
            DeviceUtil.copyToClipboard(data?.parentCode)

            // Android 13 (API 33) and later shows its own clipboard confirmation, so the toast
            // only appears on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ToastUtil.showShort(R.string.parent_code_copied_toast_message)
            }
        }
        requireView().findViewById<Button>(R.id.btnSelectSchool).setOnClickListener(2000L) {
            startSelectSchoolActivity()
        }
        // The GridView switches to tvClassmatesEmpty by itself when the adapter is empty. Tapping
        // any item opens the full list rather than that classmate.
        requireView().findViewById<GridView>(R.id.gvClassmates).adapter = classmatesAdapter
        requireView().findViewById<GridView>(R.id.gvClassmates).emptyView =
            requireView().findViewById(R.id.tvClassmatesEmpty)
        requireView().findViewById<GridView>(R.id.gvClassmates)
            .setOnItemClickListener { parent, view, position, id ->
                launchClassmatesListActivity()
            }

        requireView().findViewById<GridView>(R.id.gvBadges).adapter = edmodoBadgesAdapter
        requireView().findViewById<GridView>(R.id.gvBadges).emptyView = requireView().findViewById(R.id.tvBadgesEmpty)
        // "system" and "user" here match the badge types requested in getInitData for the Edmodo
        // and teacher grids.
        requireView().findViewById<GridView>(R.id.gvBadges).setOnItemClickListener { parent, view, position, id ->
            launchBadgesListActivity("system")
        }

        requireView().findViewById<GridView>(R.id.gvTeacherBadges).adapter = teacherBadgesAdapter
        requireView().findViewById<GridView>(R.id.gvTeacherBadges).emptyView =
            requireView().findViewById(R.id.tvTeacherBadgesEmpty)
        requireView().findViewById<GridView>(R.id.gvTeacherBadges).setOnItemClickListener { parent, view, position, id ->
            launchBadgesListActivity("user")
        }

        // Only the current user can edit learning style and career goal.
        getFragment().launchUI {
            // The lazy isCurrentUser is resolved on IO and the result is used on the UI thread.
            // Other users get null listeners so the learning style and career goal areas can't
            // open the editors.
            val set = withIO { isCurrentUser }
            if(set){
                requireView().findViewById<View>(R.id.containerLearningStyle).setOnClickListener(2000L) { launchLearningStyleListActivity() }
                requireView().findViewById<Button>(R.id.btnSelectLearningStyle).setOnClickListener(2000L) { launchLearningStyleListActivity() }
                requireView().findViewById<View>(R.id.containerCareerGoal).setOnClickListener(2000L) { launchCareerGoalActivity() }
                requireView().findViewById<Button>(R.id.btnAddCareerGoal).setOnClickListener(2000L) { launchCareerGoalActivity() }
            }else{
                requireView().findViewById<View>(R.id.containerLearningStyle).setOnClickListener(null)
                requireView().findViewById<Button>(R.id.btnSelectLearningStyle).setOnClickListener(null)
                requireView().findViewById<View>(R.id.containerCareerGoal).setOnClickListener(null)
                requireView().findViewById<Button>(R.id.btnAddCareerGoal).setOnClickListener(null)
            }
        }
    }

    /**
     * Reads the block state again on every call, so it is safe to call after any block or unblock
     * completes.
     */
    internal fun updateBlockStatus(userId: Long) {
        requireView().findViewById<Button>(R.id.btnBlock).text = if (BlockUserHelper.isBlocked(userId)) {
            getString(R.string.unblock_this_user)
        } else {
            getString(R.string.block_this_user)
        }
    }

    /**
     * With no user the load fails with IgnoredNetworkError(404). userId, isCurrentUser and
     * parentCode are captured before any request starts, and a parent code is only read for the
     * viewer's own profile.
     */
    override suspend fun getInitData(): StudentProfileSections {
        val user = this.user ?: throw IgnoredNetworkError(404)
        val userId = this.userId
        val isCurrentUser = isCurrentUser
        val parentCode =
            if (isCurrentUser) AppSession.getCurrentUserParentCode() else null

        // Get data from IO threads, return immediately.
        val classmatesDeferred = asyncIO { GetClassmatesRequest(userId).await() }
        val schoolsDeferred = if (isCurrentUser) asyncIO { GetUserSchoolStateRequest().await() } else null
        val edmodoBadgesDeferred = asyncIO { GetBadgesRequest(userId, "system").await() }
        val teacherBadgesDeferred = asyncIO { GetBadgesRequest(userId, "user").await() }
        // The metadata request has no fallback, so its NetworkError propagates from the await in
        // the constructor call and fails the whole load.
        val userProfileMetadata = asyncIO { GetProfileMetadataRequest().await() }

        // Fall back to empty results when a section request fails.
        val classmatesResult = try {
            classmatesDeferred.await()
        } catch (e: NetworkError) {
            PageResult<User>(emptyList(), 0, 0)
        }
        // The school request's return value is discarded. studentSchoolState is evaluated in the
        // constructor call below, after this await, and reads the school status from the session.
        try {
            schoolsDeferred?.await()
        } catch (e: NetworkError) {
            // Ignore error.
        }
        val edmodoBadgesResult = try {
            edmodoBadgesDeferred.await()
        } catch (e: NetworkError) {
            PageResult<Badge>(emptyList(), 0, 0)
        }
        val teacherBadgesResult = try {
            teacherBadgesDeferred.await()
        } catch (e: NetworkError) {
            PageResult<Badge>(emptyList(), 0, 0)
        }

        return StudentProfileSections(
            user,
            parentCode,
            studentSchoolState,
            classmatesResult,
            edmodoBadgesResult,
            teacherBadgesResult,
            userProfileMetadata.await(),
        )
    }

    /**
     * Returns early when the fragment has no context. It adopts the loaded user before super runs,
     * so initData and user refer to the same object afterwards.
     */
    override suspend fun onInitDataAvailable(initData: StudentProfileSections, isCache: Boolean) {
        val c = context ?: return
        this.user = initData.user
        val currentUserId = currentUserId
        super.onInitDataAvailable(initData, isCache)
        initData.let {
            // If is current user and has parent code, show parent code to invite parent.
            if (!initData.parentCode.isNullOrEmpty()) {
                // The title and the code share one text. For example, with a 6-character title and
                // the code "AB12", characters 0 to 6 get black3 and bold and characters 6 to 10
                // get colorPrimary, since every span boundary is the title length.
                val copySpan = SpannableStringBuilder(c.getString(R.string.copy_parent_code) + it.parentCode)
                // Parent code title.
                copySpan.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(c, R.color.black3)),
                    0,
                    c.getString(R.string.copy_parent_code).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Make copy title bold.
                copySpan.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    c.getString(R.string.copy_parent_code).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Parent code.
                copySpan.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(c, R.color.colorPrimary)),
                    c.getString(R.string.copy_parent_code).length,
                    copySpan.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                requireView().findViewById<TextView>(R.id.tvParentCode).text = copySpan
                requireView().findViewById<TextView>(R.id.tvParentCode).isVisible = true
                requireView().findViewById<TextView>(R.id.tvInviteParent).isVisible = true

            } else {
                // If has no parent code, do not show parent code and invite parent.
                requireView().findViewById<TextView>(R.id.tvParentCode).isVisible = false
                requireView().findViewById<TextView>(R.id.tvInviteParent).isVisible = false
            }

            // Update school section by school state.
            setSchoolState(it.schoolState)

            // Remove current user from classmates list.
            var classmatesTotalCount = it.classmatesTotalCount
            // The viewer is removed from the list and the total count drops by one per match. For
            // example, 25 classmates including the viewer become 24. The list must be mutable for
            // iterator.remove to work.
            val iterator = it.classmates.listIterator()
            while (iterator.hasNext()) {
                val classmate = iterator.next()
                if (classmate.id == currentUserId) {
                    iterator.remove()
                    classmatesTotalCount--
                }
            }
            classmatesAdapter.setItems(classmatesTotalCount, it.classmates)

            // If edmodo badges result>=0, show edmodo badges section.
            if (it.edmodoBadgesTotalCount >= 0) {
                requireView().findViewById<TextView>(R.id.tvBadgesTitle)?.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.flBadges)?.visibility = View.VISIBLE
                edmodoBadgesAdapter.setItems(it.edmodoBadgesTotalCount, it.edmodoBadges)
            } else {
                // Hide edmodo badges section when total count<0.
                requireView().findViewById<TextView>(R.id.tvBadgesTitle)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.flBadges)?.visibility = View.GONE
            }

            // If teacher badges result>0, show teacher badges section.
            val teacherBadgesTotalCount = it.teacherBadgesTotalCount
            // Unlike Edmodo badges, a count of 0 hides the teacher section. The fallback result
            // with totalCount 0 after a failed request therefore hides it too.
            if (teacherBadgesTotalCount > 0) {
                requireView().findViewById<TextView>(R.id.tvTeacherBadgesTitle)?.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.flTeacherBadges)?.visibility = View.VISIBLE
                teacherBadgesAdapter.setItems(teacherBadgesTotalCount, it.teacherBadges)
            } else {
                // Hide teacher badges section when there are none.
                requireView().findViewById<TextView>(R.id.tvTeacherBadgesTitle)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.flTeacherBadges)?.visibility = View.GONE
            }

            // These use the freshly loaded user, so both sections redraw on every load, including
            // cached ones.
            setLearningStyle(it.user?.learningStyle)
            setCareerGoal(it.user?.career)
        }
    }

    /**
     * Null when no user is set, since userId is then 0.
     */
    override fun getPath(): String? = if (userId != 0L) "user/$userId" else null

    override fun onSaveInstanceState(outState: Bundle) {
        // The latest user, including edits from onProfileUpdated, is what onCreate restores after
        // recreation.
        outState.putParcelable("user", user)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. The event's contents are ignored, and the state is recomputed
     * from the session through studentSchoolState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(userSchoolChange: SubscribeEvent.UserSchoolChange) {
        if (view == null) return
        setSchoolState(studentSchoolState)
    }

    /**
     * Reports the session's school status only when self-join is enabled, the profile is the
     * viewer's own, and the school is pending or rejected. In every other case it returns
     * Int.MIN_VALUE.
     */
    private val studentSchoolState: Int
        get() {
            if (selfJoinSchoolEnabled && isCurrentUser && isSchoolPendingOrReject()) {
                return obtainSchoolStatus()
            }
            return Int.MIN_VALUE
        }

    /**
     * Updates both copies so that saved state, launchInviteParentActivity and later redraws all
     * see the edited user.
     */
    private fun onProfileUpdated(user: User) {
        this.user = user
        initData?.user = user
    }

    /**
     * Three layouts: a set goal shows its card, the owner with no goal gets the add button, and
     * other users with no goal see the empty text.
     */
    private fun setCareerGoal(careerGoal: CareerGoal?) {
        if (careerGoal != null) {
            // The image URL comes from the matching career category in the loaded metadata, not
            // from the goal itself.
            ImageUtil.loadImage(
                context,
                getImageUrl(careerGoal, initData?.profileMetadata),
                0,
                ImageView.ScaleType.FIT_CENTER,
                requireView().findViewById<ImageView>(R.id.ivCareerGoal)
            )
            requireView().findViewById<TextView>(R.id.tvCareerGoalTitle)?.text = careerGoal.title
            requireView().findViewById<TextView>(R.id.tvCareerGoalDesc)?.text = careerGoal.description

            // Show career goal info.
            requireView().findViewById<View>(R.id.containerCareerGoal)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnAddCareerGoal)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmptyCareerGoal)?.visibility = View.GONE
        } else {
            // With no goal, whether this is the viewer's own profile decides between the add
            // button and the empty text.
            if (isCurrentUser) {
                // Student can choose career goal when current user has no career goal now.
                requireView().findViewById<View>(R.id.containerCareerGoal)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnAddCareerGoal)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvEmptyCareerGoal)?.visibility = View.GONE
            } else {
                // Other users without career goal show the empty state.
                requireView().findViewById<View>(R.id.containerCareerGoal)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnAddCareerGoal)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvEmptyCareerGoal)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Mirrors setCareerGoal: a set style shows its card, the owner with no style gets the select
     * button, and others see the empty text.
     */
    private fun setLearningStyle(learningStyle: LearningStyle?) {
        if (learningStyle != null) {
            ImageUtil.loadImage(
                context,
                learningStyle.learningStyleImage,
                0,
                ImageView.ScaleType.FIT_CENTER,
                requireView().findViewById<ImageView>(R.id.ivLearningStyle)
            )
            requireView().findViewById<TextView>(R.id.tvLearningStyleName)?.text = learningStyle.type
            requireView().findViewById<TextView>(R.id.tvLearningStyleDesc)?.text = learningStyle.description

            // Show learning style info.
            requireView().findViewById<View>(R.id.containerLearningStyle)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnSelectLearningStyle)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmptyLearningStyle)?.visibility = View.GONE
        } else {
            if (isCurrentUser) {
                // Student can select learning style when current user has no learning style now.
                requireView().findViewById<View>(R.id.containerLearningStyle)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnSelectLearningStyle)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvEmptyLearningStyle)?.visibility = View.GONE
            } else {
                // Other users without learning style show the empty state.
                requireView().findViewById<View>(R.id.containerLearningStyle)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnSelectLearningStyle)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvEmptyLearningStyle)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rejected or empty shows the title and the select button, and pending shows the title and
     * pending text. Every other value, including anything studentSchoolState returns outside those
     * states, hides all three views.
     */
    private fun setSchoolState(schoolState: Int) {
        if (isSchoolReject(schoolState) || isSchoolEmpty(schoolState)) {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility = View.VISIBLE
        } else if (isSchoolPending(schoolState)) {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvSchoolTitle)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnSelectSchool)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvPendingState)?.visibility = View.GONE
        }
    }

    /**
     * Opens the full classmates list for the profile being viewed.
     */
    private fun launchClassmatesListActivity() {
        ActivityUtil.startActivity(getFragment(), ClassmatesListActivity.createIntent(userId))
    }

    /**
     * badgeType is passed through unchanged, "system" or "user" as the grid click sets it.
     */
    private fun launchBadgesListActivity(badgeType: String) {
        ActivityUtil.startActivity(getFragment(), BadgeListActivity.createIntent(userId, badgeType))
    }

    /**
     * The request code 202 must match the learning style branch in onActivityResult. The learning
     * style options list is null if metadata hasn't loaded yet.
     */
    internal fun launchLearningStyleListActivity() {
        ActivityUtil.startActivityForResult(
            getFragment(), LearningStyleListActivity.createIntent(initData?.profileMetadata?.learningStyles),
            Code.PROFILE_LEARNING_STYLE
        )
    }

    /**
     * The request code 203 must match the career goal branch in onActivityResult.
     */
    internal fun launchCareerGoalActivity() {
        ActivityUtil.startActivityForResult(
            getFragment(), CareerGoalActivity.createIntent(initData?.profileMetadata),
            Code.PROFILE_CAREER_GOAL
        )
    }

    private fun launchInviteParentActivity() {
        // Does nothing until init data with a user has loaded.
        if (initData?.user == null) return
        val intent = InviteParentActivity.createIntent()
        ActivityUtil.startActivity(getFragment(), intent)
    }

    /**
     * Only the viewer's own profile can join a school. A dialog that is still visible is dismissed
     * before a new one is created, so at most one is referenced at a time.
     */
    private fun startSelectSchoolActivity() {
        getFragment().launchUI {
            if (isCurrentUser) {
                if (joinSchoolDialog != null && joinSchoolDialog?.isVisible == true) {
                    joinSchoolDialog?.dismiss()
                    joinSchoolDialog = null
                }
                joinSchoolDialog = JoinSchoolDialog.newInstance("join_school_from_profile")
                // The value from getFragment() is cast to the listener interface, which this class
                // implements, so onHaveNotSchoolCodeClick lands here.
                joinSchoolDialog?.listener = getFragment() as JoinSchoolDialog.JoinSchoolDialogListener
                joinSchoolDialog?.showOnResume(activity)
            }
        }
    }

    /**
     * Called by the join dialog. It opens school selection with the same
     * "join_school_from_profile" source used when the dialog was created.
     */
    override fun onHaveNotSchoolCodeClick() {
        ActivityUtil.startActivity(
            activity,
            SelectSchoolActivity.createIntent("join_school_from_profile")
        )
    }

    /**
     * Finds the career category whose id matches the goal's categoryId. It returns an empty string
     * when metadata is missing or no category matches.
     */
    private fun getImageUrl(careerGoal: CareerGoal, profileMetadata: ProfileMetadata?): String {
        return profileMetadata?.careerCategories?.find { it?.id == careerGoal.categoryId }?.largeAvatarUrl ?: ""
    }

    /**
     * Stores the listener that the block button callbacks notify.
     */
    override fun setBlockListener(listener: BlockListenerInterface) {
        this.blockListener = listener
    }
}
