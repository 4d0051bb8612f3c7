/*
 * Plays a video file (not a YouTube link) in an HTML5 <video> element inside a WebView. The page
 * reports its events through a JavaScript bridge; they reach the listeners on the main thread.
 * Commands go to the page as JavaScript calls. As a lifecycle observer the view pauses when its
 * host stops and releases the WebView when the host is destroyed.
 */
package com.edmodo.video.webview.core.player.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.edmodo.video.webview.core.PlayerConstants
import com.edmodo.video.webview.core.player.EdmPlayer
import com.edmodo.video.webview.core.player.listeners.EdmPlayerListener
import org.json.JSONObject

/**
 * Construction builds the WebView at once: createWebView runs in the webView initializer, adds it
 * as a child and starts loading PAGE. Bridge is created there before player is assigned, but it
 * reads player only inside lambdas posted to mainHandler, not when the bridge is built.
 */
class EdmPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Shows or hides the page's own playback controls.
     */
    interface PlayerUiController {
        /**
         * The page sets the video element's controls attribute to show, so the element's own play
         * bar appears or disappears.
         */
        fun showUi(show: Boolean)
    }

    /**
     * Every command to the page and every listener callback is posted here. Both therefore run on
     * the main thread in the order they were posted, and release can drop whatever is still
     * queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Being a set, the same listener is kept once: a second add returns false and adds nothing.
     * Callbacks reach listeners in the order they were first added.
     */
    private val listeners = LinkedHashSet<EdmPlayerListener>()
    /**
     * Null after release. call and release reach it only through ?. so commands issued after
     * release are silently dropped.
     */
    private var webView: WebView? = createWebView(context)

    /**
     * This is the EdmPlayer handed to every listener. Each method becomes a call to a function
     * defined in PAGE's script, and none of them waits for or reads a result.
     */
    private val player = object : EdmPlayer {
        // JSONObject.quote turns the url into a JavaScript string literal, so a quote inside it
        // cannot end the string early. For example, a"b becomes "a\"b". startSeconds is written as
        // Kotlin float text, for example 12.5f gives cueVideo("...", 12.5). The page then sets src
        // and currentTime and reports the url and VIDEO_CUED, but does not start playback.
        override fun cueVideo(videoUrl: String, startSeconds: Float) =
            call("cueVideo(${JSONObject.quote(videoUrl)}, $startSeconds)")

        override fun play() = call("playVideo()")

        override fun pause() = call("pauseVideo()")

        // time is in seconds and written as float text, for example 30f gives seekTo(30.0), which
        // sets currentTime.
        override fun seekTo(time: Float) = call("seekTo($time)")

        // Only the element's muted flag changes; its volume is left as it was.
        override fun mute() = call("setMuted(true)")

        override fun unMute() = call("setMuted(false)")
    }

    val playerUiController: PlayerUiController = object : PlayerUiController {
        override fun showUi(show: Boolean) = call("showControls($show)")
    }

    /**
     * Returns false when the listener was already registered.
     */
    fun addEdmPlayerListener(listener: EdmPlayerListener): Boolean = listeners.add(listener)

    fun removeEdmPlayerListener(listener: EdmPlayerListener): Boolean = listeners.remove(listener)

    /**
     * Stops playback and frees the WebView; the view plays nothing afterwards.
     */
    fun release() {
        // The WebView is detached from this layout, its bridge removed, and only then destroyed. A
        // second release finds webView null and only clears the handler again.
        webView?.let {
            removeView(it)
            it.removeJavascriptInterface(BRIDGE)
            it.destroy()
        }
        webView = null
        // Drops commands and listener events still queued, so listeners get no event that was
        // posted before release.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The pause is posted, and it takes effect only if the WebView still exists when the post
     * runs.
     */
    override fun onStop(owner: LifecycleOwner) {
        player.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    /**
     * Posting sends calls from any thread through the main thread, where the WebView must be used.
     * The null result callback means any value the script returns is ignored.
     */
    private fun call(script: String) {
        mainHandler.post { webView?.evaluateJavascript(script, null) }
    }

    private fun dispatch(event: (EdmPlayerListener) -> Unit) {
        // The set is copied before iterating, so a listener may add or remove listeners inside its
        // callback without disturbing this loop.
        mainHandler.post { listeners.toList().forEach(event) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(context: Context): WebView = WebView(context).apply {
        setBackgroundColor(Color.BLACK)
        // JavaScript must be on for PAGE's script and for the bridge. Turning off the user-gesture
        // rule lets playVideo start playback without a tap.
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webChromeClient = WebChromeClient()
        // The bridge is registered before the page loads, so window.EdmPlayerBridge exists when
        // PAGE's script looks it up.
        addJavascriptInterface(Bridge(), BRIDGE)
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null)
        // Fills this layout, so the video takes the whole view.
        this@EdmPlayerView.addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Receives the page's events; called on a WebView thread.
     */
    private inner class Bridge {
        /**
         * The page calls this once, at the end of its script, right after reporting UNSTARTED.
         */
        @JavascriptInterface
        fun sendReady() = dispatch { it.onReady(player) }

        @JavascriptInterface
        fun sendStateChange(state: String) {
            // The text must equal an enum name exactly. PAGE sends UNSTARTED, VIDEO_CUED, PLAYING,
            // PAUSED, BUFFERING or ENDED; any other text maps to UNKNOWN.
            val playerState = PlayerConstants.PlayerState.values().firstOrNull { it.name == state }
                ?: PlayerConstants.PlayerState.UNKNOWN
            dispatch { it.onStateChange(player, playerState) }
        }

        @JavascriptInterface
        fun sendPlaybackRateChange(rate: String) {
            // The text is parsed and compared with exact floats. For example, "1" parses to 1f and
            // gives RATE_1, while "0.75" or text that does not parse gives UNKNOWN.
            val playbackRate = when (rate.toFloatOrNull()) {
                0.25f -> PlayerConstants.PlaybackRate.RATE_0_25
                0.5f -> PlayerConstants.PlaybackRate.RATE_0_5
                1f -> PlayerConstants.PlaybackRate.RATE_1
                1.5f -> PlayerConstants.PlaybackRate.RATE_1_5
                2f -> PlayerConstants.PlaybackRate.RATE_2
                else -> PlayerConstants.PlaybackRate.UNKNOWN
            }
            dispatch { it.onPlaybackRateChange(player, playbackRate) }
        }

        @JavascriptInterface
        fun sendError(code: String) {
            // The page sends the media error code, or 0 when the element has no error object. For
            // example, "2" gives NETWORK and "0" gives UNKNOWN.
            val error = when (code) {
                "1" -> PlayerConstants.PlayerError.ABORTED
                "2" -> PlayerConstants.PlayerError.NETWORK
                "3" -> PlayerConstants.PlayerError.DECODE
                "4" -> PlayerConstants.PlayerError.SOURCE_NOT_SUPPORTED
                else -> PlayerConstants.PlayerError.UNKNOWN
            }
            dispatch { it.onError(player, error) }
        }

        @JavascriptInterface
        fun sendCurrentSecond(second: String) {
            // Text that does not parse as a float, such as the empty text the page sends for
            // undefined, is dropped without notifying anyone.
            val value = second.toFloatOrNull() ?: return
            dispatch { it.onCurrentSecond(player, value) }
        }

        @JavascriptInterface
        fun sendVideoDuration(duration: String) {
            // The page sends the duration only when it is finite, so an unbounded duration never
            // reaches this method.
            val value = duration.toFloatOrNull() ?: return
            dispatch { it.onVideoDuration(player, value) }
        }

        @JavascriptInterface
        fun sendVideoLoadedFraction(fraction: String) {
            // The page computes the end of the last buffered range divided by the duration. For
            // example, 30 s buffered of a 120 s video gives 0.25.
            val value = fraction.toFloatOrNull() ?: return
            dispatch { it.onVideoLoadedFraction(player, value) }
        }

        @JavascriptInterface
        fun sendVideoId(videoId: String) = dispatch { it.onVideoId(player, videoId) }
    }

    private companion object {
        /**
         * Must equal the window.EdmPlayerBridge name that PAGE's script reads, or its send calls
         * find no bridge.
         */
        const val BRIDGE = "EdmPlayerBridge"

        /**
         * A pause event that arrives while the video has ended is not reported, so ENDED is not
         * followed by PAUSED. A play() promise that is rejected is reported as PAUSED.
         */
        const val PAGE = """<!DOCTYPE html>
<html><head><meta name="viewport" content="width=device-width, initial-scale=1">
<style>html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}
video{width:100%;height:100%;object-fit:contain}</style></head>
<body><video id="player" playsinline preload="metadata"></video>
<script>
var v = document.getElementById('player');
var bridge = window.EdmPlayerBridge;
function send(name, value) { bridge[name](value === undefined ? '' : String(value)); }
v.addEventListener('playing', function () { send('sendStateChange', 'PLAYING'); });
v.addEventListener('pause', function () { if (!v.ended) send('sendStateChange', 'PAUSED'); });
v.addEventListener('waiting', function () { send('sendStateChange', 'BUFFERING'); });
v.addEventListener('ended', function () { send('sendStateChange', 'ENDED'); });
v.addEventListener('ratechange', function () { send('sendPlaybackRateChange', v.playbackRate); });
v.addEventListener('timeupdate', function () { send('sendCurrentSecond', v.currentTime); });
v.addEventListener('durationchange', function () { if (isFinite(v.duration)) send('sendVideoDuration', v.duration); });
v.addEventListener('progress', function () {
  if (v.buffered.length > 0 && v.duration > 0) send('sendVideoLoadedFraction', v.buffered.end(v.buffered.length - 1) / v.duration);
});
v.addEventListener('error', function () { send('sendError', v.error ? v.error.code : 0); });
function cueVideo(url, start) {
  v.src = url; v.currentTime = start;
  send('sendVideoId', url); send('sendStateChange', 'VIDEO_CUED');
}
function playVideo() { var p = v.play(); if (p && p.catch) p.catch(function () { send('sendStateChange', 'PAUSED'); }); }
function pauseVideo() { v.pause(); }
function seekTo(time) { v.currentTime = time; }
function setMuted(muted) { v.muted = muted; }
function showControls(show) { v.controls = show; }
send('sendStateChange', 'UNSTARTED');
bridge.sendReady();
</script></body></html>"""
    }
}
