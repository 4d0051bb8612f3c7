/*
 * Responds to a post-as bottom-sheet pick by setting the fragment's postAsAdmin flag and then
 * refreshing its name and post-as text.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.widget.bottomsheet.BottomSheetOption

internal class PostAsAdminOptionHandler(
  private val fragment: ComposerFragment,
) : (BottomSheetOption) -> Unit {

  override fun invoke(shareOption: BottomSheetOption) {
    // Option 1 posts as admin, option 2 does not; other ids keep the current choice.
    when (shareOption.id) {
      1 -> fragment.postAsAdmin = true
      2 -> fragment.postAsAdmin = false
    }
    // The refresh runs even when the id matched neither branch, so the unchanged choice is shown
    // again.
    fragment.setNameTextView(fragment.postAsAdmin)
    fragment.setPostAsText()
  }
}
