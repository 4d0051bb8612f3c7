/*
 * Collects a folder name from a text field and hands it back to the calling screen as an activity
 * result. Each text change re-runs checkMenuEnable, which enables or disables the toolbar's create
 * action depending on whether the name is blank. Tapping that action calls createFolder. It checks
 * the name again, puts it in an Intent under "folder_name", sets RESULT_OK and finishes. The menu
 * item and its label view are cached in fields when the menu is inflated, so later enable updates
 * can reach them.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.library.core.ToastUtil

class CreateFolderFragment : BaseFragment() {
    private var createMenu: MenuItem? = null
    private var tvCreateAction: TextView? = null

    override fun getLayoutId(): Int =
        R.layout.create_folder_fragment

    override fun getTitle(): String =
        getString(R.string.create_folder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the create action would never
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etFolderName: EditText? = view.findViewById(R.id.etFolderName)
        etFolderName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so typing then deleting everything disables the action
                // again.
                checkMenuEnable()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_custom_create, menu)
        val item = menu.findItem(R.id.itemCustomCreate)
        item?.let { menuItem ->
            // The custom action view swallows clicks, so forward them to the menu item handler
            menuItem.actionView?.setOnClickListener {
                onOptionsItemSelected(menuItem)
            }
            tvCreateAction = menuItem.actionView?.findViewById(R.id.tvMenuAction)
            // The custom label shows the item's title from the menu resource.
            tvCreateAction?.text = item.title
            createMenu = item
        }
        // Sets the starting state, so an empty field shows a disabled action.
        checkMenuEnable()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemCustomCreate) {
            createFolder()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun createFolder() {
        val etFolderName: EditText? = view!!.findViewById(R.id.etFolderName)
        val folderName = etFolderName?.text?.toString()
        // A whitespace-only name such as "   " counts as blank and shows a toast instead of
        // returning a result.
        if (folderName.isNullOrBlank()) {
            ToastUtil.showShort(R.string.invalid_folder_name)
            return
        }
        val data = Intent()
        data.putExtra("folder_name", folderName)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun checkMenuEnable() {
        val etFolderName: EditText? = view!!.findViewById(R.id.etFolderName)
        val folderName = etFolderName?.text?.toString()
        val enabled = !folderName.isNullOrBlank()
        createMenu?.isEnabled = enabled
        // Disabling the action view stops its click listener, which calls onOptionsItemSelected
        // directly and so skips the item's own enabled flag.
        createMenu?.actionView?.isEnabled = enabled
        tvCreateAction?.isEnabled = enabled
    }
}
