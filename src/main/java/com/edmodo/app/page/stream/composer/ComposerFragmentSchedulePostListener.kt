/*
 * Handles the share-post bottom sheet. Share now calls the injected onShareNow callback.
 * Scheduling starts the date-time picker from the composer fragment, so the picked time comes back
 * as an activity result under requestCode.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.stream.composer.dialog.SharePostBottomSheetFragment
import com.edmodo.app.util.ActivityUtil
import java.util.Date

class ComposerFragmentSchedulePostListener internal constructor(
  private val onShareNow: () -> Unit,
  private val fragment: ComposerFragment,
  private val requestCode: Int,
) : SharePostBottomSheetFragment.OnSelectShareOptionListener {

  override fun onShareNowSelected() = onShareNow()

  override fun onShareScheduleSelected() {
    // The picker starts from the current moment, which is also the earliest time it offers.
    val schedulePostIntent = DateTimePickerActivity.createIntent(Date(),
                                                                 Date(), null)
    ActivityUtil.startActivityForResult(fragment,
                                        schedulePostIntent,
                                        requestCode)
  }
}
