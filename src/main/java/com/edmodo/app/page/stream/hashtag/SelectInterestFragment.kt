/*
 * Shows a single page of recommended interests above a line with the user's location, and on Done
 * saves the chosen interests and topic follows, then returns the interest codes to the host
 * activity. The interest list comes from getPageResult and the location from requestLocation,
 * which run independently. Each stores its result in a field and calls sendDisplayTrack, so the
 * display event is sent once, by whichever finishes second. Tapping the location link opens the
 * manual location picker with request code 1; onActivityResult then updates the label and the
 * server.
 */
package com.edmodo.app.page.stream.hashtag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.topics.UserInterest
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.profile.settings.ManualLocationActivity
import com.edmodo.app.track.TrackInterestModal2
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import java.util.regex.Pattern
import kotlin.math.min

class SelectInterestFragment :
    BasePagedFragment<Parcelable, UserInterest, SelectInterestAdapter>() {

    companion object {
        @JvmStatic
        fun newInstance(prePage: String?): SelectInterestFragment {
            return SelectInterestFragment().applyArguments {
                putString("per_page", prePage)
            }
        }
    }

    /**
     * Null until the profile request ends; then the profile location, "Unknown" when that is null
     * or empty, or a name picked later. Save and Dismiss events send it even while it is still
     * null.
     */
    private var locationLoaded: String? = null

    /**
     * Set only by the first page load; a non-null value is one of the two conditions
     * sendDisplayTrack waits for.
     */
    private var userInterestsLoaded: List<UserInterest>? = null

    private var prePage: String? = "home_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Elvis operator keeps "home_page" when there are no arguments or the key holds null.
        prePage = arguments?.getString("per_page") ?: prePage
    }

    override fun getTitle(): String = getString(R.string.edmodo)

    override fun getLayoutId(): Int = R.layout.select_interest_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btnDone)?.setSuspendOnClickListener {
            onDoneClick()
        }

        requestLocation()
    }

    /**
     * The interest update and every topic-follow update start at the same time. The interest call
     * is awaited first, so USER_INTERESTS_SET is written only after it completes. The topic calls
     * are awaited after that, and tracking, events and the result follow only once all of them
     * have finished.
     */
    private suspend fun onDoneClick() {
        val adapter = adapter as SelectInterestAdapter
        val selectedList = adapter.list
        val addCodes = UserInterest.getAddCodes(selectedList)
        val topics = UserInterest.getTopics(selectedList)
        val updateUserInterests = asyncIO {
            OneAPI.service.updateRecommendationInterests(addCodes.joinToString(","))
        }
        val updateTopicFollowers = topics.map { topic ->
            asyncIO {
                OneAPI.service.updateTopicFollower(topic, true)
            }
        }

        updateUserInterests.await()
        SharedPref.set(SharedPrefKey.USER_INTERESTS_SET, true)
        updateTopicFollowers.forEach {
            it.await()
        }

        TrackInterestModal2.Save().send(locationLoaded, addCodes)

        EventBusUtil.post(SubscribeEvent.TopicFollowerChanged())
        EventBusUtil.post(SubscribeEvent.UserInterestsChanged())

        // The codes are copied into an ArrayList so they fit a list extra that the caller reads
        // under "selected_interests".
        val data = Intent().apply {
            putExtra("selected_interests", ArrayList(addCodes))
        }

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun createAdapter(): SelectInterestAdapter {
        return SelectInterestAdapter()
    }

    /**
     * Only page 1 hits the network; returning null for any later page ends paging, so the whole
     * list arrives in one result.
     */
    override suspend fun getPageResult(page: Int): PageResult<UserInterest>? {
        if (page > 1) {
            return null
        }

        val userInterests = asyncIO {
            OneAPI.service.getRecommendationInterests()
        }

        val list = UserInterest.fromRecommendationInterests(userInterests.await())
        userInterestsLoaded = list
        // This does nothing if the location request has not finished yet; requestLocation's
        // finally block sends the event instead.
        sendDisplayTrack()
        return PageResult(list, 0, 0)
    }

    override fun getNoDataString(): String = getString(R.string.error_general)

    fun onBackPressed() {
        TrackInterestModal2.Dismiss().send(locationLoaded)
    }

    /**
     * Both success and NetworkError end with a label. A failure shows the "unknown" text plus a
     * toast. The finally block runs sendDisplayTrack in either case, even if some other exception
     * escapes.
     */
    private fun requestLocation() {
        launchUI {
            try {
                val userProfile = withIO {
                    OneAPI.service.getUserProfile(AppSession.currentUserId)
                }
                setLocationText(userProfile?.location)
            } catch (error: NetworkError) {
                setLocationText(null)
                NetworkErrorHandler.showToast(error)
            } finally {
                sendDisplayTrack()
            }
        }
    }

    /**
     * Builds "<location or unknown text> · <link text>". Empty or null input also sets
     * locationLoaded to "Unknown", which is what tracking events then report.
     */
    private fun setLocationText(location: String?) {
        val text = SpannableStringBuilder()
        if (location.isNullOrEmpty()) {
            text.append(context?.getText(R.string.select_interests_location_unknown))
            locationLoaded = "Unknown"
        } else {
            text.append(location)
            locationLoaded = location
        }

        text.append(" · ")

        val changeLocationLink = context?.getString(R.string.select_interests_update_location)
        val linkifiedText = LinkUtil.linkifyString(
            changeLocationLink,
            *arrayOf(
                LinkifiedRule(
                    Pattern.compile(".*"),
                    LinkUtil.COLOR_LINK,
                    false,
                    object : LinkifiedRule.OnTextClickClickListener {
                        override fun onTextClick(view: View, matchedText: String) {
                            // Request code 1: manual location picker
                            activity?.startActivityForResult(
                                ManualLocationActivity.createIntent(),
                                1
                            )
                        }
                    }
                )
            )
        )

        text.append(linkifiedText)

        requireView().findViewById<TextView>(R.id.tvLocation)?.text = text
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        requireView().findViewById<TextView>(R.id.tvLocation)?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 is handled here; every other code goes to the superclass.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val locationName = data.getStringExtra("location_name")
                val locationSearch = data.getStringExtra("location_search")
                TrackInterestModal2.UpdateLocation().send(locationName, locationSearch)

                // The label is updated before the server call, so it shows the new name even if
                // the update request never succeeds.
                setLocationText(locationName)

                sendUpdateRequest(locationName)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The string is split at the first comma: "CA, USA" gives region "CA" and country "USA", which
     * is cut to "US". Null or comma-free names send nothing, so only the label changes.
     */
    private fun sendUpdateRequest(location: String?) {
        if (location != null && location.contains(",")) {
            val index = location.indexOf(",")
            val regionCode = location.substring(0, index)
            val countryCode = location.substring(index + 1).trim()
            val shortCountryCode = countryCode.substring(0, min(countryCode.length, 2))

            launchUI {
                withIO {
                    OneAPI.service.updateUserLocation(region = regionCode, countryId = shortCountryCode)
                }
                AppSession.setCurrentUserLocation(location)
                // The host gets RESULT_OK with no data here, before Done is ever pressed.
                setResult(Activity.RESULT_OK)
                EventBusUtil.post(SubscribeEvent.LocationChange(location))
            }
        }
    }

    private fun sendDisplayTrack() {
        // Both fields must be set; whichever loader finishes first returns here without sending.
        val location = locationLoaded ?: return
        val interests = userInterestsLoaded ?: return
        TrackInterestModal2.Display().send(location, UserInterest.getAddCodes(interests))
    }
}
