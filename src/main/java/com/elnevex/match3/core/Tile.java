/*
 * Draws one board background cell as four quarter images whose textures depend on which of its
 * eight neighbours are filled. refreshRegions fetches the neighbours through getNeighbor, which
 * reads the board's primary or secondary tile grid according to tileStyle, and picks a texture for
 * each corner; draw then renders the four quarters. The corner textures change only when
 * refreshRegions runs, so it has to be called again after neighbouring tiles change. animateCrush
 * plays a sound and an effect after a delay scaled by fallIndex, then removeTile sets the kind to
 * 0 and notifies the stage's tile layer and board handler.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.scene2d.effects.EffectActor;
import com.lorrolix.common.scene2d.effects.EffectSpec;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;

import java.util.Map;

/**
 * 场景中显示的方块，方块的组成需要依据旁边的方块形成合适的图片组合
 */
public class Tile extends Actor {
	

	/**
	 * A null neighbour counts as empty, so cells past the board edge, or past the visible row
	 * limit, are treated the same as holes.
	 */
	public static boolean isEmpty(Tile tile) {
		return tile == null || tile.tileKind <= 0;
	}

	/**
	 * Blank texture; every quarter starts with it, and an empty cell keeps it unless an inner
	 * corner applies.
	 */
	public static String blankImagePath = ElementType.blank.imageName;
	
	/**
	 * Full-quarter texture for kind 1; tile2Path below serves kind 2.
	 */
	public static String plainTilePath = "elements/tile1";
	
	/**
	 * Outer corner pieces go on filled kind-1 cells, and inner corner pieces go on empty style-1
	 * cells.
	 */
	public static String outerTopLeftPath = "elements/tileOutLT";
	public static String outerBottomLeftPath = "elements/tileOutLB";
	public static String outerTopRightPath = "elements/tileOutRT";
	public static String outerBottomRightPath = "elements/tileOutRB";
	public static String innerTopLeftPath = "elements/tileInLT";
	public static String innerBottomLeftPath = "elements/tileInLB";
	public static String innerTopRightPath = "elements/tileInRT";
	public static String innerBottomRightPath = "elements/tileInRB";
	
	/**
	 * Straight edge pieces for kind 1, used where only one of a quarter's two edge neighbours is
	 * empty.
	 */
	public static String outerTopPath = "elements/tileOutT";
	public static String outerBottomPath = "elements/tileOutB";
	public static String outerLeftPath = "elements/tileOutL";
	public static String outerRightPath = "elements/tileOutR";
	
	/**
	 * Kind-2 and style-2 counterparts of the texture paths above, chosen under the same rules.
	 */
	public static String tile2Path = "elements/tile2";
	public static String outerTopLeft2Path = "elements/tileOutLT2";
	public static String outerBottomLeft2Path = "elements/tileOutLB2";
	public static String outerTopRight2Path = "elements/tileOutRT2";
	public static String outerBottomRight2Path = "elements/tileOutRB2";
	public static String innerTopLeft2Path = "elements/tileInLT2";
	public static String innerBottomLeft2Path = "elements/tileInLB2";
	public static String innerTopRight2Path = "elements/tileInRT2";
	public static String innerBottomRight2Path = "elements/tileInRB2";
	
	public static String outerTop2Path = "elements/tileOutT2";
	public static String outerBottom2Path = "elements/tileOutB2";
	public static String outerLeft2Path = "elements/tileOutL2";
	public static String outerRight2Path = "elements/tileOutR2";
	
	/**
	 * Scales the crush delay by 0.06 s per step; for example, 5 gives 0.3 s before the effect.
	 */
	public int fallIndex;
	/**
	 * Pixel shift that pushes the quarters of an empty cell outward in draw; with the default 7,
	 * each quarter overhangs the cell by 7 on both axes.
	 */
	public float horizontalOffset = 7;
	public float verticalOffset = 7;

	/**
	 * 方块风格
	 */
	public int tileStyle = 1;

	/**
	 * Grid coordinates; the actor position is derived from them only in the constructor.
	 */
	public int column;
	public int row;
	GameBoard board;
	public BoardStage gameContext;
	/**
	 * 0 marks an empty cell, while 1 and 2 select the two texture sets; isEmpty also treats
	 * negative values as empty.
	 */
	public int tileKind;

