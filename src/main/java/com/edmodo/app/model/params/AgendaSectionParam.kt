/*
 * Converts agenda sections into request params, each holding its position and its blocks encoded
 * by AgendaBlockParam.encodeBlocks.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.agenda.AgendaSection

class AgendaSectionParam(val position: Int,
                         val blocks: List<AgendaBlockParam>?) {
    companion object {
        fun encodeSections(sections: List<AgendaSection?>?): List<AgendaSectionParam> {
            // Null input gives an empty list and null sections are skipped, so blocks is always a
            // non-null list here.
            return (sections ?: emptyList()).filterNotNull().map { section ->
                AgendaSectionParam(
                        section.position,
                        AgendaBlockParam.encodeBlocks(section.blocks)
                )
            }
        }
    }
}
