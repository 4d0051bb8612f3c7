/*
 * Models the full set of attachments on a post or message as eleven optional typed lists, and
 * flattens them into one Attachable list that the filter properties split into inline videos,
 * gallery images, media files and everything else. The set moves between Android components
 * through Parcel: writeToParcel and Creator.createFromParcel must walk the lists in the same fixed
 * order, with the same flags, or every field after a mismatch is misread. Wrapper boxes a possibly
 * null set in its own Parcelable so it can serve as AttachmentsContent. The companion's
 * classification helpers hold the video and image rules that the filters use.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.AttachmentsContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.util.FileUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import kotlinx.parcelize.parcelableCreator

/**
 * A null list and an empty list are kept apart, both in memory and across a parcel round trip,
 * because the parcel writes a presence flag before each list; zoomRecordingFiles and
 * activityStudios are var, so they can be replaced after construction.
 */
data class AttachmentsSet(
    val files: List<File>? = null,
    val links: List<Link>? = null,
    var zoomRecordingFiles: List<ZoomRecordingFile>? = null,
    var activityStudios: List<ActivityStudio>? = null,
    val embeds: List<Embed>? = null,
    val quizContents: List<QuizContent>? = null,
    val assignmentTemplates: List<Assignment>? = null,
    val assignments: List<Assignment>? = null,
    val worksheets: List<Worksheet>? = null,
    val messages: List<Message>? = null,
    val multimediaItems: List<MultiMedia>? = null
) : Parcelable {
    fun getAllAttachments() = allAttachments


    /**
     * Builds a set that holds only this one message, with every other list left null; since
     * message is non-null, the list always has exactly one element.
     */
    constructor(message: Message) : this(messages = listOfNotNull(message)) {}

    /**
     * Builds a new list on every read, appending files, links, zoom recordings, activity studios,
     * embeds, quizzes, assignment templates, worksheets, messages and multimedia items in that
     * order; assignments is not appended, though it is still parceled. For example, files [image,
     * pdf] plus links [link] gives [image, pdf, link].
     */
    @get:JvmName("allAttachmentsProp") val allAttachments: List<Attachable>
        /**
         * Jackson skips this derived getter, so it is never written out as a JSON field or
         * expected when reading JSON.
         */
        @JsonIgnore
        get() {
            val toReturn = ArrayList<Attachable>()
            if (files != null) {
                for (file in files) {
                    toReturn.add(file)
                }
            }
            if (links != null) {
                for (link in links) {
                    toReturn.add(link)
                }
            }
            // zoomRecordingFiles and activityStudios are var properties, so the compiler cannot
            // smart-cast them after a null check; let works on one captured value, while the
            // activityStudios branch re-reads the property through !!.
            zoomRecordingFiles?.let {
                for (zoomFile in it) {
                    toReturn.add(zoomFile)
                }
            }
            if (activityStudios != null) {
                for (activityStudio in activityStudios!!) {
                    toReturn.add(activityStudio)
                }
            }
            if (embeds != null) {
                for (embed in embeds) {
                    toReturn.add(embed)
                }
            }
            if (quizContents != null) {
                for (quizContent in quizContents) {
                    toReturn.add(quizContent)
                }
            }
            if (assignmentTemplates != null) {
                for (assignmentTemplate in assignmentTemplates) {
                    toReturn.add(assignmentTemplate)
                }
            }
            if (worksheets != null) {
                for (worksheet in worksheets) {
                    toReturn.add(worksheet)
                }
            }
            if (messages != null) {
                for (message in messages) {
                    toReturn.add(message)
                }
            }
            if (multimediaItems != null) {
                for (multimediaItem in multimediaItems) {
                    toReturn.add(multimediaItem)
                }
            }
            return toReturn
        }

    /**
     * Keeps the attachables that isInlineVideoAttachment accepts: mp4 File videos and any Embed
     * whose category is video.
     */
    val videoAttachments: List<Attachable>
        @JsonIgnore
        get() = allAttachments.filter { isInlineVideoAttachment(it) }

    /**
     * Returns null when files is null, not an empty list; because isGalleryFile rejects every
     * video while inline video is supported, this currently yields only image files.
     */
    val imageAttachments: List<File>?
        @JsonIgnore
        get() = files?.filter { isGalleryFile(it) }

    /**
     * Files whose category is video or image; null when files is null.
     */
    val mediaAttachments: List<File>?
        @JsonIgnore
        get() = files?.filter { isMediaFile(it) }

    /**
     * Elvis binds tighter than &&, so the test reads ((not media if File) ?: true) && not
     * MultiMedia. A File passes only if it is neither video nor image, a non-File passes unless it
     * is MultiMedia. With [image file, pdf file, link, multimedia], the result is [pdf file,
     * link].
     */
    val nonMediaAttachments: List<Attachable>
        @JsonIgnore
        get() = allAttachments.filter { attachable ->
            (attachable as? File)?.let { file ->
                !isMediaFile(file)
            } ?: true && attachable !is MultiMedia
        }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For each of the eleven lists, in declaration order, writes 0 if the list is null, otherwise
     * 1, then the size, then for each element 1 followed by the element's own parcel data. For
     * files [a, b] and links null, the output begins 1, 2, 1, a, 1, b, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (files == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size counts every element, so the reader loops exactly this many times,
            // consuming one flag per element.
            out.writeInt(files.size)

            for (file in files) {
                // Each element gets its own presence flag, which Creator reads before deciding
                // whether to call the element's CREATOR.
                if (file == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    file.writeToParcel(out, flags)
                }
            }
        }

        if (links == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(links.size)

            for (link in links) {
                if (link == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    link.writeToParcel(out, flags)
                }
            }
        }
        if (zoomRecordingFiles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // !! is needed here because, as a var, the property cannot be smart-cast after the
            // null check above.
            out.writeInt(zoomRecordingFiles!!.size)

            for (file in zoomRecordingFiles!!) {
                if (file == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    file.writeToParcel(out, flags)
                }
            }
        }
        if (activityStudios == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activityStudios!!.size)

            for (activityStudio in activityStudios!!) {
                if (activityStudio == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    activityStudio.writeToParcel(out, flags)
                }
            }
        }
        if (embeds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(embeds.size)

            for (embed in embeds) {
                if (embed == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    embed.writeToParcel(out, flags)
                }
            }
        }
        if (quizContents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quizContents.size)

            for (quizContent in quizContents) {
                if (quizContent == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    quizContent.writeToParcel(out, flags)
                }
            }
        }
        if (assignmentTemplates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(assignmentTemplates.size)

            for (assignmentTemplate in assignmentTemplates) {
                if (assignmentTemplate == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    assignmentTemplate.writeToParcel(out, flags)
                }
            }
        }
        // Assignments go into the parcel even though allAttachments leaves them out, so they
        // survive a round trip.
        if (assignments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(assignments.size)

            for (assignment in assignments) {
                if (assignment == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    assignment.writeToParcel(out, flags)
                }
            }
        }
        if (worksheets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(worksheets.size)

            for (worksheet in worksheets) {
                if (worksheet == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    worksheet.writeToParcel(out, flags)
                }
            }
        }
        if (messages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(messages.size)

            for (message in messages) {
                if (message == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    message.writeToParcel(out, flags)
                }
            }
        }
        if (multimediaItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(multimediaItems.size)

            for (multimediaItem in multimediaItems) {
                if (multimediaItem == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    multimediaItem.writeToParcel(out, flags)
                }
            }
        }
    }

    /**
     * Builds the whole flattened list just to test emptiness, so assignments alone do not count. A
     * set whose lists are all null or empty returns false.
     */
    fun hasAttachments(): Boolean {
        return !allAttachments.isEmpty()
    }

    /**
     * Lets a set that may be null travel as a single Parcelable and be exposed through
     * AttachmentsContent.
     */
    data class Wrapper(override val attachments: AttachmentsSet?) : Parcelable, AttachmentsContent {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a 0 for a null set, otherwise 1 followed by the set's full parcel layout, so the
         * reader knows whether a set follows.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (attachments == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                attachments.writeToParcel(out, flags)
            }
        }

        /**
         * Reads the flag written by Wrapper.writeToParcel; 0 rebuilds a Wrapper holding null,
         * otherwise hands the rest of the parcel to AttachmentsSet.CREATOR.
         */
        class Creator : Parcelable.Creator<Wrapper> {
            override fun createFromParcel(parcel: Parcel): Wrapper {
                return Wrapper(
                        if (parcel.readInt() == 0) null
                        else AttachmentsSet.CREATOR.createFromParcel(parcel))
            }

            /**
             * Parcelable.Creator contract: an array of the given size with every slot null.
             */
            override fun newArray(size: Int): Array<Wrapper?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Wrapper> = Creator()
        }
    }

    /**
     * Reads the lists back in the exact order writeToParcel wrote them; reordering either side
     * shifts every later read.
     */
    class Creator : Parcelable.Creator<AttachmentsSet> {

        // Each list is written as a presence flag, then its size, then a flag before every element.
        override fun createFromParcel(parcel: Parcel): AttachmentsSet {
            // Left null when the presence flag is 0, so a null list written out comes back null,
            // not empty.
            var files: List<File>? = null
            if (parcel.readInt() != 0) {
                val numFiles = parcel.readInt()
                // The size sets the initial capacity only; elements flagged 0 are skipped, so the
                // list can end up shorter than the size.
                files = ArrayList(numFiles)
                for (i in 0 until numFiles) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        File.CREATOR.createFromParcel(parcel)
                    })?.let {
                        files.add(it)
                    }
                }
            }

            // Links follow files in the parcel; each later block repeats the same flag, size and
            // element-flag pattern.
            var links: List<Link>? = null
            if (parcel.readInt() != 0) {
                val numLinks = parcel.readInt()
                links = ArrayList(numLinks)
                for (i in 0 until numLinks) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<Link>().createFromParcel(parcel)
                    })?.let {
                        links.add(it)
                    }
                }
            }

            var zoomRecordingFiles: List<ZoomRecordingFile>? = null
            if (parcel.readInt() != 0) {
                val numZoomFiles = parcel.readInt()
                zoomRecordingFiles = ArrayList(numZoomFiles)
                for (i in 0 until numZoomFiles) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        ZoomRecordingFile.CREATOR.createFromParcel(parcel)
                    })?.let {
                        zoomRecordingFiles.add(it)
                    }
                }
            }

            var activityStudios: List<ActivityStudio>? = null
            if (parcel.readInt() != 0) {
                val numActivityStudios = parcel.readInt()
                activityStudios = ArrayList(numActivityStudios)
                for (i in 0 until numActivityStudios) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        ActivityStudio.CREATOR.createFromParcel(parcel)
                    })?.let {
                        activityStudios.add(it)
                    }
                }
            }

            var embeds: List<Embed>? = null
            if (parcel.readInt() != 0) {
                val numEmbeds = parcel.readInt()
                embeds = ArrayList(numEmbeds)
                for (i in 0 until numEmbeds) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        Embed.CREATOR.createFromParcel(parcel)
                    })?.let {
                        embeds.add(it)
                    }
                }
            }

            var quizContents: List<QuizContent>? = null
            if (parcel.readInt() != 0) {
                val numQuizzes = parcel.readInt()
                quizContents = ArrayList(numQuizzes)

                for (i in 0 until numQuizzes) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        QuizContent.CREATOR.createFromParcel(parcel)
                    })?.let {
                        quizContents.add(it)
                    }
                }
            }

            var assignmentTemplates: List<Assignment>? = null
            if (parcel.readInt() != 0) {
                val numAssignmentTemplates = parcel.readInt()
                assignmentTemplates = ArrayList(numAssignmentTemplates)
                for (i in 0 until numAssignmentTemplates) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        Assignment.CREATOR.createFromParcel(parcel)
                    })?.let {
                        assignmentTemplates.add(it)
                    }
                }
            }

            // Uses the same Assignment.CREATOR as the templates block; only the position in the
            // parcel tells templates and assignments apart.
            var assignments: List<Assignment>? = null
            if (parcel.readInt() != 0) {
                val numAssignments = parcel.readInt()
                assignments = ArrayList(numAssignments)
                for (i in 0 until numAssignments) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        Assignment.CREATOR.createFromParcel(parcel)
                    })?.let {
                        assignments.add(it)
                    }
                }
            }

            var worksheets: List<Worksheet>? = null
            if (parcel.readInt() != 0) {
                val numWorksheets = parcel.readInt()
                worksheets = ArrayList(numWorksheets)
                for (i in 0 until numWorksheets) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        Worksheet.CREATOR.createFromParcel(parcel)
                    })?.let {
                        worksheets.add(it)
                    }
                }
            }

            var messages: List<Message>? = null
            if (parcel.readInt() != 0) {
                val numMessages = parcel.readInt()
                messages = ArrayList(numMessages)
                for (i in 0 until numMessages) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        Message.CREATOR.createFromParcel(parcel)
                    })?.let {
                        messages.add(it)
                    }
                }
            }

            var multimediaItems: List<MultiMedia>? = null
            if (parcel.readInt() != 0) {
                val numMultimediaItems = parcel.readInt()
                multimediaItems = ArrayList(numMultimediaItems)
                for (i in 0 until numMultimediaItems) {
                    (if (parcel.readInt() == 0) {
                        null
                    } else {
                        MultiMedia.CREATOR.createFromParcel(parcel)
                    })?.let {
                        multimediaItems.add(it)
                    }
                }
            }

            // Passed by position, so this argument order must match the primary constructor's
            // parameter order.
            return AttachmentsSet(
                files,
                links,
                zoomRecordingFiles,
                activityStudios,
                embeds,
                quizContents,
                assignmentTemplates,
                assignments,
                worksheets,
                messages,
                multimediaItems
            )
        }

        /**
         * Parcelable.Creator contract: an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<AttachmentsSet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android's Parcelable lookup and Wrapper.Creator can reach
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentsSet> = Creator()

        /**
         * A null file gives false, since its category is null and equals neither "video" nor
         * "image".
         */
        private fun isMediaFile(file: File?): Boolean {
            return file?.fileCategory == "video" || file?.fileCategory == "image"
        }

        /**
         * Returns a constant true, so the video branches below always take the supported path.
         */
        private fun isInlineVideoSupported(): Boolean {
            return true
        }

        /**
         * A video is a gallery file only if it is not mp4 and inline video is unsupported; with
         * support fixed at true, every video returns false. Non-video files pass only when their
         * category is "image", and null gives false.
         */
        fun isGalleryFile(file: File?): Boolean {
            return if (file?.fileCategory == "video") {
                !isInlineVideoFileFormat(file)
                        && !isInlineVideoSupported()
            } else {
                file?.fileCategory == "image"
            }
        }

        /**
         * Determines whether a video file has a format that can be played inline.
         * The only supported format is .mp4.
         *
         * @param file is a video content
         * @return true if the file's extension is mp4, false otherwise.
         */
        private fun isInlineVideoFileFormat(file: File?): Boolean {
            // The comparison ignores case, so an extension of "MP4" also counts as inline
            // playable.
            return "mp4".equals(FileUtil.getMediaFileExtension(file?.title), ignoreCase = true)
        }

        @JvmStatic
        fun isInlineVideoAttachment(attachable: Attachable?): Boolean {
            // When inline video is off, nothing is treated as an inline video, whatever its type.
            if (!isInlineVideoSupported()) {
                return false
            }

            val fileCategory = attachable?.fileCategory
            // A File needs both the video category and an mp4 extension; an Embed needs only the
            // video category; every other type, and null, gives false. For example, a File with
            // category "video" titled clip.mov returns false, while an Embed with category "video"
            // returns true.
            return if (attachable is File) {
                fileCategory == "video"
                        && isInlineVideoFileFormat(attachable)
            } else if (attachable is Embed) {
                fileCategory == "video"
            } else {
                false
            }
        }
    }
}
