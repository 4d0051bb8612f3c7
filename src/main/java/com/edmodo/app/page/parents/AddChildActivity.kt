/*
 * Hosts the add-child fragment and answers its callbacks. On a successful child or class
 * connection it toasts the connected name, then either opens the main tab screen or posts a
 * relationship-changed event, and closes itself. The fromMain flag chooses between those two
 * paths. It is read from the launch intent or the saved state before super.onCreate runs, and it
 * is written back on save so the choice survives recreation.
 */
package com.edmodo.app.page.parents

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityAddChildBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil

class AddChildActivity : BaseActivity<ActivityAddChildBinding>(), AddChildFragment.AddChildListener {

    /**
     * True when launched with KEY_FROM_MAIN set; defaults to false when the bundle lacks the key
     * or no bundle exists.
     */
    private var fromMain = false

    override fun createBinding(): ActivityAddChildBinding = ActivityAddChildBinding.inflate(layoutInflater)

    override fun createMainContentFragment(): Fragment {
        // The flag passed here is whatever onCreate had read before calling super.onCreate.
        return AddChildFragment.newInstance(fromMain)
    }

    override fun onAddChildSuccess(firstName: String?) {
        // A null or empty name only skips the toast; navigation and finish still happen.
        if (firstName != null && !firstName.isEmpty()) {
            ToastUtil.showShort(getString(R.string.connected_to_somebody, firstName))
        }
        // From main, success leads into the tab screen; otherwise an event tells existing screens
        // the relationships changed, and this screen simply closes back to them.
        if (fromMain) {
            this@AddChildActivity.startActivity(NavigationTabActivity.createIntent())
        } else {
            EventBusUtil.post(SubscribeEvent.ChildRelationshipChanged())
        }
        this@AddChildActivity.finish()
    }

    override fun onAddClassSuccess(clazzName: String?) {
        if (clazzName != null && !clazzName.isEmpty()) {
            ToastUtil.showShort(getString(R.string.connected_to_somebody, clazzName))
        }
        if (fromMain) {
            startActivity(NavigationTabActivity.createIntent())
        } else {
            EventBusUtil.post(SubscribeEvent.ChildRelationshipChanged())
        }
        finish()
    }

    override fun onBackToLoginPage() {
        // Cancels the tour and clears the session before opening the auth screen, so the login
        // page starts without them.
        TourStepController.cancelTour()
        cleanSession()
        ActivityUtil.startActivity(this@AddChildActivity, AuthActivity.createIntent(0))
        finish()
    }

    override fun onLoadWebView(pageToLoad: Int) {
        // The same pageToLoad value selects both the URL and the title. This activity stays open
        // underneath the web view.
        val url = PrivacyPolicyHelper.getUrl(pageToLoad)
        val title = PrivacyPolicyHelper.getTitle(this@AddChildActivity, pageToLoad)
        ActivityUtil.startActivity(this@AddChildActivity,
                EdmodoWebViewActivity.createIntent(title, url, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On a fresh launch the flag comes from the intent extras. On recreation it comes from the
        // saved bundle, which holds the value stored in onSaveInstanceState.
        val bundle = if (savedInstanceState == null) intent?.extras else savedInstanceState
        if (bundle != null) {
            fromMain = bundle.getBoolean(KEY_FROM_MAIN, false)
        }
        // Placed after fromMain is assigned so the base setup sees the launch value.
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    /* onRestoreInstanceState(bundle) - not needed because we are using savedInstanceState in onCreate */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_FROM_MAIN, fromMain)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val KEY_FROM_MAIN = "key_from_main"

        @JvmStatic
        fun createIntent(fromMain: Boolean): Intent = Intent(Edmodo.instance, AddChildActivity::class.java)
                .putExtra(KEY_FROM_MAIN, fromMain)
    }
}
