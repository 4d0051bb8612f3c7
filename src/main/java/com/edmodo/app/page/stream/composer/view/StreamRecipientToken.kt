/*
 * Shows the recipients picked in the composer as a bordered, one-line label that ends in an
 * ellipsis when too long, and passes taps to the listener. It starts with a "select recipient"
 * prompt. The text is replaced either by a list of recipient names or by the string form of a
 * RecipientList. Both toggleDropDownArrow and setAudienceIcon set all four compound drawables, so
 * whichever runs last decides what the start and end icons are.
 */
package com.edmodo.app.page.stream.composer.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.library.core.kotlin.getColor

/**
 * Clickable single-line token showing the selected recipients.
 */
class StreamRecipientToken @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * Padding sizes are read once at construction and reused for the view padding and for the gap
     * beside each icon.
     */
    private val padding4 = resources.getDimensionPixelSize(R.dimen.guide_spacing_4)
    private val padding8 = resources.getDimensionPixelSize(R.dimen.guide_spacing_8)

    /**
     * While this is null, taps on the token do nothing.
     */
    var listener: RecipientTokenListener? = null

    interface RecipientTokenListener {
        fun onRecipientTokenClick()
    }

    init {
        setTextColor(getColor(R.color.gray50))
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_label_small))

        setBackgroundResource(R.drawable.bg_black_border)

        this.maxLines = 1
        this.ellipsize = TextUtils.TruncateAt.END

        this.gravity = Gravity.CENTER_VERTICAL
        setPaddingRelative(padding8, padding4, padding8, padding4)
        setOnClickListener {
            listener?.onRecipientTokenClick()
        }
        setText(R.string.select_recipient)
    }

    fun toggleDropDownArrow(showDropDownArrow: Boolean) {
        if (showDropDownArrow) {
            // Setting the arrow this way clears any start icon left by setAudienceIcon, because
            // all four drawable slots are set.
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.ic_triangledown_tiny_gray50), null)
            compoundDrawablePadding = padding4

        } else {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * A null list gives null text, which a TextView shows as empty. Null entries and null names
     * are skipped, and the rest are joined with ", ". For example, [A, null, B] shows "A, B".
     */
    fun setText(recipients: List<BaseRecipient?>?) {
        var names: String? = null
        if (recipients != null) {
            names = recipients.mapNotNull {
                it?.name
            }.joinToString()
        }
        setText(names)
    }

    fun setText(recipientList: RecipientList?) {
        // Copy with the fifteenth property set to null, the rest unchanged
        setText(recipientList?.let {
            it.copy(it.component1(), it.component2(), it.component3(), it.component4(), it.component5(),
                    it.component6(), it.component7(), it.component8(), it.component9(), it.component10(),
                    it.component11(), it.component12(), it.component13(), it.component14(), null,
                    it.component16())
        }?.toString())
    }

    /**
     * A drawableId of 0 or -1 leaves the start slot empty. The drop-down arrow is always put at
     * the end.
     */
    fun setAudienceIcon(drawableId: Int) {
        // Audience icon at the start, drop-down arrow at the end
        this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (drawableId != 0 && drawableId != -1) context.getDrawable(drawableId) else null,
                null,
                context.getDrawable(R.drawable.ic_triangledown_tiny_gray50),
                null
        )

        compoundDrawablePadding = padding4
    }
}
