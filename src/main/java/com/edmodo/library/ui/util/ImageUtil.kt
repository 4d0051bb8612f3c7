/*
 * Loads images into ImageViews, Toolbars and view backgrounds through Glide, and tints drawables.
 * The many public overloads for URLs, URIs, files, GlideUrl, EdmGlideModel and resource ids mostly
 * pass their single source to the private loadImage, with the other source arguments set to null
 * or 0. Avatar helpers go through loadDrawable instead, which sizes the image from a CircleRadius
 * dimension and can circle-crop it. Every entry point first drops the call when the context is
 * null or is a finishing or destroyed Activity, and returns quietly if Glide.with throws. Corner
 * transformations are built once and kept in object-level fields for reuse by later calls.
 */
package com.edmodo.library.ui.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.edmodo.app.util.UiUtil
import com.edmodo.library.ui.R
import com.edmodo.library.ui.imageview.BlurredImageView
import com.edmodo.library.ui.util.glide.EdmGlideModel
import com.edmodo.library.ui.util.glide.EdmVideoThumbnailModel
import com.edmodo.library.ui.util.transformation.RoundedCornersTransformation

import java.io.File

import kotlin.jvm.JvmStatic

/**
 * Util class for ImageView functionality.
 */

object ImageUtil {

    /**
     * Built on the first loadTopCornerImage call and reused after that. Its radius comes from the
     * context of that first call and is never recomputed.
     */
    private var sTopRoundedCornersTransformation: Transformation<Bitmap>? = null
    /**
     * Shared by getUserAvatarTransformation and getRoundedCornersTranformation. Whichever of them
     * runs first sets the radius, because neither one rebuilds a field that is already non-null.
     */
    private var sSmallRoundedCornersTransformation: RoundedCorners? = null
    /**
     * Shared by the same two methods as the small field, with the same first-writer-wins rule.
     */
    private var sLargeRoundedCornersTransformation: RoundedCorners? = null
    /**
     * Built only when hasBorder is true. The same instance is then returned whatever smallRadius
     * is.
     */
    private var sRoundedCornersWithBorderTransformation: Transformation<Bitmap>? = null

    /**
     * Avatar sizes. Use ImageUtil's getter methods to get the size and drawable resource id
     * that they correspond to.
     */
    enum class CircleRadius {
        /**
         * Only LARGE maps to the 48 default drawable; MIDDLE and SMALL both map to the 40 one.
         * Each of the three has its own size dimension in getUserAvatarSize.
         */
        LARGE, MIDDLE, SMALL
    }

    /**
     * loadImage calls onException when a load fails and onResourceReady when it succeeds. Its
     * RequestListener returns false in both cases, so Glide still updates the ImageView
     * afterwards.
     */
    interface ImageLoadingListener {
        fun onException()
        fun onResourceReady()
    }

    /**
     * Both methods have empty bodies, so a caller can override only the callback it needs.
     */
    open class ImageLoadingListenerAdapter : ImageLoadingListener {
        override fun onException() {}
        override fun onResourceReady() {}
    }

