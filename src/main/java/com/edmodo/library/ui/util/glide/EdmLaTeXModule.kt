/*
 * Glide module that teaches Glide to render EdmLaTeXModel formulas into bitmaps. Its presence is
 * what EdmLaTeXSupport checks (by class name) to enable formulas in rich text; Glide finds it
 * through the GlideModule meta-data entry of the manifest.
 */
package com.edmodo.library.ui.util.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule

@Suppress("DEPRECATION")
class EdmLaTeXModule : GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Default options.
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(EdmLaTeXModel::class.java, Bitmap::class.java, EdmLaTeXModelLoader.Factory())
    }
}
