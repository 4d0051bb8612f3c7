/*
 * Hosts one attachment full screen in a NativeVideoPlayerFragment on a black toolbar and status
 * bar. createIntent stores the Attachable under the "attachment" extra, onCreate reads it back and
 * adds the fragment to flVideoContainer, and the close menu action finishes the activity.
 */
package com.edmodo.app.page.common.video

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.res.ResourcesCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityJwplayerviewBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.util.FragmentManagerUtil

class NativeVideoPlayerActivity : BaseActivity<ActivityJwplayerviewBinding>() {

    companion object {

        /**
         * The extra key here must match the one read in onCreate.
         */
        @JvmStatic fun createIntent(attachment: Attachable): Intent {
            return Intent(Edmodo.getInstance(), NativeVideoPlayerActivity::class.java)
                    .apply { putExtra("attachment", attachment) }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarColor(ResourcesCompat.getColor(resources, R.color.true_black, null))
        setTitle("")
        // The as? cast turns a missing or non-Attachable extra into null, in which case no
        // fragment is added and the screen stays empty.
        val attachment = intent.getParcelableExtra<Parcelable>("attachment")
        setNativePlayerFragment(attachment as? Attachable)
    }

    override fun setStatusBarStyle() {
        window.statusBarColor = ResourcesCompat.getColor(resources, R.color.true_black, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_right_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the close item is handled here; every other item goes to the base class.
        return if(item.itemId == R.id.actionRightClose) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setNativePlayerFragment(attachment: Attachable?) {
        attachment?:return
        FragmentManagerUtil.add(this, R.id.flVideoContainer) {
            NativeVideoPlayerFragment.newInstance(attachment)
        }
        // Runs the add at once during onCreate, so the fragment is attached before this method
        // returns.
        supportFragmentManager.executePendingTransactions()
    }

    override fun createBinding() = ActivityJwplayerviewBinding.inflate(layoutInflater)
}
