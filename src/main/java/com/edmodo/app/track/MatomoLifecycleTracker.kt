/*
 * Sends a Matomo screen view each time its lifecycle owner resumes, reading the tracker, path,
 * title, dimensions and campaigns from that same owner through MatomoParametersGetter. The private
 * constructor means the companion track function is the only way in, and it both builds the
 * observer and attaches it to the owner's lifecycle. onDestroy detaches it again, so one call to
 * track covers the owner's whole life.
 */
package com.edmodo.app.track

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.matomo.sdk.extra.TrackHelper

class MatomoLifecycleTracker private constructor(private val getter: MatomoParametersGetter) :
    DefaultLifecycleObserver {

    companion object {
        /**
         * The generic bound forces the owner to be both a LifecycleOwner and a
         * MatomoParametersGetter, so the owner itself serves as the getter.
         */
        @JvmStatic
        fun <T> track(owner: T) where T : LifecycleOwner, T : MatomoParametersGetter {
            owner.lifecycle.addObserver(
                MatomoLifecycleTracker(
                    owner
                )
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        getter.let { getter ->
            val tracker = getter.tracker
            // A null or empty path sends nothing at all on this resume, not even the dimensions or
            // campaigns.
            getter.path?.takeIf { it.isNotEmpty() }?.let { screenPath ->
                TrackHelper.track(getter.trackMe)
                    .screen(screenPath)
                    .apply {
                        val dimensions = getter.dimensions ?: emptyMap()
                        for (dim in dimensions.keys) {
                            // Each key is converted with toInt to become the Matomo dimension
                            // index, so keys must hold integer values.
                            dimension(dim.toInt(), dimensions[dim])
                        }
                    }
                    .apply {
                        val campaigns = getter.campaigns ?: emptyMap()
                        for (campaign in campaigns.keys) {
                            campaign(campaign, campaigns[campaign])
                        }
                    }
                    .apply {
                        val pageTitle = getter.pageTitle
                        // The title falls back to the path: with path "/home" and a null or ""
                        // title, the title sent is "/home".
                        if (pageTitle == null || pageTitle.isEmpty()) title(screenPath) else title(
                            pageTitle
                        )
                    }
                    .with(tracker)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing itself here keeps the lifecycle from holding this observer after the owner is
        // destroyed.
        owner.lifecycle.removeObserver(this)
    }
}
