/*
 * Builds the bottom-sheet choices for whom a post is published as: the user, or the school or
 * district they speak for. SCHOOL and DISTRICT get an admin row first, followed by the personal
 * row; every other share type gets only the personal row. postAsAdmin selects exactly one of the
 * two rows.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

object PostAsOption {
    /**
     * Ids carried by the returned options, so the caller can tell which row was picked.
     */
    const val POST_AS_ADMIN: Int = 1
    const val POST_AS_MYSELF: Int = 2

    fun buildOption(shareType: ShareType, postAsAdmin: Boolean): List<BottomSheetOption> {
        val options = ArrayList<BottomSheetOption>()
        if (shareType == ShareType.SCHOOL) {
            options.add(
                BottomSheetOption(
                    POST_AS_ADMIN,
                    Edmodo.getStringById(R.string.my_school),
                    touchSelected = postAsAdmin,
                    drawableLeftRes = 0,
                    drawableRightRes = R.drawable.svg_ic_tick
                )
            )
        } else if (shareType == ShareType.DISTRICT) {
            options.add(
                BottomSheetOption(
                    POST_AS_ADMIN,
                    Edmodo.getStringById(R.string.my_district),
                    touchSelected = postAsAdmin,
                    drawableLeftRes = 0,
                    drawableRightRes = R.drawable.svg_ic_tick
                )
            )
        }
        // Always added last and selected exactly when postAsAdmin is false; for example, CLASS
        // with postAsAdmin true gives one row that is not selected.
        options.add(
            BottomSheetOption(
                POST_AS_MYSELF,
                Edmodo.getStringById(R.string.me),
                touchSelected = !postAsAdmin,
                drawableLeftRes = 0,
                drawableRightRes = R.drawable.svg_ic_tick
            )
        )
        return options
    }
}
