/*
 * Stores the timeline item in the fragment's argument Bundle through CacheHelper under
 * "timeline_item", and the optional source page under "from_page"; the fragment parameter is never
 * read.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.util.cache.CacheHelper

/**
 * 各种参数设置
 */
internal class NewInstanceArguments(
    private val timelineItem: TimelineItem,
    private val fromPage: String?
) :
    (Bundle, AssignmentViewFragment) -> Unit {

    override fun invoke(args: Bundle, fragment: AssignmentViewFragment) {
        CacheHelper.putParcelCache(
            args,
            timelineItem,
            "timeline_item", timelineItem
        )
        // A null fromPage is stored as a null entry rather than skipped.
        args.putString("from_page", fromPage)

    }

}
