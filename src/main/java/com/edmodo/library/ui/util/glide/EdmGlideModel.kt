/*
 * Marks the app's own Glide models (LaTeX formulas, video thumbnails), the models ImageUtil hands
 * to Glide beside urls, uris and files.
 */
package com.edmodo.library.ui.util.glide

interface EdmGlideModel
