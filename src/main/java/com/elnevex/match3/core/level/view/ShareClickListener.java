/*
 * Share button handler for the profile dialog: if an image converter and a share service both
 * exist, it saves a PNG screenshot of the full screen, converts it to JPG and shares that with
 * text from online config.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.OnlineConfigUtil;
import com.lorrolix.common.utils.ScreenshotUtil;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;

final class ShareClickListener extends ClickListener {
    final ProfileDialog dialog;

    ShareClickListener(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sound.button.click");
        if (LorroLix.imageConverter != null && LorroLix.shareService != null) {
            // 截屏分享
            String orgPngName = GameConfig.orgScreenShotName + System.currentTimeMillis();
            orgPngName = ScreenshotUtil.saveScreenshot(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), orgPngName + GameConfig.pngSuffix);
            // Swaps every occurrence of the prefix and suffix constants in the saved name, so
            // <orgName><millis><png> becomes <shotName><millis><jpg>.
            String jpgName = orgPngName.replace(GameConfig.orgScreenShotName, GameConfig.screenShotName).replace(GameConfig.pngSuffix, GameConfig.jpgSuffix);
            LorroLix.imageConverter.pngToJpg(orgPngName, jpgName, GameConfig.jpgQuality);
            String shareContent = OnlineConfigUtil.getValue("SHARE_CONTENT");
            // Without SHARE_CONTENT the JPG is still made, but nothing is shared.
            if (shareContent != null)
                LorroLix.shareService.share(shareContent, jpgName);
        }
        super.clicked(event, x, y);
    }
}
