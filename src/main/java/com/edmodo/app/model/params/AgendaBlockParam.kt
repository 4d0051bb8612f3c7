/*
 * Converts agenda blocks into request params, keeping type and position and converting content
 * through createAgendaAttachmentParam.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.agenda.AgendaBlock

class AgendaBlockParam(val type: String?,
                       val position: Int,
                       val content: AttachmentParams.AttachmentParam?) {
    companion object {
        fun encodeBlocks(blocks: List<AgendaBlock?>?): List<AgendaBlockParam> {
            // A null list gives an empty result, and null blocks are dropped.
            return (blocks ?: emptyList()).filterNotNull().map { block ->
                AgendaBlockParam(block.type, block.position,
                        AttachmentParams.createAgendaAttachmentParam(block.content))
            }
        }
    }
}
