/*
 * Wraps an AppCompat SearchView to apply app styling, link it to a searchable configuration, send
 * analytics events, and offer small setters for icons, hint, query text, focus and listeners. The
 * constructor does all setup once and caches the inner text field, hint icon and search button,
 * which the setters reuse later. Every method does nothing when the SearchView passed in is null.
 */
package com.edmodo.app.util

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.track.TrackMixPanel

class SearchViewMenuItem @JvmOverloads constructor(
        context: Context?,
        private val searchView: SearchView?,
        componentName: ComponentName?,
        searchViewMode: SearchViewMode,
        changeSearchIcon: Boolean = true) {

    /**
     * Resolved once at construction and null when there is no view or it lacks the standard text
     * field.
     */
    val searchSrcText: SearchAutoComplete? = searchView?.findViewById(androidx.appcompat.R.id.search_src_text)

    private var searchHintIcon: ImageView? = null

    private var searchButton: ImageView? = null

    enum class SearchViewMode {
        SEARCH_VIEW_MODE_COLLAPSED,
        SEARCH_VIEW_MODE_EXPANDED
    }

    init {
        run setup@{
            // With no view, setup is skipped and searchHintIcon and searchButton stay null, so the
            // icon setters change nothing.
            if (null == searchView) {
                return@setup
            }
            // Uses the view's own context when none is passed in.
            val safeContext = context ?: searchView.context
            // The safe cast gives null if the service is not a SearchManager; null searchable info is
            // then set on the view.
            val searchManager = safeContext.getSystemService(Context.SEARCH_SERVICE) as? SearchManager

            searchView.setOnSearchClickListener {
                TrackMixPanel.HomeNavbarSearchClick().send()
            }

            // Connect the search view to the searchable configuration
            searchView.setSearchableInfo(
                    searchManager?.getSearchableInfo(componentName))
            searchView.isFocusable = false
            // Removes the default width cap so the expanded field can take all available width.
            searchView.maxWidth = Int.MAX_VALUE

            // Customize the search text
            searchSrcText?.let {
                it.setHint(R.string.search_edmodo)
                it.setHintTextColor(ContextCompat.getColor(safeContext, R.color.secondary_text))
                it.setTextColor(ContextCompat.getColor(safeContext, R.color.label_color))
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, safeContext.resources.getDimension(R.dimen.font_body))
                // This focus listener is replaced, and the tracking event is lost, if
                // setSearchTextFocusListener is called later.
                searchSrcText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && AppSession.getCurrentUserType() == 1) {
                        // Sent only when the field gains focus and the current user type equals 1.
                        TrackMixPanel.SearchSearchActivated().send()
                    }
                }
            }
            // Hide background
            searchView.findViewById<View?>(androidx.appcompat.R.id.search_plate)?.let {
                // Multiplying by colour 0, where every channel including alpha is zero, makes the
                // plate background fully transparent.
                it.background?.setColorFilter(0, PorterDuff.Mode.MULTIPLY)
            }

            searchHintIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)
            searchButton = searchView.findViewById(androidx.appcompat.R.id.search_button)

            // Customize the search icon
            if (changeSearchIcon) {
                searchHintIcon?.setImageResource(R.drawable.selector_svg_search)
                // Runs only when changeSearchIcon is true, which is the default.
                searchButton?.setImageResource(R.drawable.selector_svg_search)
            }

            // Customize the close button
            searchView.findViewById<ImageView?>(androidx.appcompat.R.id.search_close_btn)?.setImageResource(R.drawable.selector_svg_close_purple)

            if (SearchViewMode.SEARCH_VIEW_MODE_EXPANDED == searchViewMode) {
                // Keeps the field open instead of showing only an icon; collapsed mode leaves the
                // SearchView default as it is.
                searchView.setIconifiedByDefault(false)
            }
        }
    }

    /**
     * @param resourceId
     * (-1 means no icon)
     */
    fun setSearchButton(resourceId: Int) {
        // -1 clears and hides the button; any other value is used as a drawable id and makes the
        // button visible again.
        if (resourceId == -1) {
            searchButton?.setImageDrawable(null)
            searchButton?.visibility = View.GONE
        } else {
            searchButton?.setImageResource(resourceId)
            searchButton?.visibility = View.VISIBLE
        }
    }

    /**
     * @param resourceId
     * (-1 means no icon)
     */
    fun setSearchHintIcon(resourceId: Int) {
        // Same rule as setSearchButton: -1 hides the hint icon, and any other id shows it.
        if (resourceId == -1) {
            searchHintIcon?.setImageDrawable(null)
            searchHintIcon?.visibility = View.GONE
        } else {
            searchHintIcon?.setImageResource(resourceId)
            searchHintIcon?.visibility = View.VISIBLE
        }
    }

    fun setHintTextColor(resId: Int) {
        searchSrcText?.let {
            // The colour resource is resolved against the text field's own context.
            it.setHintTextColor(ContextCompat.getColor(it.context, resId))
        }
    }

    fun clearFocus() {
        searchSrcText?.clearFocus()
    }

    fun requestFocus() {
        searchSrcText?.requestFocus()
    }

    fun setHint(resId: Int) {
        searchView ?: return
        // Looked up again with a non-null type, so a view without the text field throws here
        // instead of being skipped.
        val searchText: SearchAutoComplete = searchView.findViewById<SearchAutoComplete>(
                androidx.appcompat.R.id.search_src_text)
        searchText.setHint(resId)
    }

    fun setSearchTextFocusListener(listener: View.OnFocusChangeListener?) {
        val searchText = searchView?.findViewById<SearchAutoComplete>(
                androidx.appcompat.R.id.search_src_text)
        // Passing a listener replaces the analytics listener set in init; passing null removes it.
        searchText?.onFocusChangeListener = listener
    }

    fun setSearchText(queryString: String?) {
        searchView?.let {
            // Posting defers setQuery until the view's queued work runs; false fills in the text
            // without submitting it. clearFocus below runs at once, before the posted call.
            it.post { it.setQuery(queryString, false)}
        }
        searchView?.clearFocus()
    }

    fun setOnQueryTextListener(listener: SearchView.OnQueryTextListener?) {
        searchView?.setOnQueryTextListener(listener)
    }

    fun setOnCloseListener(listener: SearchView.OnCloseListener?) {
        searchView?.setOnCloseListener(listener)
    }

    /**
     * Toggles whether the text field can be edited and focused and whether the close button
     * responds to clicks.
     */
    fun isClickable(enabled: Boolean) {
        searchView?.findViewById<SearchAutoComplete>(
                androidx.appcompat.R.id.search_src_text)?.apply {
            this.isEnabled = enabled
            this.isFocusable = enabled
            this.isFocusableInTouchMode = enabled
        }
        searchView?.findViewById<ImageView?>(androidx.appcompat.R.id.search_close_btn)?.apply {
            // The close icon is switched to this drawable on every call, whether enabling or
            // disabling.
            this.setImageResource(R.drawable.ic_clear_white_24dp)
            isClickable = enabled
        }
    }
}
