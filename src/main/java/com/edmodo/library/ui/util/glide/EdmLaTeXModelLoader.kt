/*
 * Plugs LaTeX models into Glide. The factory creates a stateless loader. The loader keys each
 * request by the model's cache key and hands rendering to EdmLaTeXBitmapFetcher, along with the
 * requested size.
 */
package com.edmodo.library.ui.util.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

class EdmLaTeXModelLoader : ModelLoader<EdmLaTeXModel, Bitmap> {

    override fun buildLoadData(model: EdmLaTeXModel, width: Int, height: Int,
                               options: Options): ModelLoader.LoadData<Bitmap> {
        // Keying by cacheKey lets requests with the same formula, text size, background and text
        // color share one cache entry.
        return ModelLoader.LoadData(ObjectKey(model.cacheKey), EdmLaTeXBitmapFetcher(model, width, height))
    }

    override fun handles(latexModel: EdmLaTeXModel): Boolean {
        // Text size and bgColor always add characters to the key, so this returns true for every
        // model.
        return latexModel.cacheKey.isNotEmpty()
    }

    class Factory : ModelLoaderFactory<EdmLaTeXModel, Bitmap> {

        /**
         * The factory holds no resources, so there is nothing to release.
         */
        override fun teardown() {
            /* no-op */
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<EdmLaTeXModel, Bitmap> {
            return EdmLaTeXModelLoader()
        }
    }
}
