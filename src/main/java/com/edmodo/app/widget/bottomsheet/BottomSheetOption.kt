/*
 * Carries one bottom-sheet choice and moves it between components through a Parcel. It holds an
 * id, display text, a badge flag, secondary text and two drawable resource ids. writeToParcel and
 * CREATOR must handle the six fields in the same order. CharSequence values go through TextUtils
 * so that styled text survives the trip.
 */
package com.edmodo.app.widget.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.DrawableRes

/**
 * Defines an option shown in a bottom sheet, the option is
 * defined by an ID and text to be displayed.
 */
data class BottomSheetOption(
        val id: Int,
        val text: CharSequence,
        var showHighlightBadge: Boolean = false,
        val secondaryText: CharSequence = "",
        val drawableLeft: Int = 0,
        val highlightBadge: Int = 0
) : Parcelable {

    /**
     * The (id, text, CharSequence) and (id, Int, text) overloads below differ only in argument
     * types. Passing an Int second selects the drawable form.
     */
    constructor(id: Int, text: CharSequence) : this(id, text, false)

    /**
     * Constructor allowing an option to present a highlight
     */
    constructor(id: Int, text: CharSequence, showHighlightBadge: Boolean) : this(id, text, showHighlightBadge, "", 0, 0)

    /**
     * Constructor allowing an option to present a secondary text
     */
    constructor(id: Int, text: CharSequence, secondaryText: CharSequence) : this(id, text, false, secondaryText, 0, 0)

    /**
     * Constructor allowing an option to present a drawable
     */
    constructor(id: Int, @DrawableRes drawableLeft: Int, text: CharSequence) : this(id, text, false, "", drawableLeft, 0)

    /**
     * The composer's "post as" form: touchSelected shows drawableRightRes as the highlight badge.
     */
    constructor(id: Int, text: CharSequence, touchSelected: Boolean, @DrawableRes drawableLeftRes: Int, @DrawableRes drawableRightRes: Int)
            : this(id, text, touchSelected, "", drawableLeftRes, drawableRightRes)

    /**
     * The composer's recipient form: icon on the left, highlightIcon as the badge once selected.
     */
    constructor(id: Int, text: CharSequence, @DrawableRes icon: Int = 0, @DrawableRes highlightIcon: Int)
            : this(id, text, false, "", icon, highlightIcon)

    // whether the highlight badge should be shown for this option
    fun shouldShowHighlightBadge(): Boolean {
        // showHighlightBadge is a var constructor property of a data class, so changing it also
        // changes equals and hashCode.
        return showHighlightBadge
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        TextUtils.writeToParcel(text, dest, flags)
        // Stored as 1 or 0 and read back with nonzero meaning true.
        dest.writeInt(if (showHighlightBadge) 1 else 0)
        TextUtils.writeToParcel(secondaryText, dest, flags)
        dest.writeInt(drawableLeft)
        dest.writeInt(highlightBadge)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BottomSheetOption> = object : Parcelable.Creator<BottomSheetOption> {

            override fun createFromParcel(source: Parcel): BottomSheetOption {
                // Kotlin evaluates the arguments left to right, which matches the write order: id,
                // text, flag, secondary text, drawableLeft, highlightBadge.
                return BottomSheetOption(
                        source.readInt(),
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                        source.readInt() != 0,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                        source.readInt(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<BottomSheetOption?> {
                // Required by the Parcelable contract for typed arrays; every slot starts null.
                return arrayOfNulls(size)
            }
        }
    }

}
