/*
 * One launch-time modal in ModalController's queue: prepare loads what the modal needs,
 * isReadyShow tells whether it should show on the given page, show opens it (the shower then
 * reports back through ModalController.onModalDone), and isShowing is true while it is open.
 */
package com.edmodo.app.page.launch.navigation.modal

interface IModalShower {
    val isShowing: Boolean

    suspend fun prepare()

    suspend fun isReadyShow(page: Page): Boolean

    suspend fun show()
}
