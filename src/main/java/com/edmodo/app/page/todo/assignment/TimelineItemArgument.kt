/*
 * Puts a single TimelineItem into the argument Bundle under the "timeline_item" key, in the same
 * Bundle-and-fragment function shape as the other argument writers.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle

import com.edmodo.app.model.datastructure.stream.TimelineItem

internal class TimelineItemArgument(
    private val timelineItem: TimelineItem
) : (Bundle, AssignmentComposerFragment) -> Unit {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        args.putParcelable("timeline_item", timelineItem)
    }
}
