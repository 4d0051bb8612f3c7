/*
 * Shows a single-choice list of classes and reports the pick through
 * PlannerDialogListenerContainer before closing. When the intent carries options, they become
 * radio buttons directly and only the picked label is reported. When options are null or empty,
 * the activity fetches group memberships and custom classes in parallel and merges whatever
 * arrived. It then adds a button per class name and reports the name list, a name-to-class map and
 * the picked name. If nothing arrived, it shows a toast and closes.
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
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.UiUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setTextColorResource

class PlannerDialogClassSelectionActivity : BaseActivity<ActivityPlannerDialogBinding>() {

    private var mTitle: String? = null
    private var mOptions: List<String>? = null
    private var mSelectedOption: String? = null

    override fun createBinding(): ActivityPlannerDialogBinding {
        return ActivityPlannerDialogBinding.inflate(layoutInflater)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        setupIntentVariables()

        binding.textViewTitle.text = mTitle

        // This runs before the emptiness check. With non-empty options the buttons come from the
        // extras and no request is made; with null or empty options it adds nothing.
        initRadioGroup()

        // If no options passed in, load classes from service
        if (mOptions.isNullOrEmpty()) setupRadioGroup()
    }

    private fun setupIntentVariables() {
        val intent = intent
        mTitle = intent.getStringExtra("title")
        mOptions = intent.getStringArrayListExtra("options")
        mSelectedOption = intent.getStringExtra("selected")
    }

    private fun createRadioButton() = RadioButton(this).apply {
        val lp = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, UiUtil.convertDpToPx(this@PlannerDialogClassSelectionActivity, 8), 0, 0)
        layoutParams = lp

        layoutDirection = View.LAYOUT_DIRECTION_RTL
        textAlignment = View.TEXT_ALIGNMENT_VIEW_END

        setTextColorResource(R.color.black)
        setButtonDrawable(R.drawable.quiz_radio_indicator)
    }

    private fun initRadioGroup() {
        mOptions?.forEachIndexed { i, option ->
            val rb = createRadioButton().apply {
                text = option
                id = i
                // Unlike PlannerDialogActivity, the label itself is both matched against the
                // selection and reported.
                isChecked = option == mSelectedOption
                setOnClickListener {
                    PlannerDialogListenerContainer.getInstance().notifyRadioButtonChecked(option ?: "")
                    finish()
                }
            }

            binding.radioGroupDialog.addView(rb)
        }
    }

    /*
     * Get a list of classes and create options
     */
    private fun setupRadioGroup() = launchUI {
        // Show loading while classes are fetched
        binding.radioGroupDialog.visibility = View.GONE
        binding.loadingIndicator.visibility = View.VISIBLE

        // Both requests start before either is awaited, so they run at the same time. The loading
        // indicator stays up until both finish.
        val teacherClassesDef = asyncIO {
            OneAPI.service.getGroupMemberships("student")
        }

        val customClassesDef = asyncIO {
            OneAPI.service.getCustomClasses()
        }

        // A NetworkError from either request is logged and becomes null, so one failed source
        // still lets the other's classes show.
        val teacherClasses = try {
            teacherClassesDef.await()
        } catch (e: NetworkError) {
            LogUtil.e(e) { "Failed to load teacher classes" }
            null
        }
        val customClasses = try {
            customClassesDef.await()
        } catch (e: NetworkError) {
            LogUtil.e(e) { "Failed to load custom classes" }
            null
        }

        // Merge all classes we have
        val mergedClasses = listOf(teacherClasses, customClasses).mapNotNull { it?.data }.flatten().filterNotNull()

        // Display UI
        binding.radioGroupDialog.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE

        // Null responses, null data lists and null entries are all dropped. If the membership
        // request fails and custom classes return [A, null, B], the list becomes [A, B].
        if (mergedClasses.isNotEmpty()) {
            // Create hash map for easy lookup
            val optionMap = HashMap<String, GenericClass>()
            val optionList = ArrayList<String>()

            mergedClasses.forEachIndexed { i, gc ->
                val rb = createRadioButton().apply {
                    val title = gc.name ?: ""
                    // A class without a name gets an empty label. Two classes with the same name
                    // both appear in optionList, but the map keeps only the later one.
                    optionMap[title] = gc
                    optionList.add(title)
                    text = title
                    id = i
                    isChecked = title == mSelectedOption

                    setOnClickListener {
                        // The clicked button's text is the key the listener can look up in
                        // optionMap.
                        val selected = (it as RadioButton).text.toString()
                        PlannerDialogListenerContainer.getInstance().notifyRadioButtonChecked(optionList, optionMap, selected)
                        finish()
                    }
                }

                binding.radioGroupDialog.addView(rb)
            }
        } else {
            // Reached when both requests failed or returned no classes.
            ToastUtil.showShort(R.string.no_class_found)
            finish()
        }
    }

    companion object {
        /**
         * Null entries are dropped, so ["Math", null, "Art"] becomes ["Math", "Art"]. A null list
         * stays null, which sends the activity down the fetch path.
         */
        fun createIntent(
            title: String?,
            options: List<String?>?,
            selectedOption: String?
        ) : Intent = Intent(Edmodo.getInstance(), PlannerDialogClassSelectionActivity::class.java).apply {
            putExtra("title", title)
            putStringArrayListExtra("options", options?.filterNotNullTo(ArrayList()))
            putExtra("selected", selectedOption)
        }
    }
}
