/*
 * Scrolls the level map so a stage-sized area at the given y becomes visible; x stays 0 because
 * horizontal scrolling is off.
 */
package com.elnevex.match3.screens;

final class ScrollToLevelTask implements Runnable {
    final LevelSelectScreen parent;
    private final float scrollY;

    ScrollToLevelTask(LevelSelectScreen parent, float scrollY) {
        this.parent = parent;
        this.scrollY = scrollY;
    }

    public final void run(){
        parent.mapScrollPane.scrollTo(0, scrollY, parent.stage.getWidth(), parent.stage.getHeight());
    }
}
