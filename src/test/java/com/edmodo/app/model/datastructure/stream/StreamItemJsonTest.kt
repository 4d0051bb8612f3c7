/*
 * A home-stream page as the stream service reads it: the JSON array of mixed items, wrapped with
 * the paging headers, turns into the StreamItem subtype its "type" names (a null type is an
 * announcement, an unknown one the Default placeholder).
 */
package com.edmodo.app.model.datastructure.stream

import com.edmodo.app.model.network.base.PageResult
import com.edmodo.library.core.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamItemJsonTest {

    @Test
    fun mixedStreamPageReadsEachItemAsItsType() {
        val json = """
            {"data": [
              {"type": "message", "item": {"id": 11, "content_type": "note", "content": {"id": 3, "text": "Hello class"}}},
              {"type": "template_message", "item": {"id": "tip-of-the-day"}},
              {"type": "trending_hashtags", "id": "th-1", "score": "0.9", "item": {"id": "math", "content_type": "topic"}},
              {"type": null, "id": 21, "content": {"id": 4, "text": "School closed"}, "can_reply": true},
              {"type": "future_card"}
            ], "x_total_count": "5", "x_page_count": "1"}
        """.trimIndent()

        val page = JsonUtil.fromJson(json, object : TypeReference<PageResult<StreamItem>>() {})!!
        val items = page.data!!

        assertEquals(
            listOf(StreamMessage::class, TemplateMessage::class, TrendingHashtags::class, Announcement::class, StreamItem.Default::class),
            items.map { it!!::class }
        )
        assertEquals(11L, (items[0] as StreamMessage).item?.id)
        assertEquals("Hello class", (items[0] as StreamMessage).item?.contentText)
        assertEquals(true, (items[1] as TemplateMessage).shouldShowForMobile())
        assertEquals("math", (items[2] as TrendingHashtags).item?.id)
        assertEquals(21L, (items[3] as Announcement).id)
        assertEquals(true, (items[3] as Announcement).isCanReply)
        assertEquals("future_card", (items[4] as StreamItem.Default).type)
        assertEquals(5, page.total)
    }

    /** An item's own "type" decides, even when it comes after the item and its creator's "type". */
    @Test
    fun itemTypeIsReadFromTheItemNotFromItsCreator() {
        val json = """
            {"item": {"id": 12, "content_type": "note", "content": {"id": 5, "text": "Read page 4"},
              "creator": {"id": 7, "type": "teacher"}}, "type": "message"}
        """.trimIndent()

        val item = JsonUtil.fromJson(json, StreamItem::class.java)

        assertEquals(StreamMessage::class, item!!::class)
        assertEquals("Read page 4", (item as StreamMessage).item?.contentText)
    }
}
