/*
 * Per-sender summary built by LatestChatScreen, holding that sender's newest message and unread
 * count.
 */
package com.elnevex.match3.screens;

import com.lorrolix.common.socialize.entity.ChatMessage;

final class ChatEntry {
	ChatMessage latestMessage; // 获取最新消息
	int unreadCount; // 未读消息数
	final LatestChatScreen owner;

	ChatEntry(LatestChatScreen latestChatScreen) {
		owner = latestChatScreen;
	}
}
