/*
 * Defines the product tour events, grouped by abstract bases that each set a "context" entry and
 * mix in EmptySender, so every concrete subclass inherits both. The home page tour steps add a
 * step_number from 1 to 4 and a step label; the card and class tour events add nothing further.
 * DiscoverGo extends TrackTour directly and sets its own context.
 */
package com.edmodo.app.track

open class TrackTour(
        g: String,
        e: String,
        a: String,
        name: String
) : Track(g,e,a,name) {
    /**
     * Abstract, so it is only instantiated through one of the step classes below.
     */
    abstract class HomePageTour(
            g: String,
            e: String,
            a: String,
            name: String
    ) : TrackTour(g, e, a, name), EmptySender {
        init {
            putString("context", "home_page_tour")
        }
    }
    /**
     * The opening click carries no step_number; numbering starts at 1 with HomePageProfile.
     */
    class HomePageWelcomeStart : HomePageTour(
        "product_tour",
        "get_started_button",
        "click",
        "product_tour_home_start_click"
    )
    class HomePageProfile : HomePageTour(
        "product_tour",
        "next_button",
        "click",
        "product_tour_home_profile_click"
    ) {
        init {
            putInt("step_number", 1)
            putString("step", "profile_desc")
        }
    }
    class HomePageSchool() : HomePageTour(
            "product_tour",
            "next_button",
            "click",
            "product_tour_next_button_click"
    ) {
        init {
            putInt("step_number", 2)
            putString("step", "school_desc")
        }
        /**
         * Delegates to the primary constructor, so the init blocks have already added step_number
         * 2 and "school_desc" before school_id is put. The no-argument form omits school_id
         * entirely.
         */
        constructor(schoolId: Long) : this() {
            putLong("school_id",schoolId)
        }
    }
    class HomePageClass : HomePageTour(
            "product_tour",
            "next_button",
            "click",
            "product_tour_home_class_click"
    ) {
        init {
            putInt("step_number", 3)
            putString("step", "class_desc")
        }
    }
    /**
     * The last step uses done_button instead of next_button and sets step_number to 4.
     */
    class HomePageStream : HomePageTour(
            "product_tour",
            "done_button",
            "click",
            "product_tour_home_done_click"
    ){
        init {
            putInt("step_number", 4)
            putString("step", "stream_desc")
        }
    }
    abstract class HomePageCard (
            g: String,
            e: String,
            a: String,
            name: String
    ) : TrackTour(g, e, a, name), EmptySender {
        init {
            putString("context", "home_page_card")
        }
    }
    /**
     * These four card events share their first and third values and differ only in the button
     * named by the second value.
     */
    class HomePageCardExplore : HomePageCard(
            "product_tour",
            "home_button",
            "click",
            "product_tour_home_button_click"
    )
    class HomePageCardClass : HomePageCard(
            "product_tour",
            "class_button",
            "click",
            "product_tour_class_button_click"
    )
    class HomePageCardResource : HomePageCard(
            "product_tour",
            "resources_button",
            "click",
            "product_tour_resources_button_click"
    )
    class HomePageCardClose : HomePageCard(
            "product_tour",
            "close_button",
            "click",
            "product_tour_close_button_click"
    )
    abstract class ClassTour(
            g: String,
            e: String,
            a: String,
            name: String
    ) : TrackTour(g, e, a, name), EmptySender {
        init {
            putString("context", "class_tour")
        }
    }
    class ClassModalGo : ClassTour(
            "product_tour",
            "lets_go_button",
            "click",
            "product_tour_class_lets_go_click"
    )
    class ClassDone : ClassTour(
            "product_tour",
            "done_button",
            "click",
            "product_tour_class_done_click"
    )
    /**
     * Has no abstract base, so it declares EmptySender and its "context" entry itself.
     */
    class DiscoverGo : TrackTour(
            "product_tour",
            "lets_go_button",
            "click",
            "product_tour_discover_lets_go_click"
    ),EmptySender {
        init {
            putString("context", "discover_tour")
        }
    }
}
