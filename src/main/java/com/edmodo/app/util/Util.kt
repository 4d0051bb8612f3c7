/*
 * Groups stateless helpers for rounding a bitmap into a circle, guessing a MIME type from a file
 * name, pulling a post id from a link, and starting email, SMS or clipboard actions through a
 * Context. Each Context-taking helper returns silently when the Context is null. The email helper
 * catches ActivityNotFoundException, and the SMS helper first checks that some activity can handle
 * its intent.
 */
package com.edmodo.app.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.webkit.MimeTypeMap
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Util contains the general utility functions for use within the application space.
 */
object Util {
    const val SECOND_MILLIS = 1000L
    const val KB = 1024L

    /**
     * The pattern must match the whole link, so anything after the digits, such as a trailing
     * slash or a query, makes getEdmodoPostIdFromLink return -1.
     */
    private const val EDMODO_POST_LINK_PATTERN: String =
        "^(https?://)?(www\\.)?([a-z]\\.)?edmo[dt]o(qa|qabranch)?([^\\.])*\\.com/post/([0-9])+"

    /**
     * Returns the round version of a bitmap.
     *
     * @param bitmap The bitmap image to round
     * @param radius The size of the image
     * @return the rounded bitmap
     */
    fun getRoundBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        var image: Bitmap = bitmap
        // Scales the image so its shorter side equals radius and keeps the aspect ratio; for
        // example, 200x100 with radius 50 gives scale 2 and a 100x50 image.
        if (image.width != radius || image.height != radius) {
            val min: Int = image.width.coerceAtMost(image.height)
            val scale: Float = min.toFloat() / radius

            image = Bitmap.createScaledBitmap(
                image,
                (image.width / scale).toInt(),
                (image.height / scale).toInt(),
                false
            )
        }
        // radius is used as the side length of the square output, so the circle drawn below has
        // diameter radius.
        val output: Bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(output)
        val color: Int = Color.parseColor("#BAB399")
        val paint: Paint = Paint()
        val rect: Rect = Rect(0, 0, radius, radius)

        paint.setAntiAlias(true)
        paint.setFilterBitmap(true)
        paint.setDither(true)
        // Clears the output to transparent, so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0)
        paint.setColor(color)
        canvas.drawCircle(radius / 2f, radius / 2f, radius / 2f, paint)
        // With SRC_IN, bitmap pixels are kept only where the circle was drawn, so only the
        // circle's coverage matters, not its color.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        // The same rect is both source and destination, so the top-left radius-by-radius area of
        // the scaled image is used, not its center.
        canvas.drawBitmap(image, rect, rect, paint)
        return output
    }

    /**
     * Returns the mime type based on the file extension of the specified name.
     *
     * @param name The file name. (i.e. file.pdf)
     * @return the mime type based on the specified name
     */
    fun getMimeType(name: String): String {
        var mimeType = "application/octet-stream"
        if (name.contains(".")) {
            // Takes the text after the last dot, e.g. "archive.tar.GZ" gives "GZ", lowercased
            // before lookup; a name ending in a dot gives an empty extension.
            val extension = name.substring(name.lastIndexOf(".") + 1)
            val type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.lowercase(Locale.US))
            // An unknown extension leaves the octet-stream default in place.
            if (!Check.isNullOrEmpty(type)) {
                mimeType = type!!
            }
        }
        return mimeType
    }

    /**
     * Check if the link has the post link pattern (.../post/{postId}). If so, return the
     * postId else return -1.
     *
     * @param url the string to check
     * @return postId if the link pattern matches or -1
     */
    fun getEdmodoPostIdFromLink(url: String): Long {
        var postId: Long = -1
        if (Check.isNullOrEmpty(url)) return -1

        val pattern: Pattern = Pattern.compile(EDMODO_POST_LINK_PATTERN)
        val matcher: Matcher = pattern.matcher(url)
        // The pattern ends in digits and must match the whole string, so the text after the last
        // slash is all digits, e.g. ".../post/12345" gives 12345.
        if (matcher.matches()) {
            postId = url.substring(url.lastIndexOf('/') + 1).toLong()
        }
        return postId
    }

    /**
     * Launches an email application for the user to send an email.
     * with optional recipient, subject and body.
     *
     * @param context - The context used to send the email.
     * @param email   - The email recipient.
     * @param subject - The email subject.
     * @param body    - The email body.
     */
    fun sendEmail(
        context: Context?,
        email: String?, subject: String?, body: String?
    ) {
        if (context == null) {
            return
        }
        // SENDTO with a bare mailto: URI limits handlers to email apps.
        val intent: Intent =
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        if (!Check.isNullOrEmpty(email)) {
            // EXTRA_EMAIL takes an array of addresses, hence the one-element array.
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }
        if (!Check.isNullOrEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        if (!Check.isNullOrEmpty(body)) {
            intent.putExtra(Intent.EXTRA_TEXT, body)
        }
        try {
            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getString(R.string.send_email)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Shows a toast instead of crashing when startActivity finds no activity to launch.
            ToastUtil.showShort(R.string.no_email_clients_found)
        }
    }

    /**
     * Launch the message application for the user to send a message.
     *
     * @param message The message to send.
     */
    fun sendMessage(context: Context?, message: String?) {
        if (context == null) {
            return
        }
        val intent: Intent =
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("sms:")
                // The message is attached unchanged, even when it is null.
                putExtra("sms_body", message)
            }
        // When no app resolves the intent, nothing happens and no feedback is shown, unlike
        // sendEmail.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent)
        }
    }

    fun copyText(
        context: Context?,
        label: CharSequence?,
        text: CharSequence?
    ) {
        if (context == null) {
            return
        }

        val service: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Replaces whatever clip the clipboard held before.
        service.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