    @JvmStatic
    fun loadProfileFragmentImages(context: Context?, url: String?, defaultImageRes: Int,
                                  avatarImageView: ImageView, blurredImageView: BlurredImageView) {
        // Glide rejects a destroyed Activity, so the call returns early and leaves both views
        // untouched.
        if (context == null || isContextUnsafe(context)) {
            return
        }

        // Declared var because the success callback replaces it with a copy that adds a circle
        // crop. Setting the same resource as placeholder, error and fallback means a null url
        // still shows the default image.
        var options = RequestOptions()
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .fallback(defaultImageRes)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        val requestBuilder: RequestManager
        // Any exception from Glide.with ends the call silently, with no listener or error image.
        try {
            requestBuilder = Glide.with(context)
        } catch (e: Exception) {
            return
        }

        // The first load decodes the URL to a Bitmap. Only the success path is handled here, so
        // the avatar view gets an image only after that first load succeeds.
        requestBuilder.asBitmap().load(url).apply(options).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The blurred view gets the full fitCenter bitmap, before any circle crop is
                // added.
                blurredImageView.setImageBitmap(resource)
                // Adds circle cropping to the shared options, which the avatar request uses from
                // here on.
                options = options.apply(RequestOptions.circleCropTransform())
                // Loads the Bitmap that was already decoded, so the URL is not fetched a second
                // time.
                requestBuilder.asBitmap().load(resource).apply(options).into(avatarImageView)
            }
        })
    }

    @JvmStatic
    fun loadCircleImage(context: Context?, drawableResId: Int, defaultImageRes: Drawable, size: Int,
                        avatarImageView: ImageView) {
        if (context == null || isContextUnsafe(context)) {
            return
        }

        // The override fixes both dimensions to size, so the circle is size by size pixels. The
        // circle crop is applied last, after fitCenter. Here the default is a Drawable object, not
        // a resource id.
        val options = RequestOptions()
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .fallback(defaultImageRes)
                .fitCenter()
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())

        val requestBuilder: RequestManager
        try {
            requestBuilder = Glide.with(context)
        } catch (e: Exception) {
            return
        }

        // The resource is decoded as a Bitmap so the bitmap transformations apply to it.
        requestBuilder.asBitmap().load(drawableResId).apply(options).into(avatarImageView)
    }

    @JvmStatic
    fun loadTopCornerImage(context: Context?, url: String?, defaultImage: Int,
                           imageView: ImageView) {
        if (context == null || isContextUnsafe(context)) {
            return
        }

        // getAvatarCornerRadiusPixels with false reads edm_user_40dp_avatar_corner_radius. Only
        // the TOP corner type is rounded.
        if (sTopRoundedCornersTransformation == null) {
            val pixels = getAvatarCornerRadiusPixels(context, false)
            sTopRoundedCornersTransformation = RoundedCornersTransformation(context, pixels, 0,
                RoundedCornersTransformation.CornerType.TOP)
        }

        // Only url is set, so loadImage takes the url branch. If url is null and defaultImage is,
        // say, 5, the resource 5 itself is loaded, then center-cropped and top-rounded.
        loadImage(context, url, null, null, null, null, 0, defaultImage, ImageView.ScaleType.CENTER_CROP,
                sTopRoundedCornersTransformation, imageView)
    }

    @JvmStatic
    @JvmOverloads
    fun loadCornerImage(context: Context?, url: String?,
                        defaultImage: Int = getDefaultUserAvatarResourceId(CircleRadius.LARGE),
                        imageView: ImageView) {
        // The transformation comes from the default arguments (large radius key, no border), so it
        // is the cached sLargeRoundedCornersTransformation. With a null context it is null, but
        // loadImage returns early anyway.
        loadImage(context, url, null, null, null, null, 0, defaultImage, ImageView.ScaleType.CENTER_CROP,
                getUserAvatarTransformation(context), imageView)
    }

    fun loadCornerImage(context: Context?, uri: Uri?, defaultImage: Int, scaleType: ImageView.ScaleType? = null,
                            cornerRadius: Int, imageView: ImageView) {
        // A null scaleType adds no crop, so the image is only rounded.
        loadImage(context, null, uri, null, null, null, 0, defaultImage, scaleType,
                RoundedCorners(cornerRadius), imageView)
    }

    @JvmStatic
    fun loadCornerImage(context: Context?, resourceId: Int, imageView: ImageView) {
        // defaultImage is 0, so no placeholder, error or fallback is set. A resourceId of 0 hits
        // the else branch and loads nothing.
        loadImage(context, null, null, null, null, null, resourceId, 0,
                ImageView.ScaleType.CENTER_CROP, getUserAvatarTransformation(context), imageView)
    }

    @JvmStatic
    fun loadCornerImage(context: Context?, url: String?, defaultImage: Int,
                            scaleType: ImageView.ScaleType? = null, cornerRadius: Int, imageView: ImageView) {
        // The url version of the Uri overload above. It also builds a fresh RoundedCorners for
        // each call.
        loadImage(context, url, null, null, null, null, 0, defaultImage, scaleType,
                RoundedCorners(cornerRadius), imageView)
    }

    @JvmStatic
    fun applyDefaultAvatarToImageView(context: Context?, imageView: ImageView) {
        // A null url with drawable 0 makes loadDrawable load the LARGE default avatar resource
        // itself, circle-cropped to the large size.
        loadUserAvatarImage(context, null, imageView)
    }

    /**
     * Returns the default avatar drawable resource id for the given radius.
     */
    @JvmStatic
    fun getDefaultUserAvatarResourceId(radius: CircleRadius?) =
            if (radius != null && radius == CircleRadius.LARGE) {
                // A null radius falls to the else branch, so it gets the 40 drawable even though
                // getUserAvatarSize treats null as LARGE.
                R.drawable.edm_avatar_default_48
            } else {
                R.drawable.edm_avatar_default_40
            }

    /**
     * Returns 0 for an unusable context. A null radius is treated as LARGE.
     */
    private fun getUserAvatarSize(context: Context?, radius: CircleRadius?): Int {
        if (context == null || isContextUnsafe(context)) {
            return 0
        }

        // getDimension returns a float that toInt truncates. For example, 48.75 pixels becomes 48.
        return (when(radius ?: CircleRadius.LARGE) {
            CircleRadius.LARGE -> context.resources.getDimension(R.dimen.edm_user_avatar_large_size)
            CircleRadius.MIDDLE -> context.resources.getDimension(R.dimen.edm_user_avatar_middle_size)
            else -> context.resources.getDimension(R.dimen.edm_user_avatar_small_size)
        }).toInt()
    }

    /**
     * Load a user's avatar with a corresponding size to the imageView provided.
     * @param context Context to use during the process of loading the image.
     * @param url URL of the user's avatar.
     * @param imageView ImageView to load the image into.
     * @param radius Radius of the avatar to load.
     */
    @JvmStatic
    @JvmOverloads
    fun loadUserAvatarImage(context: Context?, url: String?, imageView: ImageView,
                            radius: CircleRadius? = CircleRadius.LARGE) {
        // The default resource and the size both follow the radius. For SMALL that means the 40
        // drawable and the small dimension.
        loadUserAvatarImage(context, url, getDefaultUserAvatarResourceId(radius), imageView, radius)
    }

    @JvmStatic
    fun loadUserAvatarImage(context: Context?, url: String?, imageView: ImageView,
                            smallRadius: Boolean, errorUrl: String?) {

        // A true smallRadius maps to MIDDLE, not SMALL.
        val radius = if (smallRadius) CircleRadius.MIDDLE else CircleRadius.LARGE

        // errorUrl reaches loadDrawable, which requests it as a second image only if the main load
        // fails.
        loadDrawable(context, url, 0, getDefaultUserAvatarResourceId(radius),
                getUserAvatarSize(context, radius), true, imageView, errorUrl)
    }

    @JvmStatic
    fun loadUserAvatarImage(context: Context?, url: String?, imageView: ImageView,
                            smallRadius: Boolean) {
        // Uses the same MIDDLE/LARGE mapping as the errorUrl overload, but with no fallback URL.
        loadUserAvatarImage(context, url, imageView, if (smallRadius) CircleRadius.MIDDLE else CircleRadius.LARGE)
    }

    @JvmStatic
    fun loadUserAvatarImage(context: Context?, url: String?, defaultImage: Int, imageView: ImageView,
                            radius: CircleRadius?) {
        // Circle-cropped and sized by radius. A size of 0 from an unusable context never gets
        // used, because loadDrawable returns first.
        loadDrawable(context, url, 0, defaultImage, getUserAvatarSize(context, radius), true, imageView)
    }

    @JvmStatic
    fun loadUserAvatarImage(context: Context?, drawable: Int, defaultImage: Int, imageView: ImageView,
                            radius: CircleRadius?) {
        // url is null, so loadDrawable loads drawable when it is non-zero and otherwise loads
        // defaultImage itself.
        loadDrawable(context, null, drawable, defaultImage, getUserAvatarSize(context, radius), true, imageView)
    }

    @JvmStatic
    fun loadUserAvatarImage(context: Context?, url: String?, drawable: Int, defaultImage: Int, imageView: ImageView,
                            radius: CircleRadius? = CircleRadius.LARGE) {
        // When both are given, a non-null url wins over drawable.
        loadDrawable(context, url, drawable, defaultImage, getUserAvatarSize(context, radius), true, imageView)
    }

    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView, listener: ImageLoadingListener? = null) {
        // Goes through the Int overload with defaultImage 0 and a null scale type, so there is no
        // placeholder and no transformation.
        loadImage(context, url, 0, null, imageView, listener)
    }

    @JvmStatic
    fun loadImage(context: Context?, imageResId: Int, imageView: ImageView) {
        // The id is passed as defaultImage. It therefore becomes the loaded model (through the
        // defaultImage branch) and is also the placeholder, error and fallback.
        loadImage(context, null, null, null, null, null, 0, imageResId, null, null, imageView)
    }

    @JvmStatic
    fun loadImage(context: Context?, url: String?, defaultImage: Drawable, scaleType: ImageView.ScaleType?,
                  imageView: ImageView) {

        // With defaultImage 0, loadImage uses defaultImageDrawable for the placeholder, error and
        // fallback. A null url has no other source, so the call returns without showing the
        // drawable.
        loadImage(context, url, null, null, null, null, 0, 0, scaleType,
                null, imageView, null, true, defaultImage)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Context?, url: String?, defaultImage: Int, scaleType: ImageView.ScaleType?,
                      imageView: ImageView, listener: ImageLoadingListener? = null) {

        // The url version of the common overload: one source, with an optional resource
        // placeholder and scale type.
        loadImage(context, url, null, null, null, null, 0, defaultImage, scaleType,
                null, imageView, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Context?, uri: Uri?, defaultImage: Int, scaleType: ImageView.ScaleType?,
                      imageView: ImageView, listener: ImageLoadingListener? = null) {

        // Only the uri slot is filled, so the uri branch is used. A null uri falls through to
        // defaultImage.
        loadImage(context, null, uri, null, null, null, 0, defaultImage, scaleType,
                null, imageView, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Context?, glideUrl: GlideUrl?, defaultImage: Int, scaleType: ImageView.ScaleType?,
                      imageView: ImageView, listener: ImageLoadingListener? = null) {

        // A GlideUrl lets the caller attach request headers or a custom cache key that a plain
        // String cannot carry.
        loadImage(context, null, null, null, glideUrl, null, 0, defaultImage, scaleType,
                null, imageView, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(context: Context?, glideModel: EdmGlideModel?, defaultImage: Int,
                      scaleType: ImageView.ScaleType?, imageView: ImageView,
                      listener: ImageLoadingListener? = null) {

        // An EdmVideoThumbnailModel takes a special branch in loadImage. Any other EdmGlideModel
        // is handed to Glide unchanged.
        loadImage(context, null, null, null, null, glideModel, 0, defaultImage, scaleType,
                null, imageView, listener)
    }

    @JvmStatic
    fun loadImage(context: Context?, resId: Int, defaultImage: Int, scaleType: ImageView.ScaleType?,
                  imageView: ImageView) {

        // resId is the model and defaultImage covers the placeholder, error and fallback. A resId
        // of 0 makes defaultImage the model instead.
        loadImage(context, null, null, null, null, null, resId, defaultImage, scaleType,
                null, imageView)
    }

    @JvmStatic
    fun loadImage(context: Context?, file: File?, defaultImage: Int, scaleType: ImageView.ScaleType?,
                  imageView: ImageView) {

        // Uses the default cross-fade. The next overload lets the caller turn it off.
        loadImage(context, null, null, file, null, null, 0, defaultImage, scaleType,
                null, imageView)
    }

    /**
     * @param context
     * @param file        Image file to load.
     * @param defaultImage Default image resource id.
     * @param scaleType   Image scale type.
     * @param imageView   Image view to apply the image to.
     */
    @JvmStatic
    fun loadImage(context: Context?, file: File?, defaultImage: Int, scaleType: ImageView.ScaleType?,
                  imageView: ImageView, isApplyFadeToComplete: Boolean) {

        // Passing false here skips the cross-fade transition when the file finishes loading.
        loadImage(context, null, null, file, null, null, 0, defaultImage, scaleType,
                null, imageView, null, isApplyFadeToComplete)
    }

    /**
     * Load a drawable and tint it a specified Color.
     * @param context
     * @param drawable    Drawable resource id.
     * @param color       Tint color.
     */
    @JvmStatic
    fun getTintedDrawable(context: Context?, drawable: Int, color: Int): Drawable? {
        // Stays null when the context is unusable or getDrawable gives no drawable.
        var finalDrawable: Drawable? = null
        if (context != null && !isContextUnsafe(context)) {
            val d = ContextCompat.getDrawable(context, drawable)
            if (d != null) {
                // The tint is set on the wrapped drawable, and the wrapped drawable is what gets
                // returned. Callers must use the returned value, not their own copy.
                finalDrawable = DrawableCompat.wrap(d)
                DrawableCompat.setTint(finalDrawable, color)
            }
        }
        return finalDrawable
    }

    /**
     * Takes a color resource id and resolves it with ContextCompat.getColor. getTintedDrawable, by
     * contrast, takes a color value.
     */
    fun tintDrawable(context: Context?, drawable: Drawable, @ColorRes color: Int) {
        if (context == null || isContextUnsafe(context)) {
            return
        }

        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, color))
    }

    /**
     * Load a drawable and add to a view or toolbar.
     *
     * @param context         Context to use during the process of loading the image.
     * @param url             URL of the avatar.
     * @param defaultImage    Resource ID of the default avatar to display when image loading fails.
     * @param dimensionPixles Internal width and height of the avatar in pixels.
     * @param circle          Boolean indicating whether or not the avatar should be a circle.
     * @param view            View to add the loaded avatar to.
     */
    @JvmStatic
    @JvmOverloads
    fun loadDrawable(context: Context?, url: String?, drawable: Int = 0, defaultImage: Int,
                     dimensionPixles: Int, circle: Boolean, view: View, errorUrl: String? = null) {

        // Returns early so Glide never sees a finishing or destroyed Activity.
        if (context == null || isContextUnsafe(context)) {
            return
        }

        val requestBuilder: RequestBuilder<Drawable>
        try {
            // Any exception from Glide.with ends the call with the view unchanged.
            requestBuilder = Glide.with(context).asDrawable()
        } catch (e: Exception) {
            return
        }

        // Priority is url, then drawable, then defaultImage. For example, url null, drawable 0 and
        // defaultImage 7 loads resource 7. When all three are empty it returns without touching
        // the view.
        val builder = when {
            url != null -> requestBuilder.load(url)
            drawable != 0 -> requestBuilder.load(drawable)
            defaultImage != 0 -> requestBuilder.load(defaultImage)
            else -> return
        }

        // The single-argument override uses dimensionPixles for both width and height.
        var options = RequestOptions()
                .override(dimensionPixles)
        // Without a default there is no placeholder, error or fallback, so failure passes a null
        // errorDrawable to the target.
        if (defaultImage != 0) {
            options = options.error(defaultImage)
                    .placeholder(defaultImage)
                    .fallback(defaultImage)
        }

        // MultiTransformation applies the list in order. FitCenter scales first, then CircleCrop
        // cuts the circle from the scaled bitmap.
        val transformations = mutableListOf<Transformation<Bitmap>>(FitCenter())
        if (circle) {
            transformations.add(CircleCrop())
        }

        options = options.transform(MultiTransformation(transformations))

        // The error request reuses the same options, so the fallback image gets the same size and
        // circle crop. It starts only if the main request fails.
        if (errorUrl != null) {
            builder.error(Glide.with(context).load(errorUrl).apply(options))
        }

        // A CustomViewTarget is used instead of into(ImageView) so that Toolbars can receive the
        // image as their navigation icon.
        builder
                .apply(options)
                .transition(DrawableTransitionOptions().crossFade())
                .into(object : CustomViewTarget<View, Drawable>(view) {

                    // A Toolbar gets the image as its navigation icon and an ImageView gets it as
                    // its drawable. Any other View type receives nothing.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        if (view is Toolbar) {
                            view.navigationIcon = resource
                        } else if (view is ImageView) {
                            view.setImageDrawable(resource)
                        }
                    }

                    // errorDrawable is the defaultImage error drawable, or null when defaultImage
                    // is 0. Passing null clears the icon or image.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (view is Toolbar) {
                            view.navigationIcon = errorDrawable
                        } else if (view is ImageView) {
                            view.setImageDrawable(errorDrawable)
                        }
                    }

                    // Glide calls this when it reclaims the resource. Swapping in the placeholder
                    // keeps the view from holding a recycled drawable.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        if (view is Toolbar) {
                            view.navigationIcon = placeholder
                        } else if (view is ImageView) {
                            view.setImageDrawable(placeholder)
                        }
                    }
                })
    }

    /**
     * Sets a View's background from a URL with no placeholder, size override or transformation.
     */
    @JvmStatic
    fun loadBackground(context: Context?, url: String?, view: View) {
        if (context == null || isContextUnsafe(context)) {
            return
        }

        val requestBuilder: RequestBuilder<Drawable>
        try {
            requestBuilder = Glide.with(context).asDrawable()
        } catch (e: Exception) {
            return
        }

        // A null url ends the call, leaving the current background in place.
        val builder = when {
            url != null -> requestBuilder.load(url)
            else -> return
        }

        builder.into(object : CustomViewTarget<View, Drawable>(view) {

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Replaces the whole background drawable, including any existing shape or color.
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // intentionally blank. No methods implemented to show loading failure.
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                // intentionally blank. No methods implemented to remove view contents.
            }
        })
    }

    /**
     * @param context
     * @return Boolean indicating whether or not the context is unsafe. If
     * this method returns true, you should not attempt to use the context
     * with Glide!
     */
    private fun isContextUnsafe(context: Context): Boolean {
        // Returns true only for an Activity that is finishing or destroyed. Any other Context,
        // including a wrapper around an Activity, always counts as usable.
        val activity = if (context is Activity) context else null
        return activity != null && activity.isFinishing ||
                context is Activity && (context as Activity).isDestroyed
    }

    /**
     * Get corner radius of user avatars.
     */
    private fun getAvatarCornerRadiusPixels(context: Context?, smallRadius: Boolean): Int {
        // Returns 0 for an unusable context, which would give RoundedCorners a zero radius.
        if (context == null || ImageUtil.isContextUnsafe(context)) {
            return 0
        }
        // A true smallRadius reads the 48dp dimension and a false one reads the 40dp dimension.
        return UiUtil.getDimenInPixels(context, if (smallRadius)
            R.dimen.edm_user_48dp_avatar_corner_radius else
            R.dimen.edm_user_40dp_avatar_corner_radius)
    }

    /**
     * Get the transformation for the avatar.
     * @param context to use for transformation when accessing cache.
     * @param smallRadius Boolean indicating whether the final image should have a small corner  radius.
     * @param hasBorder Boolean indicating whether the final image should have a border.
     */
    private fun getUserAvatarTransformation(context: Context?, smallRadius: Boolean = false,
                                            hasBorder: Boolean = false): Transformation<Bitmap>? {
        // Returns null for an unusable context, so loadImage gets no extra transformation.
        if (context == null || isContextUnsafe(context)) {
            return null
        }

        // Computed on every call, but used only when the relevant cached field is still null.
        val cornerRadius = getAvatarCornerRadiusPixels(context, smallRadius)

        // Once the border version exists, it is returned whatever smallRadius is.
        if (hasBorder) {
            if (sRoundedCornersWithBorderTransformation == null) {
                sRoundedCornersWithBorderTransformation = RoundedCornersTransformation(context,
                        cornerRadius, 0,  android.R.color.white, UiUtil.getDimenInPixels(context,
                        R.dimen.edm_avatar_border_stroke))
            }
            return sRoundedCornersWithBorderTransformation
        } else {
            // The cache keys on smallRadius alone, so the first radius stored for each key is
            // kept.
            if (smallRadius) {
                if (sSmallRoundedCornersTransformation == null) {
                    sSmallRoundedCornersTransformation = RoundedCorners(cornerRadius)
                }
                return sSmallRoundedCornersTransformation
            } else {
                if (sLargeRoundedCornersTransformation == null) {
                    sLargeRoundedCornersTransformation = RoundedCorners(cornerRadius)
                }
                return sLargeRoundedCornersTransformation
            }
        }
    }

    /**
     * Reads the dimensions directly: 40dp for small and 48dp for large. It writes to the same
     * cache fields as getUserAvatarTransformation.
     */
    private fun getRoundedCornersTranformation(context: Context?,
                                               smallRadius: Boolean): RoundedCorners? {
        var tranformation: RoundedCorners? = null
        // Returns null for an unusable context, leaving both cache fields untouched.
        if (context != null && !isContextUnsafe(context)) {
            if (smallRadius) {
                if (sSmallRoundedCornersTransformation == null) {
                    sSmallRoundedCornersTransformation = RoundedCorners(UiUtil
                            .getDimenInPixels(context, R.dimen.edm_user_40dp_avatar_corner_radius))
                }
                tranformation = sSmallRoundedCornersTransformation
            } else {
                if (sLargeRoundedCornersTransformation == null) {
                    sLargeRoundedCornersTransformation = RoundedCorners(UiUtil
                            .getDimenInPixels(context, R.dimen.edm_user_48dp_avatar_corner_radius))
                }
                tranformation = sLargeRoundedCornersTransformation
            }
        }
        return tranformation
    }

    /**
     * Load image using Glide into the specified ImageView.
     *
     * @param context            Context to use during the process of loading the image.
     * @param url                Image URL to load.
     * @param uri                Image URI to load.
     * @param file               Image file to load.
     * @param glideUrl           Glide url to load.
     * @param glideModel         Glide model to load.
     * @param resId              Image resource id to load.
     * @param defaultImage       Default image resource id.
     * @param scaleType          Image scale type.
     * @param transformation     Extra transformation applied after the scale type.
     * @param imageView          Image view to apply the image to.
     * @param isApplyFadeToComplete Boolean indicating if a cross fade is applied when the image loads.
     */
    private fun loadImage(context: Context?, url: String?, uri: Uri?, file: File?,
                          glideUrl: GlideUrl?, glideModel: EdmGlideModel?, resId: Int = 0,
                          defaultImage: Int = 0, scaleType: ImageView.ScaleType? = null,
                          transformation: Transformation<Bitmap>? = null, imageView: ImageView,
                          listener: ImageLoadingListener? = null, isApplyFadeToComplete: Boolean = true,
                          defaultImageDrawable: Drawable? = null) {

        // Returns early for a null or finishing Activity context, before Glide is touched.
        if (context == null || isContextUnsafe(context)) {
            return
        }

        // Built up step by step below and applied to the builder once, just before into.
        var options = RequestOptions()

        val requestBuilder: RequestBuilder<Drawable>
        try {
            requestBuilder = Glide.with(context).asDrawable()
        } catch (e: Exception) {
            return
        }

        // Priority is url, uri, file, glideUrl, glideModel, resId, then defaultImage. For example,
        // uri set with resId 9 loads the uri and ignores 9. With nothing set, the call returns and
        // the view keeps its current content.
        val builder = when {
            url != null -> requestBuilder.load(url)
            uri != null -> requestBuilder.load(uri)
            file != null -> requestBuilder.load(file)
            glideUrl != null -> requestBuilder.load(glideUrl)
            glideModel != null -> {
                if (glideModel is EdmVideoThumbnailModel) {
                    // Sets the video frame option on the same options object that the later steps
                    // extend, so the option travels with the request.
                    options.set(VideoDecoder.FRAME_OPTION, 3)

                    // Uses thumbnailUrl when it is non-null and falls back to thumbnailUri
                    // otherwise.
                    requestBuilder.load(glideModel.thumbnailUrl ?: glideModel.thumbnailUri)
                } else {
                    requestBuilder.load(glideModel)
                }
            }
            resId != 0 -> requestBuilder.load(resId)
            defaultImage != 0 -> requestBuilder.load(defaultImage)
            else -> return
        }

        // Both callbacks return false so Glide still delivers the result or error drawable to the
        // ImageView after notifying the listener.
        builder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>,
                                      isFirstResource: Boolean): Boolean {
                listener?.onException()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                         dataSource: DataSource, isFirstResource: Boolean): Boolean {
                listener?.onResourceReady()
                return false
            }
        })

        // A resource default takes precedence. defaultImageDrawable is used only when defaultImage
        // is 0.
        if (defaultImage != 0) {
            options = options.error(defaultImage)
                    .placeholder(defaultImage)
                    .fallback(defaultImage)
        } else {
            defaultImageDrawable?.let {
                options = options.error(it)
                        .placeholder(it)
                        .fallback(it)
            }
        }
        // CENTER_CROP maps to CenterCrop and FIT_CENTER to FitCenter. Other scale types add no
        // scaling transformation.
        val transformations = mutableListOf<Transformation<Bitmap>>()
        if (scaleType != null) {
            when(scaleType) {
                ImageView.ScaleType.CENTER_CROP -> transformations.add(CenterCrop())
                ImageView.ScaleType.FIT_CENTER -> transformations.add(FitCenter())
                else -> {}
            }
        }

        // The extra transformation is appended after the scaling step. loadTopCornerImage, for
        // example, ends up with CenterCrop followed by top-corner rounding.
        if (transformation != null) {
            transformations.add(transformation)
        }

        // Glide's MultiTransformation rejects an empty list, so transform is set only when there
        // is at least one entry.
        if (transformations.size > 0) {
            options = options.transform(MultiTransformation(transformations))
        }

        builder.apply(options)

        // A cross-fade is the default. It is skipped only when the caller passes false.
        if (isApplyFadeToComplete) {
            builder.transition(DrawableTransitionOptions().crossFade())
        }

        // into starts the request and replaces any earlier Glide request on the same ImageView.
        builder.into(imageView)
    }

    /**
     * Clears Glide resources belonging to this ImageView. Pass the same ImageView to it as the one
     * loaded with the image one wishes to clear.
     *
     * @param context
     * @param imageView
     */
    fun clear(context: Context?, imageView: ImageView) {
        // Cancels the view's request and releases its resources. It does nothing for an unusable
        // context, which leaves the image in place.
        if (context != null && !isContextUnsafe(context)) {
            Glide.with(context).clear(imageView)
        }
    }
}
