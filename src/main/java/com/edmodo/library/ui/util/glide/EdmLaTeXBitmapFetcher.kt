/*
 * Renders a LaTeX formula held in an EdmLaTeXModel into a Bitmap for Glide, synchronously inside
 * loadData. The model's url is stripped of its scheme prefix and cleaned of commands the renderer
 * can't draw. It is then parsed as a partial TeX formula, so malformed input can still render. It
 * is drawn through jlatexmath's Android graphics adapter onto a canvas sized to the formula's
 * icon. Text size and foreground color come from the model's paint, and the fill color comes from
 * its bgColor.
 */
package com.edmodo.library.ui.util.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

import java.io.IOException
import java.io.InputStream

import org.scilab.forge.jlatexmath.TeXConstants
import org.scilab.forge.jlatexmath.TeXFormula

import ru.noties.jlatexmath.awt.AndroidGraphics2D
import ru.noties.jlatexmath.awt.Color
import ru.noties.jlatexmath.awt.Insets

class EdmLaTeXBitmapFetcher(
        private val model: EdmLaTeXModel,
        private val width: Int = 0,
        private val height: Int = 0
) : DataFetcher<Bitmap> {

    companion object {
        private const val LATEX_PRE = "latex://"
    }

    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        // A null url is treated as an empty formula.
        var url = model.url ?: ""
        val paint = model.paint
        val bgColor = model.bgColor
        if (url.startsWith(LATEX_PRE)) {
            url = url.substring(LATEX_PRE.length)
        }
        val formula = TeXFormula.getPartialTeXFormula(handleNoSupportSymbols(url))
        try {
            callback.onDataReady(createBitmap(paint, bgColor, formula))
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    /**
     * Removes negative kerns such as "\kern-0.1em" and braced kerns such as "{\kern 3pt}". The
     * brace match is lazy and stops at the first closing brace. It also turns "90º" into
     * "90^{\circ}".
     */
    private fun handleNoSupportSymbols(src: String): String {
        return src.replace("\\\\kern-\\S+em".toRegex(), "")
            .replace("\\{\\\\kern\\s.*?\\}".toRegex(), "")
            .replace("º".toRegex(), "^{\\\\circ}")
    }

    private fun createBitmap(paint: TextPaint, bgColor: Int, formula: TeXFormula): Bitmap {
        // Display style is used, and the glyph size equals the paint's text size in pixels.
        return createBufferedImage(formula, TeXConstants.STYLE_DISPLAY, paint.textSize, paint.color, bgColor)
    }

    /**
     * The callers here always pass a non-null bg. The model default of 0 is fully transparent in
     * ARGB, so the default fill leaves the pixels transparent.
     */
    private fun createBufferedImage(formula: TeXFormula, style: Int, size: Float, fg: Int, bg: Int?): Bitmap {
        val icon = formula.createTeXIcon(style, size)
        // A 2-pixel margin is added on every side, so the icon's width and height below already
        // include 4 extra pixels per axis.
        icon.setInsets(Insets(2, 2, 2, 2))
        val iconWidth = icon.iconWidth
        val iconHeight = icon.iconHeight
        // The bitmap is exactly the icon's size, margin included.
        val image = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888)
        val graph = Canvas(image)
        if (bg != null) {
            val paint = Paint()
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.color = bg
            graph.drawRect(0f, 0f, iconWidth.toFloat(), iconHeight.toFloat(), paint)
        }
        icon.setForeground(Color(fg))
        // AndroidGraphics2D adapts jlatexmath's AWT-style drawing calls onto the Android Canvas
        // backed by the bitmap.
        val g2 = AndroidGraphics2D()
        g2.setCanvas(graph)
        icon.paintIcon(null, g2, 0, 0)

        return image
    }

    /**
     * Glide calls cleanup after a load, and it releases the same way as cancel.
     */
    override fun cleanup() {
        cancel()
    }

    override fun cancel() {
        try {
            stream?.close()
            stream = null
        } catch (e: IOException) {
            /* no-op */
        }
    }

    /**
     * The bitmap is produced locally rather than fetched, so it is reported as coming from memory.
     */
    override fun getDataSource(): DataSource {
        return DataSource.MEMORY_CACHE
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }
}
