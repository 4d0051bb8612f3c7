/*
 * Binds the grade level range bar for a group: it sizes the bar from the metadata's level list,
 * puts both thumbs on the group's current start and end levels, and writes the levels under the
 * thumbs back into the group. setGradeLevel drives the flow, getGradeLevelPosition maps level keys
 * to bar indices, and onGradeChanged sets both labels and the group's keys. Each thumb move also
 * tells the listener that the group was updated.
 */
package com.edmodo.app.page.auth.step.guidance

import com.edmodo.androidlibrary.databinding.GroupGradeLevelSelectionItemBinding
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.util.RangeBarUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class GroupGradeLevelViewHolder(
        private val binding: GroupGradeLevelSelectionItemBinding
) : BaseViewHolder(binding) {
    override fun getBinding(): GroupGradeLevelSelectionItemBinding = binding


    init {

        // Configured once per holder, not on every bind.
        RangeBarUtil.configureRangeBar(binding.rangebarGradeLevel)
    }

    fun setGradeLevel(
            groupMetadata: GroupMetadata?,
            group: Group?,
            listener: BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener?
    ) {
        val gradeLevels = groupMetadata?.levels
        // Any missing input leaves the bar exactly as last bound.
        if (groupMetadata == null || gradeLevels == null || group == null) {
            return
        }

        binding.rangebarGradeLevel.tickCount = gradeLevels.size
        // Cleared before the thumbs move below, so a listener left from an earlier bind, holding
        // another group, cannot react to them.
        binding.rangebarGradeLevel.setOnRangeBarChangeListener(null)

        val start = getGradeLevelPosition(groupMetadata, group.startLevel)
        val end = getGradeLevelPosition(groupMetadata, group.endLevel)
        // If either key is empty or absent from the list, the thumbs stay put and the labels are
        // not refreshed.
        if (start != -1 && end != -1) {
            binding.rangebarGradeLevel.setThumbIndices(start, end)
            onGradeChanged(groupMetadata, group, start, end)
        }

        // This listener captures the current metadata and group, so thumb moves change only this
        // group.
        binding.rangebarGradeLevel.setOnRangeBarChangeListener { _, leftThumbIndex, rightThumbIndex ->
            onGradeChanged(groupMetadata, group, leftThumbIndex, rightThumbIndex)

            listener?.onGroupUpdated()
        }
    }

    private fun onGradeChanged(groupMetadata: GroupMetadata, group: Group, leftThumbIndex: Int,
                               rightThumbIndex: Int) {
        // getOrNull turns an index outside the list into null labels and null keys instead of
        // throwing.
        val startLevel = groupMetadata.levels?.getOrNull(leftThumbIndex)
        val endLevel = groupMetadata.levels?.getOrNull(rightThumbIndex)
        if (leftThumbIndex != rightThumbIndex) {
            binding.textviewStartGradeLevel.text = startLevel?.name
            binding.textviewEndGradeLevel.text = endLevel?.name
        } else {
            binding.textviewStartGradeLevel.text = startLevel?.name
            binding.textviewEndGradeLevel.text = startLevel?.name
        }

        // With thumbs at indices 2 and 5, the group stores the keys of levels 2 and 5.
        group.startLevel = startLevel?.key
        group.endLevel = endLevel?.key
    }

    /**
     * Linear scan that returns the first index whose key matches, or -1 for a null or empty key, a
     * missing list or no match.
     */
    private fun getGradeLevelPosition(groupMetadata: GroupMetadata?, gradeLevelKey: String?): Int {
        val gradeLevels = groupMetadata?.levels
        if (gradeLevels != null && gradeLevelKey.isNullOrEmpty().not()) {
            for ((i, level) in gradeLevels.withIndex()) {
                if (level?.key == gradeLevelKey) {
                    return i
                }
            }
        }

        return -1
    }
}
