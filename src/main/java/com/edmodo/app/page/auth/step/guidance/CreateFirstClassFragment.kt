/*
 * Onboarding screen where a teacher fills in and submits a first class, built on the shared
 * group-editing fragment. The adapter edits the shared mGroup and reports back through this
 * fragment, and onGroupUpdated enables the create button only when all required fields are filled.
 * A click validates the fields, creates or updates the group on an IO thread, then stores the
 * result in mGroup and hands it to the hosting activity through CreateFirstClassListener. If the
 * stored group's id is no longer 0, later clicks send updateGroup instead of createGroup.
 */
package com.edmodo.app.page.auth.step.guidance

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GroupsService
import com.edmodo.app.page.group.fragment.BaseGroupEditingFragment
import com.edmodo.app.track.TrackONB
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class CreateFirstClassFragment : BaseGroupEditingFragment() {

    /**
     * Set only in onAttach, when the host implements the listener; otherwise it stays null and a
     * successful submit is not forwarded anywhere.
     */
    private var mCallback: CreateFirstClassListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CreateFirstClassListener) {
            mCallback = context
        } else {
            // A host that lacks the listener is logged rather than thrown, so the screen still
            // opens and works, just without the callback.
            ExceptionLogUtil.log(ClassCastException("$context must implement the CreateFirstClassListener"))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_create_first_class

    /**
     * Reading the title also sets the logo as the toolbar icon; the empty string leaves no title
     * text beside it.
     */
    override fun getTitle(): String {
        (activity as? BaseActivity<*>)?.setToolbarIcon(R.drawable.ic_edmodo_logo)
        return ""
    }

    override fun createAdapter(): FirstClassCreationAdapter {
        return FirstClassCreationAdapter(
            mGroup,
            mParentSubject,
            mGroupMetadata,
            this
        )
    }

    /**
     * Returning null means the list gets no item decoration.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * The header texts and the button are hidden while loading; showNormalView shows the same
     * three views again.
     */
    override fun showLoadingView() {
        super.showLoadingView()
        requireView().findViewById<TextView>(R.id.textviewTitle)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textviewSubtitle)?.visibility = View.GONE
        requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.visibility = View.GONE
    }

    override fun showNormalView() {
        super.showNormalView()
        requireView().findViewById<TextView>(R.id.textviewTitle)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textviewSubtitle)?.visibility = View.VISIBLE
        requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button and the base class reach the same onCreateGroupClick, so validation and
        // submission happen in one place.
        requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.setOnClickListener { onCreateGroupClick() }
        TrackONB.DisplayCreateClass().send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when state is being restored, so a group restored by the base fragment is not
        // replaced by a new empty one.
        if (savedInstanceState == null) {
            mGroup = Group(0, 1)
        }
    }

    /**
     * All four fields must be non-empty to enable the button; for example, a group with a name and
     * subject but an empty endLevel leaves it disabled.
     */
    override fun onGroupUpdated() {
        // check if there are required fields missing, if so, disable the "create class" button
        val groupName = mGroup?.name
        val groupSubject = mGroup?.subject
        val startLevel = mGroup?.startLevel
        val endLevel = mGroup?.endLevel

        val hasRequiredFields = !groupName.isNullOrEmpty() && !groupSubject.isNullOrEmpty() && !startLevel.isNullOrEmpty() && !endLevel.isNullOrEmpty()
        requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.isEnabled = hasRequiredFields
    }

    override fun onCreateGroupClick() {
        val groupName = mGroup?.name
        val groupSubject = mGroup?.subject
        val startLevel = mGroup?.startLevel
        val endLevel = mGroup?.endLevel

        // Only name and subject are checked here, in that order, and the first missing one shows
        // its toast and stops the submit.
        if (groupName.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.please_enter_a_name)
            return
        }

        if (groupSubject.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.please_select_a_subject)
            return
        }

        // The spinner starts before the coroutine launches; both the success path and the
        // NetworkError path turn it off again.
        requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.showProgressIndicator(true)

        launchUI {
            try {
                val group = withIO {
                    // a group without an id has not been created on the server yet
                    if (mGroup?.id == 0.toLong()) {
                        OneAPI.getService<GroupsService>().createGroup(
                            "student",
                            title = groupName,
                            startLevel = startLevel,
                            endLevel = endLevel,
                            subject = groupSubject
                        )
                    } else {
                        OneAPI.getService<GroupsService>().updateGroup(mGroup)
                    }
                }
                TrackONB.SubmitCreateClass().send(true)
                // The returned group replaces mGroup, so its server id decides between create and
                // update on the next click, and the button is relabelled to match.
                mGroup = group
                requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.showProgressIndicator(false)
                requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.text = getString(R.string.update_class)
                mCallback?.onCreateGroupClick(group)
            } catch (e: NetworkError) {
                TrackONB.SubmitCreateClass().send(false)
                requireView().findViewById<ProgressTextButton>(R.id.buttonCreateClass)?.showProgressIndicator(false)
                NetworkErrorHandler.showToast(e)
                LogUtil.e(e) { "Error creating the first class." }
            }
        }
    }

    interface CreateFirstClassListener {
        /**
         * Callback method for a click on the create group button.
         *
         * @param group the created or updated group.
         */
        fun onCreateGroupClick(group: Group)
    }

    companion object {

        /**
         * Exposed as a static method for Java callers; the fragment takes no arguments.
         */
        @JvmStatic
        fun newInstance(): CreateFirstClassFragment {
            return CreateFirstClassFragment()
        }
    }
}
