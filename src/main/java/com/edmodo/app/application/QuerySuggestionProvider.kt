/*
 * Serves recent-search suggestions from the platform's recent-suggestions provider, rewritten into
 * a new cursor. Each stored query gets a search icon, and an extra first row lets the user clear
 * the history. query takes the base provider's rows, copies their column names, and then writes
 * the clear row followed by each stored query. Values are written by position, so each array must
 * follow the order of the base cursor's columns.
 */
package com.edmodo.app.application

import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.content.SearchRecentSuggestionsProvider
import com.edmodo.androidlibrary.R

class QuerySuggestionProvider : SearchRecentSuggestionsProvider() {

    /**
     * The base class requires setupSuggestions to be called from the constructor, before the
     * provider is queried.
     */
    init {
        setupSuggestions(AUTHORITY, MODE)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Without an attached context no resource URIs can be built, so no cursor is returned.
        val context = context ?: return null
        // The icon URIs resolve drawables by name inside this app's package.
        val searchQueryDrawableUri =
            Uri.parse("android.resource://" + context.packageName + "/drawable/search_recent_query")
        val clearQueryDrawableUri =
            Uri.parse("android.resource://" + context.packageName + "/drawable/search_recent_query_remove")

        // use closes the base cursor once its rows are copied. A null base cursor makes the whole
        // query return null.
        return super.query(uri, projection, selection, selectionArgs, sortOrder)?.use { original ->
            val result = MatrixCursor(original.columnNames)

            if (original.moveToFirst()) {

                val idIndex = original.getColumnIndex("_id")
                val suggestFormatIndex = original.getColumnIndex("suggest_format")
                val suggestText1Index = original.getColumnIndex("suggest_text_1")
                val suggestIntentQueryIndex = original.getColumnIndex("suggest_intent_query")

                // The clear row is added only when at least one stored query exists. It uses
                // format 0, reuses the first stored row's id, and carries CLEAR_RECENT_QUERY as
                // its intent query.
                if (idIndex >= 0) {
                    result.addRow(
                        arrayOf(
                            0,
                            clearQueryDrawableUri,
                            context.resources.getString(R.string.clear_search_query),
                            CLEAR_RECENT_QUERY,
                            original.getInt(idIndex)
                        )
                    )
                }

                // A do-while loop, because moveToFirst has already placed the cursor on row one. A
                // row is copied only if all four named columns exist.
                do {
                    if (idIndex >= 0 &&
                        suggestFormatIndex >= 0 &&
                        suggestText1Index >= 0 &&
                        suggestIntentQueryIndex >= 0
                    ) {

                        result.addRow(
                            arrayOf(
                                original.getInt(suggestFormatIndex),
                                searchQueryDrawableUri,
                                original.getString(suggestText1Index),
                                original.getString(suggestIntentQueryIndex),
                                original.getInt(idIndex)
                            )
                        )
                    }
                } while (original.moveToNext())
            }

            result
        }
    }

    companion object {
        const val AUTHORITY = "com.evleno.app.application.QuerySuggestionProvider"
        const val MODE = DATABASE_MODE_QUERIES
        const val CLEAR_RECENT_QUERY = ""
    }
}
