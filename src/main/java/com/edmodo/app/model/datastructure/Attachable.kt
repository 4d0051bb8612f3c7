/*
 * Defines the polymorphic Attachable model and its share-title helpers. Jackson hands
 * deserialization to SubTypeDeserializer, which is configured to choose a concrete class from the
 * name table below, keyed by the "parent.type" value. The extension properties at the end map an
 * instance to a string resource for sharing and resolve it through AppCore.
 */
package com.edmodo.app.model.datastructure

import android.annotation.SuppressLint
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Note
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.parcelize.Parcelize

/**
 * Interface class for organizing attachables.
 */
@SubTypeDeserializer.SubTypes(
    value = [
        SubTypeDeserializer.Type(value = File::class, name = ["file"]),
        SubTypeDeserializer.Type(value = ZoomRecordingFile::class, name = ["zoom_recording"]),
        SubTypeDeserializer.Type(value = Embed::class, name = ["embed"]),
        SubTypeDeserializer.Type(value = Folder::class, name = ["folder"]),
        SubTypeDeserializer.Type(value = Link::class, name = ["link"]),
        SubTypeDeserializer.Type(value = Note::class, name = ["note"]),
        SubTypeDeserializer.Type(value = QuizContent::class, name = ["quiz_content"]),
        SubTypeDeserializer.Type(value = Assignment::class, name = ["assignment"]),
        SubTypeDeserializer.Type(
            value = EdmodoLibraryItem::class, name = ["sym_link", "shared_item"]),
        SubTypeDeserializer.Type(value = AgendaBlockText::class, name = ["text"])
    ]
)
/**
 * A "parent.type" value that is absent from the table, such as an unrecognised type string, falls
 * back to Attachable.Default.
 */
@SubTypeDeserializer.TypeInfo(
    property = "parent.type", defaultImpl = Attachable.Default::class)
@JsonDeserialize(using = SubTypeDeserializer::class)
@SuppressLint("ParcelCreator")
interface Attachable : Attachment {

    /**
     * In Default, title and fileTitle are JsonIgnore'd, so a deserialized Default has both null;
     * fileTitle copies title when only title is passed.
     */
    val title: String?

    @JsonDeserialize
    @Parcelize
    data class Default(@field:JsonProperty("parent.type") val type: String?,
                       override var fileCategory: String?,
                       override var fileSubtitle: String?,
                       @JsonIgnore override val title: String? = null,
                       @JsonIgnore override var fileTitle: String? = title) : Attachable,
        Parcelable
}

/**
 * The lookup goes through AppCore, so no Context is needed here.
 */
/** The getter-name forms some callers import: x.getShareTitle(), x.getShareTitleResId(). */
fun Attachable.getShareTitle(): String = shareTitle

fun Attachable.getShareTitleResId(): Int = shareTitleResId

val Attachable.shareTitle: String
    @JvmName("shareTitleOf") get() {
        val stringId = shareTitleResId

        return AppCore.getStringById(stringId)
    }

/**
 * Only Discover types get specific strings; every other implementer gets share_resource.
 */
val Attachable.shareTitleResId: Int
    @JvmName("shareTitleResIdOf") get() {
        return when (this) {
            is DiscoverCollection -> R.string.share_collection
            is DiscoverSingleResource ->
                when {
                    // The checks run in order and the first match wins, so a resource where both
                    // isApp() and isQuiz() hold gets share_app.
                    isApp() -> R.string.share_app
                    isGame() -> R.string.share_game
                    isQuiz() -> R.string.share_quiz
                    isFile() -> R.string.share_file
                    // Web links get the plain generic share string rather than a typed one.
                    isWebLink() -> R.string.share
                    isVideo() -> R.string.share_video
                    else -> R.string.share_resource
                }
            else -> R.string.share_resource
        }
    }
