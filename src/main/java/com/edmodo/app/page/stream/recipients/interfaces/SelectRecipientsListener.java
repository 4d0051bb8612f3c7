/*
 * Implemented by the activities that host a recipient picker; the picker reports the whole current
 * selection after every change. Written in Java so that hosts may declare the list parameter
 * nullable or not.
 */
package com.edmodo.app.page.stream.recipients.interfaces;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.List;

public interface SelectRecipientsListener {
    void onRecipientsChanged(List<BaseRecipient> recipients);
}
