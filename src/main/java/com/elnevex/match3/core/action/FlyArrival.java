/*
 * Applied when a flying actor reaches its element. It plays the creation sound and effects, labels
 * the element with its magic type's name, installs a fresh magic move handler and raises the
 * element above its siblings. Only the arrival whose element equals the designated target marks
 * the board idle and ends the step.
 */
package com.elnevex.match3.core.action;

import com.lorrolix.common.callback.ActionCallback;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.factory.MagicFactory;
import com.elnevex.match3.core.enums.MagicType;

import java.util.Map;

final class FlyArrival implements Runnable {
    final ElementFlyAction owner;
    private final GameElement element;
    private final GameElement target;
    private final MagicType type;
    private final ActionCallback callback;
    private final Map map;

    FlyArrival(ElementFlyAction owner, GameElement element, MagicType type,
               GameElement target, ActionCallback callback, Map map) {
        this.owner = owner;
        this.element = element;
        this.type = type;
        this.target = target;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        SoundManager.playSound("sound.create.super.element");
        element.showLightEffect();
        element.playSquash();
        element.showLabel(type.getName());
        element.setMoveHandler(MagicFactory.createMagic(type));
        // In scene2d, an index beyond the child count moves the element to the end of its parent's
        // children, so it draws over its neighbours.
        element.setZIndex(Integer.MAX_VALUE);
        if (element.equals(target)) {
            owner.level.idle = true;
            callback.complete(map);
        }
    }
}
