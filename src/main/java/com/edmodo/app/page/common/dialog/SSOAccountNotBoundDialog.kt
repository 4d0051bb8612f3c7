/*
 * Shows a full-screen dialog built from a view-binding layout that stretches across the window.
 * Only the sign-up button reaches the caller: it dismisses the dialog first and then passes
 * BUTTON_POSITIVE to the optional listener. The back icon and the go-back button only dismiss.
 */
package com.edmodo.app.page.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SsoAccountNotBoundDialogBinding
import com.edmodo.app.util.UiUtil

class SSOAccountNotBoundDialog(
    activity: Activity,
    val listener: DialogInterface.OnClickListener?
) : Dialog(activity, R.style.Dialog_Fullscreen) {
    private val binding: SsoAccountNotBoundDialogBinding =
        SsoAccountNotBoundDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        // Edits the window's layout parameters and assigns them back, since reassigning them is
        // what makes the window apply the new size. A screen height of zero or less leaves the
        // default height in place.
        window?.attributes?.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            val screenHeight = UiUtil.getScreenHeight(activity)
            if (screenHeight > 0) {
                height = screenHeight
            }
            horizontalMargin = 0f
            window?.attributes = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.buttonGoToSignUp.setOnClickListener {
            dismiss()
            listener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        }

        binding.ivBack.setOnClickListener { dismiss() }
        binding.buttonGoBack.setOnClickListener { dismiss() }
    }
}
