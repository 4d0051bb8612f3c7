/*
 * Shows the device's images and/or videos, newest first, in a two-row horizontally scrolling grid
 * inside a bottom sheet, and collects the user's picks. A CursorLoader queries MediaStore and
 * hands its cursor to MediaGalleryAdapter, which calls back here for cached LocalFiles, cell
 * positions and selection state. Taps toggle selection up to a limit, and the selected Uris are
 * reported to the listener whenever the sheet is dismissed. A local broadcast receiver, live only
 * between onResume and onPause, refreshes a video's cell once its thumbnail exists. Type, limit,
 * selection and both caches come from arguments or saved state in onCreate, which must run before
 * onViewCreated reads mResultType.
 */
package com.edmodo.app.page.stream.composer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.VideoThumbnailService
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.TypeUtil
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.applyArguments

class MediaGalleryBottomSheetFragment :
    ShowOnResumeBottomSheetDialogFragment(),
    MediaItemViewHolder.MediaItemViewHolderListener,
    MediaGalleryAdapter.MediaGalleryAdapterListener,
    LoaderManager.LoaderCallbacks<Cursor> {
    private var mAdapter: MediaGalleryAdapter? = null
    private var mListener: MediaGalleryBottomSheetFragmentListener? = null
    /**
     * Kept in tap order and passed as-is to onMediaGalleryClosed. It is seeded with
     * already-attached Uris from the arguments.
     */
    private var mSelectedItems: MutableList<Uri?> = ArrayList()
    /**
     * One of the RESULT_TYPE_* values. Any value other than image or video shows both kinds.
     */
    private var mResultType = 0
    /**
     * Read with getInt, so it is 0 if the key is missing, and then no item can be selected.
     */
    private var mResultLimit = 0
    /**
     * Filled lazily by the adapter through setCachedLocalFile. Entries are never removed, so it
     * grows with every distinct item bound.
     */
    private var mLocalFileMap: MutableMap<Uri?, LocalFile?> = LinkedHashMap() // <Uri, LocalFile>
    /**
     * Holds the adapter position recorded for every cached item, images included. It is only read
     * when a video thumbnail broadcast arrives.
     */
    private var mVideoPositionMap: MutableMap<Uri?, Int?> = LinkedHashMap() // <Uri, Video position>
    private val mVideoThumbnailReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onVideoThumbnailCreated(VideoThumbnailService.getVideoUri(intent))
        }
    }

    interface MediaGalleryBottomSheetFragmentListener {

        fun onTakePhotoButtonClick()

        fun onOpenGalleryButtonClick()

        /**
         * Called when the bottom sheet is closed and the user has (or hasn't) selected gallery attachments.
         *
         * @param galleryAttachmentUris The [Uri]s that the user has selected, up to the limit passed to [newInstance].
         */
        fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?)
    }

    /**
     * The projection includes DATA for the pre-Q Uri path and MEDIA_TYPE for the Q+ branch in the
     * adapter. The "external" Files table holds both images and videos, so one query can return
     * either.
     */
    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<Cursor?> {
        val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE
        )
        // Builds a raw SQL WHERE clause with no arguments. For RESULT_TYPE_ALL, or any unknown
        // value, it matches image OR video rows.
        val selection = when (mResultType) {
            RESULT_TYPE_IMAGE -> MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            RESULT_TYPE_VIDEO -> MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            else -> MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        }
        return CursorLoader(
            Edmodo.getInstance(),
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            null,
            MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.media_gallery_bottom_sheet_fragment
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The title follows the same three-way choice as the loader's selection, so the prompt
        // matches what is listed.
        when (mResultType) {
            RESULT_TYPE_IMAGE ->
                requireView().findViewById<TextView>(R.id.titleTextView)
                    .setText(R.string.tap_to_add_photo)
            RESULT_TYPE_VIDEO ->
                requireView().findViewById<TextView>(R.id.titleTextView)
                    .setText(R.string.tap_to_add_video)
            else ->
                requireView().findViewById<TextView>(R.id.titleTextView)
                    .setText(R.string.tap_to_add_photo_or_video)
        }
        requireView().findViewById<TintableImageView>(R.id.imageViewCloseMediaGallery)
            .setOnClickListener { v: View? -> dismiss() }
        // The listener is called before dismiss(), and dismiss() then triggers onDismiss, so the
        // host gets this callback first and then onMediaGalleryClosed with the current selection.
        requireView().findViewById<TintableImageView>(R.id.imageViewTakePhoto)
            .setOnClickListener { v: View? ->
                mListener?.onTakePhotoButtonClick()
                dismiss()
            }
        requireView().findViewById<TintableImageView>(R.id.imageViewOpenGallery)
            .setOnClickListener { v: View? ->
                mListener?.onOpenGalleryButtonClick()
                dismiss()
            }
        // A span count of 2 with horizontal orientation means two rows that scroll sideways,
        // filled in the cursor's newest-first order.
        val gridLayoutManager =
            GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpacingItemDecoration(
                resources.getDimension(R.dimen.recycler_view_item_decoration_spacing)
                    .toInt()
            )
        )
        // This fragment serves as both the view-holder listener (taps) and the adapter listener
        // (cache and selection).
        mAdapter = MediaGalleryAdapter(view.context, this, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Force the loader to restart so that it does not work with its prior state.
        LoaderManager.getInstance(this)
            .restartLoader(0, null, this)
    }

    override fun onResume() {
        super.onResume()
        val activity: FragmentActivity? = activity
        if (isAdded && activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                mVideoThumbnailReceiver,
                VideoThumbnailService.getIntentFilter()
            )
        }
    }

    override fun onPause() {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(mVideoThumbnailReceiver)
        }
        super.onPause()
    }

    /**
     * Fires for every way of closing, including the close button, the take-photo and gallery
     * buttons, and auto-dismiss. The list may be empty, and it is the live list, not a copy.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mListener?.onMediaGalleryClosed(mSelectedItems.filterNotNull())
        super.onDismiss(dialog)
    }

    /**
     * Only picks up the host when it implements the listener. A listener set earlier through the
     * setter is replaced in that case.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MediaGalleryBottomSheetFragmentListener) {
            mListener = context
        }
    }

    /**
     * Tapping a selected item removes it. Tapping an unselected one adds it only while below the
     * limit. For example, with limit 3 and three items already selected, tapping a fourth does
     * nothing.
     */
    override fun onMediaItemSelected(
        position: Int,
        localFile: LocalFile?
    ) {
        val uri = localFile?.uri
        if (mSelectedItems.contains(uri)) {
            // Item is already selected. Deselect it.
            mSelectedItems.remove(uri)
            mAdapter?.notifyItemChanged(position)
        } else if (mSelectedItems.size < mResultLimit) {
            // Item is not selected. Select it and update the ViewHolder
            // as long as current number of items is less than limit.
            mSelectedItems.add(uri)
            mAdapter?.notifyItemChanged(position)
        }
        // With a limit of 1, the first selection closes the sheet at once. This also happens when
        // a single preselected item is present and another item is tapped, because the size is
        // still 1.
        if (mResultLimit == 1 && mSelectedItems.size == 1) {
            // Don't allow attachment of more than one item.
            // Also, dismiss the BottomSheetDialogFragment automatically.
            dismiss()
        }
    }

    override fun getCachedLocalFile(uri: Uri?): LocalFile? {
        return mLocalFileMap[uri]
    }

    /**
     * Entries with a null Uri are skipped. Both maps use the same Uri key, so a later thumbnail
     * broadcast can find the cell.
     */
    override fun setCachedLocalFile(
        localFile: LocalFile?,
        position: Int
    ) {
        val uri = localFile?.uri
        if (uri != null) {
            mLocalFileMap[uri] = localFile
            // Also cache the adapter position, because we might need to update
            // the view later if it's a video.
            mVideoPositionMap[uri] = position
        }
    }

    override fun isSelectedItem(uri: Uri?): Boolean {
        return mSelectedItems.contains(uri)
    }

    /**
     * The adapter swaps to the new cursor on every load, including reloads after MediaStore
     * changes, so bindings and the cached positions follow the new row order.
     */
    override fun onLoadFinished(
        loader: Loader<Cursor?>,
        data: Cursor?
    ) {
        mAdapter?.setCursor(data)
    }

    /**
     * Clearing the cursor here releases the old one before the loader closes it.
     */
    override fun onLoaderReset(loader: Loader<Cursor?>) {
        mAdapter?.setCursor(null)
    }

    /**
     * The broadcast carries the Uri as a string. Parsing it must give a Uri equal to the cached
     * key for the lookup to succeed. If the item has not been bound yet, no position is known and
     * nothing is refreshed.
     */
    private fun onVideoThumbnailCreated(videoUri: String?) {
        val position = mVideoPositionMap[Uri.parse(videoUri)]
        position?.also {
            mAdapter?.notifyItemChanged(it)
        }
    }

    /**
     * Returns this so it can be chained after newInstance. A later onAttach with a host that
     * implements the listener overrides it.
     */
    fun setMediaGalleryBottomSheetFragmentListener(listener: MediaGalleryBottomSheetFragmentListener): MediaGalleryBottomSheetFragment {
        mListener = listener
        return this
    }

    /**
     * Saved state is preferred over arguments, so a restored selection wins over the Uris
     * originally passed in. The "result_types" and "result_limit" literals must match those used
     * in newInstance and onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.also { bundle ->
            mSelectedItems = bundle.getParcelableArrayList(KEY_SELECTED_ITEMS) ?: ArrayList()
            mResultType = bundle.getInt("result_types")
            mResultLimit = bundle.getInt("result_limit")
            val localFileMapKeys =
                bundle.getParcelableArrayList<Uri?>(KEY_LOCAL_FILE_MAP_URIS)
            val localFileMapValues =
                bundle.getParcelableArrayList<LocalFile?>(KEY_LOCAL_FILE_MAP_LOCAL_FILES)
            // The caches are rebuilt from the parallel key and value lists written in
            // onSaveInstanceState. When toMap yields null, an empty map is used instead.
            mLocalFileMap = TypeUtil.toMap(
                localFileMapKeys,
                localFileMapValues
            ) as MutableMap<Uri?, LocalFile?>?
                ?: LinkedHashMap()
            val videoPositionMapKeys =
                bundle.getParcelableArrayList<Uri?>(KEY_VIDEO_POSITION_URIS)
            val videoPositionMapValues =
                bundle.getIntegerArrayList(KEY_VIDEO_POSITION_INDEXES)
            mVideoPositionMap = TypeUtil.toMap(
                videoPositionMapKeys,
                videoPositionMapValues
            ) as MutableMap<Uri?, Int?>?
                ?: LinkedHashMap()
        }
    }

    /**
     * Each map is split into key and value lists, because a Bundle cannot hold the map directly.
     * Null entries are dropped before saving.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(KEY_SELECTED_ITEMS, mSelectedItems.filterNotNullTo(ArrayList()))
        outState.putInt("result_types", mResultType)
        outState.putInt("result_limit", mResultLimit)
        val localFileMapPair = TypeUtil.toPair(mLocalFileMap)
        outState.putParcelableArrayList(
            KEY_LOCAL_FILE_MAP_URIS,
            localFileMapPair?.first?.filterNotNullTo(ArrayList())
        )
        outState.putParcelableArrayList(
            KEY_LOCAL_FILE_MAP_LOCAL_FILES,
            localFileMapPair?.second?.filterNotNullTo(ArrayList())
        )
        val videoPositionMapPair = TypeUtil.toPair(mVideoPositionMap)
        outState.putParcelableArrayList(
            KEY_VIDEO_POSITION_URIS,
            videoPositionMapPair?.first?.filterNotNullTo(ArrayList())
        )
        outState.putIntegerArrayList(
            KEY_VIDEO_POSITION_INDEXES,
            videoPositionMapPair?.second?.filterNotNullTo(ArrayList())
        )
        super.onSaveInstanceState(outState)
    }

    // --- Unused MediaItemViewHolderListener callbacks ---
    override fun onMediaItemRemoved(file: File?) {
        // No-op
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // No-op
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        // Since we don't perform uploads in the context of MediaGalleryBottomSheetFragment,
        // this method should always return false.
        return false
    }

    override fun onMediaItemSelected(
        position: Int,
        file: File?
    ) {
        // No-op
    }

    /**
     * Arguments and saved state share the selection, type and limit keys, so onCreate reads either
     * bundle the same way.
     */
    companion object {
        // Key for arguments and saved instance state
        private const val KEY_SELECTED_ITEMS = "selected_items"

        // Keys for saving instance
        private const val KEY_LOCAL_FILE_MAP_URIS = "local_file_map_uris"
        private const val KEY_LOCAL_FILE_MAP_LOCAL_FILES = "local_file_map_local_files"
        private const val KEY_VIDEO_POSITION_URIS = "video_position_uris"
        private const val KEY_VIDEO_POSITION_INDEXES = "video_position_indexes"

        // Result type constants
        const val RESULT_TYPE_IMAGE = 1
        const val RESULT_TYPE_VIDEO = 2
        /**
         * Selects both images and videos. It is the default in newInstance.
         */
        const val RESULT_TYPE_ALL = 3

        /**
         * Defaults show every media type with no practical limit. Null Uris in attachedUris are
         * dropped before they become the initial selection.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            attachedUris: List<Uri?>?,
            resultTypes: Int = RESULT_TYPE_ALL,
            resultLimit: Int = Int.MAX_VALUE
        ): MediaGalleryBottomSheetFragment {
            return MediaGalleryBottomSheetFragment().applyArguments {
                putParcelableArrayList(
                    KEY_SELECTED_ITEMS,
                    attachedUris?.filterNotNullTo(ArrayList())
                )
                putInt(
                    "result_types",
                    resultTypes
                )
                putInt(
                    "result_limit",
                    resultLimit
                )
            }
        }
    }
}
