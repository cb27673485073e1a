/*
 * Builds a fresh MagicEffect for a MagicType. Each case creates a new instance. The frozen and
 * frozen2 cases share one class and differ only by the constructor argument 2.
 */
package com.elnevex.match3.core.factory;

import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.magic.BadCoverMagic;
import com.elnevex.match3.core.magic.CrossMagic;
import com.elnevex.match3.core.magic.FrozenMagic;
import com.elnevex.match3.core.magic.GridMagic;
import com.elnevex.match3.core.magic.HorizontalMagic;
import com.elnevex.match3.core.magic.ShowMagic;
import com.elnevex.match3.core.magic.VerticalMagic;

public final class MagicFactory {
	/**
	 * Types without a case leave the result null. A null type makes the enum switch throw
	 * NullPointerException before any case is reached.
	 */
	public static MagicEffect createMagic(MagicType type) {
		MagicEffect magic = null;
		switch (type) {
			case horizontal:
				magic = new HorizontalMagic();
				break;
			case vertical:
				magic = new VerticalMagic();
				break;
			case cross:
				magic = new CrossMagic();
				break;
			case grid:
				magic = new GridMagic();
				break;
			case frozen:
				magic = new FrozenMagic();
				break;
			case frozen2:
				magic = new FrozenMagic(2);
				break;
			case badCover:
				magic = new BadCoverMagic();
				break;
			case show:
				magic = new ShowMagic();
			default:
				break;

		}
		return magic;
	}
}
