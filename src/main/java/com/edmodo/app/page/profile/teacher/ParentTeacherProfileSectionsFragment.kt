/*
 * Shows a parent's view of a teacher profile: the about text, plus a block toggle when the profile
 * is not the signed-in user's. The User comes from the fragment arguments in onCreate, and no
 * network load fetches it. The base data flow calls getInitData, which either returns that user or
 * throws a 403 that createErrorStateView turns into a not-viewable message. On success,
 * onInitDataAvailable fills the about section and the block controls. Block changes go through
 * BlockUserHelper, refresh the button label and notify the listener stored by setBlockListener.
 * Schedule and education helpers fill their sections from lists or show empty states.
 */
package com.edmodo.app.page.profile.teacher

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Education
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.profile.BlockListenerInterface
import com.edmodo.app.page.profile.teacher.view.EducationAdapter
import com.edmodo.app.page.profile.teacher.view.ScheduleAdapter
import com.edmodo.app.track.TrackParents
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

class ParentTeacherProfileSectionsFragment : BaseDataFragment<User>(), BlockListenerInterface {
    private var user: User? = null
    /**
     * Lazy, so it is computed once on first use and never changes. It reads user, so it must not
     * be touched before onCreate has set it. It falls back to 0 when no user was passed.
     */
    private val userId: Long by lazy { user?.id ?: 0 }
    private var blockListener: BlockListenerInterface? = null

    /**
     * Lazy like userId. It is false when no user was passed, so a missing user is treated as
     * someone else's profile.
     */
    private val isCurrentUser: Boolean by lazy { user != null && AppSession.getCurrentUserId() == user?.id }

