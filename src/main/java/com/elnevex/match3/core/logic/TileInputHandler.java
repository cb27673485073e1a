/*
 * Turns player input into a chain of matching tiles and drives the board through the rest of a
 * move. onChainStart, onElementEntered and onChainReleased build, shorten and release
 * boardState.freeCells, moving positive magic along the chain and locking tiles attached to it. A
 * release that is long enough hands over to swapHandler.onMoveFinished. Removal events then add
 * score and target progress and drain clearedCells, calling onBoardReady when it empties; landing
 * events drain lockedCells, calling onBoardCleared, which builds the post-move action queue.
 */
package com.elnevex.match3.core.logic;

import com.lorrolix.common.queue.ActionQueue;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.MagicEffect;
import com.elnevex.match3.core.Tile;
import com.elnevex.match3.core.action.ComboCheckAction;
import com.elnevex.match3.core.action.DelayedContinueAction;
import com.elnevex.match3.core.action.DevourerCheckAction;
import com.elnevex.match3.core.action.ElementFlyAction;
import com.elnevex.match3.core.action.BadCoverSpreadStep;
import com.elnevex.match3.core.action.ConveyorStep;
import com.elnevex.match3.core.action.BoardStep;
import com.elnevex.match3.core.action.MoveLimitAction;
import com.elnevex.match3.core.action.PauseCheckAction;
import com.elnevex.match3.core.action.ResetQueueAction;
import com.elnevex.match3.core.action.ResetStateAction;
import com.elnevex.match3.core.action.ShortDelayAction;
import com.elnevex.match3.core.action.BoardShiftStep;
import com.elnevex.match3.core.action.ValidateBoardAction;
import com.elnevex.match3.core.element.BarrierElement;
import com.elnevex.match3.core.element.BathTile;
import com.elnevex.match3.core.listener.BoardListener;
import com.elnevex.match3.core.enums.BoosterType;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.MagicType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.hud.BoosterButton;
import com.elnevex.match3.core.hud.TargetItem;
import com.elnevex.match3.core.factory.MagicFactory;

import java.util.ArrayList;
import java.util.List;

public class TileInputHandler implements BoardListener{
	public BoardStage context;
	public GameBoard boardState;
	/**
	 * One queue is kept and reset each time addBoardActions builds a new pipeline.
	 */
	public ActionQueue helper = new ActionQueue();
	public TileInputHandler(BoardStage boardStage) {
		this.context = boardStage;
		boardState = boardStage.state;
	}
	
	private static void playConnectSound(int index){
		// Sound names cap at 9, so a chain of 12 plays sound.connect.9.
		SoundManager.playSound("sound.connect."+(index>9?9:index));
	}
	
	private void refreshConnectedTiles() {
		// Seeds are the chain tiles holding positive magic. Every visible tile the finder expands
		// from them is locked and every other one is unlocked, so tiles locked for a longer chain
		// are released.
		List<GameElement> seeds = new ArrayList<GameElement>();
		for (GameElement element:boardState.freeCells) {
			if (element!=null&&element.getMoveHandler()!=null&&element.getMoveHandler().getMagicType().isPositive()) {
				seeds.add(element);
			}
		}
		
		List<GameElement> connectedTiles = boardState.finder.expandAttached(boardState.cells, seeds);
		
		for (int row=boardState.maxVisibleRow-1;row>=boardState.minRow;row--) {
			for (int col=0;col<boardState.columns;col++) {
				GameElement element = boardState.cells[row][col];
				if (element!=null) { 
					if (connectedTiles.contains(element)) {
						element.lock();
					}else {
						element.unlock();
					}
				}
			}
		}
	}
	
	private void connectTile(GameElement tileActor) {
		if (boardState.freeCells.size()>0) {
			GameElement lastTile = boardState.freeCells.get(boardState.freeCells.size()-1);
			MagicEffect moveHandler = lastTile.getMoveHandler();
			// a positive magic moves along the chain; two of them merge into a cross
			if (moveHandler!=null&&moveHandler.getMagicType().isPositive()) {
				// When the new tile holds a non-positive magic, neither tile changes.
				if (tileActor.getMoveHandler()==null) {
					lastTile.setMoveHandler(null);
					tileActor.setMoveHandler(moveHandler);
				}else if (tileActor.getMoveHandler().getMagicType().isPositive()) {
					lastTile.setMoveHandler(null);
					tileActor.setMoveHandler(MagicFactory.createMagic(MagicType.cross));
				}
			}
		}
		
		// The drop handler keeps the magic the tile holds on joining, and onElementEntered
		// restores it to the tile when later tiles are cut off.
		tileActor.setDropHandler(tileActor.getMoveHandler());
		tileActor.playBounce();
		boardState.freeCells.add(tileActor);
		
		// When the chain reaches one of the magicChainLengths lengths, the new tile gets anim state 3.
		if(boardState.magicChainLengths.contains(boardState.freeCells.size())){
			SoundManager.playSound("sound.pre.magic");
			tileActor.setAnimState(3);
		}
		
		playConnectSound(boardState.freeCells.size());
		
		refreshConnectedTiles();
	}
	
