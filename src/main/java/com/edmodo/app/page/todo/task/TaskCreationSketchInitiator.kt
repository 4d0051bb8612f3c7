/*
 * Tells the sketch tracking of the task screen's attachment manager that a sketch drawn there
 * belongs to a planner task.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.page.stream.composer.SketchTrackingUtil

class TaskCreationSketchInitiator : SketchTrackingUtil.SketchInitiator {
    override val postType: String = "task"
}