	/**
	 * The map parameter is not read. The kind is cleared before the layer and handler are called,
	 * so both already see this cell as empty.
	 */
	protected void removeTile(Map<String, ?> io) {
		this.tileKind=0;
		gameContext.tileLayer.updateVisibility();
		gameContext.boardHandler.onTileRemoved(this);
	}

	/**
	 * Sizes the actor to one cell and places it at column*cellWidth, row*cellHeight; for example,
	 * column 2, row 3 sits at (2*cellWidth, 3*cellHeight). All four quarters start blank until
	 * refreshRegions runs.
	 */
	public Tile(int column, int row, int tileKind, BoardStage gameContext) {
		this.column = column;
		this.row = row;
		this.tileKind = tileKind;
		this.gameContext = gameContext;
		this.board = gameContext.state;
		this.setWidth(GameElement.cellWidth);
		this.setHeight(GameElement.cellHeight);
		ActorUtils.centerOrigin(this);
		this.setX(this.column*GameElement.cellWidth);
		this.setY(this.row*GameElement.cellHeight);
		topLeftRegion = ActorUtils.getRegion(blankImagePath);
		topRightRegion = ActorUtils.getRegion(blankImagePath);
		bottomLeftRegion = ActorUtils.getRegion(blankImagePath);
		bottomRightRegion = ActorUtils.getRegion(blankImagePath);
	}

