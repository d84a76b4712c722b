/*
 * Holds one chat message's fields and, at construction, builds displayText from an optional sender
 * prefix plus the message date, which is parsed with x.d and formatted with x.e.
 */
package com.helpshift.message;

import android.util.Log;

import com.helpshift.web.x;

import java.text.ParseException;
import java.util.Date;

public final class ChatMessage {
	public static String TAG = "HelpShiftDebug";
	public String messageId, text, role, authorName, displayText, messageType;
	public int status;
	public Boolean visible = true, isPending = false, isEdited = false;
	public String senderPrefix = "";
	public ChatMessage(String messageId, String text, String role, String authorName, String dateString, Boolean isPending, String messageType, int status, Boolean isEdited, String sender_prefix) {
		this.messageId = messageId;
		this.text = text;
		this.role = role;
		this.isPending = isPending;
		this.messageType = messageType;
		this.status = status;
		this.isEdited = isEdited;
		this.authorName = authorName;
		// Only admin messages get a prefix, stored with a trailing comma and space. role must be
		// non-null, and sender_prefix must also be non-null when role is admin, or equals throws.
		if(role.equals("admin") && !sender_prefix.equals("")) {
			senderPrefix = sender_prefix + ", ";
		}
		// If dateString fails to parse, the current time stays as the fallback, so displayText
		// always ends with some formatted date.
		Date date = new Date();
		try {
			date = x.d.parse(dateString);
		} catch (ParseException e) {
			Log.d(TAG, e.toString(), e);
		}
		this.displayText = senderPrefix + x.e.format(date);
	}
}
