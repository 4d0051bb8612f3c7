/*
 * Supplies what MatomoLifecycleTracker sends for a screen (activity or fragment) each time it
 * resumes: the tracker, the screen's path (nothing is sent without one), its title, custom
 * dimensions by index and campaigns. Written in Java so that screens can override the getters as
 * functions (getPath()).
 */
package com.edmodo.app.track;

import com.edmodo.app.Edmodo;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

import java.util.Map;

public interface MatomoParametersGetter {

    default Tracker getTracker() {
        return Edmodo.getInstance().getTracker();
    }

    default TrackMe getTrackMe() {
        return new TrackMe();
    }

    /**
     * Null or empty: the screen is not tracked.
     */
    default String getPath() {
        return null;
    }

    /**
     * Null: the path is used as the title.
     */
    default String getPageTitle() {
        return null;
    }

    /**
     * Dimension index (as text, e.g. "1") to value.
     */
    default Map<String, String> getDimensions() {
        return null;
    }

    /**
     * Campaign name to keyword.
     */
    default Map<String, String> getCampaigns() {
        return null;
    }
}
