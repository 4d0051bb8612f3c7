/*
 * A clickable span whose reaction depends on the drawable it wraps. A LaTeXDrawable hands its
 * formula to a listener, a UrlDrawable opens the image in a full-screen dialog, and any other
 * drawable ignores the click. The context and the listener are read through weak references when
 * the click happens, so a null reference makes the click do nothing.
 */
package com.edmodo.library.ui.richtext.span

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.edmodo.library.ui.R
import com.edmodo.library.ui.richtext.getter.LaTeXDrawable
import com.edmodo.library.ui.richtext.getter.UrlDrawable
import java.lang.ref.WeakReference

class ClickableImageSpan @JvmOverloads constructor(
    context: Context?,
    private val url: String?,
    private val drawable: Drawable,
    private val onLatexClickListener: OnClickListener?,
    private val contextRef: WeakReference<Context> = WeakReference(context),
    private val onLatexClickListenerRef: WeakReference<OnClickListener> = WeakReference(
        onLatexClickListener
    )
) : ClickableSpan() {


    override fun onClick(widget: View) {
        if (drawable is LaTeXDrawable) {
            val listener = onLatexClickListenerRef.get()
            if (listener != null) {
                val latex = url?.replaceFirst("latex://", "") ?: ""
                listener.onLatexClick(widget, latex)

            }
        } else if (drawable is UrlDrawable) {
            contextRef.get()?.run {
                if (this is Context) {
                    showImageDialog(this, url)
                }
            }
        }

    }

    interface OnClickListener {
        fun onLatexClick(view: View, url: String)
    }


    private fun showImageDialog(context: Context, url: String?) {

        //创建增强样式的 dialog
        val dialog = Dialog(context, R.style.Edm_Dialog)
        // The window is set to match its parent with no decor padding before the content view is
        // set, so the image fills the screen.
        dialog.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp
        }
        dialog.setContentView(R.layout.edm_span_dialog_layout)

        //加载图片
        val dialogImage = dialog.findViewById<View>(R.id.edmImageviewDialogContent) as ImageView
        var requestOptions =
            RequestOptions()
                .error(R.drawable.edm_svg_ic_error_image_source)

        // Glide loads the url into the dialog's image view and shows the error drawable if the
        // load fails.
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(dialogImage)

        //添加关闭事件
        (dialog.findViewById<View>(R.id.edmContainerRelative) as RelativeLayout)
            .setOnClickListener { dialog.dismiss() }
        //展示
        dialog.show()
    }


}
