/*
 * Draws the letters A to Z in a vertical strip, one per equal band of the view's height, and turns
 * touches on the strip into letter selections. Touch handling stores the touched index in choose,
 * calls the listener only when that index changes, copies the letter into the optional textDialog
 * and redraws. onDraw then reads choose to paint that letter in the selected colour. Lifting the
 * finger clears the selection and the background and hides textDialog. Both colours come from the
 * SlideBar styleable attributes, with the companion defaults as fallback.
 */
package com.edmodo.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.UiUtil

class SlideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var onTouchingLetterChangedListener: OnTouchingLetterChangedListener? = null
    var textDialog: TextView? = null
        set(textDialog) {
            field = textDialog
        }
    private var unselectedColor: Int
    private var selectedColor: Int
    private val paint: Paint by lazy { Paint() }
    /**
     * Index into letters of the touched letter, or -1 when nothing is touched; it is compared with
     * each new index, so further moves within one band fire no callback.
     */
    private var choose = -1

    companion object {
        val letters = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
        private val DEFAULT_UNSELECTED_FONT_COLOR = Color.parseColor("#0055FF")
        private val DEFAULT_SELECTED_FONT_COLOR = Color.parseColor("#1A237E")
    }

    init {
        unselectedColor = DEFAULT_UNSELECTED_FONT_COLOR
        selectedColor = DEFAULT_SELECTED_FONT_COLOR
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SlideBar, defStyle, 0
            )
            unselectedColor = typedArray.getColor(
                R.styleable.SlideBar_unselected_color, DEFAULT_UNSELECTED_FONT_COLOR
            )
            selectedColor = typedArray.getColor(
                R.styleable.SlideBar_selected_color, DEFAULT_SELECTED_FONT_COLOR
            )
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        // This is integer division, so with a height of 530 each band is 20 px and the last 10 px
        // stay empty; each letter's baseline sits at the bottom of its band.
        val singleHeight = height / letters.size
        for (index in letters.indices) {
            // The paint is reset after every letter, so it is set up again each time.
            paint.color = unselectedColor
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.isAntiAlias = true
            paint.textSize = UiUtil.convertSpToPx(context, 10f).toFloat()
            if (index == choose) {
                paint.color = selectedColor
                paint.isFakeBoldText = true
            }
            val x = width / 2.0f - paint.measureText(letters[index]) / 2
            val y = singleHeight * (index + 1).toFloat()
            canvas.drawText(letters[index], x, y, paint)
            paint.reset()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val oldChoose = choose
        val listener = onTouchingLetterChangedListener
        // Maps the touch to a band by its share of the height: y 45 on a 520 px view gives 45 /
        // 520 * 26 = 2.25, so index 2, letter C. A y above the top by less than one band truncates
        // to 0, while a y at or past the bottom gives 26 or more, which the range check below
        // ignores.
        val index = (y / height * letters.size).toInt()
        when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                background = ColorDrawable(0)
                choose = -1
                invalidate()
                if (textDialog != null) {
                    textDialog!!.visibility = INVISIBLE
                }
            }
            else -> if (oldChoose != index) {
                if (index in letters.indices) {
                    listener?.onTouchingLetterChanged(letters[index])
                    if (textDialog != null) {
                        textDialog!!.text = letters[index]
                        textDialog!!.visibility = VISIBLE
                    }
                    choose = index
                    invalidate()
                }
            }
        }
        // Every event is consumed, so the rest of the gesture keeps arriving at this view.
        return true
    }

    fun setOnTouchingLetterChangedListener(
        listener: OnTouchingLetterChangedListener
    ) {
        this.onTouchingLetterChangedListener = listener
    }

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(letter: String?)
    }
}
