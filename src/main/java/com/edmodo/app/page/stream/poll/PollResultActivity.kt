/*
 * Hosts the poll result screen. A caller builds the launch intent with createIntent, which carries
 * the poll and a question index as extras. The base activity then asks createMainContentFragment
 * for its content, which reads those extras back and hands them to PollResultFragment. onCreate
 * hides the back button and the action bar, and setStatusBarStyle sets a translucent status bar
 * with a stable layout.
 */
package com.edmodo.app.page.stream.poll

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.PollResultActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.util.StatusBarCompat

class PollResultActivity : BaseActivity<PollResultActivityBinding>() {
    
    companion object {
        @JvmStatic
        fun createIntent(poll: Poll?, currentIndex: Int) : Intent {
            // The intent is built on the application instance from Edmodo.getInstance(), so
            // callers need no Context of their own.
            val intent = Intent(Edmodo.getInstance(), PollResultActivity::class.java)
            intent.putExtra("poll", poll)
            intent.putExtra("current_index", currentIndex)
            return intent
        }
    }
    
    override fun createBinding() = PollResultActivityBinding.inflate(layoutInflater)
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Hide the back button
        ActivityExtension.hideBackButton(this)
        
        // Hide default action bar
        supportActionBar?.hide()
    }
    
    override fun setStatusBarStyle() {
        // Set the status bar style
        StatusBarCompat.setStatusBarStyle(
            this,
            ContextCompat.getColor(this, R.color.black_translucent),
            false
        )
        
        // Keep a stable layout under the status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
    
    override fun createMainContentFragment(): Fragment {
        val poll = intent.getParcelableExtra<Poll>("poll")
        // These keys must match the ones written in createIntent; an intent without
        // "current_index" opens question 0.
        val questionIndex = intent.getIntExtra("current_index", 0)
        
        return PollResultFragment.newInstance(poll, questionIndex)
    }
}