    companion object {
        private const val ARG_USER = "user"

        fun newInstance(user: User?): ParentTeacherProfileSectionsFragment {
            // The instance is created reflectively. Arguments are reused if already present,
            // otherwise a new Bundle is attached. A null user is stored as-is.
            val fragment = ParentTeacherProfileSectionsFragment::class.java.newInstance()

            val args = fragment.arguments ?: Bundle()
            fragment.arguments = args
            args.putParcelable(ARG_USER, user)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = arguments?.getParcelable(ARG_USER)
    }

    override fun getLayoutId() = R.layout.fragment_parent_teacher_profile_sections

    /**
     * Nothing is fetched; the argument user is handed back only when it explicitly allows viewing.
     * A null user or isViewingAllowed of false or null both throw a 403 IgnoredNetworkError.
     * createErrorStateView recognises that 403 and shows the profile-not-viewable message.
     */
    override suspend fun getInitData(): User {
        if (user?.isViewingAllowed == true) {
            return user as User
        } else {
            val statusCode = 403
            throw IgnoredNetworkError(statusCode)
        }
    }

    override suspend fun onInitDataAvailable(initData: User, isCache: Boolean) {
        // The about section is filled before the block views. Both look views up through view!!,
        // so this must run while the view exists.
        super.onInitDataAvailable(initData, isCache)
        initializeAboutViews(initData.about)
        initializeBlockViews()
    }

    /**
     * Block and report controls stay hidden for the signed-in user's own profile.
     */
    private fun initializeBlockViews() {
        //是自己则不显示block和report
        if (!isCurrentUser) {
            //block
            val blockAndReportContainer = view!!.findViewById<LinearLayout>(R.id.llBlockAndReport)
            blockAndReportContainer.visibility = View.VISIBLE
            // Sets the initial label from the current block state before any click.
            updateBlockStatus(userId)

            view!!.findViewById<Button>(R.id.btnBlock).apply {
                setOnClickListener(2000) {
                    // The blocked state is re-read at click time, not captured at setup, so each
                    // click toggles from the latest state. The callback's boolean is the outcome.
                    // Only on success is the label refreshed and the listener told the new state
                    // (true after block, false after unblock). On failure only a toast is shown
                    // and the label keeps its old text.
                    if (BlockUserHelper.isBlocked(userId)) {
                        BlockUserHelper.unblock(
                            userId
                        ) {
                            if (it) {
                                ToastUtil.showLong(R.string.unblock_success)
                                updateBlockStatus(userId)
                                blockListener?.onBlockChanged(false)
                            } else {
                                ToastUtil.showLong(R.string.unblock_failed)
                            }
                        }
                    } else {
                        BlockUserHelper.block(
                            userId
                        ) {
                            if (it) {
                                ToastUtil.showLong(R.string.block_success)
                                updateBlockStatus(userId)
                                blockListener?.onBlockChanged(true)
                            } else {
                                ToastUtil.showLong(R.string.block_failed)
                            }
                        }
                    }
                }
            }
            //userReport
            view!!.findViewById<Button>(R.id.btnReport).apply {
                // The report button is always hidden, even for other users.
                visibility = View.GONE
            }
        }
    }

    /**
     * Label follows BlockUserHelper: a blocked user shows "unblock this user", otherwise "block
     * this user".
     */
    fun updateBlockStatus(userId: Long) {
        view!!.findViewById<Button>(R.id.btnBlock)
            .text = if (BlockUserHelper.isBlocked(userId)) {
            getString(R.string.unblock_this_user)
        } else {
            getString(R.string.block_this_user)
        }
    }

    /**
     * A null error maps to 500 with the default message. Only a 403 gets the custom message naming
     * the user, e.g. the 403 thrown by getInitData. Any other code is passed through with
     * errorMessage null.
     */
    override fun createErrorStateView(networkError: NetworkError?): Fragment {
        val statusCode = networkError?.statusCode ?: 500
        var errorMessage: String? = null

        if (networkError != null && networkError.statusCode == 403) {
            errorMessage = getString(R.string.profile_not_viewable, user?.name)
        }
        return GeneralErrorFragment.newInstance(
            statusCode,
            errorDesc = errorMessage
        )
    }

    private fun initializeAboutViews(intro: String?) {
        // Both null and an empty string count as no intro: the text view is hidden and the empty
        // placeholder shown.
        if (intro.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tvAbout)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvAboutEmpty).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tvAbout)?.text = intro
            view!!.findViewById<TextView>(R.id.tvAboutEmpty).visibility = View.GONE
        }
    }

    /**
     * With no schedule, the coroutine first gets the current user id on IO and shows progress on
     * the request button. It then asks OneAPI for existing "schedule" update requests from that
     * user for this profile.
     */
    private fun initializeScheduleViews(scheduleList: List<ClassSchedule>?, profileId: Long) {
        if (scheduleList.isNullOrEmpty()) {
            launchUI(FragmentExtension.getFragment(this)) {
                val currentUserId = withIO { AppSession.getCurrentUserId() }
                val btnRequestSchedule = view!!.findViewById<ProgressTextButton>(R.id.btnRequestSchedule)
                btnRequestSchedule?.showProgressIndicator(true)
                try {
                    val requestStateResponse = withIO {
                        OneAPI.service.getProfileUpdate(
                            profileId,
                            currentUserId,
                            "schedule"
                        )
                    }
                    // Empty or null data means no pending request, so the button is armed. Any
                    // returned entry means a request already exists, so the button is locked as
                    // requested.
                    if (requestStateResponse?.data.isNullOrEmpty()) {
                        setRequestScheduleButtonEnabled(
                            view!!.findViewById(R.id.btnRequestSchedule),
                            profileId,
                            currentUserId,
                            true
                        )
                    } else {
                        setRequestScheduleButtonEnabled(
                            view!!.findViewById(R.id.btnRequestSchedule),
                            profileId,
                            currentUserId,
                            false
                        )
                    }
                } catch (e: NetworkError) {
                    // If the lookup fails, the button is disabled with an "unable to request"
                    // label, and the user cannot retry from here.
                    LogUtil.e(e) { "Unable to get schedule request state" }
                    view!!.findViewById<ProgressTextButton>(R.id.btnRequestSchedule).apply {
                        showProgressIndicator(false)
                        isEnabled = false
                        setText(R.string.unable_to_request_schedule)
                    }
                }

                // Runs after both the success and failure paths, so the empty schedule section is
                // shown either way.
                view!!.findViewById<LinearLayout>(R.id.llScheduleSectionNormal)?.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.llScheduleSectionEmpty)?.visibility = View.VISIBLE
            }
        } else {
            // The static header row reuses the adapter's view holder, flagged as a header, so its
            // labels match the list rows.
            view!!.findViewById<View>(R.id.headerLabels).let {
                ScheduleAdapter.ScheduleViewHolder(it).setIsHeader(true)
            }
            val adapter = ScheduleAdapter()
            adapter.setList(scheduleList)
            view!!.findViewById<RecyclerView>(R.id.rvSchedule).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(R.id.rvSchedule).layoutManager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.rvSchedule).adapter = adapter

            view!!.findViewById<LinearLayout>(R.id.llScheduleSectionEmpty)?.visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.llScheduleSectionNormal)?.visibility = View.VISIBLE
        }
    }

    /**
     * When enabled, a click sends the tracking event and posts the update request. When disabled,
     * the button is locked with the "requested" label and no click handler. The request path calls
     * this method again with false on success, so a sent request switches the button to its locked
     * state.
     */
    fun setRequestScheduleButtonEnabled(
        btnRequestSchedule: ProgressTextButton,
        profileId: Long,
        requesterId: Long,
        enabled: Boolean
    ) {
        btnRequestSchedule.showProgressIndicator(false)
        if (enabled) {
            btnRequestSchedule.setText(R.string.request_schedule)
            btnRequestSchedule.setOnClickListener {
                TrackParents.ParentViewsProfileNudgeButtonClick()
                    .send()

                launchUI(FragmentExtension.getFragment(this)) {
                    btnRequestSchedule.showProgressIndicator(true)
                    try {
                        withIO {
                            OneAPI.service.requestProfileUpdate(
                                profileId,
                                requesterId,
                                "schedule"
                            )
                        }
                        // Success locks the button so the same request cannot be sent twice.
                        setRequestScheduleButtonEnabled(
                            btnRequestSchedule,
                            profileId,
                            requesterId,
                            false
                        )
                    } catch (e: NetworkError) {
                        // 403 gets a no-permission toast and any other failure a generic one. In
                        // both cases the button stays armed, so the user can retry.
                        if (e.statusCode == 403) {
                            ToastUtil.showShort(R.string.error_requesting_profile_update_no_permission)
                        } else {
                            ToastUtil.showShort(R.string.error_requesting_profile_update)
                        }
                    } finally {
                        // Runs on both success and failure, so the progress indicator never stays
                        // visible after a request.
                        btnRequestSchedule.showProgressIndicator(false)
                    }
                }
            }
        } else {
            btnRequestSchedule.isEnabled = false
            btnRequestSchedule.setText(R.string.schedule_requested)
            btnRequestSchedule.setOnClickListener(null)
        }
    }

    private fun initializeEducationViews(education: List<Education>?) {
        // Null or empty education shows the "teacher info unavailable" text in place of the list.
        if (education.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tvEducationEmpty)?.text = getString(R.string.teacher_info_unavailable)
            view!!.findViewById<TextView>(R.id.tvEducationEmpty)?.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rvEducation)?.visibility = View.GONE
        } else {
            val adapter = EducationAdapter()
            adapter.setList(education)
            view!!.findViewById<RecyclerView>(R.id.rvEducation).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(R.id.rvEducation).layoutManager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.rvEducation).adapter = adapter

            view!!.findViewById<RecyclerView>(R.id.rvEducation)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvEducationEmpty)?.visibility = View.GONE
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one. The block click handlers
     * call it after a successful change.
     */
    override fun setBlockListener(listener: BlockListenerInterface) {
        blockListener = listener
    }
}
