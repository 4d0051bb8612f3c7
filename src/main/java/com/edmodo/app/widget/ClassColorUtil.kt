/*
 * Converts class colors between forms and paints views with them. Color resource ids and hex
 * strings both map to names such as color_21, and a list of those names supplies randomColor. The
 * setColor overloads parse a hex string, fall back to a default color when it is null, empty or
 * unparsable, and apply the result as a fill and stroke on a GradientDrawable or as a tint on an
 * ImageView.
 */
package com.edmodo.app.widget

import com.edmodo.androidlibrary.R
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView

import com.edmodo.app.util.Check
import com.edmodo.library.core.LogUtil

import kotlin.math.roundToLong

object ClassColorUtil {

    /**
     * Resource ids and lowercase hex strings map to the same ten names, and COLOR_LIST holds those
     * names in order, so adding a color means updating all three.
     */
    private val COLOR_MAP = HashMap<Int, String>()
    private val HEX_COLOR_MAP = HashMap<String, String>()

    private val COLOR_LIST = ArrayList<String>()

    init {
        COLOR_MAP.put(R.color.class_color_21, "color_21")
        COLOR_MAP.put(R.color.class_color_41, "color_41")
        COLOR_MAP.put(R.color.class_color_42, "color_42")
        COLOR_MAP.put(R.color.class_color_43, "color_43")
        COLOR_MAP.put(R.color.class_color_44, "color_44")
        COLOR_MAP.put(R.color.class_color_45, "color_45")
        COLOR_MAP.put(R.color.class_color_46, "color_46")
        COLOR_MAP.put(R.color.class_color_47, "color_47")
        COLOR_MAP.put(R.color.class_color_48, "color_48")
        COLOR_MAP.put(R.color.class_color_49, "color_49")

        HEX_COLOR_MAP.put("#fecb00", "color_21")
        HEX_COLOR_MAP.put("#e33c37", "color_41")
        HEX_COLOR_MAP.put("#e66838", "color_42")
        HEX_COLOR_MAP.put("#3583e5", "color_43")
        HEX_COLOR_MAP.put("#28a992", "color_44")
        HEX_COLOR_MAP.put("#e5368c", "color_45")
        HEX_COLOR_MAP.put("#39c9e6", "color_46")
        HEX_COLOR_MAP.put("#7f42c9", "color_47")
        HEX_COLOR_MAP.put("#4cb855", "color_48")
        HEX_COLOR_MAP.put("#717991", "color_49")

        COLOR_LIST.add("color_21")
        COLOR_LIST.add("color_41")
        COLOR_LIST.add("color_42")
        COLOR_LIST.add("color_43")
        COLOR_LIST.add("color_44")
        COLOR_LIST.add("color_45")
        COLOR_LIST.add("color_46")
        COLOR_LIST.add("color_47")
        COLOR_LIST.add("color_48")
        COLOR_LIST.add("color_49")
    }


    /**
     * Returns null for any id that is not registered here.
     */
    fun getColorName(colorId: Int): String? {
        return COLOR_MAP[colorId]
    }

    /**
     * The lookup is an exact string match, so "#FECB00" finds nothing even though "#fecb00" is
     * registered.
     */
    fun getColorName(hexColor: String?): String? {
        return hexColor?.let { HEX_COLOR_MAP[it] }
    }

    fun setColor(view: View, hexColor: String?) {
        var drawable = view.background
        // When the current background is layered, only the layer with id classColorBlockDrawable
        // is colored. If that layer is missing, or the background is some other non-gradient type,
        // nothing is changed.
        if (drawable != null && drawable.current is LayerDrawable) {
            val layerDrawable = drawable.current as LayerDrawable
            drawable = layerDrawable.findDrawableByLayerId(R.id.classColorBlockDrawable)
        }

        if (drawable is GradientDrawable) {
            // With onlyNeedBorder false and a zero stroke width, only the fill takes the color.
            setColor(
                drawable,
                false,
                hexColor,
                view.resources.getColor(R.color.core_purple),
                0
            )
        }
    }

    fun setColor(
        background: GradientDrawable,
        onlyNeedBorder: Boolean,
        hexColor: String?,
        defaultColor: Int,
        strokeWidth: Int
    ) {
        var colorValue = defaultColor
        try {

            if (!Check.isNullOrEmpty(hexColor)) {
                // Color.parseColor throws on an unknown string; the catch logs it and keeps
                // defaultColor.
                colorValue = Color.parseColor(hexColor)
            }
        } catch (e: Exception) {
            LogUtil.e(e) { "color parser error:$hexColor" }
        }

        // In border-only mode the fill is transparent and only a stroke of strokeWidth pixels
        // shows the color.
        if (onlyNeedBorder) background.setColor(Color.TRANSPARENT)
        else background.setColor(colorValue)

        background.setStroke(strokeWidth, colorValue)
    }

    fun setColor(imageView: ImageView, hexColor: String?, defaultColor: Int) {
        var colorValue = defaultColor
        try {
            if (!Check.isNullOrEmpty(hexColor)) {
                colorValue = Color.parseColor(hexColor)
            }
        } catch (e: Exception) {
            LogUtil.e(e) { "color parser error:$hexColor" }
        }
        imageView.setColorFilter(colorValue)
    }

    @JvmStatic
    fun getRandomColor(): String = randomColor

    @get:JvmName("randomColorProp")
    val randomColor: String
        get() {
            // Math.random() times 10 lies in [0, 10) and rounds to a whole number from 0 to 10. A
            // draw of 0.95 or more rounds to 10, which is out of range, so the result stays
            // COLOR_LIST[0].
            var result = COLOR_LIST[0]
            val index = (Math.random() * COLOR_LIST.size).roundToLong()
            if (index in 0..(COLOR_LIST.size - 1)) {
                result = COLOR_LIST.get(index.toInt())
            }
            return result
        }
}
