/*
 * Runnable that slides the level map's panels and top bag away while fading them.
 */
package com.elnevex.match3.screens;

final class SlideOutTask implements Runnable {
    final LevelSelectScreen parent;

    SlideOutTask(LevelSelectScreen parent) {
        this.parent = parent;
    }

    public final void run(){
        parent.slideOut();
    }
}
