/*
 * Shows the chosen recipients as tokens in a text field built on TokenCompleteTextView, offering
 * suggestions once two characters are typed. The init block reads an optional tint, then turns off
 * collapsing, long-click, text selection and the selection action mode. Each token is drawn by
 * inflating the recipient token layout for one object. Because defaultObject returns null, typed
 * text never becomes a token by itself. Each drawable state change reapplies a stateful tint to
 * the compound drawables.
 */
package com.edmodo.app.page.stream.recipients.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.ListAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.page.stream.recipients.adapters.RecipientsDropDownAdapter
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.tokenautocomplete.TokenCompleteTextView

/**
 * Context may be null, so styled attributes, and with them the tint, are read only when a context
 * is given.
 */
class RecipientsAutoCompleteView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = R.attr.autoCompleteTextViewStyle
) : TokenCompleteTextView<BaseRecipient>(context, attrs, defStyle) {

    companion object {
        /**
         * Used here as the suggestion threshold and by the view holder to decide when to search,
         * so both stay in step.
         */
        const val MIN_CHARACTERS = 2
    }

    private var mIsSingleRecipient: Boolean = false

    private val mTint: ColorStateList?

    init {
        val typedArray: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.RecipientsAutoCompleteView, defStyle, 0)
        // With a null context or no tint attribute this stays null, and no tint is ever applied.
        mTint = typedArray?.getColorStateList(R.styleable.RecipientsAutoCompleteView_edmodoTint)
        typedArray?.recycle()

        threshold = MIN_CHARACTERS
        allowCollapse(false)
        isLongClickable = false
        setTextIsSelectable(false)

        // Suppress the text selection action mode.
        val cb: ActionMode.Callback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            // Returning false stops the action mode from starting, so no cut, copy or select menu
            // appears.
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {

            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }
        }
        customSelectionActionModeCallback = cb;
    }

    override fun <T> setAdapter(adapter: T) where T: ListAdapter?, T: Filterable? {
        // Any other adapter is only logged and is still passed to the superclass.
        if ((adapter is RecipientsDropDownAdapter).not()) {
            ExceptionLogUtil.log(IllegalArgumentException("Adapter must be an instance of RecipientsListAdapter."))
        }
        super.setAdapter(adapter as T)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Only a stateful tint needs reapplying, because only its color can differ between states.
        mTint?.takeIf { it.isStateful }?.let {
            updateTintColor()
        }
    }

    fun setIsSingleRecipient(isSingleRecipient: Boolean) {
        mIsSingleRecipient = isSingleRecipient
    }

    override fun getViewForObject(recipient: BaseRecipient?): View {
        // The parent must be a ViewGroup, or this cast throws.
        val view = ViewUtil.inflateView(RecipientTokenViewHolder.LAYOUT_ID, parent as ViewGroup)
        RecipientTokenViewHolder(view).setRecipient(recipient)
        return view
    }

    /**
     * Returning null means leftover completion text is not turned into a token.
     */
    override fun defaultObject(completionText: String): BaseRecipient? {
        return null
    }

    fun clearRecipients() {
        objects.forEach {
            removeObjectAsync(it)
        }
    }

    val currentCompletionText: String
        get() = currentCompletionText()

    private fun updateTintColor() {
        mTint?.takeIf { it.isStateful }?.let { tint ->
            val color = tint.getColorForState(drawableState, 0)
            compoundDrawables.forEach { drawable ->
                drawable?.mutate()?.colorFilter =  PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
