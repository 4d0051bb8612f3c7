/*
 * Shows a dialog-styled screen where the user enters a name and picks one of ten colour circles,
 * to create a new planner class or edit an existing one. onCreate registers the circles in a list
 * and a colour-name map, then fills in its state from the saved bundle or from the GenericClass
 * extra. The circle callbacks keep mColorName and mHexColor current. onOKClicked checks the input,
 * then updates a group membership's colour, updates a custom class, or creates a new custom class,
 * and returns the result to the caller under the same extra key used for input.
 */
package com.edmodo.app.page.todo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityPlannerAddClassDialogBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.widget.ClassCircle
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * The activity listens to every ClassCircle, so a colour pick reaches beforeClassColorSelected and
 * then afterClassColorSelected.
 */
class PlannerAddClassDialogActivity
    : BaseActivity<ActivityPlannerAddClassDialogBinding>(),
        ClassCircle.ClassCircleListener
{

    // Maps colour names such as "color_21" to their circle, so a stored colour name can check the
    // matching circle again.
    private val mCircleMap = mutableMapOf<String, ClassCircle>()
    // Holds the same circles, used to attach the listener and to clear every check at once.
    private val mCircles = mutableListOf<ClassCircle>()

    //this may be null while used for add class
    private var mGenericClass: GenericClass? = null
    // Both stay null until a circle is picked or restored, and a null or empty colour name blocks
    // OK.
    private var mColorName: String? = null
    private var mHexColor: String? = null

    override fun createBinding(): ActivityPlannerAddClassDialogBinding =
        ActivityPlannerAddClassDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        mCircles += binding.circle21
        mCircleMap += "color_21" to binding.circle21

        mCircles += binding.circle41
        mCircleMap += "color_41" to binding.circle41

        mCircles += binding.circle42
        mCircleMap += "color_42" to binding.circle42

        mCircles += binding.circle43
        mCircleMap += "color_43" to binding.circle43

        mCircles += binding.circle44
        mCircleMap += "color_44" to binding.circle44

        mCircles += binding.circle45
        mCircleMap += "color_45" to binding.circle45

        mCircles += binding.circle46
        mCircleMap += "color_46" to binding.circle46


        mCircles += binding.circle47
        mCircleMap += "color_47" to binding.circle47

        mCircles += binding.circle48
        mCircleMap += "color_48" to binding.circle48

        mCircles += binding.circle49
        mCircleMap += "color_49" to binding.circle49

        mCircles.forEach { it.setListener(this) }
        // This is null when the activity is started through the one-argument createIntent, which
        // puts the screen in create mode.
        mGenericClass = intent.getParcelableExtra<GenericClass>(EXTRA_GENERIC_CLASS)

        // On recreation the colour comes from the bundle, while mGenericClass is still read from
        // the intent, so edit mode survives.
        if (savedInstanceState != null) {
            mColorName = savedInstanceState.getString(KEY_COLOR_NAME)
            mHexColor = savedInstanceState.getString(KEY_HEX_COLOR)
            // A null or unknown colour name finds no circle, so no circle is checked.
            mCircleMap[mColorName]?.checkCircle()
        } else {
            mGenericClass?.let {
                mColorName = ClassColorUtil.getColorName(it.hexColor)
                mHexColor = it.hexColor
                mCircleMap[mColorName]?.checkCircle()
                binding.editTextName.setText(it.name)
                // Only custom classes can be renamed, so for other kinds the name field is
                // read-only.
                binding.editTextName.isEnabled = it is CustomClass
                binding.textViewTitle.setText(R.string.edit_a_class)
            }
        }
    }

    // Clearing every check before the new one is set keeps at most one circle checked.
    override fun beforeClassColorSelected() = mCircles.forEach(ClassCircle::removeCheck)

    override fun afterClassColorSelected(colorName: String?, hexColor: String?) {
        mColorName = colorName
        mHexColor = hexColor
    }

    /**
    Save or Create
     */
    fun onOKClicked(view: View) {
        val className = binding.editTextName.text?.toString()
        val g = mGenericClass
        // For example, a name of only spaces, or no colour picked, shows the error toast and keeps
        // the dialog open.
        if (className.isNullOrBlank() || mColorName.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.add_class_error_message)
            return
        }
        if (g != null) {
            if (className == g.name && mHexColor == g.hexColor) {
                finish()
                return
            }
            // For a group membership only the colour is sent, and the typed name is ignored.
            if (g is GroupMembership) {
                launchUI {
                    val membership = withIO {
                        OneAPI.getService().updateGroupMembershipColor(g.id, mColorName)
                    }
                    val group = membership?.group
                    // If the response is null, the dialog stays open and no message is shown.
                    if (membership != null) {
                        if (group != null) {
                            // The success message is chosen from the group's user type.
                            ToastUtil.showShort(Group.groupOrClassRes(group.groupUserTypeInt, R.string.update_group_success))
                        }
                        val intent = Intent()
                        intent.putExtra(EXTRA_GENERIC_CLASS, membership)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            } else {
                if (g is CustomClass) {
                    launchIO {
                        OneAPI.getService().updateCustomClass(g.classId, className, mColorName!!)
                        LogUtil.d { "Custom class updated" }
                    }

                    // The server update runs in the background; the edited values are returned right away.
                    val untouchedGenericClass = CustomClass(g.classId, className, mHexColor)
                    val intent = Intent()
                    intent.putExtra(EXTRA_GENERIC_CLASS, untouchedGenericClass)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        } else {
            launchUI {
                // Disabling the button while the request runs stops repeated taps from starting
                // more creates. The finally block turns it back on whether the call succeeds or
                // throws.
                view.isEnabled = false
                try {
                    val genericClass = withIO {
                        OneAPI.getService().createCustomClass(className, mColorName!!)
                    }
                    val intent = Intent()
                    intent.putExtra(EXTRA_GENERIC_CLASS, genericClass)
                    setResult(RESULT_OK, intent)
                    finish()
                    LogUtil.d { "Custom class created" }
                } finally {
                    view.isEnabled = true
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_COLOR_NAME, mColorName)
        outState.putString(KEY_HEX_COLOR, mHexColor)
        super.onSaveInstanceState(outState)
    }

    // Closes without setting a result, so the caller gets Android's default canceled result.
    fun onCancelClicked(view: View) {
        finish()
    }


    companion object {

        /**
         * The same key carries the class into this screen and the saved or created class back out.
         */
        private const val EXTRA_GENERIC_CLASS = "custom_class"
        private const val KEY_COLOR_NAME = "color_name"
        private const val KEY_HEX_COLOR = "hex_color"

        /**
         * Opens the screen in create mode, with no class extra.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PlannerAddClassDialogActivity::class.java)
        }

        /**
         * Opens the screen in edit mode, prefilled from the given class.
         */
        fun createIntent(context: Context, genericClass: GenericClass): Intent {
            val intent = Intent(context, PlannerAddClassDialogActivity::class.java)
            intent.putExtra(EXTRA_GENERIC_CLASS, genericClass)
            return intent
        }
    }
}
