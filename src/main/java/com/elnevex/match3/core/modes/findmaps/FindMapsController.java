/*
 * Handles tile removal on find-the-map levels. Each removed style-1 tile uncovers the map cell
 * below it, and the uncovered cells are gathered per tag in HamsterStage.tileGroups. Once a tag's
 * cell count reaches the map's width times height, its cells are hidden and cleared from the grid,
 * and the findMaps item's progress is raised. A map image then flies from the map to a randomly
 * taken hamster. That flight is one action sequence: a wiggle, then a parallel move, rotate, scale
 * and delayed eat callback, then markActive and removal of the image. The eat callback respawns a
 * hamster while queued hamsters plus progress fall short of the target count.
 */
package com.elnevex.match3.core.modes.findmaps;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.MathHelper;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.actors.MapCell;
import com.elnevex.match3.core.enums.MapType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.logic.TileInputHandler;

import java.util.ArrayList;
import java.util.List;

//找地图关卡的消除控制
public final class FindMapsController extends TileInputHandler {

    public FindMapsController(BoardStage boardStage) {
        super(boardStage);
    }

    /**
     * Only tiles with tileStyle 1 are checked against the map layer; super.onTileRemoved runs for
     * every tile, after the map handling.
     */
    @Override
    public final void onTileRemoved(Tile tile) {

        if (tile.tileStyle == 1) {
            //获取board对应的mapcell
            int tileX = tile.column;
            int tileY = tile.row;
            // context is cast to HamsterStage, which is the stage that installs this controller in
            // initBoardHandler. board and tileGroups come from it.
            HamsterStage stage = (HamsterStage) context;
            MapCell mapCell = stage.board.getTile(tileX, tileY);
            if (mapCell != null) {
                MapType mapType = mapCell.getMapType();
                String tag = mapCell.getTag();
                // The tag's first tile is where the flying image starts. A tag without one never
                // counts as found.
                MapCell firstTile = stage.board.getFirstTile(tag);
                // Each tag's list is created on first use and then grows by one uncovered cell per
                // removal.
                List<MapCell> list = stage.tileGroups.get(tag);
                if (list == null) {
                    list = new ArrayList<MapCell>();
                    stage.tileGroups.put(tag, list);
                }
                //tag一组的多个mapcell
                list.add(mapCell);
                // sizeOf holds the map's width and height in cells.
                GridPoint2 sizeOf = stage.board.getSizeOf(tag);
                //mapcell的数量达到了属性地图的格子数
                boolean findMap = list.size() >= sizeOf.x * sizeOf.y
                        & firstTile != null;
                // Example: a 2x1 map is found when its second cell is uncovered, since list.size()
                // 2 ≥ 2*1 and the tag has a first tile.
                if (findMap) {
                    // The title bar is cast to HamsterScene, the HUD that owns the hamsters and
                    // the findMaps item.
                    final HamsterScene hud = (HamsterScene) context.context.titleBar;
                    final TargetItem targetItem = hud
                            .getTargetItem(PassConditionType.findMaps.getType());
                    if (targetItem != null) {
                        //变成不可见且真正从tile消失
                        for (MapCell mapCell2 : list) {
                            mapCell2.setVisible(false);
                            // The cell is hidden and cleared from the mapCells grid, which
                            // HamsterStage fills from board.getTiles().
                            boardState.mapCells[mapCell2.row][mapCell2.col] = null;
                        }
                        //增加进度
                        targetItem.increaseProgress();
                        //得到地图在舞台上的位置（移动的开始位置）
                        Vector2 pos1 = firstTile.localToStageCoordinates(new Vector2());
                        // takeHamster removes a random hamster from the scene's list, so it stops
                        // counting toward hamsterCount.
                        final Hamster idleHamster = hud.takeHamster();
                        //找到定格到结束动画精灵的位置（移动的结束位置）
                        Vector2 pos2 = idleHamster.localToStageCoordinates(new Vector2(-50, 100));
                        //最后结算，得到该action的duration
                        float duration = MathHelper.travelTime(pos1.x, pos1.y, pos2.x, pos2.y, 600);
                        if (duration < 0.7f) {
                            duration = 0.7f;
                        } else if (duration > 1.0f) {
                            duration = 1.0f;
                        }
                        //在移动结束后执行的 action 回调
                        RunnableAction runnableAction = Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                // Runs after the whole parallel flight phase, just before the
                                // image is removed.
                                targetItem.markActive();
                            }
                        });

                        //最后动画前一定时长再吃
                        final DelayAction delayAction = Actions.delay(duration - 0.3f, Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                // Fires duration − 0.3 s into the parallel phase, e.g. 0.4 s when
                                // duration is 0.7, so eating starts just before the image arrives.
                                SoundManager.playSound("sound.hamsters.eat");
                                idleHamster.setAnimation("eat", false);
                                // leave is queued after eat, and its completion removes the
                                // hamster from its parent.
                                idleHamster.addAnimation("leave", false, 0f).setListener(new AnimationStateAdapter() {
                                    @Override
                                    public void complete(TrackEntry entry) {
                                        idleHamster.remove();
                                        super.complete(entry);
                                    }
                                });
                                // After a 1 s pause the hamster slides 720 units left over 2 s,
                                // the same distance addHamster slides it in.
                                idleHamster.addAction(Actions.sequence(Actions.delay(1), Actions.moveBy(-720, 0, 2)));
                                hud.makeHappy();
                                // Example: targetCount 8, progress 3 and 4 hamsters still queued
                                // give 7 < 8. A new hamster then enters at this one's spot, read
                                // from its user object.
                                int progress = boardState.levelProgress.getCollectCount(PassConditionType.findMaps.getType());
                                int targetCount = boardState.passCondition.getTargetCount(PassConditionType.findMaps.getType());
                                //如果还有新的hamster需要生成
                                if (progress + hud.hamsterCount() < targetCount) {
                                    //重新投放
                                    hud.addHamster((Vector2) idleHamster.getUserObject());
                                    context.context.titleBar.decrementSequence();
                                }
                            }
                        }));
                        //飞向仓鼠的地图图片
                        Image image = ActorUtils.createImage(mapType.getImageName());
                        // The image covers the map's cell footprint, e.g. a 2x1 map is 2*cellWidth
                        // by cellHeight.
                        float width = GameElement.cellWidth * sizeOf.x;
                        float height = GameElement.cellHeight * sizeOf.y;
                        image.setSize(width, height);
                        // The origin is centred so the later scale and rotate actions pivot on the
                        // image's centre.
                        ActorUtils.centerOrigin(image);
                        // The image is added to the stage root, so pos1 in stage coordinates is
                        // directly its bottom-left position.
                        image.setPosition(pos1.x, pos1.y);
                        //把上面确定开始位置和结束的位置的image移动动作
                        context.context.stage.addActor(image);
                        // Subtracting half the unscaled size puts the image's centre on pos2 at
                        // the end of the move.
                        MoveToAction moveTo = Actions.moveTo(pos2.x - image.getWidth() / 2, pos2.y - image.getHeight() / 2, duration, Interpolation.exp5);
                        // Tilts the image 30 degrees during the last 0.2 s of the move.
                        DelayAction delay = Actions.delay(duration - 0.2f, Actions.rotateBy(30, 0.2f, Interpolation.exp5));
                        SoundManager.playSound("sound.map.find");
                        if (mapType == MapType.mapV2) {
                            // A vertical map ends at 80 by 160 units. Example: a 70x140 image
                            // finishes at scale 80/70 by 160/140.
                            float targetScaleX1 = 80f / image.getWidth();
                            float targetScaleY1 = 160f / image.getHeight();
                            //动作集
                            image.addAction(Actions.sequence(
                                    Actions.delay(0.2f),//停留0.2秒
                                    Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.pow2In),
                                    Actions.rotateBy(20, 0.1f),
                                    Actions.rotateBy(-40, 0.2f),
                                    Actions.rotateBy(20, 0.1f),
                                    Actions.delay(0.2f),
                                    Actions.parallel(
                                            moveTo,
                                            //旋转
                                            delay,
                                            //延迟吃
                                            delayAction,
                                            //先放大再缩小
                                            Actions.sequence(Actions.scaleTo(1.6f, 1.6f, duration / 2f, Interpolation.pow2In), Actions.scaleTo(targetScaleX1, targetScaleY1, duration / 2f, Interpolation.pow2In))
                                    ),
                                    runnableAction,
                                    Actions.removeActor()));
                        } else if (mapType == MapType.mapH2) {
                            // A horizontal map ends at 160 by 80 units, and its wiggle starts with
                            // an extra 90 degree turn.
                            float targetScaleX = 160f / image.getWidth();
                            float targetScaleY = 80f / image.getHeight();
                            image.addAction(Actions.sequence(
                                    Actions.delay(0.2f),
                                    Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.pow2In),
                                    Actions.rotateBy(90, 0.2f),
                                    Actions.rotateBy(20, 0.1f),
                                    Actions.rotateBy(-40, 0.2f),
                                    Actions.rotateBy(20, 0.1f),
                                    Actions.delay(0.2f),
                                    Actions.parallel(
                                            moveTo,
                                            delay,
                                            delayAction,
                                            Actions.sequence(Actions.scaleTo(1.6f, 1.6f, duration / 2f, Interpolation.pow2In), Actions.scaleTo(targetScaleX, targetScaleY, duration / 2f, Interpolation.pow2In))
                                    ),
                                    runnableAction,
                                    Actions.removeActor()));
                        }
                    }
                }
            }
        }
        super.onTileRemoved(tile);
    }
}
