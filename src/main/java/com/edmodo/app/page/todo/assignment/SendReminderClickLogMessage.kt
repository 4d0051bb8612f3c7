/*
 * Builds the debug line logged when the send-reminder link of an assignment view is tapped.
 */
package com.edmodo.app.page.todo.assignment

/**
 * 提醒点击信息
 */
internal object SendReminderClickLogMessage : () -> String {

    override fun invoke() = "onSendReminderClick"

}
