/*
 * Wraps the activity's media gallery call as a no-argument function.
 */
package com.edmodo.app.page.todo.task

class ShowMediaGalleryAction(private val activity: TaskCreationActivity) : Function0<Unit> {

    override fun invoke() {
        activity.showMediaGallery()
    }
}
