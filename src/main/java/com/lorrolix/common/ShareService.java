/*
 * Shares a piece of text together with an image at the given file path.
 */
package com.lorrolix.common;

public interface ShareService {
	void share(String text, String imagePath);
}
