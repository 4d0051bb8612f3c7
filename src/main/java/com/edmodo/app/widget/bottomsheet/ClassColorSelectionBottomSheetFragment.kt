/*
 * Lets the user pick one of ten preset class colors in a five-column grid, then confirm the choice
 * with Apply. onCreate reads the title and the current hex color from saved state or the
 * arguments, then calls initSelectedColor so that the presets' isSelected flags are set before
 * onViewCreated hands them to CustomizeClassColorAdapter. A tap in the grid calls onColorSelected,
 * which remembers the color and enables Apply only when it differs from the original. Apply passes
 * the color to mListener, which is the host context when it implements the listener interface. It
 * then posts a ClassColorChanged event and dismisses the sheet.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ClassColorBottomSheetFragmentBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

class ClassColorSelectionBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment2<ClassColorBottomSheetFragmentBinding>(), CustomizeClassColorAdapter.CustomizeClassColorListener {

    private var mTitle: String? = null
    private var mOriginalHexColor: String? = null
    private var mSelectedColor: ClassColor? = null
    private var mAdapter: CustomizeClassColorAdapter? = null
    private var mListener: CustomizeClassColorAdapter.CustomizeClassColorListener? = null
    /**
     * Built on first access, which is during onCreate. The same preset objects are then passed to
     * the adapter, so their isSelected flags are shared with it.
     */
    private val mClassColors: List<ClassColor> by lazy { initClassColorList() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An existing listener is kept. If the context does not implement the interface, only an
        // error is logged, and Apply still posts the event.
        if (mListener == null) {
            if (context is CustomizeClassColorAdapter.CustomizeClassColorListener) {
                mListener = context
            } else {
                LogUtil.e { "$context must implement CustomizeClassColorListener" }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ClassColorBottomSheetFragmentBinding {
        return ClassColorBottomSheetFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mTitle.isNullOrEmpty()) {
            binding.textViewTitle.text = mTitle
        }
        // Ten presets across five columns fill two rows.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binding.recyclerView.setItemAnimator(null)
        mAdapter = CustomizeClassColorAdapter(mClassColors, this)
        binding.recyclerView.adapter = mAdapter
        // Stays at the layout's default when no color is known. With arguments present, the color
        // starts as the original hex, so Apply starts disabled. If the original was null,
        // initSelectedColor chose color_21, so Apply starts enabled.
        mSelectedColor?.let {
            binding.btnApply.setEnabled(it.hexColor != mOriginalHexColor)
        }

        // Does nothing while no color is selected.
        binding.btnApply.setOnClickListener(2000L) {
            mSelectedColor?.let { color ->
                mListener?.onColorSelected(color)
                // The event is posted even when mListener is null, so other subscribers learn of
                // the change regardless of the host.
                EventBusUtil.post(SubscribeEvent.ClassColorChanged(color))
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Called by the adapter on a tap. Tapping back to the original color disables Apply again.
     */
    override fun onColorSelected(classColor: ClassColor) {
        mSelectedColor = classColor
        binding.btnApply.setEnabled(classColor.hexColor != mOriginalHexColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            mTitle = it.getString("title")
            mOriginalHexColor = it.getString("color")
            // Only hexColor of this object is ever read, so the id 0 and the empty name never
            // matter.
            mSelectedColor = ClassColor(0L, "", it.getString("selected_color") ?: mOriginalHexColor)
        }
        initSelectedColor()

    }

    // Without a stored color, fall back to the preset marked as selected;
    // otherwise mark the preset matching the stored color.
    private fun initSelectedColor() {
        // Example: newInstance(hexColor = null) leaves a null hex, so the loop finds color_21, the
        // only preset built with isSelected true, and selects it.
        if (mSelectedColor?.hexColor.isNullOrEmpty()) {
            for (color in mClassColors) {
                if (color.isSelected) {
                    mSelectedColor = color
                    return
                }
            }
        } else {
            // Marks only presets whose hex equals the stored one. An unknown hex leaves every
            // preset unmarked, including color_21, while mSelectedColor keeps that hex.
            for (color in mClassColors) {
                color.isSelected = (color.hexColor == mSelectedColor?.hexColor)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", mTitle)
        // The original color and the current selection are saved under separate keys, so after
        // recreation Apply is enabled again when the selection differs from the original.
        outState.putString("color", mOriginalHexColor)
        outState.putString("selected_color", mSelectedColor?.hexColor)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String? = null, hexColor: String?) : ClassColorSelectionBottomSheetFragment {
            return ClassColorSelectionBottomSheetFragment().applyArguments {
                putString("title", title)
                putString("color", hexColor)
            }

        }

        /**
         * Builds new objects on every call. Each id is the color resource id widened to Long, each
         * hex is resolved through the application instance, and only color_21 starts marked as
         * selected.
         */
        fun initClassColorList(): List<ClassColor> {
            return listOf(
                ClassColor(
                    R.color.class_color_21.toLong(),
                    "color_21",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_21),
                    true
                ),
                ClassColor(
                    R.color.class_color_41.toLong(),
                    "color_41",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_41)
                ),
                ClassColor(
                    R.color.class_color_42.toLong(),
                    "color_42",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_42)
                ),
                ClassColor(
                    R.color.class_color_43.toLong(),
                    "color_43",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_43)
                ),
                ClassColor(
                    R.color.class_color_44.toLong(),
                    "color_44",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_44)
                ),
                ClassColor(
                    R.color.class_color_45.toLong(),
                    "color_45",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_45)
                ),
                ClassColor(
                    R.color.class_color_46.toLong(),
                    "color_46",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_46)
                ),
                ClassColor(
                    R.color.class_color_47.toLong(),
                    "color_47",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_47)
                ),
                ClassColor(
                    R.color.class_color_48.toLong(),
                    "color_48",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_48)
                ),
                ClassColor(
                    R.color.class_color_49.toLong(),
                    "color_49",
                    UiUtil.getHexColor(Edmodo.getInstance(), R.color.class_color_49)
                )
            )
        }
    }


}