	@Override
	public void onBoardReady() {
		// Runs once every cleared element has reported back, so the next move starts with empty
		// chain and spawn lists.
		boardState.spawnCounts.clear();
		boardState.freeCells.clear();
		context.checkMoves();
	}

	/**
	 * Starts a new chain. Every per-move list is cleared first so nothing from the previous move
	 * carries over. Only a swappable tile starts a chain, and only with no booster selected. Its
	 * type becomes chainType, which onElementEntered needs before it extends the chain.
	 */
	@Override
	public final void onChainStart(GameElement tileActor) {
		boardState.freeCells.clear();
		boardState.clearedCells.clear();
		boardState.obstacleList.clear();
		boardState.spawnCounts.clear();
		boardState.lockedCells.clear();
		boardState.actors.clear();
		boardState.lastMoveTime = System.currentTimeMillis();
		
		if(context.context.footer.getSelectedButton()==null){
			if (tileActor.canSwap()) {
				connectTile(tileActor);
				boardState.chainType = tileActor.getType();
			}
		}
	}

	@Override
	public final synchronized void onElementChanged(GameElement tileActor, boolean causedByTileAction) {
		tileActor.setSequenceIndex(0);
		tileActor.setChainIndex(0);
		context.context.titleBar.addScore(tileActor.getScore());

		if (causedByTileAction) {
			onElementCollected(tileActor);
		}
		
		context.helpHandler.clearHint();
		
		// Each changed element leaves clearedCells; when the set empties, the clear is over and
		// onBoardReady runs.
		boardState.clearedCells.remove(tileActor);
		if (boardState.clearedCells.size()==0) {
			onBoardReady();
		}
	}

	@Override
	public void onTileRemoved(Tile groundTile) {
		// Each removed ground tile advances the clearTiles target, if the level shows one.
		TargetItem targetItem = context.context.titleBar.getTargetItem(PassConditionType.clearTiles.getType());
		if(targetItem!=null){
			targetItem.increaseProgress();
		}
		
	}
	@Override
	public void onBoardCleared() {
		// Called once the last falling tile lands; it marks the board idle and runs the post-move
		// pipeline.
		boardState.idle = true;
		boardState.lastMoveTime = System.currentTimeMillis();
		addBoardActions();
	}
	
	/**
	 * Extends or shortens the chain as input passes over tiles. Nothing happens unless
	 * onChainStart set a chainType.
	 */
	@Override
	public final void onElementEntered(GameElement tileActor) {
		boolean addTile = false;
		if (boardState.chainType!=null) {
			if (tileActor.canSwap()) {
				if(boardState.freeCells.isEmpty()){
					addTile = true;
				}else {
					GameElement latestAddedTile = boardState.freeCells.get(boardState.freeCells.size()-1);
					boolean containsTile = boardState.freeCells.contains(tileActor);
					if (containsTile&&!latestAddedTile.equals(tileActor)) {
						// moving back onto the chain drops the tiles connected after it
						int index1 = boardState.freeCells.indexOf(tileActor);
						int index2 = boardState.freeCells.indexOf(latestAddedTile);
						if (Math.abs(index2-index1)<=2) {
							List<GameElement> tilesToRemove = new ArrayList<GameElement>();
							for (int i=index1+1;i<=index2;i++) {
								tilesToRemove.add(boardState.freeCells.get(i));
							}
							while (tilesToRemove.size()>0) {
								// Tiles come off from the end backward, so each magic given back
								// below lands on the tile that is last at that moment.
								GameElement element = tilesToRemove.remove(tilesToRemove.size()-1);
								boardState.freeCells.remove(element);
								
								MagicEffect moveHandler = element.getMoveHandler();
								MagicEffect removeHandler = element.getRemoveHandler();
								// The cut tile's anim state goes back to 0, its magic returns to
								// its remove handler and its drop handler is cleared.
								element.setAnimState(0);
								element.setMoveHandler(removeHandler);
								element.setDropHandler(null);
								element.playLand();
								
								// When the cut tile carried a positive magic whose type differs
								// from its remove handler's, the new last tile gets back the magic
								// it held on joining.
								if (moveHandler!=null&&moveHandler.getMagicType().isPositive()&&boardState.freeCells.size()>0) {
									if (removeHandler==null||moveHandler.getMagicType()!=removeHandler.getMagicType()) {
										GameElement lastTile = boardState.freeCells.get(boardState.freeCells.size()-1);
										lastTile.setMoveHandler(lastTile.getDropHandler());
									}
								}
							}
							
							refreshConnectedTiles();
							
							playConnectSound(boardState.freeCells.size());
							
						}
					}else {
						// Any other tile, including the last one entered again, joins only if the
						// finder accepts it as the next link.
						if (boardState.finder.isChainValid(boardState.freeCells, tileActor)) {
							addTile = true;
						}
					}
				}
			}
		}
		
		if (addTile) {
			connectTile(tileActor);
		}
	}

