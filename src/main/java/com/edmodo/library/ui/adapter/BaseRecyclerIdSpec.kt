/*
 * Assigns stable RecyclerView item ids to list entries by packing a 3-bit mode (body, header,
 * footer, unspecified) into bits 60–62 above the entry's own id. getBodyItemId gets an origin id
 * for the entry from getOriginId. It reuses the id cached for that position while the origin is
 * unchanged, and otherwise builds a body id with makeIdSpec. Two position-keyed maps carry state
 * across calls, the issued id and the origin it came from, and both are pruned against the current
 * list when an origin changes or an id collides. The companion functions split packed ids apart
 * and rebuild them.
 */
package com.edmodo.library.ui.adapter

import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.edmodo.library.core.LogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于为 recyclerview 动态计算 item id 数据结构
 * id 的第 60~62 位表示类型，其余位才是真正的 id
 */
class BaseRecyclerIdSpec @JvmOverloads constructor(
    private val bodyIdMap: MutableMap<Int, Long> = ConcurrentHashMap(),
    private val bodyOriginIdMap: MutableMap<Int, Long?> = HashMap()
) {
    /** 获取 body 正文数据 item id */
    fun getBodyItemId(bodyList: List<Any?>, index: Int): Long {

        val originId = getOriginId(bodyList, index)

        val bodyId = bodyIdMap[index]

        // Fast path: the position has the same origin as on the last call, so the issued id is
        // returned unchanged and stays stable across rebinds.
        if (bodyOriginIdMap[index] == originId && bodyId != null) {
            return bodyId
        }

        // id 结构 0x 70000000 00000000
        // high 空缺位大小是 3bit
        var idSpec = makeIdSpec(originId, BODY)

        // True only when this position had a recorded origin that now differs; a first visit gives
        // false.
        val isOriginChanged = bodyOriginIdMap[index]?.let {
            it != originId
        } ?: false

        // A collision means another position already holds this body id, such as two entries whose
        // origin ids are both 5.
        val isDuplicatedId = bodyIdMap.containsValue(idSpec)

        // 原始 id 变化或 id 重复时清理失效的缓存 id
        if (isOriginChanged || isDuplicatedId) {
            // 确认old item的原始 id，若不相同则清除旧 id
            val allPosition: List<Int> = bodyOriginIdMap.keys.toList()

            // Every cached position is re-checked against the current list, so entries moved or
            // removed since their id was issued free that id before the collision is tested again.
            allPosition.forEach {
                val oldOriginId = bodyOriginIdMap[it]
                val newOriginId = getOriginId(bodyList, it)
                if (oldOriginId == null || oldOriginId != newOriginId) {
                    bodyOriginIdMap.remove(it)
                    bodyIdMap.remove(it)
                }
            }
        }

        // A null or out-of-range entry takes its position as id in UNSPECIFIED mode; for example,
        // index 3 gives 0x3000000000000003.
        if (bodyList.getOrNull(index) == null) {
            idSpec = makeIdSpec(index.toLong(), UNSPECIFIED)
        } else {
            // 判断是否有 id 重复的情况
            if (bodyIdMap.containsValue(idSpec)) {
                val duplicatedId = idSpec
                LogUtil.e {
                    StringBuilder().append("duplicate ids:")
                        .append("[(")
                        .append(bodyIdMap.entries
                            .filter { entry: MutableMap.MutableEntry<Int, Long> ->
                                entry.value == duplicatedId
                            }
                            .associate { entry: MutableMap.MutableEntry<Int, Long> ->
                                entry.key to entry.value
                            }
                            .keys.firstOrNull())
                        .append(", ")
                        .append(duplicatedId)
                        .append(")")
                        .append(", (")
                        .append(index)
                        .append(", ")
                        .append(duplicatedId)
                        .append(")")
                        .append("]").toString()
                }
                // A collision that survives the cleanup falls back to the position in UNSPECIFIED
                // mode, so this position's id differs from the one already held.
                idSpec = makeIdSpec(index.toLong(), UNSPECIFIED)
            }
        }
        bodyIdMap[index] = idSpec
        bodyOriginIdMap[index] = originId
        return idSpec
    }

    /**
     * Entries with no usable numeric id fall back to hashCode, so equal objects share an origin
     * and go through the collision path.
     */
    private fun getOriginId(bodyList: List<Any?>, index: Int): Long {
        // 唯一id计算优先级 LongIdentifiable > StringIdentifiable > Number > String > hashcode() > index
        return when (val item = bodyList.getOrNull(index)) {
            null -> index.toLong()
            // edmodo标准id实现
            is LongIdentifiable -> item.id
            is StringIdentifiable -> item.id?.toLongOrNull() ?: item.hashCode().toLong()
            is Number -> item.toLong()
            is String -> item.toLongOrNull() ?: item.hashCode().toLong()
            else -> item.hashCode().toLong()
        }
    }

    companion object {
        // 70000000 00000000
        private const val MODE_MASK: Long = 0x7000000000000000L

        private const val MODE_SHIFT = 60

        const val BODY: Long = 0x0000000000000000L

        const val HEADER: Long = 0x1000000000000000L

        const val FOOTER: Long = 0x2000000000000000L

        const val UNSPECIFIED: Long = 0x3000000000000000L

        @JvmStatic
        fun getId(idSpec: Long): Long {
            // Negative ids get bits 60–62 set back to ones, which undoes makeIdSpec for ids down
            // to -2^60; for example, makeIdSpec(-1, BODY) is 0x8FFFFFFFFFFFFFFF, and getId returns
            // -1 from it.
            return if (idSpec < 0) {
                idSpec or MODE_MASK
            } else {
                idSpec and MODE_MASK.inv()
            }
        }

        @JvmStatic
        fun getMode(idSpec: Long): Long {
            return idSpec and MODE_MASK
        }

        @JvmStatic
        fun makeIdSpec(id: Long, mode: Long): Long {
            // Bits 60–62 of the id are cleared before the mode is ORed in, so a non-negative id at
            // or above 2^60 loses those bits.
            return id and MODE_MASK.inv() or mode
        }

        @JvmStatic
        fun toString(idSpec: Long): String {
            val mode = getMode(idSpec)
            val id = getId(idSpec)
            val s = StringBuilder()
            s.append("IdSpec: ")
            if (mode == BODY) {
                s.append("BODY ")
            } else if (mode == HEADER) {
                s.append("HEADER ")
            } else if (mode == FOOTER) {
                s.append("FOOTER ")
            } else if (mode == UNSPECIFIED) {
                s.append("UNSPECIFIED ")
            } else {
                // Mode values 4–7 have no name and print as their 3-bit number.
                s.append(Integer.toHexString((mode shr MODE_SHIFT).toInt())).append(" ")
            }
            s.append(id)
            return s.toString()
        }
    }
}
