/*
 * A cup-style target item for find-map levels whose eat animation makes its spine actor leave. Two
 * seconds in, it starts the non-looping leave animation, and half a second after that the whole
 * item slides 720 units left over 3 seconds. scene keeps the HUD typed as HamsterScene.
 */
package com.elnevex.match3.core.modes.findmaps;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elnevex.match3.core.hud.CupTargetItem;

public final class HamsterEatItem extends CupTargetItem {

    final HamsterScene scene;

    public HamsterEatItem(HamsterScene scene, String type, Integer collectCount) {
        super(scene, type, collectCount);
        this.scene = scene;
    }

    //吃完后离开
    @Override
    public final void playEatAnimation() {
        System.out.println("doEat....");
        addAction(
                Actions.sequence(
                        Actions.delay(2, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                spineActor.setAnimation("leave", false);
                            }
                        })),
                        Actions.delay(0.5f, Actions.moveBy(-720, 0, 3))
                )
        );
    }
}
