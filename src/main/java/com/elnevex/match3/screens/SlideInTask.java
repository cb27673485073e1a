/*
 * Runnable that brings the level map's side panels and top bag back in.
 */
package com.elnevex.match3.screens;

final class SlideInTask implements Runnable {
    final LevelSelectScreen parent;

    SlideInTask(LevelSelectScreen parent) {
        this.parent = parent;
    }

    public final void run(){
        parent.slideIn();
    }
}
