/*
 * Reports the show magic type and inherits all other behaviour from MagicEffect.
 */
package com.elnevex.match3.core.magic;

import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.enums.MagicType;

/**
 * 显示魔法
 */
public final class ShowMagic extends MagicEffect {
    @Override
    public final MagicType getMagicType() {
        return MagicType.show;
    }
}
