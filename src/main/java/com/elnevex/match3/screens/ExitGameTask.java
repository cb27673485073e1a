/*
 * Runnable that quits the application through libGDX when run.
 */
package com.elnevex.match3.screens;

import com.badlogic.gdx.Gdx;

final class ExitGameTask implements Runnable {

    ExitGameTask(MenuScreen parent) {

    }

    public final void run (){
        Gdx.app.exit();
    }
}
