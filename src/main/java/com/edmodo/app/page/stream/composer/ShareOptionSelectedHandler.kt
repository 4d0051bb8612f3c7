/*
 * Applies the chosen share option to the composer each time one is picked from the bottom sheet.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

internal class ShareOptionSelectedHandler(
  private val fragment: ComposerFragment,
) : (BottomSheetOption) -> Unit {

  override fun invoke(shareOption: BottomSheetOption) {
    fragment.updateShareOption(shareOption)
    // Only ALL or PUBLIC composer types save the choice and recheck whether sending is allowed;
    // other types just update the display.
    if (fragment.mComposerData.type == ShareType.ALL || fragment.mComposerData.type == ShareType.PUBLIC) {
      fragment.saveShareOption(shareOption)
      fragment.checkSendBtnActive()
    }
  }
}
