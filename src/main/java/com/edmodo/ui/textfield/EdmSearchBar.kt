/*
 * Wraps a text field in a search bar that reports each edit and each submit to a single
 * OnQueryTextListener. Styled attributes set the input type and hint. A TextWatcher swaps the end
 * icon between a search glyph when the field is empty and a clear button otherwise. An
 * editor-action handler treats the search or unspecified action as a submit that drops focus and
 * hides the keyboard. The listener is read only inside these callbacks, so it can be set at any
 * time after construction.
 */
package com.edmodo.ui.textfield

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.edmodo.ui.R
import com.edmodo.ui.databinding.EdmSearchBarBinding
import com.google.android.material.textfield.TextInputLayout

class EdmSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: EdmSearchBarBinding
    private var listener: OnQueryTextListener? = null

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?)
        fun onQueryTextChange(newText: String?)
    }

    init {
        // The two-argument inflate attaches the inflated layout to this view.
        binding = EdmSearchBarBinding.inflate(LayoutInflater.from(context), this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.EdmSearchBar, defStyleAttr, 0)
        // Falls back to the plain text input class when the attribute is absent.
        val inputType = ta.getInt(R.styleable.EdmSearchBar_searchBarInputType, INPUT_TYPE_TEXT)
        binding.edittext.inputType = inputType
        val hint = ta.getString(R.styleable.EdmSearchBar_searchBarHint)
        if (hint != null) {
            binding.edittext.hint = hint
        }
        ta.recycle()

        binding.edittext.apply {
            val targetId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Below API 24, combine the field's id with this view's id via xor
                id.xor(this@EdmSearchBar.id)
            } else {
                this@EdmSearchBar.id
            }
            id = targetId
        }

        // The field starts empty, so it starts with the search glyph the watcher sets for empty
        // text.
        binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        binding.textInputLayout.setEndIconDrawable(R.drawable.edm_ic_svg_search)
        binding.edittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    // With the custom end icon mode, the search drawable is only a static icon; the
                    // clear-text mode makes the cancel icon empty the field, which runs this
                    // watcher again with empty text.
                    binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                    binding.textInputLayout.setEndIconDrawable(R.drawable.edm_ic_svg_search)
                } else {
                    binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                    binding.textInputLayout.setEndIconDrawable(R.drawable.edm_ic_svg_cancel)
                }
                // Fires for programmatic setText as well as typing, and passes the full current
                // text rather than the changed span.
                listener?.onQueryTextChange(s?.toString())
            }
        })
        // Returning true marks the action as consumed; any other action returns false and gets the
        // editor's default handling.
        binding.edittext.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.edittext.clearFocus()
                ContextCompat.getSystemService(
                    context,
                    InputMethodManager::class.java
                )?.hideSoftInputFromWindow(binding.edittext.windowToken, 0)
                // Submits whatever text is present, including an empty string.
                listener?.onQueryTextSubmit(binding.edittext.text?.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    fun setText(text: String?) {
        binding.edittext.setText(text)
    }

    fun getText() = binding.edittext.text.toString()

    /**
     * True only when the field holds at least one non-whitespace character.
     */
    val isComplete: Boolean
        get() = !binding.edittext.text.isNullOrBlank()

    fun getEditText(): EditText = binding.edittext

    fun setOnQueryTextListener(listener: OnQueryTextListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Maps to InputType.TYPE_CLASS_TEXT, the value applied when searchBarInputType is not set.
         */
        const val INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT
    }
}
