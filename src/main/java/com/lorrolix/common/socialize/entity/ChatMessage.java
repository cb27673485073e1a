/*
 * A plain holder of one chat message's sender, receiver, text, creation time and read state, with
 * a getter and setter for each field.
 */
package com.lorrolix.common.socialize.entity;

/**
 * A chat message. createdAt is "yyyy-MM-dd HH:mm:ss"; state 0 is unread, 1 read.
 */
public class ChatMessage {
	private String sender;
	private String receiver;
	private String content;
	private String createdAt;
	/**
	 * Only 0 and 1 are described; the setter accepts any int.
	 */
	private int state;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
