/*
 * Scene2d actor for one element on the match-3 grid, whose col and row map to a pixel position
 * through cellWidth and cellHeight. Moves are queued first in the actions list (addMove or
 * addMoveActions) and replayed later by playCascade or playSwipeAnimation. Both replays clear that
 * list when they end and report onElementLanded to board.boardHandler. Removal runs
 * playMatchAnimation, which hides the element and then calls onRemoveFinished to empty its board
 * cell. Touch notifications are passed straight to the same handler, so board must be set before
 * any animation or notification runs.
 */
package com.elnevex.match3.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.actions.PathMoveAction;
import com.lorrolix.common.scene2d.effects.EffectActor;
import com.lorrolix.common.scene2d.effects.EffectSpec;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.GameConfig;
import com.elnevex.match3.core.element.render.ElementRenderer;
import com.elnevex.match3.core.enums.Direction;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.listener.BoardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class represents a game element in the board
 */
public abstract class GameElement extends Actor {
	/**
	 * Grid pitch. Each element (elementWidth x elementHeight) sits centred in its cell: at scale 1
	 * that is 70 inside 86, leaving 8 on each side.
	 */
	public static final float cellWidth = GameConfig.scaleX * 86.0f;
	public static final float cellHeight = GameConfig.scaleY * 86.0f;
	
	public static final float elementWidth = GameConfig.scaleX * 70.0f;
	public static final float elementHeight = GameConfig.scaleY * 70.0f;
	
	public ElementType type;
	public int row;
	public int col;
	public BoardStage board;
	
	public int score;
	/**
	 * 方块元素的渲染者
	 */
	public ElementRenderer renderer;
	public boolean selected = false;
	/**
	 * Set to 2 by playBounce and back to 0 by playLand.
	 */
	public int animState = 0;

	/**
	 * 序列索引，用于计算消除延迟
	 */
	public int sequenceIndex;

	public MagicEffect removeHandler;
	public MagicEffect dropHandler;
	public MagicEffect moveHandler;
	public int chainIndex;
	/**
	 * 是否锁住
	 */
	public boolean locked;
	/**
	 * Queued moves, mostly MoveStep, waiting for playCascade or playSwipeAnimation, which clear
	 * the list once the replay ends. Consecutive steps that MoveStep.canMerge accepts are folded
	 * into one entry.
	 */
	public List<Action> actions = new ArrayList<Action>(1);
	/**
	 * 级联延迟索引
	 */
	public int staggerIndex;
	/**
	 * The PathMoveAction most recently built by a replay. The next path move chains to it through
	 * setPrevious. It is kept across calls, but the i>0 checks keep a stale one from being chained
	 * to the first move.
	 */
	public PathMoveAction lastMove;
	/**
	 * 为true时，移除动画完成后将元素从游戏板删除
	 */
	public boolean pendingSync;

	public boolean finished;

	public static void warmUp(){

	}

	public final MagicEffect getMoveHandler() {
		return moveHandler;
	}

	public final MagicEffect getRemoveHandler() {
		return removeHandler;
	}
	public static void resetGlobals() {

	}

	public final MagicEffect getDropHandler() {
		return dropHandler;
	}

	public final int getCol() {
		return col;
	}

	public final int getRow() {
		return row;
	}

	public final ElementType getType() {
		return type;
	}

	public final int getScore() {
		return score;
	}

	public final int getSequenceIndex() {
		return sequenceIndex;
	}

	public final void setCol(int col) {
		this.col = col;
	}

	public GameElement() {
	}

	/**
	 * Sizes the actor to the element, not the cell, and puts the scale and rotation pivot at half
	 * a cell.
	 */
	private GameElement(ElementType type) {
		setSize(elementWidth, elementHeight);
		this.type = type;
		setOrigin(cellWidth / 2, cellHeight / 2);
	}

	public GameElement(int col, int row, ElementType type, BoardStage board){
		this(type);		//新建元素
		setCell(col, row);
		this.board = board;
	}

