/*
 * Resolves Android Uris to file paths, names, sizes and MIME types, copies content Uris into cache
 * files, and sorts file names into numeric media types and text categories. For paths, getFilePath
 * tries the document providers first, then the content scheme (copying Google Photos items into a
 * temp file), then the file scheme. getFileName and getFileSize query the content resolver when
 * the Uri itself gives too little. Temp copies go into the cache "Uploads" folder through
 * createTempFile, which deleteTempUploadFiles later empties by passing each file back through
 * getFileUri and deleteTempFile. The extension helpers all funnel through getFileExtension and
 * getMediaType, so their codes and categories agree.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.edmodo.app.application.env.AppSettings
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object FileUtil {
  /**
   * Name of the cache subfolder shared by the single-argument createTempFile, which writes there,
   * and deleteTempUploadFiles, which empties it.
   */
  const val DIRECTORY_TEMP_UPLOAD_FOLDER = "Uploads"

  const val URL_HOST_GOOGLE_DOCS_FILE = "docs.google.com"

  private const val SCHEME_FILE = "file"

  private const val AUTHORITY_MEDIA_PROVIDER = "com.android.providers.media.documents"

  private const val AUTHORITY_DOWNLOADS_PROVIDER = "com.android.providers.downloads.documents"

  private const val AUTHORITY_EXTERNAL_STORAGE_PROVIDER =
    "com.android.externalstorage.documents"

  private const val AUTHORITY_GOOGLE_PHOTOS = "com.google.android.apps.photos.content"

  private const val DOCUMENT_ID_TYPE_IMAGE = "image"

  private const val DOCUMENT_ID_TYPE_VIDEO = "video"

  private const val DOCUMENT_ID_TYPE_AUDIO = "audio"

  private const val URL_HOST_GOOGLE_DRIVE_FILE = "drive.google.com"

  private const val MIME_TYPE_DOCUMENT = "application/vnd.google-apps.document"

  private const val MIME_TYPE_SPREADSHEET = "application/vnd.google-apps.spreadsheet"

  private const val MIME_TYPE_PRESENTATION = "application/vnd.google-apps.presentation"

  private const val MIME_TYPE_DRAWING = "application/vnd.google-apps.drawing"

  private const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"

  const val EXTENSION_PNG: String = ".png"

  const val EXTENSION_JPG: String = ".jpg"

  const val EXTENSION_JPEG: String = ".jpeg"

  const val EXTENSION_MP4: String = ".mp4"

  /**
   * Only column 0 (DISPLAY_NAME) is read by getGalleryFilename; the other columns are fetched but
   * never used.
   */
  private val GALLERY_PROJECTION = arrayOf(
    MediaStore.Images.ImageColumns.DISPLAY_NAME,
    MediaStore.Images.ImageColumns.SIZE,
    MediaStore.Images.ImageColumns.MIME_TYPE,
    MediaStore.Images.ImageColumns.DATE_TAKEN,
    MediaStore.Images.ImageColumns.LATITUDE,
    MediaStore.Images.ImageColumns.LONGITUDE,
    MediaStore.Images.ImageColumns.ORIENTATION
  )

  private val GOOGLE_DRIVE_PROJECTION = arrayOf(OpenableColumns.DISPLAY_NAME)

  @JvmStatic
  fun getFilePath(context: Context?, uri: Uri?): String? {
    if (context == null || uri == null) {
      LogUtil.e { "Either context or uri is called with null parameter." }
      return null
    }

    val scheme = uri.scheme
    val authority = uri.authority
    when {
      DocumentsContract.isDocumentUri(context, uri) -> {
        // Handle document URI
        val documentId = DocumentsContract.getDocumentId(uri)
        when (Check.orEmpty(authority)) {
          AUTHORITY_EXTERNAL_STORAGE_PROVIDER -> {
            // Document ids here look like "primary:Download/a.pdf", giving the external storage
            // root + "/Download/a.pdf".
            val split = documentId.split(":".toRegex()).toTypedArray()
            return when {
              "primary".equals(split[0], ignoreCase = true) ->
                Environment.getExternalStorageDirectory().toString() + "/" + split[1]
              else -> null
            }
          }
          AUTHORITY_DOWNLOADS_PROVIDER -> {
            // Some download ids carry the absolute path directly after "raw:", e.g.
            // "raw:/storage/x.pdf" yields "/storage/x.pdf" without any query.
            if (documentId.startsWith("raw:")) {
              return "raw:".toRegex().replaceFirst(documentId, "")
            }

            // Any other download id must be numeric; a non-numeric id yields no path.
            val contentUri = ContentUris.withAppendedId(
              Uri.parse("content://downloads/public_downloads"), documentId.toLongOrNull() ?: return null
            )

            return queryDataColumn(context, contentUri, null, null)
          }
          AUTHORITY_MEDIA_PROVIDER -> {
            // Media ids look like "image:42": the prefix picks the MediaStore collection, and the
            // part after the colon is matched against _id.
            val split = documentId.split(":".toRegex()).toTypedArray()

            // Pick the media collection based on the type prefix of the document id
            var contentUri: Uri?
            contentUri = when (split[0]) {
              DOCUMENT_ID_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
              DOCUMENT_ID_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
              DOCUMENT_ID_TYPE_AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
              else -> null
            }
            // An unknown prefix leaves contentUri null and falls through to the final return null.
            if (contentUri != null) {
              return queryDataColumn(
                context, contentUri, "_id=?", arrayOf(split[1])
              )
            }
          }
        }
      }
      "content".equals(scheme, ignoreCase = true) -> {
        return when {
          authority?.startsWith(AUTHORITY_GOOGLE_PHOTOS) == true -> {
            // Google Photos content has no readable _data path, so it is copied into the cache
            // Uploads folder and the copy's path is returned. The copy is never deleted here, so
            // callers own its cleanup.
            writeToTempFile(uri)?.absolutePath
          }
          else -> queryDataColumn(context, uri, null, null)
        }
      }
      "file".equals(scheme, ignoreCase = true) -> {
        return uri.path
      }
    }

    // If all else fails, this method won't return a valid file path.
    return null
  }

  /**
   * Deletes all upload files (e.g. cached files) created in internal storage
   * [Context.getCacheDir] if exists.
   */
  fun deleteTempUploadFiles(context: Context): Boolean {
    // Returns false only when the folder is missing. Otherwise it returns true even if individual
    // deletions fail.
    val cacheDir = File(context.cacheDir, DIRECTORY_TEMP_UPLOAD_FOLDER)
    if (!cacheDir.exists()) {
      return false
    }
    val files = cacheDir.listFiles()
    if (files != null) {
      for (file in files) {
        // Each File is turned back into a Uri so deleteTempFile can apply its cache-directory
        // check. On API 24+ this is a FileProvider content Uri rather than a file Uri.
        deleteTempFile(context, getFileUri(context, file))
      }
    }
    return true
  }

  /**
   * Deletes only files that resolve to a path under the app cache directory, or content Uris with
   * no resolvable path. Any other Uri is left untouched and yields false.
   */
  fun deleteTempFile(context: Context, tempUri: Uri?): Boolean {
    if (tempUri == null) {
      return false
    }

    try {
      // getFilePath can throw, so it is called inside the catch-all that logs and returns false.
      val absolutePath = getFilePath(context, tempUri)
      if (absolutePath == null || absolutePath.isEmpty()) {
        // If absolute path is empty, means it's coming from content:// This kind of file may
        // comes from a temporary copy, therefore should be removed.
        return if (ContentResolver.SCHEME_CONTENT == tempUri.scheme) {
          // A provider reports the number of rows removed, so any positive count counts as
          // success.
          context.contentResolver.delete(tempUri, null, null) > 0
        } else false
      }
      val applicationCacheDir = AppCore.getInstance().cacheDir.absolutePath
      val file = File(absolutePath)
      // If the file lies in the cache directory, it's a cached file. So it should be deleted.
      if (file.exists() && file.absolutePath.startsWith(applicationCacheDir)) {
        return file.delete()
      }
    } catch (e: Exception) {
      ExceptionLogUtil.log(e)
    }

    return false
  }

  /**
   * Returns a secure intent which can access a specific file
   * @param context context to be used to create the correct Uri
   * @param file the file which the intent is to access
   */
  fun getSafeIntentWithFileUri(
    context: Context?,
    file: File?
  ): Intent {
    val intent = Intent()
    // Read and write grants are added only from API 24, when getFileUri starts returning
    // FileProvider Uris. Older file Uris need no grant.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or
          Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
    // data uri set
    intent.data = getFileUri(context, file)
    return intent
  }

  /**
   * Returns a secure [Uri] that can access a file.
   * @param context context to be used to create the correct Uri
   * @param file the file whose uri is to be retrieved
   */
  fun getFileUri(context: Context?, file: File?): Uri? {
    // The file must already exist. For a missing file this returns null rather than a Uri.
    if (context != null && file != null && file.exists()) {
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(
          context, AppSettings.current.fileProvider, file
        )
      } else Uri.fromFile(file)
    }
    return null
  }

  /**
   * Copies the content into a new file in the cache Uploads folder named by nanoTime followed by
   * the source name, e.g. "123456photo.jpg". If the copy fails, the created file is deleted.
   * Returns null when the Uri is null, no file was created, or the copy failed.
   */
  fun writeToTempFile(uri: Uri?): File? {
    if (uri == null) {
      return null
    }

    var `is`: InputStream? = null
    var os: FileOutputStream? = null
    var file: File? = null
    var copied = false
    try {
      `is` = AppCore.getInstance().contentResolver.openInputStream(uri)
      // The source name is passed as the suffix argument, so the nanoTime prefix keeps copies of
      // the same name from colliding.
      val name = getFileName(uri)

      file = createTempFile(name)
      os = FileOutputStream(file)
      if (`is` != null) {
        // A null stream from the resolver leaves copied false, so the copy counts as failed.
        copyStreams(`is`, os)
        copied = true
      }
    } catch (e: FileNotFoundException) {
      LogUtil.e(e) { "Unable to write content uri to temp file. Couldn't find the source file." }
    } catch (e: IOException) {
      LogUtil.e(e) { "Unable to write content uri to temp file. Couldn't write to temp file." }
    } catch (e: Exception) {
      LogUtil.e(e) { "Unable to write content uri to temp file. Unknown exception" }
    } finally {
      // Each stream is closed in its own try, so a failed close of the input still lets the output
      // be closed.
      try {
        `is`?.close()
      } catch (e: IOException) {
        LogUtil.e(e) { "Error when attempting to close original file" }
      }

      try {
        os?.close()
      } catch (e: IOException) {
        LogUtil.e(e) { "Error when attempting to close temporary file" }
      }
    }

    if (!copied) {
      file?.delete()
      return null
    }
    return file
  }

  /**
   * Overwrites destinationPath (append is false) with the Uri's content. It reports nothing back:
   * every failure is only logged, and a missing argument or empty path silently does nothing.
   */
  fun writeToTempFile(context: Context?, uri: Uri?, destinationPath: String?) {
    if (context == null || uri == null) {
      return
    }
    if (destinationPath.isNullOrEmpty()) {
      return
    }

    var `is`: InputStream? = null
    var os: BufferedOutputStream? = null
    try {
      `is` = context.contentResolver.openInputStream(uri)
      os = BufferedOutputStream(FileOutputStream(destinationPath, false))
      if (`is` != null) {
        copyStreams(`is`, os)
      }
    } catch (e: FileNotFoundException) {
      LogUtil.e(e) { "Unable to write content uri to temp file. Couldn't find the source file." }
    } catch (e: IOException) {
      LogUtil.e(e) { "Unable to write content uri to temp file. Couldn't write to temp file." }
    } catch (e: Exception) {
      LogUtil.e(e) { "Unable to write content uri to temp file. Unknown exception" }
    } finally {
      try {
        `is`?.close()
      } catch (e: IOException) {
        LogUtil.e(e) { "Error when attempting to close original file" }
      }

      try {
        os?.close()
      } catch (e: IOException) {
        LogUtil.e(e) { "Error when attempting to close temporary file" }
        e.printStackTrace()
      }
    }
  }

  /**
   * Converts an absolute path to a [Uri], prepending the file scheme if it's missing.
   */
  fun addFileScheme(uriPath: String): Uri? {
    return when {
      uriPath.isNullOrEmpty() -> null
      uriPath.startsWith("$SCHEME_FILE://") -> Uri.parse(uriPath)
      else -> Uri.parse("$SCHEME_FILE://$uriPath")
    }
  }

  /**
   * Indicates whether or not this is a local file or not.
   *
   * Uses the scheme to determine if this is a local file or not. The specific scheme of
   * this Uri is expected to be file://.
   */
  fun isLocalFile(uri: Uri?): Boolean {
    var isLocalFile = false
    if (uri != null) {
      val scheme = uri.scheme
      // Content Uris, even those backed by a local file, return false, because only the scheme is
      // checked.
      isLocalFile = SCHEME_FILE.equals(scheme, ignoreCase = true)
    }

    return isLocalFile
  }

  /**
   * First reads the size from the Uri path as a plain file. File.length() gives 0 when no such
   * file exists, which triggers the content resolver query. A file that truly has zero bytes also
   * triggers that query.
   */
  fun getFileSize(
    context: Context?,
    uri: Uri?
  ): Long {
    if (uri == null || uri.path == null) {
      return 0
    }
    var size = File(uri.path ?: "").length()
    if (size == 0.toLong() && context != null) {
      try {
        context.contentResolver.query(
          uri, arrayOf(MediaStore.Images.Media.SIZE), null, null, null
        ).use { c ->
          if (c != null && c.moveToFirst()) {
            // The SIZE column is read from the first row only; if the query yields no rows, the
            // size stays 0.
            size = c.getLong(c.getColumnIndex(MediaStore.Images.Media.SIZE))
          }
        }
      } catch (e: NullPointerException) {
        // because getContentResolver might return null
        ExceptionLogUtil.log(e)
      } catch (e: CursorIndexOutOfBoundsException) {
        // because getLong happens here
        ExceptionLogUtil.log(e)
      } catch (e: IllegalArgumentException) {
        ExceptionLogUtil.log(e)
      }
    }

    return size
  }

  fun isFileViewable(fileName: String?): Boolean {
    val type = getMediaTypeFromFileExtension(fileName)
    // 2: html, 3: image
    return type == 2 || type == 3
  }

  /**
   * Returns the media type for the extension of the given file name, 0 if unsupported.
   *
   * @param filename
   * **The attachment name must include file extension. e.g. filename.mp3**
   */
  fun getMediaTypeFromFileExtension(filename: String?): Int {
    // Example: "notes.PDF" gives extension "PDF", which getMediaType lowercases and maps to 6.
    val extension = getFileExtension(filename)
    return when {
      extension.isEmpty() -> 0
      else -> getMediaType(extension)
    }
  }

  /**
   * Determine whether a filename represents an office document, e.g. a .doc, .xls, or .ppt file.
   *
   * **The attachment name must include file extension. e.g. filename.doc**
   * @param filename
   */
  fun isOfficeDocumentType(filename: String?): Boolean {
    return when (getMediaTypeFromFileExtension(filename)) {
      // These codes come from getMediaType: 13 docx, 14 pptx, 15 xlsx, 7 ppt, 8 doc, 9 xls.
      13, 14, 15,
      8, 7, 9 -> true
      else -> false
    }
  }

  fun isHeicType(uri: Uri?): Boolean {
    // Resolving the name may query the content resolver. The check is a case-insensitive ".heic"
    // suffix, and a null name gives false.
    return getFileName(uri)?.lowercase(Locale.US)?.endsWith(".heic") ?: false
  }

  /**
   * Returns the file name for the given URI.
   */
  fun getFileName(uri: Uri?): String? {
    // Lookup order: a null Uri gives the unknown-name string; a Uri with no authority gives its
    // last path segment. The gallery and docs providers are queried with their own projections,
    // and other content Uris with DISPLAY_NAME. Any empty result falls back to the last path
    // segment, then to the unknown-name string.
    val appContext = AppCore.getInstance() as Context
    if (uri == null) {
      LogUtil.e { "getFileName: uri is null." }
      return appContext.getString(R.string.unknown_file_name)
    }

    val filename: String?

    // The authority of this uri is null for local files, but not for files from an
    // external source.
    val authority = uri.authority
      ?: // Return the name as given in the Uri.
      return getDefaultFileName(uri)

    when {
      authority == "com.google.android.gallery3d.provider" -> {
        return getGalleryFilename(appContext, uri)
      }
      // Prefix match, so any authority starting with this string is handled as Google Drive.
      authority.startsWith("com.google.android.apps.docs") -> {
        return getGoogleDriveFilename(appContext, uri)
      }
      // Content provider files.
      uri.scheme == ContentResolver.SCHEME_CONTENT -> {
        var contentName: String? = null
        // Use the ContentResolver to look up the name.
        try {
          appContext.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
              if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) {
                  contentName = cursor.getString(nameIndex)
                }
              }
            }
        } catch (e: IllegalArgumentException) {
          e.printStackTrace()
        } catch (e: SecurityException) {
          e.printStackTrace()
        }

        // If the content provider did not provider a filename, try to find the filename from the
        // path.
        filename = when {
          // Only before Android Q is the _data column tried as a second source, using the last
          // component of the returned path as the name.
          contentName.isNullOrEmpty() && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q -> {
            val newPath = queryDataColumn(appContext, uri, null, null)

            if (!newPath.isNullOrEmpty()) {
              File(newPath).name
            } else {
              contentName
            }
          }
          else -> contentName
        }
      }
      else -> {
        filename = null
      }
    }

    var result = filename
    if (result.isNullOrEmpty()) {
      // Return the name as given in the Uri.
      result = getDefaultFileName(uri)
    }
    if (result.isNullOrEmpty()) {
      result = appContext.getString(R.string.unknown_file_name)
    }
    return result
  }

  @JvmStatic
  fun createTempFile(fileExtension: String?): File? {
    // The name is nanoTime followed by the argument, which in practice carries a full file name
    // rather than just an extension.
    val fileName = java.lang.Long.toString(System.nanoTime())
    return createTempFile(AppCore.getInstance() as Context, fileName + fileExtension, DIRECTORY_TEMP_UPLOAD_FOLDER)
  }

  @Throws(IOException::class)
  fun createTempFile(fileName: String?, fileExtension: String?): File {
    val file = File.createTempFile(fileName ?: "", fileExtension, AppCore.getInstance().cacheDir)
    if (!file.exists() && !file.createNewFile()) {
      throw IOException("Cannot createNewFile:$file")
    }
    file.deleteOnExit()
    return file
  }

  /**
   * @return A temp file in the cache directory or a child folder of cache directory
   */
  fun createTempFile(
    context: Context?,
    fileName: String?,
    childDirectoryName: String?
  ): File? {
    if (context == null) {
      return null
    }

    // A null or empty child name uses the cache root itself. Otherwise the child folder is created
    // on demand.
    val folder = if (childDirectoryName.isNullOrEmpty()) {
      context.cacheDir
    } else {
      val folder = File(context.cacheDir, childDirectoryName)
      if (!folder.exists()) {
        folder.mkdirs()
      }
      folder
    }

    var tmpFileName = if (fileName.isNullOrEmpty()) "unknown" else fileName
    var tmpFile = File(folder, tmpFileName)
    if (tmpFile.exists()) {
      // On a name clash the base and extension are split at the last dot: "a.jpg" tries
      // "a(1).jpg", then "a(2).jpg", and so on. A name like ".hidden" has its dot at index 0, so
      // it keeps no extension and becomes ".hidden(1)".
      val lastDot = tmpFileName.lastIndexOf('.')
      val extension = when {
        lastDot > 0 -> {
          val originalName = tmpFileName.substring(0, lastDot)
          val suffix = tmpFileName.substring(lastDot)
          tmpFileName = originalName
          suffix
        }
        else -> ""
      }

      var index = 0
      while (tmpFile.exists()) {
        index++
        tmpFile = File(folder, "$tmpFileName($index)$extension")
      }
    }

    try {
      // If createNewFile returns false, for example because another caller created the same name
      // first, the method returns null instead of retrying.
      if (tmpFile.createNewFile()) {
        tmpFile.deleteOnExit()
        return tmpFile
      }
    } catch (e: IOException) {
      return null
    }

    return null
  }

  @Throws(IOException::class)
  private fun copyStreams(inputStream: InputStream?, outputStream: OutputStream?): Int {
    if (inputStream == null || outputStream == null) {
      return -1
    }
    var count = 0
    val buffer = ByteArray(1024)
    while (true) {
      val readCount = inputStream.read(buffer)
      if (-1 == readCount) {
        break
      }

      outputStream.write(buffer, 0, readCount)
      count += readCount
    }

    outputStream.flush()
    return count
  }

  /**
   * Attempts to retrieve the _data field for the given URI.
   */
  private fun queryDataColumn(
    context: Context, uri: Uri,
    selection: String?,
    selectionArgs: Array<String>?
  ): String? {
    // Many providers do not expose _data. Both the query and the column lookup turn
    // IllegalArgumentException or IllegalStateException into null, so any such provider simply
    // yields no path.
    val columnName = arrayOf(MediaStore.MediaColumns.DATA)
    val cursor: Cursor?
    try {
      cursor = context.contentResolver.query(uri, columnName, selection, selectionArgs, null)
    } catch (e: IllegalArgumentException) {
      return null
    } catch (e: IllegalStateException) {
      return null
    }

    try {
      return if (cursor?.moveToFirst() == true) {
        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
      } else null
    } catch (e: IllegalArgumentException) {
      return null
    } catch (e: IllegalStateException) {
      return null
    } finally {
      // The cursor is closed on every path, including the early returns from the catch blocks.
      cursor?.close()
    }
  }

  private fun getDefaultFileName(uri: Uri): String? {
    return uri.lastPathSegment
  }

  private fun getGalleryFilename(context: Context, uri: Uri): String? {
    val cursor = context.contentResolver.query(uri, GALLERY_PROJECTION, null, null, null)

    // A null or empty cursor falls back to the Uri's last path segment instead of throwing.
    return cursor.use {
      if (it != null && it.count > 0) {
        it.moveToFirst()
        it.getString(0) // arbitrarily use the first column in the projection
      } else {
        // Return the filename given in the Uri.
        getDefaultFileName(uri)
      }
    }
  }

  private fun getGoogleDriveFilename(context: Context, uri: Uri): String? {
    val cursor = context.contentResolver.query(uri, GOOGLE_DRIVE_PROJECTION, null, null, null)

    return cursor.use {
      if (it != null && it.count > 0) {
        it.moveToFirst()
        it.getString(0) // arbitrarily use the first column in the projection
      } else {
        // Return the filename given in the Uri.
        getDefaultFileName(uri)
      }
    }
  }

  fun getFileExtension(filename: String?): String {
    if (filename.isNullOrEmpty()) {
      return ""
    }

    // Examples: "a.b.pdf" gives "pdf" and "file." gives "". A dotless name gives "", unless it is
    // 3 or 4 characters long.
    var index = filename.lastIndexOf(".")
    // A 3 or 4 character name without a dot is treated as the extension itself, e.g. ppt or docx
    if (filename.length == 3 || filename.length == 4) {
      if (index == -1) {
        // Any 3- or 4-character dotless name is returned whole, e.g. "docx" gives "docx" and also
        // "abcd" gives "abcd".
        return filename
      }
    }

    return when {
      index == -1 -> ""
      else -> filename.substring(index + 1)
    }
  }

  fun getMediaFileExtension(path: String?): String {
    val validatedPath = path ?: ""
    var ext = ""
    // A nonzero media type guarantees a known extension. With no dot, as in "pdf", dotIndex is -1
    // and the whole string is returned.
    if (getMediaTypeFromFileExtension(validatedPath) != 0) {
      val dotIndex = validatedPath.lastIndexOf(".")
      if (dotIndex < validatedPath.length - 1) {
        ext = validatedPath.substring(dotIndex + 1)
      }
    }
    return ext
  }

  fun getFileCategory(filename: String?): String {
    return getFileCategoryFromExtension(getFileExtension(filename))
  }

  fun getFileCategory(linkUrl: String?, title: String? = null): String {
    // If it's a valid URI and it contains the file category as a path segment, e.g. https://docs.google.com/spreadsheets/.
    return getFileCategory(Uri.parse(linkUrl ?: ""), title)
  }

  fun getFileCategory(uri: Uri, title: String? = null): String {
    return when (uri.host) {
      URL_HOST_GOOGLE_DRIVE_FILE -> getFileCategory(title)
      URL_HOST_GOOGLE_DOCS_FILE -> getFileCategoryFromUri(uri)
      else -> "link"
    }
  }

  fun getFileCategoryFromMimeType(mimeType: String?): String {
    // Anything other than the four Google document types, including null, gives "file".
    return when (mimeType) {
      MIME_TYPE_DOCUMENT -> "document"
      MIME_TYPE_PRESENTATION -> "presentation"
      MIME_TYPE_SPREADSHEET -> "spreadsheets"
      MIME_TYPE_DRAWING -> "drawings"
      else -> "file"
    }
  }

  /**
   * Unlike getMediaType, heic, txt, html and mp3 are not listed here, so they all fall to "file".
   */
  private fun getFileCategoryFromExtension(extension: String?): String {
    // Use ENGLISH locale, it helps ignore locale specific text conversion.
    return when (extension?.lowercase(Locale.ENGLISH)) {
      "pdf" -> "pdf"

      "doc",
      "docx" -> "doc"

      "xls",
      "xlsx" -> "xls"

      "ppt",
      "pptx" -> "ppt"

      "jpeg",
      "jpg",
      "tiff",
      "tif",
      "bmpf",
      "gif",
      "png",
      "bmp" ->
        "image"

      "mp4",
      "mov",
      "m4v",
      "mpeg",
      "mpg",
      "3gp",
      "avi",
      "flv",
      "ogg",
      "webm",
      "mkv",
      "wmv",
      "swf",
      "vob" ->
        "video"

      "zip" -> "zip"

      else -> "file"
    }
  }

  /**
   * Returns file category from its url. Only works for google drive doc.
   *
   * @param uri the uri of the object
   */
  private fun getFileCategoryFromUri(uri: Uri): String {
    // Only whole path segments match, so "/documents/" does not count as "document". When more
    // than one keyword appears, the first check in this order wins.
    val parts = uri.pathSegments
    return when {
      parts.contains("document") -> "document"
      parts.contains("spreadsheets") -> "spreadsheets"
      parts.contains("presentation") -> "presentation"
      parts.contains("drawings") -> "drawings"
      else -> "link"
    }
  }

  /**
   * Returns the media type for the given extension, 0 if unsupported.
   *
   * @param extension **without a dot** - e.g. mp3
   */
  private fun getMediaType(extension: String?): Int {
    // Use US locale, it helps ignore locale specific text conversion for file extension.
    val ext = extension?.lowercase(Locale.US) ?: return 0

    return when {
      // text
      ext.equals("txt", true) -> 1
      // html
      ext.equals("html", true) || ext.equals("htm", true) ->
        2

      // image
      ext.equals("jpeg", true) || ext.equals("jpg", true) ||
          ext.equals("tiff", true) || ext.equals("tif", true) ||
          ext.equals("bmpf", true) || ext.equals("gif") ||
          ext.equals("png", true) || ext.equals("bmp", true) -> 3

      // heic counts as an image only when SdkVersionUtil.isEqualsOrLaterP() holds. Otherwise it
      // reaches else and gives 0.
      SdkVersionUtil.isEqualsOrLaterP() && ext.equals("heic", true) -> 3

      // audio
      ext.equals("mp3", true) -> 4
      // video
      ext.equals("mp4", true) || ext.equals("mov", true) ||
          ext.equals("m4v", true) || ext.equals("mpeg", true) ||
          ext.equals("mpg", true) || ext.equals("3gp", true) ||
          ext.equals("avi", true) || ext.equals("flv", true) ||
          ext.equals("ogg", true) || ext.equals("webm", true) ||
          ext.equals("mkv", true) || ext.equals("wmv", true) ||
          ext.equals("swf", true) || ext.equals("vob", true) -> 5

      ext.equals("pdf", true) -> 6
      ext.equals("xlsx", true) -> 15
      ext.equals("pptx", true) -> 14
      ext.equals("docx", true) -> 13

      ext.equals("xls", true) -> 9
      ext.equals("doc", true) -> 8
      ext.equals("ppt", true) -> 7

      ext.equals("zip", true) -> 12

      else -> 0
    }
  }

  fun getMimeType(uri: Uri?): String? {
    val scheme = uri?.scheme
    // Null, scheme-less and file Uris are mapped from the extension in the Uri string. Other
    // schemes ask the content resolver, which may return null.
    return if (uri == null || scheme == null || scheme == ContentResolver.SCHEME_FILE) {
      getMimeType(uri?.toString() ?: "")
    } else {
      AppCore.getInstance().contentResolver.getType(uri)
    }
  }

  fun getMimeType(name: String?): String {
    var mineType = "application/octet-stream"
    val validatedName = name ?: ""
    if (validatedName.contains(".")) {
      // Only the text after the last dot is used, so "a.tar.gz" is looked up as "gz". A name
      // without a dot, or an unknown extension, keeps the octet-stream default.
      val extension = validatedName.substring(validatedName.lastIndexOf(".") + 1).lowercase(Locale.US)
      MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.let {
        if (it.isNotEmpty()) {
          mineType = it
        }
      }
    }
    return mineType
  }

  /**
   * @param filename The attachment name must include file extension.
   *
   *
   * e.g. fileName.doc
   */
  fun isCanMakeCopy(filename: String?): Boolean =
    // docx, pptx, xlsx
    getMediaTypeFromFileExtension(filename) in 13..15

}
