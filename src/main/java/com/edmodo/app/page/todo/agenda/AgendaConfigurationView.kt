/*
 * A clickable option row inflated from a layout, showing a title, a tip, a content text with a
 * hint, and an indicator image. The four text values can come from XML attributes, and property
 * setters push them into their text views. Only the content and its hint can be changed from code
 * afterwards. A click on the bordered area reports this whole view to the callback.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.setOnClickListener

class AgendaConfigurationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var rlAgendaOptionBorder: RelativeLayout
    private lateinit var tvAgendaOptionTitle: AppCompatTextView
    private lateinit var tvAgendaOptionTip: AppCompatTextView
    private lateinit var tvAgendaOptionContent: AppCompatTextView
    private lateinit var ivAgendaOptionArrow: AppCompatImageView

    /**
     * The = null initializer does not run the setter, so the lateinit views are not touched before
     * init assigns them.
     */
    private var optionTitle: CharSequence? = null
        set(title) {
            field = title
            tvAgendaOptionTitle.text = optionTitle
        }

    private var optionTip: CharSequence? = null
        set(tip) {
            field = tip
            tvAgendaOptionTip.text = optionTip
        }

    var optionContent: CharSequence? = null
        set(content) {
            field = content
            tvAgendaOptionContent.text = content
        }

    var optionContentHint: CharSequence? = null
        set(contentHint) {
            field = contentHint
            tvAgendaOptionContent.hint = contentHint
        }

    var callback: Callback? = null

    init {
        View.inflate(context, R.layout.view_agenda_config_option, this)
        rlAgendaOptionBorder = findViewById(R.id.rlAgendaOptionBorder)
        tvAgendaOptionTitle = findViewById(R.id.tvAgendaOptionTitle)
        tvAgendaOptionTip = findViewById(R.id.tvAgendaOptionTip)
        tvAgendaOptionContent = findViewById(R.id.tvAgendaOptionContent)
        ivAgendaOptionArrow = findViewById(R.id.ivAgendaOptionIndicator)

        // The views must be found before these assignments, because each setter writes into its
        // text view and an unassigned lateinit would throw. An attribute left out of the XML
        // yields null and leaves that text empty.
        context.obtainStyledAttributes(attrs, R.styleable.AgendaConfigurationView).run {
            optionTitle = getString(R.styleable.AgendaConfigurationView_option_title)
            optionTip = getString(R.styleable.AgendaConfigurationView_option_tip)
            optionContent = getString(R.styleable.AgendaConfigurationView_option_content)
            optionContentHint = getString(R.styleable.AgendaConfigurationView_option_content_hint)
            // The typed array must not be read after recycle.
            recycle()
        }

        // The callback receives this@AgendaConfigurationView rather than the border, so a listener
        // shared by several rows can tell them apart by the view itself.
        rlAgendaOptionBorder.setOnClickListener(2000L) {
            callback?.onConfigurationClick(this@AgendaConfigurationView)
        }
    }

    /**
     * Configuration callback interface.
     */
    interface Callback {

        fun onConfigurationClick(view: View)
    }
}
