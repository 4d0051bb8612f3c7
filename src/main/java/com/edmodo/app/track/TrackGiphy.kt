/*
 * Declares three GIF picker click events as subclasses that pass fixed group, event, action and
 * name strings to Track and all implement GiphySender; no context value is put.
 */
package com.edmodo.app.track

open class TrackGiphy (group: String, event: String, action: String, name: String):
        Track(group, event, action, name) {

    class GiphyPickerLauncher: TrackGiphy("gif_attachments", "gif_launcher", "click",
            "gif_attachments_gif_launcher_click"), GiphySender

    class GiphyCategorySelected: TrackGiphy("gif_attachments", "gif_category", "click",
            "gif_attachments_gif_category_click"), GiphySender

    class GiphyGifSelected: TrackGiphy("gif_attachments", "gif", "click",
            "gif_attachments_gif_click"), GiphySender
}
