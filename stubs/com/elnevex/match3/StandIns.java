/*
 * register() overwrites nine LorroLix service fields; later assignments, such as a test's
 * shareService, replace them again.
 */
package com.elnevex.match3;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.stubs.StubAdManager;
import com.lorrolix.common.stubs.StubAnalytics;
import com.lorrolix.common.stubs.StubBilling;
import com.lorrolix.common.stubs.StubChatHandler;
import com.lorrolix.common.stubs.StubImageConverter;
import com.lorrolix.common.stubs.StubNetworkChecker;
import com.lorrolix.common.stubs.StubPlatform;
import com.lorrolix.common.stubs.StubShareService;
import com.lorrolix.common.stubs.StubStoreService;

/**
 * Puts the stand-ins of the phone platform's services (com.lorrolix.common.stubs) into LorroLix;
 * the desktop launcher calls register().
 */
public final class StandIns {

	public static void register() {
		LorroLix.adManager = new StubAdManager();
		LorroLix.networkChecker = new StubNetworkChecker();
		LorroLix.analytics = new StubAnalytics();
		LorroLix.billing = new StubBilling();
		LorroLix.storeService = new StubStoreService();
		LorroLix.platform = new StubPlatform();
		LorroLix.chatHandler = new StubChatHandler();
		LorroLix.imageConverter = new StubImageConverter();
		LorroLix.shareService = new StubShareService();
	}
}
