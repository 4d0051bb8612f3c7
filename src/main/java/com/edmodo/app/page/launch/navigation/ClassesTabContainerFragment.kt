/*
 * Holds the classes tab: a top bar with a selector, plus a content frame that shows either the
 * class list or the daily what's-due calendar. Students see a fixed, non-clickable "my classes"
 * label. Other users get a spinner, and any change of selection toggles the mode through
 * switchClassesTabFragment. The more and add buttons forward only to a ClassesFragment. The
 * fragment listens on the event bus from onCreate to onDestroy and hides the top bar while classes
 * are being reordered.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ClassesTabContainerBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.page.launch.navigation.spinner.ClassesSpinnerAdapter
import com.edmodo.app.page.todo.calendar.ClassCalendarDailyFragment
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassesTabContainerFragment : BaseFragment2<ClassesTabContainerBinding>() {

  companion object {
    /**
     * Values of mode. Any other value makes switchClassesTabFragment return and makes
     * getTargetFragment fall back to the class list.
     */
    const val CLASSES_MODE = 0 //my classes
    const val WHAT_DUE_MODE = 1 //what's due
  }

  /**
   * Kept on the fragment, so onViewCreated rebuilds the content frame for whatever mode was last
   * chosen.
   */
  private var mode = CLASSES_MODE

  /**
   * Whatever fragment is now in contentFrame; the button listeners act only when it is a
   * ClassesFragment.
   */
  private var mainFragment: Fragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    EventBusUtil.register(this)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ClassesTabContainerBinding {
    return ClassesTabContainerBinding.inflate(inflater, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    if (AppSession.isStudent) {
      binding.edmSpinner.text = getString(R.string.my_classes)
      // Clears all compound drawables so the label shows no drop-down indicator.
      binding.edmSpinner.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
      binding.edmSpinner.isClickable = false
    }
    else {
      val context = requireContext()
      val adapter = ClassesSpinnerAdapter(context)
      binding.edmSpinner.adapter = adapter
      binding.edmSpinner.setOnItemSelectedListener { position ->
        if (position != adapter.selectedItemPosition) {
          adapter.selectedItemPosition = position
          adapter.notifyDataSetChanged()
          // Toggles the mode rather than mapping the position, so the spinner's items must stay in
          // step with the two modes.
          switchClassesTabFragment()
        }
      }
      binding.edmSpinner.setSelection(0)
    }

    binding.ivMore.setOnClickListener {
      (mainFragment as? ClassesFragment)?.onMoreActionClick()
    }

    binding.ivAdd.setOnClickListener {
      (mainFragment as? ClassesFragment)?.onAddActionClick()
    }

    replaceTargetFragment(mode)
  }

  override fun onDestroy() {
    EventBusUtil.unregister(this)
    super.onDestroy()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCancelReorderClassEvent(event: SubscribeEvent.ReorderClassEvent) {
    // Shows the bar when not reordering and removes it from layout while reordering.
    binding.llTopBar.visibility = if (!event.isReordering) View.VISIBLE else View.GONE
  }

  /**
   * Flips between the two modes. The more and add buttons are visible only in classes mode,
   * because they act on ClassesFragment.
   */
  internal fun switchClassesTabFragment() {
    when(mode){
      CLASSES_MODE -> {
        binding.ivMore.visibility = View.GONE
        binding.ivAdd.visibility = View.GONE
        mode = WHAT_DUE_MODE
      }

      WHAT_DUE_MODE -> {
        binding.ivMore.visibility = View.VISIBLE
        binding.ivAdd.visibility = View.VISIBLE
        mode = CLASSES_MODE
      }

      else -> return
    }

    replaceTargetFragment(mode)
  }

  private fun replaceTargetFragment(targetMode: Int) {
    mainFragment = getTargetFragment(targetMode)
    // mainFragment was assigned on the line above, so it is not null here.
    FragmentExtension.replaceFragment(this, R.id.contentFrame, mainFragment!!)
  }

  /**
   * Each call makes a new instance, so switching always gives fresh content rather than restoring
   * the earlier one.
   */
  private fun getTargetFragment(targetMode: Int): Fragment {
    return when(targetMode) {
      CLASSES_MODE -> ClassesFragment()
      WHAT_DUE_MODE -> ClassCalendarDailyFragment.newInstance()
      else -> ClassesFragment()
    }
  }
}
