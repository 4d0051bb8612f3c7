/*
 * Shows a single-choice dialog built from intent extras and reports the picked entry through the
 * shared PlannerDialogListenerContainer before closing. onCreate reads the extras into fields,
 * sets the title, then adds one radio button per option. Options and types are parallel lists, so
 * the label shown and the value reported for an entry share an index.
 */
package com.edmodo.app.page.todo.task

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityPlannerDialogBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.UiUtil
import kotlin.collections.getOrNull

class PlannerDialogActivity : BaseActivity<ActivityPlannerDialogBinding>() {

    private var mTitle: String? = null
    private var mTypes: List<String>? = null
    private var mOptions: List<String>? = null
    private var mSelectedOption: String? = null

    override fun createBinding(): ActivityPlannerDialogBinding {
        return ActivityPlannerDialogBinding.inflate(layoutInflater)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        setupIntentVariables()

        binding.textViewTitle.text = mTitle

        initRadioGroup()
    }

    private fun setupIntentVariables() {
        val intent = intent
        mTitle = intent.getStringExtra("title")
        mTypes = intent.getStringArrayListExtra("types")
        mOptions = intent.getStringArrayListExtra("options")
        mSelectedOption = intent.getStringExtra("selected")
    }

    /**
     * Each button gets an 8dp top margin as spacing. Forcing RTL puts the indicator on the right,
     * and VIEW_END, resolved against RTL, puts the text on the left.
     */
    private fun createRadioButton() = RadioButton(this).apply {
        val lp = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, UiUtil.convertDpToPx(this@PlannerDialogActivity, 8), 0, 0)
        layoutParams = lp

        layoutDirection = View.LAYOUT_DIRECTION_RTL
        textAlignment = View.TEXT_ALIGNMENT_VIEW_END

        setTextColor(resources.getColor(R.color.black))
        setButtonDrawable(R.drawable.quiz_radio_indicator)
    }

    private fun initRadioGroup() {
        // Matching uses the type, not the label. With options ["Today", "Later"], types ["t", "l"]
        // and selected "l", only the second button starts checked, and clicking it reports "l". An
        // option with no type at its index reports an empty string.
        mOptions?.forEachIndexed { i, option ->
            val type = mTypes?.getOrNull(i)

            val rb = createRadioButton().apply {
                text = option
                // The id is the option's index, so ids run 0, 1, 2 in list order.
                id = i
                isChecked = type == mSelectedOption
                setOnClickListener {
                    PlannerDialogListenerContainer.getInstance().notifyRadioButtonChecked(type ?: "")
                    finish()
                }
            }

            binding.radioGroupDialog.addView(rb)
        }
    }

    companion object {
        /**
         * The extra keys must match those read in setupIntentVariables.
         */
        fun createIntent(
            title: String?,
            types: ArrayList<String>?,
            options: ArrayList<String>?,
            selectedOption: String?
        ) : Intent = Intent(Edmodo.getInstance(), PlannerDialogActivity::class.java).apply {
            putExtra("title", title)
            putStringArrayListExtra("types", types)
            putStringArrayListExtra("options", options)
            putExtra("selected", selectedOption)
        }
    }
}
