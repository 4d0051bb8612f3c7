/*
 * Builds a screen for creating a group or class. It loads grade levels and subject areas, lets the
 * user enter a name and description, choose a single grade or a grade range, and pick a subject
 * and sub-subject, then submits the result. onCreate reads the launch values and makes the draft
 * mGroup, and refreshData fetches metadata before showNormalView wires the inputs. Each input
 * handler and the picker callback write straight into mGroup and then call checkValidity, which
 * decides whether submit is enabled. createGroup sends mGroup and then either opens the main tab
 * screen or returns the new group id to the caller, and finishes.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.CreateGroupFragmentBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.GroupLevel
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.createGroup
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.RangeBarUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.toArrayList
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.rangebar.EdmRangeBar
import kotlin.math.max
import kotlin.math.min

/**
 * Serves as both the range bar listener and the picker listener, so the grade range bar and every
 * SimpleSelectFragment report back through onIndexChange and onItemSelected.
 */
class CreateGroupFragment : BaseFragment2<CreateGroupFragmentBinding>(),
    EdmRangeBar.OnRangeBarChangeListener,
    SimpleSelectFragment.SimpleSelectListener {
    /**
     * Passed to Group.groupOrClassRes for titles and toasts and to the Group constructor; onCreate
     * restores it from saved state or arguments.
     */
    private var mGroupUserType: Int = 0
    // first group in the nux process
    private var mCreatingFirstGroup: Boolean = false
    /**
     * Only consulted when this is not the first group: if set, a successful create sends the
     * group-create-finish event.
     */
    private var mTrackAnalytics: Boolean = false
    private var mGroupMetadata: GroupMetadata? = null
    /**
     * Choices for the single-grade picker. Position 0 is a placeholder with a null key, followed
     * by the metadata levels, so picker positions run one ahead of indices into
     * mGroupMetadata.levels (position 3 is levels[2]).
     */
    private val mGradeList = ArrayList<GroupLevel?>()
    private var mGradeNameList: ArrayList<String>? = null
    private var mSubjectNameList: ArrayList<String>? = null
    /**
     * Thumb indices into the non-null metadata levels for range mode; they stay -1 until
     * onGradeChanged first runs.
     */
    private var mStartLevelIndex = -1
    private var mEndLevelIndex = -1
    /**
     * Position in mGradeList picked in single-grade mode; -1 means nothing is picked, which keeps
     * submit disabled while that mode is checked.
     */
    private var mLevelIndex = -1
    /**
     * Lets setGradeLevel configure the range bar and attach its listener only the first time range
     * mode is chosen.
     */
    private var mShouldSetupRangeBar = true
    /**
     * Picked subject-area position; a new subject pick resets mSubSubjectIndex to -1.
     */
    private var mSubjectIndex = -1
    private var mSubSubjectIndex = -1

    /**
     * Draft that every input writes into and createGroup sends; onCreate makes it only if it is
     * still null.
     */
    var mGroup: Group? = null

    override fun getTitle(): String {
        return if (mCreatingFirstGroup) {
            getString(R.string.create_first_class)
        } else {
            getString(Group.groupOrClassRes(mGroupUserType, R.string.create_group))
        }
    }

    /**
     * Fetches metadata on the IO dispatcher, then builds the name lists the pickers show; a
     * NetworkError shows the error view instead of the form.
     */
    override fun refreshData() {
        super.refreshData()
        showLoadingView()
        launchUI {
            try {
                mGroupMetadata =
                    withIO {
                        OneAPI.service.getGroupMetadata()
                    }

                // Placeholder entry lets the user choose no grade; its key is null, so picking it
                // clears start and end level.
                mGradeList.add(GroupLevel(null, getString(R.string.title_none)))
                mGroupMetadata?.levels?.let { levels ->
                    mGradeList.addAll(levels)
                }

                // Names stay aligned by position with mGradeList, so one picker position indexes
                // both lists.
                mGradeNameList = mGradeList.map { it?.name.toString() }.toArrayList()

                mSubjectNameList =
                    mGroupMetadata?.subjectAreas
                        ?.map { it?.name.toString() }
                        ?.toArrayList()

                showNormalView()
            } catch (error: NetworkError) {
                showErrorView(error)
            }
        }
    }

    /**
     * Each handler updates mGroup and reruns checkValidity, so the submit button tracks the form
     * state.
     */
    override fun showNormalView() {
        super.showNormalView()
        binding.etClassName.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                mGroup?.title = s.toString()
                checkValidity()
            }
        })

        binding.etDescription.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                mGroup?.description = s.toString()
                // Counter shows the current description length, or 0 when mGroup is null.
                binding.tvInstructionsLimit.text =
                    getString(R.string.class_description_limit, mGroup?.description?.length ?: 0)
            }
        })

        // Single-grade mode shows the picker and hides the range bar, then sets start and end to
        // the same mGradeList key; with nothing picked (-1), getOrNull yields null.
        binding.radioButtonGrade.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.tvGrade.visibility = View.VISIBLE
                binding.grade.visibility = View.VISIBLE
                binding.gradeRange.visibility = View.GONE
                binding.layoutGradeRange.visibility = View.GONE

                val level = mGradeList.getOrNull(mLevelIndex)
                val key = level?.key
                mGroup?.startLevel = key
                mGroup?.endLevel = key
            }
            checkValidity()
        }

        binding.radioButtonGradeRange.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.tvGrade.visibility = View.GONE
                binding.grade.visibility = View.GONE
                binding.gradeRange.visibility = View.VISIBLE
                binding.layoutGradeRange.visibility = View.VISIBLE

                // Range mode indexes metadata levels directly rather than mGradeList, since the
                // range bar has no placeholder; before the first onGradeChanged both indices are
                // -1, so both keys are null.
                mGroup?.startLevel = mGroupMetadata?.levels?.getOrNull(mStartLevelIndex)?.key
                mGroup?.endLevel = mGroupMetadata?.levels?.getOrNull(mEndLevelIndex)?.key
                // The first time, this places the thumbs and calls onGradeChanged, which
                // overwrites the keys just set.
                setGradeLevel()
            }
            checkValidity()
        }

        binding.btnAssign.setOnClickListener(2000) {
            createGroup()
        }

        binding.grade.setOnClickListener(2000) {
            // Pickers open only once metadata has loaded and the name lists exist; the current
            // choice is passed by name so it shows as selected.
            mGradeNameList?.let { list ->
                SimpleSelectFragment.newInstance(
                    this@CreateGroupFragment, getString(R.string.select_a_grade),
                    list, list.getOrNull(mLevelIndex), KEY_GRADE
                )
                    .showOnResume(this@CreateGroupFragment)
            }
        }

        binding.subject.setOnClickListener(2000) {
            mSubjectNameList?.let { list ->
                SimpleSelectFragment.newInstance(
                    this@CreateGroupFragment, getString(R.string.select_a_subject),
                    list, list.getOrNull(mSubjectIndex), KEY_SUBJECT
                )
                    .showOnResume(this@CreateGroupFragment)
            }
        }

        binding.subSubject.setOnClickListener(2000) {
            // Sub-subject names come from the currently picked subject area; with no subject
            // picked (-1) the list is null and nothing opens.
            val subSubjectNameList =
                mGroupMetadata?.subjectAreas
                    ?.getOrNull(mSubjectIndex)
                    ?.subSubjects
                    ?.map { it?.name.toString() }
                    ?.toArrayList()
            subSubjectNameList?.let { list ->
                SimpleSelectFragment.newInstance(
                    this@CreateGroupFragment, getString(R.string.select_a_sub_subject),
                    list, list.getOrNull(mSubSubjectIndex), KEY_SUB_SUBJECT
                )
                    .showOnResume(this@CreateGroupFragment)
            }
        }

        // Sets the counter to 0 for the initially empty description.
        binding.tvInstructionsLimit.text = getString(R.string.class_description_limit, 0)
    }

    /**
     * Shows progress on the button, posts mGroup on the IO dispatcher and reports the outcome; the
     * indicator is cleared both on success and on NetworkError.
     */
    private fun createGroup() {
        binding.btnAssign.showProgressIndicator(true)
        launchUI {
            try {
                val createdGroup =
                    withIO {
                        OneAPI.service.createGroup(mGroup)
                    }
                // The first-group flow always sends the onboarding event; mTrackAnalytics matters
                // only outside that flow.
                if (mCreatingFirstGroup) {
                    TrackMixPanel.NuxCreateGroupSuccess().send()
                } else if (mTrackAnalytics) {
                    TrackMixPanel.GroupGroupCreateFinishSuccess().send()
                }
                ToastUtil.showShort(
                    Group.groupOrClassRes(mGroupUserType, R.string.successfully_created_x_group),
                    createdGroup?.name
                )

                // The first-group flow starts the main tab screen, guarded by isAdded because the
                // coroutine may resume after detachment. Otherwise the new id returns to the
                // caller under "group_id", or 0 if the response has none.
                if (mCreatingFirstGroup) {
                    if (isAdded) {
                        ActivityUtil.startActivity(
                            context,
                            NavigationTabActivity.createIntent(101)
                        )
                    }
                } else {
                    Intent().also {
                        it.putExtra("group_id", createdGroup?.id ?: 0L)
                        setResult(Activity.RESULT_OK, it)
                    }
                }

                binding.btnAssign.showProgressIndicator(false)
                finish()
            } catch (error: NetworkError) {
                val errors = NetworkErrorUtil.getErrors(error)
                // A server error carrying this exact organization-approval message gets its own
                // toast; any other error gets the generic create-failed toast.
                if (errors != null && errors.contains("User under an Organization can create class when Org Admin approved")) {
                    ToastUtil.showShort(R.string.org_user_cannot_create_class)
                } else {
                    ToastUtil.showShort(
                        Group.groupOrClassRes(
                            mGroupUserType,
                            R.string.create_group_error,
                        )
                    )
                }
                LogUtil.e { "Failed to create group" }
                binding.btnAssign.showProgressIndicator(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let { bundle ->
            mGroupUserType = bundle.getInt(KEY_GROUP_USER_TYPE)
            mCreatingFirstGroup = bundle.getBoolean(KEY_CREATING_FIRST_GROUP)
            mTrackAnalytics = bundle.getBoolean(KEY_TRACK_ANALYTICS)
        }
        // The second constructor argument is 2 only when the new-group-updates test is on and
        // mGroupUserType is 1; otherwise it is 1.
        if (mGroup == null) {
            mGroup =
                Group(
                    mGroupUserType,
                    if (ABTestUtils.isNewGroupUpdatesEnabled() && mGroupUserType == 1) {
                        2
                    } else {
                        1
                    }
                )
        }
        needToRefresh = true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CreateGroupFragmentBinding {
        return CreateGroupFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Writes the same three keys that onCreate reads, so a recreated fragment keeps its user type
     * and flow flags.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_GROUP_USER_TYPE, mGroupUserType)
        outState.putBoolean(KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup)
        outState.putBoolean(KEY_TRACK_ANALYTICS, mTrackAnalytics)
        super.onSaveInstanceState(outState)
    }

    /**
     * Enables submit only when mGroup has a non-empty name and a subject and, in single-grade
     * mode, a picked grade. The subject is set only by a sub-subject pick, and range mode adds no
     * check.
     */
    private fun checkValidity() {
        if (mGroup?.name.isNullOrEmpty()) {
            binding.btnAssign.isEnabled = false
            return
        }
        if (mGroup?.subject == null) {
            binding.btnAssign.isEnabled = false
            return
        }
        if (binding.radioButtonGrade.isChecked && mLevelIndex == -1) {
            binding.btnAssign.isEnabled = false
            return
        }
        binding.btnAssign.isEnabled = true
    }

    /**
     * Forwards the thumb positions so labels and level keys follow the bar.
     */
    override fun onIndexChange(
        rangeBar: EdmRangeBar,
        leftIndex: Int,
        rightIndex: Int,
    ) {
        onGradeChanged(leftIndex, rightIndex)
    }

    /**
     * Routes each picker result by the key that picker was opened with.
     */
    override fun onItemSelected(
        itemName: String,
        position: Int,
        key: String?,
    ) {
        when (key) {
            KEY_GRADE -> {
                binding.grade.setText(itemName)
                mLevelIndex = position
                mGroup?.startLevel = mGradeList.getOrNull(position)?.key
                mGroup?.endLevel = mGradeList.getOrNull(position)?.key
            }

            // A new subject clears the sub-subject text, its index and mGroup.subject, so a
            // sub-subject must be picked again before submit turns on.
            KEY_SUBJECT -> {
                binding.subject.setText(itemName)
                binding.tvSubSubject.visibility = View.VISIBLE
                binding.subSubject.visibility = View.VISIBLE
                binding.subSubject.setText(null)

                mSubjectIndex = position
                mGroup?.subject = null
                mSubSubjectIndex = -1
            }

            KEY_SUB_SUBJECT -> {
                binding.subSubject.setText(itemName)
                // The group's subject key is the chosen sub-subject's key, looked up under the
                // current subject index.
                mGroup?.subject =
                    mGroupMetadata?.subjectAreas
                        ?.getOrNull(mSubjectIndex)
                        ?.subSubjects
                        ?.getOrNull(position)
                        ?.key

                mSubSubjectIndex = position
            }
        }
        checkValidity()
    }

    /**
     * Clamps both thumbs into the non-null levels, shows their names and stores their keys, and
     * does nothing when no levels are loaded. For example, with 5 levels, thumbs (-1, 9) clamp to
     * (0, 4).
     */
    private fun onGradeChanged(
        leftThumbIndex: Int,
        rightThumbIndex: Int,
    ) {
        val levels = mGroupMetadata?.levels?.filterNotNull()
        if (levels.isNullOrEmpty()) {
            return
        }
        mStartLevelIndex = max(0, min(leftThumbIndex, levels.lastIndex))
        mEndLevelIndex = max(0, min(rightThumbIndex, levels.lastIndex))
        val startLevel = levels[mStartLevelIndex]
        val endLevel = levels[mEndLevelIndex]

        binding.startLevel.text = startLevel.name
        binding.endLevel.text = endLevel.name
        mGroup?.startLevel = levels.getOrNull(mStartLevelIndex)?.key
        mGroup?.endLevel = levels.getOrNull(mEndLevelIndex)?.key
    }

    /**
     * Sizes the bar to the level count (2 when metadata has none) and places the thumbs at the
     * current start and end keys. It then calls onGradeChanged directly to sync labels and keys,
     * and attaches this as listener only afterwards.
     */
    private fun setGradeLevel() {
        if (!mShouldSetupRangeBar) return
        mShouldSetupRangeBar = false
        RangeBarUtil.configureRangeBarNew(binding.gradeRange, mGroupMetadata?.levels?.size ?: 2)
        val startIndex = getGradeLevelPosition(mGroup?.startLevel)
        // Keeps the end thumb at least at 1: an unknown end key gives position 0, which becomes 1,
        // so the range spans the first two levels.
        val endIndex = max(1, getGradeLevelPosition(mGroup?.endLevel))
        binding.gradeRange.setThumbIndices(startIndex, endIndex)
        onGradeChanged(startIndex, endIndex)
        binding.gradeRange.setListener(this)
    }

    /**
     * Returns the key's index among the non-null levels, or 0 when levels or the key are missing;
     * indexOfFirst's -1 for no match is clamped to 0.
     */
    private fun getGradeLevelPosition(gradeLevelKey: String?): Int {
        val levels = mGroupMetadata?.levels?.filterNotNull()
        if (levels.isNullOrEmpty() || gradeLevelKey.isNullOrEmpty()) {
            return 0
        }
        return max(0, levels.indexOfFirst { it.key == gradeLevelKey })
    }

    /**
     * Bundle keys for launch values and the picker keys that onItemSelected switches on.
     */
    companion object {
        private const val KEY_GROUP_USER_TYPE = "group_user_type"
        private const val KEY_CREATING_FIRST_GROUP = "creating_first_group"
        private const val KEY_GRADE = "grade"
        private const val KEY_SUBJECT = "subject"
        private const val KEY_SUB_SUBJECT = "sub_subject"
        private const val KEY_TRACK_ANALYTICS = "track_analytics"

        /**
         * Creates the fragment with the three launch values that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(
            groupUserType: Int,
            creatingFirstGroup: Boolean,
            trackAnalytics: Boolean,
        ) = CreateGroupFragment().applyArguments {
            putInt(KEY_GROUP_USER_TYPE, groupUserType)
            putBoolean(KEY_CREATING_FIRST_GROUP, creatingFirstGroup)
            putBoolean(KEY_TRACK_ANALYTICS, trackAnalytics)
        }
    }
}