	/**
	 * 取出方位上的图块
	 */
	public final Tile getNeighbor(Direction dir) {
		// The grid is chosen by tileStyle, so any style other than 1 or 2 gets null, which counts
		// as empty. Upward steps are bounded by maxVisibleRow - 1 rather than rows, and downward
		// steps by minRow: with maxVisibleRow 9, a tile in row 8 has no top neighbour even if the
		// level is taller.
		Tile nCell = null;
		if (dir == Direction.top) {
			if (row < board.maxVisibleRow - 1) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column, row + 1);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column, row + 1);
				}
			}
		} else if (dir == Direction.bottom) {
			if (row > board.minRow) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column, row - 1);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column, row - 1);
				}
			}
		} else if (dir == Direction.left) {
			if (column > 0) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column - 1, row);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column - 1, row);
				}
			}
		} else if (dir == Direction.right) {
			if (column < board.columns - 1) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column + 1, row);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column + 1, row);
				}
			}
		} else if (dir == Direction.leftTop) {
			if (column > 0 && row < board.maxVisibleRow - 1) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column - 1, row + 1);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column - 1, row + 1);
				}
			}
		} else if (dir == Direction.rightTop) {
			if (column < board.columns - 1 && row < board.maxVisibleRow - 1) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column + 1, row + 1);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column + 1, row + 1);
				}
			}
		} else if (dir == Direction.leftBottom) {
			if (column > 0 && row > board.minRow) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column - 1, row - 1);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column - 1, row - 1);
				}
			}
		} else if (dir == Direction.rightBottom) {
			if (column < board.columns - 1 && row > board.minRow) {
				if (tileStyle == 1) {
					nCell = board.getPrimaryTile(column + 1, row - 1);
				} else if (tileStyle == 2) {
					nCell = board.getSecondaryTile(column + 1, row - 1);
				}
			}
		}

		return nCell;
	}

	/**
	 * 显示特效
	 */
	public final void showEffect(String effectId) {
		// The tile's centre is converted to stage coordinates and the effect is added to the
		// stage, so the tile must already be on a stage.
		Vector2 pos = this.localToStageCoordinates(new Vector2(this.getWidth() / 2, this.getHeight() / 2));
		EffectActor effectActor = new EffectActor(new EffectSpec(effectId));
		effectActor.setPosition(pos.x, pos.y);
		this.getStage().addActor(effectActor);
	}

	/**
	 * 播放粉碎特效
	 */
	protected void playCrushEffect() {
		// Sound and explosion effect together; animateCrush calls this at the end of its first
		// delay.
		SoundManager.playSound("sound.tile.crush");
		showEffect("tileExplode");
	}

	/**
	 * 获取水平偏移
	 */
	public float getHorizontalOffset() {
		return horizontalOffset;
	}

	/**
	 * 获取垂直偏移
	 */
	public float getVerticalOffset() {
		return verticalOffset;
	}

	/**
	 * Drawn as the top-left, top-right, bottom-left and bottom-right half-size quarters; a null
	 * region skips its quarter.
	 */
	TextureRegion topLeftRegion;
	TextureRegion topRightRegion;
	TextureRegion bottomLeftRegion;
	TextureRegion bottomRightRegion;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// For a filled cell the four half-size quarters tile the cell exactly, with the top row
		// raised by cellHeight/2 and the right column shifted by cellWidth/2.
		if (tileKind > 0) {
			if (topLeftRegion != null) {
				batch.draw(topLeftRegion, this.getX(), this.getY()+GameElement.cellHeight/2, 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
			if (topRightRegion != null) {
				batch.draw(topRightRegion, this.getX()+GameElement.cellWidth/2, this.getY()+GameElement.cellHeight/2, 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
			if (bottomLeftRegion != null) {
				batch.draw(bottomLeftRegion, this.getX(), this.getY(), 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
			if (bottomRightRegion != null) {
				batch.draw(bottomRightRegion, this.getX()+GameElement.cellWidth/2, this.getY(), 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
		} else {
			
			// For an empty cell each quarter is pushed away from the centre: the left ones by
			// -horizontalOffset, the right ones by +horizontalOffset, the top ones up and the
			// bottom ones down by verticalOffset.
			if (topLeftRegion != null) {
				batch.draw(topLeftRegion, this.getX()-getHorizontalOffset(), this.getY()+GameElement.cellHeight/2+getVerticalOffset(), 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
			if (topRightRegion != null) {
				batch.draw(topRightRegion, this.getX()+GameElement.cellWidth/2+getHorizontalOffset(), this.getY()+GameElement.cellHeight/2+getVerticalOffset(), 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
			if (bottomLeftRegion != null) {
				batch.draw(bottomLeftRegion, this.getX()-getHorizontalOffset(), this.getY()-getVerticalOffset(), 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
			if (bottomRightRegion != null) {
				batch.draw(bottomRightRegion, this.getX()+GameElement.cellWidth/2+getHorizontalOffset(), this.getY()-getVerticalOffset(), 0, 0, GameElement.cellWidth/2, GameElement.cellHeight/2, 1, 1, 0);
			}
		}
	}

	/**
	 * Runs in sequence: wait fallIndex*0.06 s, play the crush effect, wait 0.2 s, then remove the
	 * tile. For example, fallIndex 3 gives the effect at 0.18 s and the removal at 0.38 s.
	 */
	public final void animateCrush() {
		this.addAction(Actions.sequence(Actions.delay(fallIndex * 0.06f, Actions.run(new Runnable() {
			public final void run() {
				playCrushEffect();
			}
		})), Actions.delay(0.2f, Actions.run(new Runnable() {
			public final void run() {
				removeTile(null);
			}
		}))));
	}

	public final int getTileKind() {
		return tileKind;
	}

	/**
	 * 根据八邻域格子选择四个角的图片
	 */
	public void refreshRegions() {
		//取八邻域格子
		Tile nCell = getNeighbor(Direction.top);
		// nCell holds the top neighbour and rbCell the bottom one; each quarter checks its two
		// edge neighbours and the diagonal between them.
		Tile rbCell = getNeighbor(Direction.bottom);
		Tile lCell = getNeighbor(Direction.left);
		Tile rCell = getNeighbor(Direction.right);
		Tile lTopCell = getNeighbor(Direction.leftTop);
		Tile rTopCell = getNeighbor(Direction.rightTop);
		Tile lBottomCell = getNeighbor(Direction.leftBottom);
		Tile rBottomCell = getNeighbor(Direction.rightBottom);
		//空格子
		if (tileKind == 0) {
			// A quarter of an empty cell gets an inner corner piece only when both of its edge
			// neighbours and the diagonal are all filled. For example, filled left, top and
			// top-left give an inner top-left piece, and the other quarters stay blank.
			topLeftRegion = ActorUtils.getRegion(blankImagePath);
			topRightRegion = ActorUtils.getRegion(blankImagePath);
			bottomLeftRegion = ActorUtils.getRegion(blankImagePath);
			bottomRightRegion = ActorUtils.getRegion(blankImagePath);
			
			// Styles other than 1 and 2 leave all four quarters blank.
			if (tileStyle == 1) {
				//判断格子的左上角
				if (!isEmpty(lCell) && !isEmpty(nCell) && !isEmpty(lTopCell) ) {
					topLeftRegion = ActorUtils.getRegion(innerTopLeftPath);
				}
				//判断格子的右上角
				if (!isEmpty(rCell) && !isEmpty(nCell) && !isEmpty(rTopCell) ) {
					topRightRegion = ActorUtils.getRegion(innerTopRightPath);
				}
				//判断格子的左下角
				if (!isEmpty(lCell) && !isEmpty(rbCell) && !isEmpty(lBottomCell) ) {
					bottomLeftRegion = ActorUtils.getRegion(innerBottomLeftPath);
				}
				//判断格子的右下角
				if (!isEmpty(rCell) && !isEmpty(rbCell) && !isEmpty(rBottomCell) ) {
					bottomRightRegion = ActorUtils.getRegion(innerBottomRightPath);
				}
			} else if (tileStyle == 2) {
				if (!isEmpty(lCell) && !isEmpty(nCell) && !isEmpty(lTopCell) ) {
					topLeftRegion = ActorUtils.getRegion(innerTopLeft2Path);
				}
				if (!isEmpty(rCell) && !isEmpty(nCell) && !isEmpty(rTopCell) ) {
					topRightRegion = ActorUtils.getRegion(innerTopRight2Path);
				}
				if (!isEmpty(lCell) && !isEmpty(rbCell) && !isEmpty(lBottomCell) ) {
					bottomLeftRegion = ActorUtils.getRegion(innerBottomLeft2Path);
				}
				if (!isEmpty(rCell) && !isEmpty(rbCell) && !isEmpty(rBottomCell) ) {
					bottomRightRegion = ActorUtils.getRegion(innerBottomRight2Path);
				}
			}

		} else if (tileKind == 1) {
			
			// Each quarter starts as the plain texture and the branches below replace it. The
			// diagonal never changes the result: both edges empty gives the outer corner, only the
			// side edge empty gives the left or right piece, only the top or bottom edge empty
			// gives the top or bottom piece, and both edges filled gives the plain texture.
			topLeftRegion = ActorUtils.getRegion(plainTilePath);
			topRightRegion = ActorUtils.getRegion(plainTilePath);
			bottomLeftRegion = ActorUtils.getRegion(plainTilePath);
			bottomRightRegion = ActorUtils.getRegion(plainTilePath);
			
			// topLeft
			if (isEmpty(lCell) && isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTopLeftPath);
			} else if (isEmpty(lCell) && isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTopLeftPath);
			} else if (isEmpty(lCell) && !isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerLeftPath);
			} else if (!isEmpty(lCell) && isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTopPath);
			} else if (isEmpty(lCell) && !isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerLeftPath);
			} else if (!isEmpty(lCell) && isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTopPath);
			} else if (!isEmpty(lCell) && !isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(plainTilePath);
			} else if (!isEmpty(lCell) && !isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(plainTilePath);
			}

			// topRight
			if (isEmpty(rCell) && isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTopRightPath);
			} else if (isEmpty(rCell) && isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTopRightPath);
			} else if (isEmpty(rCell) && !isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerRightPath);
			} else if (!isEmpty(rCell) && isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTopPath);
			} else if (isEmpty(rCell) && !isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerRightPath);
			} else if (!isEmpty(rCell) && isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTopPath);
			} else if (!isEmpty(rCell) && !isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(plainTilePath);
			} else if (!isEmpty(rCell) && !isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(plainTilePath);
			}

			// BottomLeft
			if (isEmpty(lCell) && isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottomLeftPath);
			} else if (isEmpty(lCell) && isEmpty(rbCell) && !isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottomLeftPath);
			} else if (isEmpty(lCell) && !isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerLeftPath);
			} else if (!isEmpty(lCell) && isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottomPath);
			} else if (isEmpty(lCell) && !isEmpty(rbCell) && !isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerLeftPath);
			} else if (!isEmpty(lCell) && isEmpty(rbCell) && !isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottomPath);
			} else if (!isEmpty(lCell) && !isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(plainTilePath);
			}

			// BottomRight
			if (isEmpty(rCell) && isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottomRightPath);
			} else if (isEmpty(rCell) && isEmpty(rbCell) && !isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottomRightPath);
			} else if (isEmpty(rCell) && !isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerRightPath);
			} else if (!isEmpty(rCell) && isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottomPath);
			} else if (isEmpty(rCell) && !isEmpty(rbCell) && !isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerRightPath);
			} else if (!isEmpty(rCell) && isEmpty(rbCell) && !isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottomPath);
			} else if (!isEmpty(rCell) && !isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(plainTilePath);
			}

		} else if (tileKind == 2) {
			
			// Kind 2 follows exactly the kind-1 rules with the "2" texture set. Kinds other than
			// 0, 1 or 2 keep whatever regions they already had.
			topLeftRegion = ActorUtils.getRegion(tile2Path);
			topRightRegion = ActorUtils.getRegion(tile2Path);
			bottomLeftRegion = ActorUtils.getRegion(tile2Path);
			bottomRightRegion = ActorUtils.getRegion(tile2Path);

			// topLeft
			if (isEmpty(lCell) && isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTopLeft2Path);
			} else if (isEmpty(lCell) && isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTopLeft2Path);
			} else if (isEmpty(lCell) && !isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerLeft2Path);
			} else if (!isEmpty(lCell) && isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTop2Path);
			} else if (isEmpty(lCell) && !isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerLeft2Path);
			} else if (!isEmpty(lCell) && isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(outerTop2Path);
			} else if (!isEmpty(lCell) && !isEmpty(nCell) && isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(tile2Path);
			} else if (!isEmpty(lCell) && !isEmpty(nCell) && !isEmpty(lTopCell)) {
				topLeftRegion = ActorUtils.getRegion(tile2Path);
			}

			// topRight
			if (isEmpty(rCell) && isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTopRight2Path);
			} else if (isEmpty(rCell) && isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTopRight2Path);
			} else if (isEmpty(rCell) && !isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerRight2Path);
			} else if (!isEmpty(rCell) && isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTop2Path);
			} else if (isEmpty(rCell) && !isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerRight2Path);
			} else if (!isEmpty(rCell) && isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(outerTop2Path);
			} else if (!isEmpty(rCell) && !isEmpty(nCell) && isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(tile2Path);
			} else if (!isEmpty(rCell) && !isEmpty(nCell) && !isEmpty(rTopCell)) {
				topRightRegion = ActorUtils.getRegion(tile2Path);
			}

			// BottomLeft
			if (isEmpty(lCell) && isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottomLeft2Path);
			} else if (isEmpty(lCell) && isEmpty(rbCell) && !isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottomLeft2Path);
			} else if (isEmpty(lCell) && !isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerLeft2Path);
			} else if (!isEmpty(lCell) && isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottom2Path);
			} else if (isEmpty(lCell) && !isEmpty(rbCell) && !isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerLeft2Path);
			} else if (!isEmpty(lCell) && isEmpty(rbCell) && !isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(outerBottom2Path);
			} else if (!isEmpty(lCell) && !isEmpty(rbCell) && isEmpty(lBottomCell)) {
				bottomLeftRegion = ActorUtils.getRegion(tile2Path);
			}

			// BottomRight
			if (isEmpty(rCell) && isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottomRight2Path);
			} else if (isEmpty(rCell) && isEmpty(rbCell) && !isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottomRight2Path);
			} else if (isEmpty(rCell) && !isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerRight2Path);
			} else if (!isEmpty(rCell) && isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottom2Path);
			} else if (isEmpty(rCell) && !isEmpty(rbCell) && !isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerRight2Path);
			} else if (!isEmpty(rCell) && isEmpty(rbCell) && !isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(outerBottom2Path);
			} else if (!isEmpty(rCell) && !isEmpty(rbCell) && isEmpty(rBottomCell)) {
				bottomRightRegion = ActorUtils.getRegion(tile2Path);
			}
		}
	}

}
