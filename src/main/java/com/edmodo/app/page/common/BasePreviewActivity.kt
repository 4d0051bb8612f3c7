/*
 * Hosts a full-screen preview of one attachment and offers actions on it from the options menu.
 * The attachment and a bit mask of allowed actions come in through the launching intent, or from
 * saved state after recreation, and are saved again in onSaveInstanceState. onCreateOptionsMenu
 * removes items according to the mask, the user's role and the attachment type.
 * onOptionsItemSelected sends each remaining item to a private handler, which opens the composer,
 * opens the library screen or downloads the file. Subclasses supply the view binding and may swap
 * the menu resource.
 */
package com.edmodo.app.page.common

import android.Manifest
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.cache.CacheHelper

abstract class BasePreviewActivity<Binding: ViewBinding> : BaseActivity<Binding>() {

    protected var mAttachment: Attachable? = null
    /**
     * Bit mask read from the "type" extra. For example, 5 (1 + 4) keeps attach and save to device
     * but hides save to library, and 0 leaves only items outside these three.
     */
    protected var mPreviewAbility: Int = 0

    protected open val menuRes: Int
        get() = R.menu.preview_menu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so an attachment replaced through setAttachment
            // survives recreation. Both paths use the same "attachment" and "type" keys.
            mAttachment = CacheHelper.getParcelCache(
                savedInstanceState,
                "attachment"
            ) as Attachable?
            mPreviewAbility = savedInstanceState.getInt("type", 0)
        } else {
            val intent = intent
            mAttachment = CacheHelper.getParcelCache(intent, "attachment") as Attachable?
            mPreviewAbility = intent.getIntExtra("type", 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys must match the ones onCreate reads back.
        CacheHelper.putParcelCache(outState, this, "attachment", mAttachment as Parcelable?)
        outState.putInt("type", mPreviewAbility)
        super.onSaveInstanceState(outState)
    }


    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        val menuInflater = menuInflater
        menuInflater.inflate(menuRes, menu)
        // Bit 1: attach to composer
        if (mPreviewAbility and 1 == 0) {
            menu?.removeItem(R.id.mnuAttach)
        }

        // Bit 2: save to library
        if (mPreviewAbility and 2 == 0) {
            menu?.removeItem(R.id.mnuSaveToLibrary)
        } else {
            // Even with bit 2 set, parents never get this item, and students see it retitled as a
            // backpack save.
            if (AppSession.isParent()) {
                menu?.removeItem(R.id.mnuSaveToLibrary)
            } else if (AppSession.isStudent()) {
                val item = menu?.findItem(R.id.mnuSaveToLibrary)
                item?.setTitle(R.string.save_to_backpack)
            }
        }
        // Bit 4: save to device
        if (mPreviewAbility and 4 == 0
            || mAttachment is LocalFile
        ) {
            // LocalFile attachments lose this item whatever the mask says, which matches the early
            // return in saveToDevice.
            menu?.removeItem(R.id.mnuSaveToDevice)
        }
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == R.id.mnuAttach) {
            attachToMessage()
            true
        } else if (itemId == R.id.mnuSaveToLibrary) {
            saveToLibrary()
            true
        } else if (itemId == R.id.mnuSaveToDevice) {
            saveToDevice()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun saveToDevice() {
        if (mAttachment is LocalFile) {
            return
        }
        // With permission already held, the download starts at once; otherwise it waits for the
        // grant callback below.
        if (PermissionsUtil.hasWriteExternalStoragePermission(this)) {
            AttachmentsUtil.downloadFile(Edmodo.getInstance(), mAttachment, null)
        } else {
            // The callback is registered before the request so a grant can trigger it, and it
            // reads mAttachment when it runs, not when it was created.
            setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    AttachmentsUtil.downloadFile(Edmodo.getInstance(), mAttachment, null)
                }
            })
            PermissionsUtil.checkAndRequestPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    fun setAttachment(attachment: Attachable?) {
        mAttachment = attachment
    }

    /**
     * Students can only share to classes and groups, while others get every share type. A null
     * attachment gives the composer an empty initial list.
     */
    private fun attachToMessage() {

        // Build the member data for the composer
        val data = ComposerData(
            type = if (AppSession.isStudent()) {
                ShareType.CLASS_AND_GROUP
            } else {
                ShareType.ALL
            },
            attachments = listOfNotNull(mAttachment)
        )

        startActivity(ComposerActivity.createIntent(data))
    }

    private fun saveToLibrary() {
        // mAttachment is passed as is and may be null.
        val intent = SaveToLibraryActivity.createIntent(mAttachment)
        startActivity(intent)
    }
}
