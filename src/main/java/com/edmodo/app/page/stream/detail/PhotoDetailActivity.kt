/*
 * Shows a message's photos in PhotoDetailFragment under a black toolbar and status bar.
 * createIntent stores the message and a starting image position, and createMainContentFragment
 * reads them back with the same keys. Bottom-sheet menu choices are passed to the fragment's
 * onMenuOptionClick.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class PhotoDetailActivity : BaseSingleFragmentActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? PhotoDetailFragment)?.onMenuOptionClick(option)
    }

    override fun createMainContentFragment(): Fragment {
        val message = intent.getParcelableExtra<Message>("message")
        // An intent without a position extra starts from position 0.
        val position = intent.getIntExtra("position", 0)
        return PhotoDetailFragment.newInstance(message, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton(R.drawable.svg_ic_left_arrow_2_white)
        // The toolbar and status bar are both set to black so the top of the screen reads as one
        // band.
        setToolbarColor(Color.BLACK)
        StatusBarCompat.setStatusBarStyle(this, Color.BLACK, false)
    }

    companion object {
        @JvmStatic
        fun createIntent(message: Message?, imagePosition: Int): Intent =
            Intent(Edmodo.getInstance(), PhotoDetailActivity::class.java).apply {
                putExtra("message", message)
                putExtra("position", imagePosition)
            }
    }
}