	public final void setCell(int col, int row) {
		this.col = col;
		this.row = row;
		// Align.center places the element's centre at the cell's centre, so its bottom-left is
		// col*cellWidth+(cellWidth-elementWidth)/2. At scale 1, col 2 gives 172+8=180, the same
		// target that addMove and playLand compute.
		this.setPosition(this.col * cellWidth + cellWidth / 2, this.row * cellHeight + cellHeight / 2, Align.center);
	}
	/**
	 * 添加移动动作
	 * @param col		列
	 * @param row		行
	 * @param b_direction	边界的方向
	 * @param t_direction	方块的方向
	 */
	public final void addMoveActions(int col, int row, int dest_col, int dest_row, String b_direction, String t_direction) {
		// First queues a step from the source cell's centre to its edge on the b_direction side.
		// Then comes an invisible jump to one cell beside the destination, offset against
		// t_direction, and a final step into the destination. Example at scale 1: source (3,0)
		// with B_DOWN steps to y=8-43=-35; destination row 5 with T_DOWN jumps to y=438+86=524,
		// then steps down to 438.
		MoveStep step = new MoveStep(this);
		float x = col * cellWidth + cellWidth / 2 - elementWidth/2;
		float y = row * cellHeight + cellHeight / 2 - elementHeight/2;
		Direction direction = Direction.bottom;
		if("B_UP".equals(b_direction)){
			y += cellHeight/2;
			direction = Direction.top;
		}
		else if("B_DOWN".equals(b_direction)){
			y -= cellHeight/2;
			direction = Direction.bottom;
		}
		else if("B_LEFT".equals(b_direction)){
			x -= cellWidth/2;
			direction = Direction.left;
		}
		else if("B_RIGHT".equals(b_direction)){
			x += cellWidth/2;
			direction = Direction.right;
		}
		step.setPosition(x, y);
		step.setDirection(direction);
		// The edge step is merged into the last queued MoveStep when canMerge allows, so a run of
		// same-direction moves stays one path segment. A non-MoveStep tail, such as an earlier
		// jump, always gets a new entry.
		if(actions.size()==0){
			//第一个
			actions.add(step);
		}
		else{
			Action lastAction = actions.get(actions.size()-1);
			if(lastAction instanceof MoveStep){
				MoveStep lastStep = ((MoveStep)lastAction);
				if(lastStep.canMerge(step)){
					//可以消化本次移动
					lastStep.merge(step);
				}
				else{
					//不能消化本次边界移动
					actions.add(step);
				}
			}
			else{
				actions.add(step);
			}
		}

		x = dest_col * cellWidth + cellWidth / 2 - elementWidth/2;
		y = dest_row * cellHeight + cellHeight / 2 - elementHeight/2;
		direction = Direction.bottom;
		if("T_UP".equals(t_direction)){
			y -= cellHeight;
			direction = Direction.top;
		}
		else if("T_DOWN".equals(t_direction)){
			y += cellHeight;
			direction = Direction.bottom;
		}
		else if("T_LEFT".equals(t_direction)){
			x += cellWidth;
			direction = Direction.left;
		}
		else if("T_RIGHT".equals(t_direction)){
			x -= cellWidth;
			direction = Direction.right;
		}
		// Hiding, teleporting in zero time, then showing again keeps the element from being seen
		// crossing the board between the two cells.
		SequenceAction moveAction = Actions.sequence(
				Actions.visible(false),
				Actions.moveTo(x, y,0),
				Actions.visible(true));
		actions.add(moveAction);

		// This final step is always a MoveStep, which playSwipeAnimation relies on when it reads
		// the direction of the last queued action.
		step = new MoveStep(this);
		step.setPosition(dest_col * cellWidth + cellWidth / 2 - elementWidth/2,
				dest_row * cellHeight + cellHeight / 2 - elementHeight/2);
		step.setDirection(direction);
		actions.add(step);
	}
	public boolean isMovable() {
		return true;
	}
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Multiplying alpha by parentAlpha makes the renderer's output fade with any parent group;
		// drawContent draws with this batch colour.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		drawContent(batch, parentAlpha);
	}
	/**
	 * 绘制方块内容，可以在子类重写方法来添加自己的样式
	 * @param batch
	 * @param parentAlpha
	 */
	protected void drawContent(Batch batch, float parentAlpha) {
		renderer.drawOverlays(batch, parentAlpha);
	}

	/**
	 * 添加移动
	 * @param direction
	 */
	public final void addMove(Direction direction){
		MoveStep step = new MoveStep(this);
		// Targets the element's current cell, so col and row must already hold the new cell before
		// this is called. The cast below assumes the last queued entry is a MoveStep.
		step.setPosition(col * cellWidth + (cellWidth - elementWidth) / 2,row * cellHeight + (cellHeight - elementHeight) / 2);
		step.setDirection(direction);
		if(actions.size()==0){
			//第一个
			actions.add(step);
		}
		else{
			MoveStep lastStep = ((MoveStep)actions.get(actions.size()-1));
			if(lastStep.canMerge(step)){
				//可以消化本次移动
				lastStep.merge(step);
			}
			else{
				//不能消化本次边界移动
				actions.add(step);
			}
		}
	}
	/**
	 * 在动画开始做一些动作
	 */
	protected void onBeforeAnimate(Map<String, ?> options) {
		// pendingSync makes onRemoveFinished clear the board cell. Subclasses that override this
		// should call super, or the element stays in the grid.
		this.pendingSync = true;
		this.finished = false;
	}

	/**
	 * 创建渲染器，在子类中可以重写，进行自定义创建
	 */
	public void createRenderer(){
		this.renderer = new ElementRenderer(this);
	}

	/**
	 * 设置移动处理器
	 * @param p
	 */
	public final void setMoveHandler(MagicEffect p){
		// The effect is attached before it is stored, and a null argument simply clears the
		// handler without any attach call.
		if( p!=null ){
			p.attach(this);
		}
		this.moveHandler = p;
	}
	public final void setDropHandler(MagicEffect p){
		if( p!=null ){
			p.attach(this);
		}
		this.dropHandler = p;

	}
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	protected static void playDropSound() {
		SoundManager.playSound("sound.drop");
	}
	/**
	 * 检查当前方块是否可以参加交换
	 * 
	 * @return
	 */
	public boolean canSwap() {
		return true;
	}

	public boolean isStable() {
		return true;
	}

	public final void setAnimState(int state) {
		this.animState = state;
	}

	public final void setChainIndex(int chainIndex) {
		this.chainIndex = chainIndex;
	}
	public final void setBoard(BoardStage board) {
		this.board = board;
	}
	/**
	 * 创建拷贝
	 * @return
	 */
	public abstract GameElement copy();
	public final void showLabel(String label){
		// The element's local centre is converted to stage coordinates because the effect is added
		// to the stage, not as a child. The element must already be on a stage, or getStage()
		// returns null.
		Vector2 p = new Vector2(this.getWidth()/2, this.getHeight()/2);
		localToStageCoordinates(p);
		EffectActor ga = new EffectActor(new EffectSpec(label));
		ga.setPosition(p.x, p.y);
		this.getStage().addActor(ga);
	}
	/**
	 * 检查是否是邻居
	 * 
	 * @param dest
	 * @return
	 */
	public final boolean isAdjacent(GameElement dest) {
		// Counts all eight surrounding cells, diagonals included. (2,3) and (3,4) are adjacent,
		// but an element is never adjacent to its own cell.
		return (this.col == dest.col && Math.abs(this.row - dest.row) == 1) || (this.row == dest.row && Math.abs(this.col - dest.col) == 1) ||
				(Math.abs(this.row - dest.row) == 1 && Math.abs(this.col - dest.col) == 1);
	}

	/**
	 * 获取指定方向的邻居，如果不存在则返回null
	 * 
	 * @param direction
	 * @return
	 */
	public final GameElement getNeighbor(Direction direction) {

		GameElement neighbor = null;
		// Row index grows upward: top reads row+1 and bottom reads row-1. A direction that leaves
		// the grid yields null, and so does an emptied cell, because removeFromBoard stores null
		// there. Example: row == rows-1 with top gives null.
		GameBoard board = this.board.state;
		if (direction == Direction.top && row < board.rows - 1) {
			neighbor = board.cells[row + 1][col];
		} else if (direction == Direction.bottom && row > 0) {
			neighbor = board.cells[row - 1][col];
		} else if (direction == Direction.left && col > 0) {
			neighbor = board.cells[row][col - 1];
		} else if (direction == Direction.right && col < board.columns - 1) {
			neighbor = board.cells[row][col + 1];
		}else if(direction == Direction.leftTop){
			if(col > 0 && row < board.rows - 1)
				neighbor = board.cells[row + 1][col - 1];
		}else if(direction == Direction.leftBottom){
			if (col > 0 && row > 0) 
				neighbor = board.cells[row - 1][col - 1];
		}else if(direction == Direction.rightTop){
			if (col < board.columns - 1 && row < board.rows - 1) 
				neighbor = board.cells[row + 1][col + 1];
		}else if(direction == Direction.rightBottom){
			if (col < board.columns - 1 && row > 0) 
				neighbor = board.cells[row - 1][col + 1];
		}
		return neighbor;
	}

	public final void setRow(int row) {
		this.row = row;
	}

	public final void setRemoveHandler(MagicEffect p){
		if( p!=null ){
			p.attach(this);
		}
		this.removeHandler = p;
	}

	/**
	 * 检查两个方块是否为同一类型
	 * 
	 * @param dest
	 * @return
	 */
	public final boolean isSameType(GameElement dest) {
		return dest.type == this.type;
	}

	/**
	 * 检查当前方块是否可以坠落
	 * 
	 * @return
	 */
	public boolean canFall() {
		return true;
	}
	public final void setSequenceIndex(int sequenceIndex) {
		this.sequenceIndex = sequenceIndex;
	}
	/**
	 * 播放消除动画：延迟后隐藏元素，再延迟后完成移除
	 * 
	 */
	public final void playMatchAnimation(Map<String, ?> options) {
		this.onBeforeAnimate(options);

		// The two delays run in sequence, so removal happens at getDelay()+getRemoveDelay(). For
		// sequenceIndex 5 the element hides at 0.3s and is removed at 0.5s.
		this.addAction(Actions.sequence(
				Actions.delay(this.getDelay(), Actions.run(new Runnable() {
					@Override
					public void run() {
						GameElement.this.hideElement();
					}
				})),
				Actions.delay(this.getRemoveDelay(), Actions.run(new Runnable() {

					@Override
					public void run() {
						GameElement.this.onRemoveFinished();
					}
				}))));
	}

	/**
	 * 通知游戏板添加元素动作
	 */
	public final void notifyTouchDown(){
		board.boardHandler.onChainStart(this);
	}

	public final void notifyChangeAction(){
		board.boardHandler.onElementChanged(this, false);
	}

	/**
	 * 通知游戏板经过了元素，用于延长或缩短连线
	 */
	public final void notifyEnter(){
		board.boardHandler.onElementEntered(this);
	}

	public final void notifyExit(){
		BoardListener handler = board.boardHandler;
	}
	/**
	 * 按序列索引计算延迟
	 */
	public final float getDelay() {
		// Staggers a chain's elements by 0.06s each along their sequence order.
		return sequenceIndex * 0.06f;
	}
	/**
	 * 移除前的延迟，子类可以重写
	 * @return
	 */
	public float getRemoveDelay(){
		return 0.2f;
	}
	/**
	 * 把方块元素隐藏起来
	 */
	protected void hideElement() {
		this.setVisible(false);
	}

	/**
	 * 动画播放完成事件
	 */
	protected void onRemoveFinished() {
		// The board cell is cleared only while pendingSync is set; onElementRemoved is sent either
		// way.
		if (pendingSync) {
			removeFromBoard();
		}
		this.board.boardHandler.onElementRemoved(this);
	}
	/**
	 * 显示光柱效果
	 */
	public final void showLightEffect(){
		Vector2 p = new Vector2(this.getWidth()/2, this.getHeight()/2);
    	localToStageCoordinates(p);
		// The image is added to the stage, not the element, so it outlives the element's removal.
		// It ignores touches so it cannot block the board.
		Image img = ActorUtils.createSizedImage("anims/light3", this.getWidth(), this.getHeight());
		ActorUtils.centerOrigin(img);
		img.setPosition(p.x,p.y,Align.center);
		board.getStage().addActor(img);
		img.setTouchable(Touchable.disabled);
		// Scaling runs for 0.5s while the fade starts after 0.25s and ends at 0.75s; the image
		// removes itself afterward.
		img.addAction(Actions.sequence(
				Actions.parallel(
						Actions.delay(0.25f,Actions.alpha(0f, 0.5f,Interpolation.exp5)),
						Actions.scaleTo(10f, 10f, 0.5f,Interpolation.exp5)
				),
				Actions.removeActor()
				));

	}
	/**
	 * 通知游戏板正式移动自己
	 */
	public final void notifyTouchUp(){
		board.boardHandler.onChainReleased(this);
	}
	/**
	 * 将元素从游戏板删除
	 */
	public void removeFromBoard() {
		// Uses the current col and row, so these must still name the cell the element occupies.
		// The grid slot is cleared before the actor leaves the stage.
		board.state.setCell(col, row, null);

		this.remove();
	}
	/**
	 * 播放弹跳动画
	 */
	public final void playBounce(){
		animState = 2;
		// The pivot sits at the bottom edge, so scaling grows the element upward. The moveBy
		// offsets add up to +5 and the last scale is 1.2, so the element is left raised and
		// enlarged until playLand.
		this.setOrigin(cellWidth / 2, 0);
		this.addAction(
				Actions.sequence(
						Actions.sequence(
								Actions.parallel(
										Actions.moveBy(0, 15, 0.09f),
										Actions.scaleTo(1.6f, 1.6f, 0.09f)
										),
										Actions.parallel(
												Actions.moveBy(0, -12, 0.1f),
												Actions.scaleTo(1f, 1f, 0.1f)
												),
												Actions.parallel(
														Actions.moveBy(0, 3, 0.1f),//反弹回来
														Actions.scaleTo(1.13f, 1.13f, 0.1f)
														),
														Actions.parallel(
																Actions.moveBy(0, -2, 0.05f),//降落
																Actions.scaleTo(1.15f, 1.15f, 0.05f)
																),
																Actions.parallel(
																		Actions.moveBy(0, 1, 0.1f),//微弹一下
																		Actions.scaleTo(1.2f, 1.2f, 0.1f)
																		)
								)
				));
	}
	/**
	 * 播放降落动画,在执行这个动画时元素可以是任意的高度,但是这个方法会把元素拉回到原始位置
	 */
	public final void playLand(){
		animState = 0;		//完成落地动画
		//先确定出终点位置，
		float dest_x = this.col * cellWidth + (cellWidth - elementWidth) / 2;
		float dest_y = this.row * cellHeight + (cellHeight - elementHeight) / 2;

		// clearActions cancels any bounce in progress. The absolute moveTo then removes whatever
		// offset it left, and the later moveBy steps net to zero (3-1.5-1.5), so the element ends
		// exactly on its cell at scale 1.
		this.clearActions();
		this.setOrigin(cellWidth / 2, 0);
		this.addAction(
				Actions.sequence(
						Actions.parallel(
								Actions.moveTo(dest_x, dest_y,0.07f),
								Actions.scaleTo(1f,1f,0.2f,Interpolation.pow2Out),
								Actions.rotateTo(0,0.07f)
								),
								Actions.parallel(
										Actions.moveBy(0, 3, 0.07f),
										Actions.scaleTo(1f,1.2f,0.07f,Interpolation.pow2Out)
										),
										Actions.parallel(
												Actions.moveBy(0, -1.5f, 0.07f),
												Actions.scaleTo(1.1f,1f,0.07f,Interpolation.pow2Out)
												),
												Actions.parallel(
														Actions.moveBy(0, -1.5f, 0.08f),
														Actions.scaleTo(1f,1f,0.08f,Interpolation.pow2Out)
														)
								)
				);
	}

	public final void playSquash(){
		this.addAction(
				Actions.sequence(
						Actions.scaleTo(1.4f,0.6f,0.1f),
						Actions.scaleTo(0.8f,1.2f,0.1f),
						Actions.scaleTo(1.1f,0.9f,0.1f),
						Actions.scaleTo(1f,1f,0.1f)
						)
				);
	}
	public final void lock(){
		this.locked = true;
	}
	public final void unlock(){
		this.locked = false;
	}

	/**
	 * 播放级联动画
	 */
	public final void playCascade(){
		// Every queued entry is cast to MoveStep, so this suits lists built only by addMove. The
		// start is delayed by staggerIndex*0.05s, so staggerIndex 3 waits 0.15s.
		if(actions.size()>0){
			this.setOrigin(cellWidth / 2, 0);
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.delay(staggerIndex * 0.05f));
			for (int i = 0; i < actions.size(); i++) {
				MoveStep step = (MoveStep) actions.get(i);
				PathMoveAction move = new PathMoveAction();
				if(i>0 && this.lastMove!=null){
					//有上一个动作,则导入上个动作
					move.setPrevious(this.lastMove);
				}
				move.setTarget(step.getX(), step.getY());
				sequence.addAction(move);
				this.lastMove = move;
			}
			sequence.addAction(Actions.sequence(
					Actions.scaleTo(1.4f,0.6f,0.1f),
					Actions.scaleTo(0.8f,1.2f,0.1f),
					Actions.scaleTo(1.1f,0.9f,0.1f),
					Actions.scaleTo(1f,1f,0.1f)
					));
			sequence.addAction(Actions.run(new Runnable(){
				@Override
				public void run() {
					//清除移动动作
					GameElement.this.actions.clear();
					GameElement.this.setOrigin(cellWidth / 2, cellHeight / 2);
					board.boardHandler.onElementLanded(GameElement.this);
					playDropSound();
				}
			}));
			this.addAction(sequence);
		}
	}

	public final void playSwipeAnimation() {
		if (actions.size() > 0) {
			SequenceAction sequence = new SequenceAction();
			sequence.addAction(Actions.delay(staggerIndex * 0.04f));
			for (int i = 0; i < actions.size(); i++) {
				Action anyAction = actions.get(i);
				if (anyAction instanceof MoveStep) {
					MoveStep step = (MoveStep) actions.get(i);
					PathMoveAction move = new PathMoveAction();
					if (i > 0 && this.lastMove != null) {
						// 有上一个动作,则导入上个动作
						move.setPrevious(this.lastMove);
					}
					move.setTarget(step.getX(), step.getY());
					sequence.addAction(move);
					this.lastMove = move;
				} else {
					this.lastMove = null;
					sequence.addAction(anyAction);
				}
			}
			//动作列表中最后一个动作
			MoveStep lastAction = ((MoveStep)actions.get(actions.size()-1));
			// The squash pivots on the edge facing the last move's direction; horizontal landings
			// swap the x and y scale factors. The origin is set now, while the sequence is built,
			// so it also applies during the moves before the squash.
			if(lastAction.direction == Direction.bottom){
				//朝下面
				this.setOrigin(cellWidth/2, 0);
				sequence.addAction(Actions.sequence(
						Actions.scaleTo(1.4f,0.6f,0.1f),
						Actions.scaleTo(0.8f,1.2f,0.1f),
						Actions.scaleTo(1.1f,0.9f,0.1f),
						Actions.scaleTo(1f,1f,0.1f)
						));
			}
			else if(lastAction.direction == Direction.top){
				//朝上面
				this.setOrigin(cellWidth/2, cellHeight);
				sequence.addAction(Actions.sequence(
						Actions.scaleTo(1.4f,0.6f,0.1f),
						Actions.scaleTo(0.8f,1.2f,0.1f),
						Actions.scaleTo(1.1f,0.9f,0.1f),
						Actions.scaleTo(1f,1f,0.1f)
						));
			}
			else if(lastAction.direction == Direction.left){
				//朝左侧
				this.setOrigin(0,cellHeight/2);
				sequence.addAction(Actions.sequence(
						Actions.scaleTo(0.6f,1.4f,0.1f),
						Actions.scaleTo(1.2f,0.8f,0.1f),
						Actions.scaleTo(0.9f,1.1f,0.1f),
						Actions.scaleTo(1f,1f,0.1f)
						));

			}
			else if(lastAction.direction == Direction.right){
				//朝右侧
				this.setOrigin(cellWidth,cellHeight/2);
				sequence.addAction(Actions.sequence(
						Actions.scaleTo(0.6f,1.4f,0.1f),
						Actions.scaleTo(1.2f,0.8f,0.1f),
						Actions.scaleTo(0.9f,1.1f,0.1f),
						Actions.scaleTo(1f,1f,0.1f)
						));
			}
			sequence.addAction(Actions.run(new Runnable(){
				@Override
				public void run() {
					//清除移动动作
					GameElement.this.actions.clear();
					GameElement.this.setOrigin(cellWidth / 2, cellHeight / 2);
					board.boardHandler.onElementLanded(GameElement.this);
					playDropSound();
				}
			}));
			this.addAction(sequence);
		}
	}
	/**
	 * 播放飞回动画
	 */
	public final void playFlyBack() {
		this.setOrigin(cellWidth / 2, cellHeight / 2);
    	// The element flies to a point derived from columnImbalance and rowImbalance, spins 720 degrees,
    	// then returns to its cell. With columnImbalance 2 and cellWidth 86, rx = 344 - 86 - 43 = 215.
    	float rx = 4*cellWidth - board.state.columnImbalance*cellWidth/2 - cellWidth/2;
		// dx and dy are the element's resting bottom-left in its cell, which is where the flight
		// ends.
		float ry = 4*cellHeight - board.state.rowImbalance*cellHeight/2 ; 
    	float dx = col * cellWidth + (cellWidth - elementWidth) / 2;
    	float dy = row * cellHeight + (cellHeight - elementHeight) / 2;
		// The phases take 0.6s + 0.4s + 0.5s, so onElementLanded arrives 1.5s after the call.
		this.addAction(
				Actions.sequence(
						Actions.parallel(
								Actions.moveTo(rx, ry,0.6f,Interpolation.exp5),
								Actions.scaleTo(0.5f,0.5f,0.6f,Interpolation.exp5)
								),
								Actions.rotateBy(720, 0.4f,Interpolation.pow2In),
								Actions.parallel(
										Actions.moveTo(dx, dy, 0.5f,Interpolation.exp5),
										Actions.sequence(
												Actions.scaleTo(1.5f, 1.5f, 0.35f, Interpolation.exp5),
												Actions.scaleTo(1f, 1f, 0.15f, Interpolation.exp5)
												)
										),
										Actions.run(new Runnable() {
											@Override
											public void run() {
												board.boardHandler.onElementLanded(GameElement.this);
											}
										})
				));
	}
}
