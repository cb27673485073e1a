/*
 * Callbacks for a booster button being toggled on or off and for an element's state changing with
 * respect to a button.
 */
package com.elnevex.match3.core.listener;

import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.hud.BoosterButton;

public interface ElementListener {
	public void onStateToggled(BoosterButton btn, boolean selected);
	public void onElementStateChanged(GameElement element, BoosterButton button);
}
