/*
 * Lets the user pick a color for a class and saves it to their membership in that class. onCreate
 * restores the group, membership and chosen color from saved state or arguments. onViewCreated
 * builds a five-column color grid and then either fetches a membership, when none is known, or
 * shows the class details. Color picks from the adapter update mSelectedColor and the preview. The
 * update button sends the membership id and color name, then passes the returned membership to the
 * host activity through CustomizeClassListener.
 */
package com.edmodo.app.page.auth.step.guidance

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.track.TrackONB
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ClassColorSelectionBottomSheetFragment
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class CustomizeClassFragment : BaseFragment(), CustomizeClassColorAdapter.CustomizeClassColorListener {
    private var mGroup: Group? = null

    internal var mGroupMembership: GroupMembership? = null

    internal var mSelectedColor: ClassColor? = null

    private var mAdapter: CustomizeClassColorAdapter? = null
    private var mCallback: CustomizeClassListener? = null
    /**
     * Built once, on first use in onCreate. onCreate sets isSelected flags on these same objects,
     * and the adapter is given this list, so both see the same selection state.
     */
    private val mClassColors: List<ClassColor> by lazy { ClassColorSelectionBottomSheetFragment.initClassColorList() }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement the listener. If it does not, the error is only logged
        // and mCallback stays null, so a successful update is reported to no one.
        if (context is CustomizeClassListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the CustomizeClassListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.customiz_class_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ProgressTextButton>(R.id.buttonUpdateGroup)?.run {
            setOnClickListener {
                updateGroup()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerviewClassColor)?.run {
            // Five color swatches per grid row.
            layoutManager = GridLayoutManager(this@CustomizeClassFragment.context, 5)
        }

        mAdapter = CustomizeClassColorAdapter(mClassColors, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerviewClassColor)?.adapter = mAdapter

        // A membership is present only after restoring from saved state; newInstance supplies just
        // the group, so a fresh fragment always fetches one first and shows the loading view
        // meanwhile.
        if (mGroupMembership == null) {
            showLoadingView()
            createMembership(mGroup)
        } else {
            initView()
        }

        TrackONB.DisplayCustomizeClassScreen().send()
    }

    private fun setClassColor() {
        // The preview changes only once a color is selected; otherwise the view keeps its layout
        // default.
        if (requireView().findViewById<View>(R.id.viewClassColor) != null && mSelectedColor != null) {
            val backgroundView = requireView().findViewById<View>(R.id.viewClassColor)
            ClassColorUtil.setColor(backgroundView, mSelectedColor?.hexColor)
        }
    }

    private fun initView() {
        showNormalView()

        if (mGroup != null) {
            requireView().findViewById<TextView>(R.id.textviewClassName)?.text = mGroup?.name
            requireView().findViewById<TextView>(R.id.textviewClassSubject)?.text = mGroup?.subject
        } else {
            // Reached from both the fetch path and the restored path whenever no group was passed
            // in.
            ExceptionLogUtil.log(IllegalArgumentException("The data returned from PUT:/groupmembership/:id doesn't contain the group information."))
        }

        setClassColor()
    }

    /**
     * The GroupMembership is needed by updating the GroupMembership API.
     */
    private fun createMembership(group: Group?) {
        // A null group is queried with id 0. Only the first returned membership is kept; a null or
        // empty result shows the error view with no cause, and the retry button runs this method
        // again.
        launchUI {
            try {
                val groupMemberships = withIO {
                    OneAPI.getService().getGroupMemberships(
                            page = 1, groupId = group?.id ?: 0,
                            role = "student")
                }

                if (groupMemberships?.data.isNullOrEmpty()) {
                    showErrorView(null)
                } else {
                    mGroupMembership = groupMemberships?.data?.getOrNull(0)

                    initView()
                }
            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    private fun updateGroup() {
        launchUI {
            try {
                requireView().findViewById<ProgressTextButton>(R.id.buttonUpdateGroup)?.showProgressIndicator(true)
                // A missing membership falls back to id 0, and the color name is null if nothing
                // was picked.
                val result = withIO {
                            OneAPI.getService().updateGroupMembershipColor(
                                    groupMembershipId = mGroupMembership?.id ?: 0, color = mSelectedColor?.name)
                }

                TrackONB.SubmitCustomizeClass().send(true)
                // The result is handed to the host unchecked, even if null.
                mCallback?.onUpdateGroupSuccess(result)
            } catch (e: NetworkError) {
                TrackONB.SubmitCustomizeClass().send(false)
                NetworkErrorHandler.showToast(e)
                LogUtil.e { "Failed to update the class color." }
            } finally {
                // Runs after success or a NetworkError, so the button never stays in its progress
                // state on either path.
                requireView().findViewById<ProgressTextButton>(R.id.buttonUpdateGroup)?.showProgressIndicator(false)
            }
        }
    }

    override fun onColorSelected(classColor: ClassColor) {
        mSelectedColor = classColor

        setClassColor()
    }

    /**
     * Sets the toolbar icon as a side effect and returns an empty title.
     */
    override fun getTitle(): String? {
        (activity as? BaseActivity<*>)?.run {
            setToolbarIcon(R.drawable.ic_edmodo_logo)
        }

        return ""
    }

    override fun onErrorRetryButtonClick(v: View) {
        createMembership(mGroup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments. Both use the keys "group", "group_membership"
        // and "color", which onSaveInstanceState writes.
        val bundle = savedInstanceState ?: arguments

        bundle?.run {
            mGroup = getParcelable("group")
            mGroupMembership = getParcelable("group_membership")
            val colorHexCode: String? = getString("color")
            val isContain = mClassColors.any {
                it.hexColor == colorHexCode
            }

            if (isContain) {
                for (classColor in mClassColors) {
                    classColor.isSelected = classColor.hexColor == colorHexCode
                }
            }
        }

        mSelectedColor = mClassColors.firstOrNull { it.isSelected }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putParcelable("group", mGroup)
            putParcelable("group_membership", mGroupMembership)
            // Stores the hex value, which onCreate matches back against mClassColors, rather than
            // the name sent to the server.
            putString("color", mSelectedColor?.hexColor)
        }
        super.onSaveInstanceState(outState)
    }

    interface CustomizeClassListener {
        fun onUpdateGroupSuccess(groupMembership: GroupMembership?)
    }

    companion object {
        @JvmStatic
        fun newInstance(group: Group?) = CustomizeClassFragment().applyArguments {
            putParcelable("group", group)
        }
    }
}
