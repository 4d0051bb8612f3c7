/*
 * A collapsible progress card: a RecyclerView adapter that implements ICompletedCount drives a
 * "completed of total" label, a progress bar and a completed panel, and an observer keeps them in
 * sync. Visibility of three sibling roots (collapsed, expanded, completed) plus the footer is the
 * only state; the collapsed and expanded roots are toggled together by the collapsed property.
 * Icon clicks run animatorCollapsed, which starts a delayed transition before flipping that
 * property. Collapsing uses CustomClipBounds, which paints a snapshot of the old content and
 * shrinks a clip rectangle via RectEvaluator.
 */
package com.edmodo.app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.TransitionValues
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.WidgetLayoutExpandProgressBinding
import com.edmodo.app.widget.adapter.itemdecoration.NoBottomDividerItemDecoration

class ExpandableProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated once in init; every property below reads or writes view state through it, so there
     * is no separate backing field.
     */
    private val binding: WidgetLayoutExpandProgressBinding
    /**
     * Registered only on adapters that implement ICompletedCount, and unregistered under the same
     * condition in setAdapter, so registrations stay paired.
     */
    private val observer: RecyclerView.AdapterDataObserver

    /**
     * Reads true if either toggle icon is visible; the setter always shows or hides both icons
     * together.
     */
    var collapsible: Boolean
        get() = binding.ivExpanded.visibility == View.VISIBLE || binding.ivCollapsed.visibility ==
                View.VISIBLE
        set(value) {
            binding.ivExpanded.visibility = if (value) View.VISIBLE else View.GONE
            binding.ivCollapsed.visibility = if (value) View.VISIBLE else View.GONE
        }

    var collapsedTitle: String
        get() = binding.tvTitleCollapsed.text.toString()
        set(value) {
            binding.tvTitleCollapsed.text = value

        }

    var expandedTitle: String
        get() = binding.tvTitleExpanded.text.toString()
        set(value) {
            binding.tvTitleExpanded.text = value
        }

    /**
     * Setting an empty string also hides the content view, so no blank row takes space.
     */
    var expandedContent: String
        get() = binding.tvContentExpanded.text.toString()
        set(value) {
            binding.tvContentExpanded.text = value
            binding.tvContentExpanded.visibility =
                if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    /**
     * The getter only checks the collapsed root, so it can read false while the completed panel is
     * showing and both roots are GONE.
     */
    var collapsed: Boolean
        get() = binding.rootViewCollapsed.visibility == View.VISIBLE
        set(value) {
            binding.rootViewCollapsed.visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.rootViewExpanded.visibility = if (value) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The footer belongs to the expanded state and is shown exactly when the expanded root
            // is.
            binding.footer.visibility = if (value) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    var completedTitle: String
        get() = binding.tvTitleCompleted.text.toString()
        set(value) {
            binding.tvTitleCompleted.text = value
        }

    /**
     * Like expandedContent, an empty value hides the completed content view.
     */
    var completedContent: String
        get() = binding.tvContentCompleted.text.toString()
        set(value) {
            binding.tvContentCompleted.text = value
            binding.tvContentCompleted.visibility =
                if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    init {
        orientation = LinearLayout.VERTICAL
        // Passing this as the parent attaches the inflated children directly under this vertical
        // LinearLayout.
        binding = WidgetLayoutExpandProgressBinding.inflate(LayoutInflater.from(context), this)

        // The icon shown in the expanded state collapses the card, and the one in the collapsed
        // state expands it.
        binding.ivExpanded.setOnClickListener {
            animatorCollapsed(true)
        }

        binding.ivCollapsed.setOnClickListener {
            animatorCollapsed(false)
        }

        binding.rvProgressItem.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val dividerItemDecoration = NoBottomDividerItemDecoration(context, LinearLayout.HORIZONTAL)
        ContextCompat.getDrawable(context, R.drawable.transparent_vertical_divider)?.let {dividerItemDecoration.setDrawable(it)}
        binding.rvProgressItem.addItemDecoration(dividerItemDecoration)

        // The card starts expanded with no toggle icons until a caller enables collapsible.
        collapsible = false
        collapsed = false

        // Only the whole-data onChanged callback is overridden, so progress is recomputed on
        // notifyDataSetChanged but not on the item-range notifications.
        observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val adapter = binding.rvProgressItem.adapter
                if (adapter is ICompletedCount) {
                    updateProgress(adapter.completedCount(), adapter.itemCount)
                }
            }
        }

    }

    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // Detach from the previous adapter first so it no longer updates this view after being
        // replaced.
        binding.rvProgressItem.adapter?.let {
            if (it is ICompletedCount) it.unregisterAdapterDataObserver(observer)
        }

        // Adapters without ICompletedCount get no observer, and the collapsed summary text and
        // progress bar are hidden instead.
        binding.rvProgressItem.adapter = adapter
        (adapter as? ICompletedCount)?.let {
            adapter.registerAdapterDataObserver(observer)
            binding.tvContentCollapsed.visibility = View.VISIBLE
            binding.pbProgress.visibility = View.VISIBLE
            updateProgress(it.completedCount(), adapter.itemCount)
        } ?: apply {
            binding.tvContentCollapsed.visibility = View.GONE
            binding.pbProgress.visibility = View.GONE
        }
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        binding.ivCompletedClose.setOnClickListener(listener)
    }

    private fun updateProgress(completed: Int, total: Int) {
        binding.tvContentCollapsed.text = context.getString(
            R.string.x_by_y_completed,
            completed,
            total
        )

        // Multiplying before the integer division keeps precision: with max 100, 3 of 8 done gives
        // 300 / 8 = 37.
        binding.pbProgress.progress =
            if (total > 0) (binding.pbProgress.max * completed) / total else 0
        // Equality with the total, not the bar reaching max, decides completion, so truncation
        // cannot hide it.
        showCompleted(completed == total)
    }

    /**
     * The completed panel replaces both the collapsed and expanded roots rather than sitting
     * beside them.
     */
    private fun showCompleted(show: Boolean) {
        if (show) {
            binding.rootViewCollapsed.visibility = View.GONE
            binding.rootViewExpanded.visibility = View.GONE
            binding.footer.visibility = View.GONE
        } else {
            // Leaving the completed state always reopens the expanded view, so any progress update
            // short of completion resets a collapsed card to expanded.
            collapsed = false
        }
        binding.rootViewCompleted.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Both branches run their child transitions together. Collapsing clips the whole widget down
     * to the collapsed row while that row fades in. Expanding animates this view's bounds, and the
     * untargeted fades apply to every view in the scene.
     */
    private fun animatorCollapsed(collapsed: Boolean) {
        val transition = TransitionSet()
        if (collapsed) {
            transition.ordering = TransitionSet.ORDERING_TOGETHER
            transition
                .addTransition(CustomClipBounds(binding.rootViewCollapsed).addTarget(this))
                .addTransition(Fade(Fade.IN).addTarget(binding.rootViewCollapsed))
        } else {
            transition.ordering = TransitionSet.ORDERING_TOGETHER
            transition
                .addTransition(ChangeBounds().addTarget(this))
                .addTransition(Fade(Fade.OUT))
                .addTransition(Fade(Fade.IN))

        }
        // This must run before the visibility change below, so the transition records the current
        // layout as start values and the next frame as end values.
        TransitionManager.beginDelayedTransition(this, transition)

        this.collapsed = collapsed

    }

    /**
     * Implemented by the adapter to report how many of its itemCount entries are done.
     */
    interface ICompletedCount {
        fun completedCount(): Int
    }

    /**
     * Animates a view's clip bounds from its full current size down to the space endView will
     * need, so the widget appears to shrink onto endView.
     */
    class CustomClipBounds(
        private val endView: View
    ) : Transition() {

        companion object {
            private const val PROPERTY_NAME_BOUNDS = "android:clipBounds:bounds"

            /**
             * Lets ObjectAnimator drive clip bounds through ViewCompat getters and setters.
             */
            private val CLIP_BOUNDS: Property<View, Rect> =
                object : Property<View, Rect>(
                    Rect::class.java,
                    "clipBounds"
                ) {
                    override fun get(view: View): Rect? {
                        return ViewCompat.getClipBounds(view)
                    }

                    override fun set(view: View, clipBounds: Rect) {
                        ViewCompat.setClipBounds(view, clipBounds)
                    }
                }
        }

        private val sTransitionProperties = arrayOf(PROPERTY_NAME_BOUNDS)
        /**
         * Holds the target's real background while a bitmap snapshot stands in for it; it is
         * restored and cleared when the animation ends.
         */
        private var originBackground: Drawable? = null

        override fun getTransitionProperties(): Array<String> {
            return sTransitionProperties
        }

        override fun captureStartValues(values: TransitionValues) {
            val view = values.view
            if (view.visibility == View.GONE) {
                return
            }
            val bounds = Rect(0, 0, view.width, view.height)
            values.values[PROPERTY_NAME_BOUNDS] = bounds
            // The bitmap replaces the background because, once the scene changes, the expanded
            // children are GONE and only the background can keep the old content on screen under
            // the shrinking clip.
            originBackground = view.background

            // Draw the current content into the background so it stays visible while the clip animates.
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).let {
                view.draw(Canvas(it))
                view.background = BitmapDrawable(view.resources, it)
            }
        }

        /**
         * If endView is GONE no end bounds are stored, and createAnimator then returns null.
         */
        override fun captureEndValues(values: TransitionValues) {
            if (endView.visibility == View.GONE) {
                return
            }
            val view = values.view
            // The end size is endView plus its margins plus the host's padding; for example, a 300
            // by 48 row with 16 start and end margins, 8 top and bottom margins and no padding
            // gives 332 by 64.
            val width = endView.width +
                    ((endView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        MarginLayoutParamsCompat.getMarginStart(it)
                    } ?: 0) +
                    ((endView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        MarginLayoutParamsCompat.getMarginEnd(it)
                    } ?: 0) +
                    view.paddingStart +
                    view.paddingEnd

            val height = endView.height +
                    ((endView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                    ((endView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                    view.paddingTop +
                    view.paddingBottom

            val bounds = Rect(0, 0, width, height)
            values.values[PROPERTY_NAME_BOUNDS] = bounds
        }

        override fun createAnimator(
            sceneRoot: ViewGroup,
            startValues: TransitionValues?,
            endValues: TransitionValues?
        ): Animator? {
            // Returning null skips animating this view when either capture bailed out.
            if (startValues == null || endValues == null || !startValues.values.containsKey(
                    PROPERTY_NAME_BOUNDS
                ) || !endValues.values.containsKey(PROPERTY_NAME_BOUNDS)
            ) {
                return null
            }
            val start = startValues.values[PROPERTY_NAME_BOUNDS] as Rect?
            val end = endValues.values[PROPERTY_NAME_BOUNDS] as Rect?
            if (start == end) {
                return null
            }

            // Clipping to the start rectangle right away keeps the first frame from flashing the
            // unclipped end layout.
            ViewCompat.setClipBounds(endValues.view, start)
            val evaluator = RectEvaluator(Rect())
            return ObjectAnimator.ofObject(
                endValues.view, CLIP_BOUNDS,
                evaluator, start, end
            ).apply {
                val view = endValues.view
                // Cleanup runs only on end, restoring the saved background and removing the clip
                // so the view draws normally afterwards.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.background = originBackground
                        ViewCompat.setClipBounds(view, null)
                        originBackground = null

                    }
                })
            }
        }
    }

    /**
     * Interpolates each edge of a Rect linearly, truncating each step toward zero.
     */
    class RectEvaluator(reuseRect: Rect?) : TypeEvaluator<Rect> {

        /**
         * When non-null, this one instance is mutated and returned on every frame, so a result
         * must not be kept across frames.
         */
        private var rect = reuseRect

        override fun evaluate(fraction: Float, startValue: Rect, endValue: Rect): Rect {
            // For a start of 0,0,400,600, an end of 0,0,332,64 and a fraction of 0.5, the edges
            // become 0, 0, 366 and 332.
            val left = startValue.left + ((endValue.left - startValue.left) * fraction).toInt()
            val top = startValue.top + ((endValue.top - startValue.top) * fraction).toInt()
            val right = startValue.right + ((endValue.right - startValue.right) * fraction).toInt()
            val bottom = startValue.bottom + ((endValue.bottom - startValue.bottom) * fraction).toInt()
            
            return rect?.apply { 
                set(left, top, right, bottom)
            } ?: Rect(left, top, right, bottom)
        }
    }
}
