/*
 * Hosts one child list in chatRoomsFrame, either the chat rooms or the hidden chat rooms, and each
 * call to switchChatRoomsFragment swaps in the other kind. The flags read in onCreate from saved
 * state or arguments are passed to every new child and also decide whether the create-room menu
 * appears. Switching needs the fragment to be added and resumed, and onViewCreated makes the first
 * switch. Resume and pause send ChatListMain module in and out events, keyed by hashCode, to the
 * time-spent manager.
 */
package com.edmodo.app.page.launch.navigation

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.chat.HiddenChatRoomsFragment
import com.edmodo.app.page.chat.fragment.BaseChatRoomsFragment
import com.edmodo.app.page.common.TabFragmentCallback
import com.edmodo.app.timespent.entity.ModuleEvent
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

class ChatRoomsTabFragment : BaseFragment(), TabFragmentCallback {

  /**
   * Null until the first switch; its type picks the next child to show and whether the options
   * menu is inflated.
   */
  private var mCurrentChatRoomsFragment: BaseChatRoomsFragment? = null
  
  private var includeInvisibleRoles = false
  private var includeTopBar = false
  /**
   * Cleared in onPause before super, so a switch request that arrives while paused changes
   * nothing.
   */
  private var isVisibleToUser = true

  override fun getLayoutId(): Int = R.layout.fragment_chatrooms_tab

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    switchChatRoomsFragment()
  }

  override fun onResume() {
    super.onResume()
    isVisibleToUser = true

    // Track time spent in ChatListMain module
    Edmodo.getTimeSpentManager().dispatchEvent(
        ModuleEvent.moduleIn("ChatListMain", hashCode()))
  }

  override fun onPause() {
    // Set this first to prevent switching when fragment is paused.
    isVisibleToUser = false
    super.onPause()

    // Track time spent in ChatListMain module.
    Edmodo.getTimeSpentManager().dispatchEvent(
        ModuleEvent.moduleOut("ChatListMain", hashCode()))
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)

    // The create menu is shown only when no top bar is included and the normal list is showing, so
    // the hidden list never offers it.
    if (!includeTopBar && mCurrentChatRoomsFragment !is HiddenChatRoomsFragment) {
      inflater.inflate(R.menu.chat_rooms_fragment_menu, menu)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    var consume = false
    when (item.itemId) {
      R.id.actionCreateChatRoom -> {
        consume = true
        // Any other item falls through to the base handler, which decides whether it is consumed.
        ActivityUtil.startActivity(this, Intent(context, ComposeChatRoomActivity::class.java))
      }

      else -> consume = super.onOptionsItemSelected(item)
    }

    return consume
  }

  private fun getChatRoomsFragment(hiddenRooms: Boolean): BaseChatRoomsFragment {
    return if (hiddenRooms)
      HiddenChatRoomsFragment.newInstance(includeInvisibleRoles)
    else
      ChatRoomsFragment.newInstance(includeInvisibleRoles)
  }

  fun switchChatRoomsFragment() {
    if (isAdded && isVisibleToUser) {
      // Toggle: with no child yet, or with the hidden list showing, this is false and
      // ChatRoomsFragment comes next; with ChatRoomsFragment showing it is true and the hidden
      // list comes next.
      val hiddenRooms = mCurrentChatRoomsFragment is ChatRoomsFragment
      mCurrentChatRoomsFragment = getChatRoomsFragment(hiddenRooms)
      childFragmentManager.beginTransaction()
          .replace(R.id.chatRoomsFrame, mCurrentChatRoomsFragment!!)
          .commit()
      // Rebuilds the menu so onCreateOptionsMenu sees the new child type.
      activity?.invalidateOptionsMenu()
    }
  }

  fun isHiddenChatRoomsFragment(): Boolean {
    return mCurrentChatRoomsFragment is HiddenChatRoomsFragment
  }

  override fun scrollToTop() {
    mCurrentChatRoomsFragment?.scrollToTop()
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Saved state wins over arguments, so the values written in onSaveInstanceState are used after
    // recreation; if both are null, both flags stay false.
    val intent = savedInstanceState ?: arguments
    if (intent != null) {
      includeInvisibleRoles = intent.getBoolean("with_invisible_roles", false)
      includeTopBar = intent.getBoolean("include_top_bar", false)
    }

    // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
    // fragment.
    setHasOptionsMenu(true)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBoolean("with_invisible_roles", includeInvisibleRoles)
    outState.putBoolean("include_top_bar", includeTopBar)
    super.onSaveInstanceState(outState)
  }
  
  override fun getPath(): String {
    return "messages"
  }

  companion object {

    /**
     * The keys written here must match those read in onCreate and onSaveInstanceState.
     */
    fun newInstance(includeInvisibleRoles: Boolean, includeTopBar: Boolean = false): ChatRoomsTabFragment {
      return ChatRoomsTabFragment().applyArguments {
        putBoolean("with_invisible_roles", includeInvisibleRoles);
        putBoolean("include_top_bar", includeTopBar)
      }
    }
  }
}
