/*
 * Shows the onboarding step where a user picks what to do first: set up a class, collaborate with
 * teachers, or join a class by code. The host activity must implement IntentionPickerListener.
 * onAttach captures it, and taps on the radio group options or on the inline join link are tracked
 * and then forwarded to it. After the view is built, an A/B test request decides whether the
 * collaborate option stays visible, and a loading view is shown until the request settles.
 */
package com.edmodo.app.page.auth.step.guidance

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AbTestsService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.EdmodoRadioGroup
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class IntentionPickerFragment : BaseFragment(), View.OnClickListener {

    /**
     * Host activity captured in onAttach. It stays null if the host does not implement the
     * listener, which turns every forwarded choice into a silent no-op.
     */
    private var mCallback: IntentionPickerListener? = null
    /**
     * Flips to true on the first non-empty text typed in the join dialog and is never reset.
     */
    private var mIsGroupCodeEdited = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IntentionPickerListener) {
            mCallback = context
        } else {
            // Logs instead of throwing, so a host that does not implement the listener does not
            // crash the screen.
            ExceptionLogUtil.log(ClassCastException(context.toString() + " must implement the " + IntentionPickerListener::class.java.simpleName))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.intention_picker_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EdmodoRadioGroup>(R.id.radiogroupGuidance)?.run {
            setOnItemClickListener(this@IntentionPickerFragment)
        }

        // Greets the user by first name, falling back to the username when the first name is
        // empty.
        var name: String = AppSession.getCurrentUserFirstName().orEmpty()
        if (name.isEmpty()) {
            name = AppSession.getCurrentUsername()
        }
        requireView().findViewById<TextView>(R.id.textviewTitle)?.run {
            text = getString(R.string.want_to_do_first, name)
        }

        requireView().findViewById<TextView>(R.id.textviewJoinClasses)?.run {
            // The same join_a_class_or_group string is inserted into have_a_code and passed as the
            // link text, so the linked phrase matches the wording shown.
            text = LinkUtil.linkifyString(
                getString(
                    R.string.have_a_code,
                    this@IntentionPickerFragment.resources.getString(R.string.join_a_class_or_group)
                ),

                LinkifiedText(
                    this@IntentionPickerFragment.resources.getString(R.string.join_a_class_or_group),
                    LinkUtil.COLOR_LINK,
                    true,
                    View.OnClickListener {
                        onJoinClassButtonClick()
                    }
                )
            )
        }

        // LinkMovementMethod is needed for taps on the clickable span to reach its listener.
        requireView().findViewById<TextView>(R.id.textviewJoinClasses)?.movementMethod =
            LinkMovementMethod.getInstance()

        TrackONB.DisplayIntentionPicker().send()
        requestIntentionPickerABTest()
    }

    private fun requestIntentionPickerABTest() {
        // The loading view stays up until one of the branches below calls showNormalView.
        showLoadingView()
        launchUI {
            try {
                withIO {
                    OneAPI.getService<AbTestsService>()
                        .getAbTestByKey("remove-location-user-interest-onboarding-mobile")
                }

                // The option's visibility is read from ABTestUtils only after the request has
                // completed.
                requireView().findViewById<ConstraintLayout>(R.id.optionsCollaborateWithTeacher)?.run {
                    visibility = if (ABTestUtils.isRemoveLocationUserInterestOnboardingMobile()) View.GONE else View.VISIBLE
                }

                showNormalView()
            } catch (error: NetworkError) {
                // Hide on error
                requireView().findViewById<ConstraintLayout>(R.id.optionsCollaborateWithTeacher)?.run {
                    // Only NetworkError is caught here, so any other exception from the request is
                    // not handled by this block.
                    visibility = View.GONE
                }
                showNormalView()
            }
        }
    }

    /**
     * Sets the toolbar logo and the up arrow as a side effect, and returns an empty title.
     */
    override fun getTitle(): String? {
        val baseActivity: BaseActivity<*>? = activity as? BaseActivity<*>
        baseActivity?.run {
            setToolbarIcon(R.drawable.ic_edmodo_logo)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        return ""
    }

    private fun onJoinClassButtonClick() {

        // The confirm callback ignores dialog and which and forwards the typed code to the host.
        // The watcher only records that something was typed.
        AlertDialogFactory.showJoinGroupDialog(
            activity,
            R.string.join_a_class_or_group,
            R.string.group_code,
            { dialog, which, editTextInput -> mCallback?.joinToClass(editTextInput) },
            object : TextWatcherAdapter {
                override fun afterTextChanged(s: Editable?) {
                    // Remember that the user has typed a group code
                    if (s != null) {
                        if (!mIsGroupCodeEdited && s.length > 0) {
                            mIsGroupCodeEdited = true
                        }
                    }
                }
            }
        )

        TrackONB.ChooseIntentionJoinLink().send()
    }

    /**
     * Receives clicks from the radio group items. Each known option is tracked before being
     * forwarded to the host, and any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.optionsSetupClass -> {
                TrackONB.ChooseIntentionClassBtn().send()
                mCallback?.createClass()
            }

            R.id.optionsCollaborateWithTeacher -> {
                TrackONB.ChooseIntentionT2tBtn().send()
                mCallback?.collaborateWithTeachers()
            }
        }
    }

    interface IntentionPickerListener {
        fun createClass()
        fun joinToClass(groupCode: String?)
        fun collaborateWithTeachers()
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance(): IntentionPickerFragment
            = IntentionPickerFragment()
    }
}
