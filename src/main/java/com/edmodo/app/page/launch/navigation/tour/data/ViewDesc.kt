/*
 * Sealed ways to find the target view for a tour: by tag, by id, by content description, by a
 * description stored under a tag id, or no lookup at all.
 */
package com.edmodo.app.page.launch.navigation.tour.data

import com.edmodo.androidlibrary.R

/**
 * 类描述：要引导的View查找标签
 */
sealed class ViewDesc {
    class Tag(val tag: String) : ViewDesc()//tag
    class Id(val id: Int) : ViewDesc()//ID
    class ContentDesc(val desc: String) : ViewDesc()
    class TagDesc(val desc: String, val tagId: Int = R.id.tourDesc) : ViewDesc()
    class NoDesc(val nothing: Int = 0) : ViewDesc()//不需要查找
}
