/*
 * Shows an attachment as a card with a type icon, a title, an optional subtitle, a remove button
 * and a loading overlay. Layout attributes seed an Attachment.Default at construction. After that,
 * assigning fileIcon or calling the three setters pushes values into the child views and, when the
 * attachment is an Attachment.Default, back into it. The boolean flags only toggle visibility.
 * Taps on the remove button report the current attachment to the listener.
 */
package com.edmodo.library.ui.fileicon

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.edmodo.app.model.datastructure.Attachment
import com.edmodo.library.ui.R

class EdmFileIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    /**
     * Called with the current fileIcon, which may be null, when the remove button is tapped; while
     * this is null a tap does nothing.
     */
    var edmFileIconRemoveListener: EdmFileIconRemoveListener? = null
    /**
     * All child views are bound in init before any property is assigned; every setter below
     * touches them, so assigning a property before inflation would throw.
     */
    private lateinit var fileTypeImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var subTitleTextView: TextView
    private lateinit var removeImageView: ImageView
    private lateinit var loadingContainer: View
    /**
     * The remove button stays visible while loading even outside edit mode, so the item can still
     * be removed during loading.
     */
    var isLoading: Boolean = false
        set(loading) {
            field = loading
            loadingContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
            removeImageView.visibility = if (isLoading || editMode) View.VISIBLE else View.GONE
        }

    var showSubtitle: Boolean = false
        set(showSubtitle) {
            field = showSubtitle
            subTitleTextView.visibility = if (showSubtitle) View.VISIBLE else View.GONE
            // Posted so it runs after the next layout pass, when measuredHeight reflects the
            // subtitle's new visibility; the overlay is then stretched to cover the whole card.
            post {
                loadingContainer.layoutParams.height = measuredHeight
                loadingContainer.requestLayout()
            }
        }

    /**
     * Sets the remove button from this flag alone; a later isLoading assignment recomputes it from
     * both flags.
     */
    var editMode: Boolean = false
        set(editMode) {
            field = editMode
            removeImageView.visibility = if (editMode) View.VISIBLE else View.GONE
        }

    /**
     * Each helper writes its value back into the attachment only if it is an Attachment.Default;
     * any other subtype only drives the views.
     */
    var fileIcon: Attachment? = null
        set(value) {
            field = value
            setFileType(value?.fileCategory)
            setTitle(fileIcon?.fileTitle)
            setSubtitle(fileIcon?.fileSubtitle)
        }

    init {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Order matters here. Views are bound first because the setters use them. showSubtitle is set
     * before fileIcon so that setSubtitle sees the flag. fileIcon is assigned last so the helpers
     * find an Attachment.Default to update.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        View.inflate(context, R.layout.edm_fileicon_layout, this)
        loadingContainer = findViewById(R.id.edmLoadingContainer)
        fileTypeImageView = findViewById(R.id.edmImageviewFileType)
        titleTextView = findViewById(R.id.edmTextviewTitle)
        subTitleTextView = findViewById(R.id.edmTextviewSubtitle)
        removeImageView = findViewById(R.id.edmImageviewRemove)
        removeImageView.setOnClickListener { edmFileIconRemoveListener?.onRemoveFileIcon(fileIcon) }
        // Swallows clicks on the loading overlay
        loadingContainer.setOnClickListener { }
        val array = context.obtainStyledAttributes(attrs, R.styleable.EdmFileIconView, defStyle, 0)
        // An unset type attribute reads as 0, which getFileCategory maps to the generic file
        // category.
        val type = FileIconUtil.getFileCategory(array.getInt(R.styleable.EdmFileIconView_edm_fileIconType, 0))
        val title = array.getText(R.styleable.EdmFileIconView_edm_title)?.toString()
        val subTitle = array.getText(R.styleable.EdmFileIconView_edm_subTitle)?.toString()
        radius = array.getDimension(R.styleable.EdmFileIconView_edm_cardCornerRadius, context.resources.getDimension(DEFAULT_RADIUS))
        showSubtitle = array.getBoolean(R.styleable.EdmFileIconView_edm_showSubtitle, false)
        editMode = array.getBoolean(R.styleable.EdmFileIconView_edm_editMode, false)
        var backgroundColor = array.getColorStateList(R.styleable.EdmFileIconView_edm_cardBackgroundColor)
        // Every value is read before recycling, since the TypedArray must not be used afterwards.
        array.recycle()
        backgroundColor = backgroundColor ?: ColorStateList.valueOf(DEFAULT_BACKGROUND_COLOR)
        setCardBackgroundColor(backgroundColor)
        cardElevation = 0f
        fileIcon = Attachment.Default(type, title, subTitle)
    }

    fun setFileType(@FileCategory type: String?) {
        val attachment = fileIcon as? Attachment.Default
        attachment?.fileCategory = type
        fileTypeImageView.setImageResource(FileIconUtil.getIconDrawable(type))
    }

    fun setTitle(title: String?) {
        val attachment = fileIcon as? Attachment.Default
        attachment?.fileTitle = title
        titleTextView.text = title
        // A null title and an empty title both collapse the view, so no blank row takes space.
        titleTextView.visibility = if (title != null && title.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setSubtitle(subtitle: String?) {
        val attachment = fileIcon as? Attachment.Default
        attachment?.fileSubtitle = subtitle
        subTitleTextView.text = subtitle
        // Needs both the flag and non-empty text; for example, showSubtitle true with an empty
        // subtitle still hides the view.
        subTitleTextView.visibility = if (showSubtitle && subtitle != null && subtitle.isNotEmpty()) View.VISIBLE else View.GONE
    }

    interface EdmFileIconRemoveListener {
        fun onRemoveFileIcon(fileIcon: Attachment?)
    }

    companion object {

        private const val DEFAULT_BACKGROUND_COLOR = -0x141411
        private val DEFAULT_RADIUS = R.dimen.edm_fileicon_media_corner_radius
    }
}
