/*
 * Shows a one-page feature summary whose icons and texts depend on whether the user can grade, as
 * given by the user_can_grade argument. The user continues either with the button or with any key
 * press. Continuing sets that role's SharedPref flag to true and then notifies the host through
 * Callback. While the fragment is resumed it hides the host toolbar and sends a module-in event to
 * the time-spent manager. newInstance must be used to create it, so that the flag is present in
 * the arguments before onCreate reads it.
 */
package com.edmodo.app.page.todo.assignment.instruction

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener

class AssignmentWhatsNewFragment : BaseFragment(),
    OnKeyDownListener {

    /**
     * Set only when the host context implements Callback. Otherwise, continuing still writes the
     * preference but notifies no one.
     */
    private var callback: Callback? = null

    /**
     * Decides both the content that is displayed and which preference key onContinueClicked sets.
     * It is false unless newInstance put true into the arguments.
     */
    private var userCanGrade: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_whats_new
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are null, orEmpty substitutes an empty bundle, so the default of false
        // applies.
        userCanGrade = arguments.orEmpty().getBoolean("user_can_grade", false)
    }

    /**
     * Hides the host toolbar when the host is a BaseActivity. Nothing in this class makes the
     * toolbar visible again.
     */
    override fun onResume() {
        super.onResume()

        (activity as? BaseActivity<*>)?.baseToolbar?.visibility = View.GONE
        // The event carries this fragment's hashCode as its identifier, so each instance reports
        // under its own value.
        Edmodo.timeSpentManager
            .dispatchEvent(
                ModuleEvent.moduleIn("AssignmentViewMain", hashCode())
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches fill the same slots: the first and second icon, title and description,
        // plus only the description for the third. Every one of these views therefore gets a value
        // either way.
        if (userCanGrade) {
            requireView().findViewById<ImageView>(R.id.ivFirst)
                .setImageResource(R.drawable.svg_ic_comments_dot_badge)
            requireView().findViewById<TextView>(R.id.tvFirstTitle)
                .setText(R.string.comment_notifications)
            requireView().findViewById<TextView>(R.id.tvFirstDesc)
                .setText(R.string.comment_notifications_description)
            requireView().findViewById<ImageView>(R.id.ivSecond)
                .setImageResource(R.drawable.svg_ic_filter_list)
            requireView().findViewById<TextView>(R.id.tvSecondTitle)
                .setText(R.string.filter_and_sort)
            requireView().findViewById<TextView>(R.id.tvSecondDesc)
                .setText(R.string.filter_and_sort_description)
            requireView().findViewById<TextView>(R.id.tvThirdDesc)
                .setText(R.string.can_grade_more_features_description)
        } else {
            requireView().findViewById<ImageView>(R.id.ivFirst)
                .setImageResource(R.drawable.svg_ic_formatting)
            requireView().findViewById<TextView>(R.id.tvFirstTitle)
                .setText(R.string.improved_text_editor)
            requireView().findViewById<TextView>(R.id.tvFirstDesc)
                .setText(R.string.submission_formatting_improvement_description)
            requireView().findViewById<ImageView>(R.id.ivSecond)
                .setImageResource(R.drawable.svg_ic_comments_dot_badge)
            requireView().findViewById<TextView>(R.id.tvSecondTitle)
                .setText(R.string.improved_comments_section)
            requireView().findViewById<TextView>(R.id.tvSecondDesc)
                .setText(R.string.submission_comments_improvement_description)
            requireView().findViewById<TextView>(R.id.tvThirdDesc)
                .setText(R.string.submission_more_features_improvement_description)
        }

        // The button and onKeyDown both lead to onContinueClicked, so the two paths behave the
        // same.
        requireView().findViewById<Button>(R.id.btnContinue).setOnClickListener(2000L) {
            onContinueClicked()
        }
    }

    /**
     * Every key code this receives is consumed by returning true and treated as Continue, whatever
     * the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        onContinueClicked()
        return true
    }

    /**
     * Graders set SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT and everyone else sets
     * SHOW_SUBMISSION_WHATS_NEW_FOR_NEW_ASSIGNMENT. The preference is written before the callback
     * runs, so it is already stored when the host reacts.
     */
    private fun onContinueClicked() {
        if (userCanGrade) {
            SharedPref.set(SharedPrefKey.SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT, true)
        } else {
            SharedPref.set(SharedPrefKey.SHOW_SUBMISSION_WHATS_NEW_FOR_NEW_ASSIGNMENT, true)
        }
        callback?.onWhatsNewAssignmentContinueClicked()
    }

    /**
     * Implemented by the host context, which onAttach picks up with a safe cast.
     */
    interface Callback {
        fun onWhatsNewAssignmentContinueClicked()
    }

    companion object {

        @JvmStatic
        fun newInstance(userCanGrade: Boolean): AssignmentWhatsNewFragment {
            val fragment = AssignmentWhatsNewFragment()
            // Puts the flag into the fragment's arguments under "user_can_grade", the key that
            // onCreate reads back.
            fragment.applyArguments {
                putBoolean("user_can_grade", userCanGrade)
            }
            return fragment
        }
    }
}
