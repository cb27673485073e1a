/*
 * Receives the asynchronous rank lookup for ProfileDialog: on success with data it copies the pass
 * level, score and rank (the response's count) into the dialog, then posts RankUpdateRunnable so
 * the labels change on the render thread.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.AdResult;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.GetUserRankPositionResp;

final class RankResultCallback implements ResultCallback {
    final ProfileDialog dialog;

    RankResultCallback(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(AdResult result) {
        if (result.success) {
            GetUserRankPositionResp resp = (GetUserRankPositionResp) result.data;
            if (resp != null) {
                this.dialog.passLevel = resp.getPassLevel();
                this.dialog.score = resp.getScore();
                this.dialog.rank = resp.getCount();

                Gdx.app.postRunnable(new RankUpdateRunnable(this));
            }
        }
    }
}
