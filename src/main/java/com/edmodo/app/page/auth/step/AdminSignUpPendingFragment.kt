/*
 * Shows the email of a pending administrator registration and sends the user back to the home page
 * on a key press. The email comes only from the arguments set in newInstance; if it is missing,
 * the text view keeps its layout content. The host, cast in onAttach, supplies backToHomePage. The
 * fragment acts as an OnKeyDownListener, so whatever calls onKeyDown decides which key events
 * reach it.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.AdminSignUpPendingFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.library.core.kotlin.applyArguments

class AdminSignUpPendingFragment : BaseFragment2<AdminSignUpPendingFragmentBinding>(),
    OnKeyDownListener {

    private var mCallback: AdminSignUpPendingListener? = null

    companion object {
        fun newInstance(email: String?): AdminSignUpPendingFragment {
            return AdminSignUpPendingFragment().applyArguments {
                putString("email", email)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("email")?.let {
            binding.tvEmail.text = it
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null if the host does not implement the listener; then onKeyDown returns false and the
        // event is left unhandled.
        mCallback = context as? AdminSignUpPendingListener
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AdminSignUpPendingFragmentBinding =
        AdminSignUpPendingFragmentBinding.inflate(inflater, container, false)

    /**
     * Neither keyCode nor event is inspected. While a listener is attached, every key routed here
     * triggers backToHomePage and is reported as consumed by returning true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        mCallback?.let {
            it.backToHomePage()
            return true
        }
        return false
    }

    interface AdminSignUpPendingListener {
        /***
         * if the registration request is still in pending state, back to the home fragment
         */
        fun backToHomePage()
    }
}