	/**
	 * Builds the post-move pipeline in run order. When flowState equals RESET_LIMIT, the state
	 * goes back to 0 and the queue starts empty. Each optional step is dropped once flowState
	 * reaches its limit.
	 */
	protected void addBoardActions(){
		helper.reset();
		if(boardState.flowState==BoardStep.RESET_LIMIT){
			boardState.flowState = 0;
		}else{
			helper.add(new ResetQueueAction(context));
			
			helper.add(new ComboCheckAction(context));
			
			helper.add(new ElementFlyAction(context));
			
			helper.add(new MoveLimitAction(context));
			
			
			helper.add(new ShortDelayAction(context));
			
			helper.add(new DelayedContinueAction(context));

			if(boardState.flowState<BoardStep.CONVEYOR_LIMIT){
				helper.add(new ConveyorStep(context));
			}
			if(boardState.flowState<BoardStep.SHIFT_LIMIT){
				helper.add(new BoardShiftStep(context));
			}
			
			// The devourer check is also left out while the board is busy.
			if(boardState.flowState<BoardStep.DEVOURER_LIMIT&&!boardState.isBusy){
				helper.add(new DevourerCheckAction(context));
			}
			if(boardState.flowState<BoardStep.BAD_COVER_LIMIT){
				helper.add(new BadCoverSpreadStep(context));
			}

			// These closing steps run on every pass that is not a reset.
			helper.add(new ResetStateAction(context));
			
			helper.add(new ValidateBoardAction(context));
			
			helper.add(new PauseCheckAction(context));
		}
		helper.start(null);
	}

	/**
	 * On release with no booster, a chain shorter than the minimum is undone. The minimum is
	 * minChainLength when positive, else 3. A longer chain resolves through
	 * swapHandler.onMoveFinished(false). With a booster, only the four listed types apply, and
	 * never to goal or blank tiles.
	 */
	@Override
	public final void onChainReleased(GameElement tileActor) {
		if(context.context.footer.getSelectedButton()==null){
			boardState.chainType = null;
			// comboCount is set before the length check, so it holds the chain length either way.
			boardState.comboCount = boardState.freeCells.size();
			int minChain = boardState.minChainLength<=0?3 : boardState.minChainLength;
			if (boardState.comboCount < minChain) {
				// Undoing gives every tile its remove handler back as magic, which reverses any
				// magic moved along the chain in connectTile.
				for (int i=0;i<boardState.freeCells.size();i++) {
					GameElement tile = boardState.freeCells.get(i);
					tile.playLand();
					tile.setMoveHandler(tile.getRemoveHandler());
				}
				boardState.freeCells.clear();
				
				refreshConnectedTiles();
				
				return;
			}

			context.swapHandler.onMoveFinished(false);
		}else{
			BoosterButton button = context.context.footer.getSelectedButton();
			if ((button.getType()==BoosterType.removeOne||button.getType()==BoosterType.horizontal
					||button.getType()==BoosterType.vertical||button.getType()==BoosterType.bomb)
					&&tileActor.getType()!=ElementType.goal&&tileActor.getType()!=ElementType.blank) {
				context.boosterHandler.onElementStateChanged(tileActor, button);
			}
		}
	}
	
	@Override
	public final synchronized void onElementRemoved(GameElement tileActor) {
		// A removal always counts the element toward its collection target as well.
		onElementChanged(tileActor, true);
	}
	@Override
	public final synchronized void onElementCollected(GameElement tileActor) {
		
		// The target is looked up by the element's type code, except for barriers and bath tiles,
		// which count toward their own pass conditions.
		String passType = tileActor.getType().code;
		if(tileActor instanceof BarrierElement){
			passType = PassConditionType.clearBarriers.getType();
		}else if(tileActor instanceof BathTile){
			passType = PassConditionType.guideWaters.getType();
		}
		TargetItem targetItem = context.context.titleBar.getTargetItem(passType);
		if(targetItem!=null){
			targetItem.increaseProgress();
		}
	}
	@Override
	public final synchronized void onElementLanded(GameElement element) {
		// When the last locked tile lands, falling is over and the post-move pipeline starts.
		boardState.lockedCells.remove(element);
		if (boardState.lockedCells.size()==0) {
			onBoardCleared();
		}
	}
}
