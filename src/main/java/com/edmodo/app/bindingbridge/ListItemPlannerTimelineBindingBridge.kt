/*
 * Presents two different generated list-item layouts, the plain planner timeline row and the due
 * timeline row, as one ViewBinding so the same row-binding code can fill either. A caller picks
 * the layout by calling createBinding or createDueBinding with the parent ViewGroup, and each
 * factory inflates that layout and wraps the result. Every accessor then checks the runtime type
 * of the wrapped binding and returns the matching view. Views present in both layouts come back
 * non-null, while the border, line, margin and student-item views exist only in the due layout and
 * come back null for the plain one, so callers must null-check those.
 */
package com.edmodo.app.bindingbridge

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.edmodo.androidlibrary.databinding.ListItemPlannerDueTimelineBinding
import com.edmodo.androidlibrary.databinding.ListItemPlannerTimelineBinding
import com.edmodo.library.ui.adapter.createBinding

/**
 * The constructor is private, so instances come only from the two factories and the wrapped
 * binding is always one of the two known types; the wrapped binding is fixed for the bridge's
 * lifetime.
 */
class ListItemPlannerTimelineBindingBridge private constructor(
    private val binding: ViewBinding
) : ViewBinding {

    /**
     * Returns the wrapped binding's root, so the bridge works wherever a ViewBinding's root view
     * is needed, such as for a list item view.
     */
    override fun getRoot(): View = binding.root

    /**
     * Like every accessor below, this dispatches on the wrapped binding's type; both generated
     * classes have a field of the same name, so each branch reads it from the smart-cast binding.
     */
    val circleCrop: ImageView get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.circleCrop
            is ListItemPlannerDueTimelineBinding -> binding.circleCrop
            else -> {
                // Can only be reached if the bridge wraps a binding of another type, and the
                // private constructor keeps that to code inside this class.
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val dueDateContainer: LinearLayout get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.dueDateContainer
            is ListItemPlannerDueTimelineBinding -> binding.dueDateContainer
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val imageViewCheck: ImageView get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.imageViewCheck
            is ListItemPlannerDueTimelineBinding -> binding.imageViewCheck
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val imageViewClockIcon: ImageView get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.imageViewClockIcon
            is ListItemPlannerDueTimelineBinding -> binding.imageViewClockIcon
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val imageViewThumbnail: ImageView get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.imageViewThumbnail
            is ListItemPlannerDueTimelineBinding -> binding.imageViewThumbnail
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val textViewDueDate: TextView get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.textViewDueDate
            is ListItemPlannerDueTimelineBinding -> binding.textViewDueDate
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val textViewName: TextView get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.textViewName
            is ListItemPlannerDueTimelineBinding -> binding.textViewName
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val timelineItemThumbnailContainer: FrameLayout get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.timelineItemThumbnailContainer
            is ListItemPlannerDueTimelineBinding -> binding.timelineItemThumbnailContainer
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val tvContentTypeAndGroup: TextView get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> binding.tvContentTypeAndGroup
            is ListItemPlannerDueTimelineBinding -> binding.tvContentTypeAndGroup
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * From here on the views exist only in the due layout: the plain branch returns null instead
     * of throwing, so safe calls on the result do nothing for plain rows while due rows get the
     * real view.
     */
    val horizontalBorder: View? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.horizontalBorder
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val leftBorder: View? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.leftBorder
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val leftLine: View? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.leftLine
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val leftWhiteMargin: View? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.leftWhiteMargin
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val rightBorder: View? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.rightBorder
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val rightLine: View? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.rightLine
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val rightWhiteMargin: View? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.rightWhiteMargin
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * Returns the due row's studentTimelineItem RelativeLayout, and null for the plain layout, the
     * same as the border and line views above.
     */
    val studentTimelineItem: RelativeLayout? get() =
        when (binding) {
            is ListItemPlannerTimelineBinding -> null
            is ListItemPlannerDueTimelineBinding -> binding.studentTimelineItem
            else -> {
                throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * The two factories are the only way to build a bridge, and the one called decides which
     * layout the bridge holds.
     */
    companion object {
        /**
         * Inflates the plain timeline layout by passing the generated inflate function to the
         * library's createBinding extension on the parent, then wraps the result; every nullable
         * accessor returns null on this bridge.
         */
        fun createBinding(parent: ViewGroup): ListItemPlannerTimelineBindingBridge =
            parent.createBinding(ListItemPlannerTimelineBinding::inflate).let {
                ListItemPlannerTimelineBindingBridge(it)
            }

        /**
         * Follows the same path with the due timeline layout, so every accessor, including the
         * border, line and margin views, returns a view from it.
         */
        fun createDueBinding(parent: ViewGroup): ListItemPlannerTimelineBindingBridge =
            parent.createBinding(ListItemPlannerDueTimelineBinding::inflate).let {
                ListItemPlannerTimelineBindingBridge(it)
            }
    }
}
