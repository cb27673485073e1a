/*
 * A chat entry holding sender, receiver, text and creation time, exposed through getters only and
 * without ChatMessage's read state.
 */
package com.lorrolix.common.socialize.entity;

/**
 * A chat message kept in the local recent-chat history (LatelyChatDao).
 */
public class LatelyChat {
	private String sender;
	private String receiver;
	private String content;
	private String createdAt;

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedAt() {
		return createdAt;
	}
}
