/*
 * Carries a chat message's optional lists of files and links and writes them to and from an
 * Android Parcel. writeToParcel and Creator.createFromParcel must agree on one layout. For each
 * list there is an int flag (0 for null, 1 for present), then its size, then for each element
 * another 0/1 flag followed, when 1, by that element's own parcel data. Files always come before
 * links, and the reader consumes them in that order.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class PlumberChatMessageAttachment(val files: List<File?>?, val links: List<Link?>?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Null elements inside a list are kept rather than dropped. For example, [fileA, null] writes
     * 1, 2, 1, fileA's data, 0 and reads back as two entries.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (files == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(files.size)
            for (one in files) {
                if (one == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    one.writeToParcel(out, flags)
                }
            }
        }
        if (links == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(links.size)
            for (one in links) {
                if (one == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    one.writeToParcel(out, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<PlumberChatMessageAttachment> {
        override fun createFromParcel(`in`: Parcel): PlumberChatMessageAttachment {
            var files: ArrayList<File?>? = null
            // Any nonzero flag counts as present, though the writer only emits 0 or 1.
            if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                // The list is presized from the stored count. A count of 0 gives an empty list,
                // which stays distinct from the null that a 0 flag produces.
                files = ArrayList<File?>(size)
                for (i in 0 until size) {
                    val f = if (`in`.readInt() == 0) null else File.CREATOR.createFromParcel(`in`)
                    files.add(f)
                }
            }
            var links: ArrayList<Link?>? = null
            if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                links = ArrayList<Link?>(size)
                for (i in 0 until size) {
                    val l = if (`in`.readInt() == 0) null else parcelableCreator<Link>().createFromParcel(`in`)
                    links.add(l)
                }
            }
            return PlumberChatMessageAttachment(files, links)
        }

        override fun newArray(size: Int): Array<PlumberChatMessageAttachment?> = arrayOfNulls(size)
    }

    override fun toString() = "PlumberChatMessageAttachment(files=$files, links=$links)"

    companion object {
        @JvmField
        val CREATOR = PlumberChatMessageAttachment.Creator()
    }
}
