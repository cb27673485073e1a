/*
 * Draws an animated connector strip between each pair of consecutive cells in the board's
 * freeCells list whenever chainType is set. act advances the clock that picks the looping frame,
 * and draw chooses a rotation from the direction of each step; every strip is a 110 by 52 region
 * anchored at the first cell's centre and rotated about its lower-left corner.
 */
package com.elnevex.match3.core.level.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.utils.AnimationManager;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.hud.BoardStage;

public final class LineAnimationActor extends Actor {

	public BoardStage gameScreen;
	public GameBoard board;
	private Animation<TextureRegion> lineAnimation;
	private float stateTime;

	public LineAnimationActor(BoardStage gameScreen) {
		this.gameScreen = gameScreen;
		this.board = gameScreen.state;
		lineAnimation = AnimationManager.getAnimation("lineAnimation");
		stateTime = 0;
	}

	@Override
	public final void act(float delta) {
		// The clock follows Gdx.graphics frame time; the delta argument is only handed on to
		// super.act.
		stateTime = stateTime + Gdx.graphics.getDeltaTime();
		super.act(delta);
	}

	@Override
    public final void draw(Batch batch, float parentAlpha) {
		// With fewer than two cells there is no pair to join.
		if (board.chainType == null || board.freeCells.size() <= 1) {
			return;
		}
		for (int i = 0; i < board.freeCells.size() - 1; i++) {
			GameElement currentCell = board.freeCells.get(i);
			GameElement nextCell = board.freeCells.get(i + 1);
			TextureRegion frame = lineAnimation.getKeyFrame(stateTime, true);
			if (currentCell.getRow() == nextCell.getRow() && currentCell.getCol() < nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();
				// Step to the right: no rotation, and the -26 (half of 52) centres the strip's
				// band on the cell centre.
				batch.draw(frame, posX, posY + currentCell.getHeight() / 2 - 26, 0, 0, 110, 52, 1, 1, 0);
			} else if (currentCell.getRow() == nextCell.getRow() && currentCell.getCol() > nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();
				// Step to the left: the -180 turn about the lower-left origin puts the strip below
				// and behind the anchor, so +26 lifts its band back onto the centre line.
				batch.draw(frame, posX, posY + currentCell.getHeight() / 2 + 26, 0, 0, 110, 52, 1, 1, -180);
			} else if (currentCell.getRow() > nextCell.getRow() && currentCell.getCol() == nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();

				// Vertical steps turn the strip by -90 or 90 degrees, and the matching 26 shift in
				// x recentres the band.
				batch.draw(frame,
						posX - 26,
						posY + currentCell.getHeight() / 2, 0, 0, 110, 52, 1, 1, -90);
			} else if (currentCell.getRow() < nextCell.getRow() && currentCell.getCol() == nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();

				batch.draw(frame,
						posX + 26,
						posY + currentCell.getHeight() / 2, 0, 0, 110, 52, 1f, 1, 90);
			} else if (currentCell.getRow() < nextCell.getRow() && currentCell.getCol() < nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();

				// Diagonal steps are longer, so the strip is stretched 1.2 times (110 becomes 132)
				// and turned in 45-degree multiples; two entries for the same cell match no branch
				// and draw nothing.
				batch.draw(frame,
						posX + 26,
						posY + currentCell.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, 45);
			} else if (currentCell.getRow() > nextCell.getRow() && currentCell.getCol() < nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();

				batch.draw(frame,
						posX - 26,
						posY + currentCell.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, -45);
			} else if (currentCell.getRow() > nextCell.getRow() && currentCell.getCol() > nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();

				batch.draw(frame,
						posX - 26,
						posY + currentCell.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, -135);
			} else if (currentCell.getRow() < nextCell.getRow() && currentCell.getCol() > nextCell.getCol()) {
				float posX = getX() + currentCell.getX() + currentCell.getWidth() / 2;
				float posY = getY() + currentCell.getY();

				batch.draw(frame,
						posX + 26,
						posY + currentCell.getHeight() / 2, 0, 0, 110, 52, 1.2f, 1, 135);
			}
		}

	}
}
