/*
 * Declares an empty scene2d Group subclass with no members of its own.
 */
package com.elnevex.match3.core.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class CoinUpdater extends Group {
}
