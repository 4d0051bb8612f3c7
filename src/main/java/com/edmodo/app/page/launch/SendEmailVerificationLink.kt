/*
 * Sends the verification email while the prompt's positive button shows loading. On success it
 * hides both buttons, shows the success sign and postpones dismissal.
 */
package com.edmodo.app.page.launch

import android.view.View
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.library.core.kotlin.withIO

private suspend fun sendEmailVerificationLink(dialogInterface: PromptDialogInterface) {
  try {
    dialogInterface.setPositiveButtonShowLoading(true)
    withIO { sendVerificationEmailRequest() }
    dialogInterface.setPositiveButtonVisibility(View.INVISIBLE)
    dialogInterface.setNegativeButtonVisibility(View.INVISIBLE)
    dialogInterface.setSuccessSignVisibility(View.VISIBLE)
    dialogInterface.postponeDismiss(true)
  } finally {
    dialogInterface.setPositiveButtonShowLoading(false)
  }
}
