/*
 * Draws an ice layer under a board cell and animates its removal. refreshRegions picks a texture
 * for each of the cell's four quarters from tileKind, tileStyle and which of the eight
 * neighbouring tiles are empty, so edges and corners of neighbouring ice pieces join up.
 * removeTile first runs Tile's own removal. It then flies a copy of the clear-tiles goal image
 * from this cell to the matching target item in the title bar, and marks that item active when the
 * image lands. The texture paths are static and are read on every refresh.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.lorrolix.common.scene2d.actions.ArcMoveAction;
import com.lorrolix.common.utils.SoundManager;
import com.lorrolix.common.utils.MathHelper;
import com.lorrolix.common.utils.ActorUtils;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.level.view.PassConditionItem;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.TargetItem;

import java.util.Map;

public final class IceElement extends Tile {
	public float iceHorizontalOffset;
	public float iceVerticalOffset;
	
	/**
	 * Both offsets start at 9. They are public, so other code may change them after construction.
	 */
	public IceElement(int col, int row, int tileKind, BoardStage context) {
		// Tile's constructor runs before the offsets below are assigned. Anything it does that
		// calls getHorizontalOffset or getVerticalOffset during construction therefore sees 0, not
		// 9.
		super(col, row, tileKind, context);
		this.iceHorizontalOffset = 9f;
		this.iceVerticalOffset = 9f;
	}

	/**
	 * Returns iceHorizontalOffset, so changing that field also changes the horizontal offset.
	 */
	@Override
	public final float getHorizontalOffset() {
		return iceHorizontalOffset;
	}

	@Override
	protected final void removeTile(Map<String, ?> context) {
		// Tile's own removal runs first. The target item is looked up by the clear-tiles condition
		// type, the same type used below to build the flying image, so the image lands on its own
		// goal slot.
		super.removeTile(context);
		TargetItem targetItem = gameContext.context.titleBar.getTargetItem(PassConditionType.clearTiles.getType());

		//冰块飞行
		Actor img = PassConditionItem.goalElementImage(PassConditionType.clearTiles.getType());
		// The image is added straight to the stage, not to this tile. That is why its position
		// comes from localToStageCoordinates: this tile's local origin turned into stage
		// coordinates.
		img.setSize(GameElement.cellWidth, GameElement.cellHeight);
		Vector2 pos = localToStageCoordinates(new Vector2());
		img.setPosition(pos.x + 0, pos.y + 0);
		// Centring the origin makes the scale actions below grow and shrink the image around its
		// middle rather than its lower-left corner.
		ActorUtils.centerOrigin(img);
		getStage().addActor(img);
		//目标地点
		Vector2 targetStagePoint = targetItem.getOffset();
		//计算目标缩放比例
		float flightTime = MathHelper.travelTime(pos.x,pos.y,targetStagePoint.x,targetStagePoint.y,600f);
		// The computed time is clamped to the range 0.7 to 1 second. A result of 0.4 becomes 0.7
		// and a result of 1.3 becomes 1, so every flight lasts between those bounds whatever the
		// distance.
		if(flightTime<0.7f){
			flightTime = 0.7f;
		}
		if(flightTime>1){
			flightTime = 1;
		}
		// A scene2d actor's position is its lower-left corner. Subtracting half the image's width
		// and height aims the image's centre at the target point.
		ArcMoveAction arcMove = new ArcMoveAction(targetStagePoint.x - img.getWidth() / 2,
				targetStagePoint.y - img.getHeight() / 2,flightTime,0.2f);
		arcMove.setInterpolation(Interpolation.exp5);
		// This runnable sits after the parallel step in the sequence, so markActive runs only once
		// both the arc move and the scaling have finished.
		RunnableAction run = Actions.run(new Runnable() {
			@Override
			public void run() {
				targetItem.markActive();
			}
		});
		
		// The sound plays as soon as removal starts, not when the image arrives.
		SoundManager.playSound("sound.flytopbar");
		// The move and the scaling share the same flightTime, so they end together. For example,
		// with 0.8 seconds the image scales to 2x over 0.4 seconds, then to 0.7x over the next
		// 0.4. After landing it marks the target and then removes itself from the stage.
		img.addAction(Actions.sequence(
				Actions.visible(false),
				Actions.delay(0),
				Actions.visible(true),
				Actions.parallel(arcMove, Actions.sequence(Actions.scaleTo(2, 2, flightTime / 2, Interpolation.pow2In),Actions.scaleTo(0.7f, 0.7f, flightTime / 2, Interpolation.pow2In))),
				run,
				Actions.removeActor()));
		
	}

	/**
	 * A neighbour counts as adjacent here when it is empty (see Tile.isEmpty), which is what
	 * refreshRegions tests for each corner.
	 */
	private static boolean isAdjacent(Tile tile) {
		return isEmpty(tile);
	}

	/**
	 * Returns iceVerticalOffset, so changing that field also changes the vertical offset.
	 */
	@Override
	public final float getVerticalOffset() {
		return iceVerticalOffset;
	}

	@Override
	protected final void playCrushEffect() {
		// The sound and effect names are fixed, so every tileKind plays the same crush feedback.
		SoundManager.playSound("sound.ice.crush");
		showEffect("tileIceExplode");
	}

	@Override
	public final void refreshRegions() {
		// Each quarter depends on three of these neighbours: the two that share its edges and the
		// diagonal between them. Each neighbour is tested with isEmpty through isAdjacent.
		Tile top = this.getNeighbor(Direction.top);
		Tile bottom = this.getNeighbor(Direction.bottom);
		Tile left = this.getNeighbor(Direction.left);
		Tile right = this.getNeighbor(Direction.right);
		Tile leftTop = this.getNeighbor(Direction.leftTop);
		Tile rightTop = this.getNeighbor(Direction.rightTop);
		Tile leftBottom = this.getNeighbor(Direction.leftBottom);
		Tile rightBottom = this.getNeighbor(Direction.rightBottom);
		
		// With tileKind 0 all four quarters start blank. For tileStyle 1 or 2, a quarter gets an
		// inner-corner piece only when all three neighbours around it are non-empty. Any other
		// tileStyle leaves all four blank.
		if(tileKind == 0){
			//没有冰块
			topLeftRegion = ActorUtils.getRegion(blankImagePath);
			topRightRegion = ActorUtils.getRegion(blankImagePath);
			bottomLeftRegion = ActorUtils.getRegion(blankImagePath);
			bottomRightRegion = ActorUtils.getRegion(blankImagePath);
			if(tileStyle==1){
				if(!isAdjacent(left)&&!isAdjacent(top)&&!isAdjacent(leftTop)){
					topLeftRegion = ActorUtils.getRegion(iceInLeftTopTexture);
				}
				if(!isAdjacent(right)&&!isAdjacent(top)&&!isAdjacent(rightTop)){
					topRightRegion = ActorUtils.getRegion(iceInRightTopTexture);
				}
				if(!isAdjacent(left)&&!isAdjacent(bottom)&&!isAdjacent(leftBottom)){
					bottomLeftRegion = ActorUtils.getRegion(iceInLeftBottomTexture);
				}
				if(!isAdjacent(right)&&!isAdjacent(bottom)&&!isAdjacent(rightBottom)){
					bottomRightRegion = ActorUtils.getRegion(iceInRightBottomTexture);
				}
			}else if(tileStyle==2){
				if(!isAdjacent(left)&&!isAdjacent(top)&&!isAdjacent(leftTop)){
					topLeftRegion = ActorUtils.getRegion(iceInLeftTop2Texture);
				}
				if(!isAdjacent(right)&&!isAdjacent(top)&&!isAdjacent(rightTop)){
					topRightRegion = ActorUtils.getRegion(iceInRightTop2Texture);
				}
				if(!isAdjacent(left)&&!isAdjacent(bottom)&&!isAdjacent(leftBottom)){
					bottomLeftRegion = ActorUtils.getRegion(iceInLeftBottom2Texture);
				}
				if(!isAdjacent(right)&&!isAdjacent(bottom)&&!isAdjacent(rightBottom)){
					bottomRightRegion = ActorUtils.getRegion(iceInRightBottom2Texture);
				}
			}
		}else if(tileKind==1){
			//有冰块
			topLeftRegion = ActorUtils.getRegion(iceTexture);
			topRightRegion = ActorUtils.getRegion(iceTexture);
			// The bottom-left and bottom-right chains below have no branch for all three
			// neighbours non-empty. In that case these starting values stand.
			bottomLeftRegion = ActorUtils.getRegion(iceTexture);
			bottomRightRegion = ActorUtils.getRegion(iceTexture);
			//左上
			if(isAdjacent(left)&&isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeftTopTexture);
			}else if(isAdjacent(left)&&isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeftTopTexture);
			}else if(isAdjacent(left)&&!isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeftTexture);
			}else if(!isAdjacent(left)&&isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutTopTexture);
			}else if(isAdjacent(left)&&!isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeftTexture);
			}else if(!isAdjacent(left)&&isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutTopTexture);
			}else if(!isAdjacent(left)&&!isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceTexture);
			}else if(!isAdjacent(left)&&!isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceTexture);
			}
			//右上
			if(isAdjacent(right)&&isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRightTopTexture);
			}else if(isAdjacent(right)&&isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRightTopTexture);
			}else if(isAdjacent(right)&&!isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRightTexture);
			}else if(!isAdjacent(right)&&isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutTopTexture);
			}else if(isAdjacent(right)&&!isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRightTexture);
			}else if(!isAdjacent(right)&&!isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceTexture);
			}else if(!isAdjacent(right)&&isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutTopTexture);
			}else if(!isAdjacent(right)&&!isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceTexture);
			}
			//左下
			if(isAdjacent(left)&&isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeftBottomTexture);
			}else if(isAdjacent(left)&&isAdjacent(bottom)&&!isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeftBottomTexture);
			}else if(isAdjacent(left)&&!isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeftTexture);
			}else if(!isAdjacent(left)&&isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutBottomTexture);
			}else if(isAdjacent(left)&&!isAdjacent(bottom)&&!isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeftTexture);
			}else if(!isAdjacent(left)&&isAdjacent(bottom)&&!isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutBottomTexture);
			}else if(!isAdjacent(left)&&!isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceTexture);
			}
			//右下
			if(isAdjacent(right)&&isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRightBottomTexture);
			}else if(isAdjacent(right)&&isAdjacent(bottom)&&!isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRightBottomTexture);
			}else if(isAdjacent(right)&&!isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRightTexture);
			}else if(!isAdjacent(right)&&isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutBottomTexture);
			}else if(isAdjacent(right)&&!isAdjacent(bottom)&&!isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRightTexture);
			}else if(!isAdjacent(right)&&isAdjacent(bottom)&&!isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutBottomTexture);
			}else if(!isAdjacent(right)&&!isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceTexture);
			}
		}else if(tileKind==2){
			// tileKind 2 follows the same rules as tileKind 1, using the textures suffixed 2. A
			// tileKind other than 0, 1 or 2 leaves all four regions as they were.
			topLeftRegion = ActorUtils.getRegion(iceTexture2);
			topRightRegion = ActorUtils.getRegion(iceTexture2);
			bottomLeftRegion = ActorUtils.getRegion(iceTexture2);
			bottomRightRegion = ActorUtils.getRegion(iceTexture2);
			//左上
			if(isAdjacent(left)&&isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeftTop2Texture);
			}else if(isAdjacent(left)&&isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeftTop2Texture);
			}else if(isAdjacent(left)&&!isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeft2Texture);
			}else if(!isAdjacent(left)&&isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutTop2Texture);
			}else if(isAdjacent(left)&&!isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutLeft2Texture);
			}else if(!isAdjacent(left)&&isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceOutTop2Texture);
			}else if(!isAdjacent(left)&&!isAdjacent(top)&&isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceTexture2);
			}else if(!isAdjacent(left)&&!isAdjacent(top)&&!isAdjacent(leftTop)){
				topLeftRegion = ActorUtils.getRegion(iceTexture2);
			}
			//右上
			if(isAdjacent(right)&&isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRightTop2Texture);
			}else if(isAdjacent(right)&&isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRightTop2Texture);
			}else if(isAdjacent(right)&&!isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRight2Texture);
			}else if(!isAdjacent(right)&&isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutTop2Texture);
			}else if(isAdjacent(right)&&!isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutRight2Texture);
			}else if(!isAdjacent(right)&&!isAdjacent(top)&&isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceTexture2);
			}else if(!isAdjacent(right)&&isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceOutTop2Texture);
			}else if(!isAdjacent(right)&&!isAdjacent(top)&&!isAdjacent(rightTop)){
				topRightRegion = ActorUtils.getRegion(iceTexture2);
			}
			//左下
			if(isAdjacent(left)&&isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeftBottom2Texture);
			}else if(isAdjacent(left)&&isAdjacent(bottom)&&!isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeftBottom2Texture);
			}else if(isAdjacent(left)&&!isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeft2Texture);
			}else if(!isAdjacent(left)&&isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutBottom2Texture);
			}else if(isAdjacent(left)&&!isAdjacent(bottom)&&!isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutLeft2Texture);
			}else if(!isAdjacent(left)&&isAdjacent(bottom)&&!isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceOutBottom2Texture);
			}else if(!isAdjacent(left)&&!isAdjacent(bottom)&&isAdjacent(leftBottom)){
				bottomLeftRegion = ActorUtils.getRegion(iceTexture2);
			}
			//右下
			if(isAdjacent(right)&&isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRightBottom2Texture);
			}else if(isAdjacent(right)&&isAdjacent(bottom)&&!isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRightBottom2Texture);
			}else if(isAdjacent(right)&&!isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRight2Texture);
			}else if(!isAdjacent(right)&&isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutBottom2Texture);
			}else if(isAdjacent(right)&&!isAdjacent(bottom)&&!isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutRight2Texture);
			}else if(!isAdjacent(right)&&isAdjacent(bottom)&&!isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceOutBottom2Texture);
			}else if(!isAdjacent(right)&&!isAdjacent(bottom)&&isAdjacent(rightBottom)){
				bottomRightRegion = ActorUtils.getRegion(iceTexture2);
			}
		}
	}

	/**
	 * These are resolved through ActorUtils.getRegion each time refreshRegions runs. They are
	 * public and not final, so reassigning one changes what the next refresh draws. The iceIn
	 * paths are used only for tileKind 0, and the iceOut and plain ones for tileKind 1 and 2.
	 */
	public static String iceTexture = "elements/tileIce1";
	public static String iceOutLeftTopTexture = "elements/tileIceOutLT";
	public static String iceOutLeftBottomTexture = "elements/tileIceOutLB";
	public static String iceOutRightTopTexture = "elements/tileIceOutRT";
	public static String iceOutRightBottomTexture = "elements/tileIceOutRB";
	public static String iceInLeftTopTexture = "elements/tileIceInLT";
	public static String iceInLeftBottomTexture = "elements/tileIceInLB";
	public static String iceInRightTopTexture = "elements/tileIceInRT";
	public static String iceInRightBottomTexture = "elements/tileIceInRB";
	public static String iceOutTopTexture = "elements/tileIceOutT";
	public static String iceOutBottomTexture = "elements/tileIceOutB";
	public static String iceOutLeftTexture = "elements/tileIceOutL";
	public static String iceOutRightTexture = "elements/tileIceOutR";
	/**
	 * The entries from here on, suffixed 2, serve tileKind 2 and tileStyle 2. The ones above serve
	 * tileKind 1 and tileStyle 1.
	 */
	public static String iceTexture2 = "elements/tileIce2";
	public static String iceOutLeftTop2Texture = "elements/tileIceOutLT2";
	public static String iceOutLeftBottom2Texture = "elements/tileIceOutLB2";
	public static String iceOutRightTop2Texture = "elements/tileIceOutRT2";
	public static String iceOutRightBottom2Texture = "elements/tileIceOutRB2";
	public static String iceInLeftTop2Texture = "elements/tileIceInLT2";
	public static String iceInLeftBottom2Texture = "elements/tileIceInLB2";
	public static String iceInRightTop2Texture = "elements/tileIceInRT2";
	public static String iceInRightBottom2Texture = "elements/tileIceInRB2";
	public static String iceOutTop2Texture = "elements/tileIceOutT2";
	public static String iceOutBottom2Texture = "elements/tileIceOutB2";
	public static String iceOutLeft2Texture = "elements/tileIceOutL2";
	public static String iceOutRight2Texture = "elements/tileIceOutR2";
	
}
