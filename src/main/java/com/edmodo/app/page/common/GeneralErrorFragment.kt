/*
 * Shows a full-screen error with an image, a title, a description and an optional button, all
 * chosen once in newInstance and passed through the fragment arguments. newInstance fills in
 * defaults by HTTP status: 403 and 404 get their own image and texts and hide the button by
 * default, while any other status gets the shared image and a description that suggests trying
 * again. onCreate reads the arguments back into fields, onViewCreated hides each view whose value
 * is missing, and a button click is forwarded to whichever parent fragment or host context
 * implements Callback.
 */
package com.edmodo.app.page.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener

import java.net.HttpURLConnection

class GeneralErrorFragment : Fragment() {

    companion object {
        private const val KEY_IMG_RES_ID = "img_res_id"
        private const val KEY_CTA_TEXT = "cta_text"
        private const val KEY_HIDE_CTA = "hide_cta"

        /**
         * @param errorType             An integer represents the error type, passing 401/403/404/etc.
         *                              Note: this is for finding its proper drawable, title, desc.
         * @param errorImgResId         [Optional]
         *                              The image to display. If exists, it overrides the image linked to errorType.
         * @param errorTitle            [Optional]
         *                              The title to show on screen. If exists, it overrides the text linked to errorType.
         * @param errorDesc             [Optional]
         *                              The description to show on screen. If exists, it overrides the text linked to errorType.
         * @param buttonText            [Optional]
         *                              The button text to show.
         *                              If empty, it shows the retry text.
         * @param hideButton            [Optional, default = true for 403 and 404]
         *                              If true, it will not show the button.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            errorType: Int,
            @DrawableRes errorImgResId: Int? = null,
            errorTitle: String? = null,
            errorDesc: String? = null,
            buttonText: String? = null,
            hideButton: Boolean = (
                errorType == HttpURLConnection.HTTP_FORBIDDEN ||
                    errorType == HttpURLConnection.HTTP_NOT_FOUND
                )
        ) = GeneralErrorFragment()
            .applyArguments {
                // An empty string counts the same as null, so a caller cannot set a blank label;
                // the button falls back to the retry text.
                val btnText = if (buttonText.isNullOrEmpty()) {
                    Edmodo.getStringById(R.string.retry)
                } else {
                    buttonText
                }

                val imgResId: Int
                val title: String?
                val desc: String?

                when (errorType) {
                    // Explicit arguments win over these defaults, but only null is replaced, so an
                    // empty errorTitle or errorDesc is kept and later hides that view.
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        imgResId = errorImgResId ?: R.drawable.img_error_403
                        title = errorTitle ?: Edmodo.getStringById(R.string.stop_right_there)
                        desc =
                            errorDesc ?: Edmodo.getStringById(R.string.do_not_have_permission_access_page)
                    }
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        imgResId = errorImgResId ?: R.drawable.img_error_404_or_5xx
                        title = errorTitle ?: Edmodo.getStringById(R.string.got_a_problem)
                        desc = errorDesc ?: Edmodo.getStringById(R.string.page_can_not_be_found)
                    }
                    else -> {
                        // Every other code, such as 401 or a 5xx, shares the 404 image but gets
                        // the try-again description, and keeps the button unless hideButton is
                        // passed as true.
                        imgResId = errorImgResId ?: R.drawable.img_error_404_or_5xx
                        title = errorTitle ?: Edmodo.getStringById(R.string.got_a_problem)
                        desc = errorDesc ?: Edmodo.getStringById(R.string.page_can_not_be_found_with_try_again)
                    }
                }

                // These keys must match the ones read in onCreate; the title and description keys
                // are plain literals on both sides.
                putInt(KEY_IMG_RES_ID, imgResId)
                putString("title", title)
                putString("description", desc)
                putString(KEY_CTA_TEXT, btnText)
                putBoolean(KEY_HIDE_CTA, hideButton)
            }
    }

    /**
     * Zero means no image; onViewCreated hides the image view in that case, and getInt also
     * returns zero when the key is absent.
     */
    private var imgResId: Int = 0
    private var title: String? = null
    private var description: String? = null
    private var ctaText: String? = null
    private var hideCta = false

    /**
     * The fragment takes no action of its own on a click; the host implementing this decides what
     * retry means.
     */
    interface Callback {
        fun onErrorRetryButtonClick(v: View)
    }

    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is checked first, so a hosting fragment takes the click even when
        // its activity also implements Callback; if neither does, callback stays null and clicks
        // are ignored.
        callback = (parentFragment as? Callback) ?: (context as? Callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments every field reads as 0, null or false, so no image, title or
        // description is shown and the button appears without a label.
        arguments.orEmpty().apply {
            imgResId = getInt(KEY_IMG_RES_ID)
            title = getString("title")
            description = getString("description")
            ctaText = getString(KEY_CTA_TEXT)
            hideCta = getBoolean(KEY_HIDE_CTA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_general_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ivError = view.findViewById<AppCompatImageView>(R.id.ivError)
        val tvErrorTitle = view.findViewById<AppCompatTextView>(R.id.tvErrorTitle)
        val tvErrorDesc = view.findViewById<AppCompatTextView>(R.id.tvErrorDesc)
        val btnCta = view.findViewById<Button>(R.id.btnCta)

        if (imgResId != 0) {
            ivError.visibility = View.VISIBLE
            ivError.setImageResource(imgResId)
        } else {
            ivError.visibility = View.GONE
        }

        if (title.isNullOrEmpty()) {
            tvErrorTitle.visibility = View.GONE
        } else {
            tvErrorTitle.visibility = View.VISIBLE
            tvErrorTitle.text = title
        }

        if (description.isNullOrEmpty()) {
            tvErrorDesc.visibility = View.GONE
        } else {
            tvErrorDesc.visibility = View.VISIBLE
            tvErrorDesc.text = description
        }

        if (hideCta) {
            btnCta.visibility = View.GONE
        } else {
            btnCta.text = ctaText
            btnCta.visibility = View.VISIBLE
            // The click does nothing when callback is null, which happens when neither the parent
            // fragment nor the context implements Callback.
            btnCta.setOnClickListener(2000L) {
                callback?.onErrorRetryButtonClick(it)
            }
        }
    }
}
