/*
 * Builds the match-three board view as a scene2d Group from the level's GameBoard, wires the
 * gameplay handlers, and offers the helpers they call back into. Construction runs the layer
 * builders first, because they fill the shared state arrays (cells, elementCodes, tiles, fogs).
 * updateColumnLimits then reads those arrays to record each column's top row. New tiles are placed
 * off the board using those rows and per-key spawn counters. The board slides vertically with
 * actions on boardGroup: freezeBoard shows every row during the slide, and a callback then moves
 * the row window, restores visibility and refills through checkMoves. handleJudgement turns a
 * judgement of the pass condition into a failure dialog, the result screen or bonus time.
 */
package com.elnevex.match3.core.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.uiediter.UiLoader;
import com.lorrolix.common.utils.ActorUtils;
import com.lorrolix.common.utils.Box2dHelper;
import com.lorrolix.common.utils.SoundManager;
import com.elnevex.match3.core.GameBoard;
import com.elnevex.match3.core.GameElement;
import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.entity.MoveInfo;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.JudgeResult;
import com.elnevex.match3.core.factory.TileFactory;
import com.elnevex.match3.core.dialog.SupplyDialog;
import com.elnevex.match3.core.level.view.BoardLayer;
import com.elnevex.match3.core.level.view.BorderLayer;
import com.elnevex.match3.core.level.view.FlowLayer;
import com.elnevex.match3.core.level.view.FogLayer;
import com.elnevex.match3.core.level.view.LineAnimationActor;
import com.elnevex.match3.core.level.view.TileLayer;
import com.elnevex.match3.core.listener.BoardListener;
import com.elnevex.match3.core.listener.ShuffleHandlerBase;
import com.elnevex.match3.core.listener.BonusTimeHandlerBase;
import com.elnevex.match3.core.listener.ElementListener;
import com.elnevex.match3.core.listener.EntityListener;
import com.elnevex.match3.core.listener.HelpHandlerBase;
import com.elnevex.match3.core.listener.RefillHandlerBase;
import com.elnevex.match3.core.listener.SwapHandlerBase;
import com.elnevex.match3.core.logic.ChainResolver;
import com.elnevex.match3.core.logic.ShuffleHandler;
import com.elnevex.match3.core.logic.BonusTimeHandler;
import com.elnevex.match3.core.logic.BoosterHandler;
import com.elnevex.match3.core.logic.LevelResultSaver;
import com.elnevex.match3.core.logic.HelpHandler;
import com.elnevex.match3.core.logic.RefillHandler;
import com.elnevex.match3.core.logic.TileFiller;
import com.elnevex.match3.core.logic.TileInputHandler;
import com.elnevex.match3.core.utils.JudgeUtils;
import com.elnevex.match3.core.utils.LevelDataReader;

import java.util.List;

/**
 * 处理底层交互逻辑
 * 第一步：初始化关卡栅格信息
 * 第二步：初始化交换监听器
 * 第三步：初始化下落处理器
 * 第四步：初始化填充处理器
 * 第五步：初始化消除处理器
 * 第六步：判断是否有可消除的解法
 * 第七步：判断关卡结果
 * 第八步：hint交换提示
 * 第九步：移除一步
 * 第十步：增加一步
 */
public class BoardStage extends Group {

    /**
     * The owning panel; it supplies the level state, resultHelper, titleBar and, through the
     * helper's context, the stage that dialogs go on.
     */
    public PassConditionPanel context;

    /**
     * Every handler created in the constructor receives this stage and so reaches this same
     * object.
     */
    public GameBoard state;//关卡数据

    public BoardListener boardHandler;//添加点击事件，监听交换动作

    public SwapHandlerBase swapHandler; //处理交换相关的过程

    public BonusTimeHandlerBase bonusTimeHandler; //奖励时间处理

    public RefillHandlerBase refillHandler;//处理填充相关的过程

    public ShuffleHandlerBase shuffleHandler;// 重洗处理基类

    public ElementListener boosterHandler;  // 道具处理器

    public HelpHandlerBase helpHandler;//提示处理基类

    public EntityListener resultSaver;//爆炸处理基类

    public Group boardGroup;//游戏主画布

    public BorderLayer borderLayer;//障碍层

    public TileLayer tileLayer;//底层瓦片层

    public BoardLayer gridLayer;//主面板层

    public LineAnimationActor lineActor;//点线连接层

    public FogLayer fogLayer;//定时层

    /**
     * Construction order matters: initLayers fills state.cells, elementCodes, tiles and fogs,
     * which updateColumnLimits and the handlers read, so it has to run first.
     */
    public BoardStage(PassConditionPanel ctx) {
        context = ctx;
        // state must be set before initLayers, since every init method reads it.
        state = ctx.level;
        initLayers();
        initBoardHandler();
        swapHandler = new ChainResolver(this);
        bonusTimeHandler = new BonusTimeHandler(this);
        // When the level data defines drops, RefillHandler is used; otherwise TileFiller. Either
        // one is only reached through refillHandler.fill in checkMoves.
        if (state.levelData.getDrops() != null) {
            refillHandler = new RefillHandler(this);
        } else {
            refillHandler = new TileFiller(this);
        }
        shuffleHandler = new ShuffleHandler(this);
        boosterHandler = new BoosterHandler(this);
        helpHandler = new HelpHandler(this);
        resultSaver = new LevelResultSaver(this);
        // This must come after initLayers, because it reads state.cells, which initGridLayer
        // assigns.
        updateColumnLimits();
        // Calls GameElement.resetGlobals once for each non-null cell; with no cells it is not
        // called at all.
        for (int i = 0; i < state.rows; i++) {
            for (int j = 0; j < state.columns; j++) {
                if (state.getCell(j, i) != null) {
                    GameElement.resetGlobals();
                }
            }
        }
    }

    //开始下落时要显示全部的雾，以及冻结多余的行
    private void freezeBoard () {
        // resetBoard reverses each of these steps after a slide finishes.
        state.showAllRows = true;
        gridLayer.showAllTiles();
        tileLayer.showAllTiles();
        fogLayer.showAllFogs();
    }

    //找到每列的limit值，limit指的是该列在freeze形式下下落后，底部的位置，计算了后续对应参数
    private void updateColumnLimits() {
        for (int i = 0; i < state.columns; i++) {
            // Scans downward from maxVisibleRow - 1 and stops above minRow, so row minRow itself
            // is never checked. For example, with maxVisibleRow 9, rows 7 and 8 null and row 6
            // non-blank, 6 is recorded. A column with nothing found gets no new entry, and an
            // entry from an earlier call is not removed here.
            for (int j = state.maxVisibleRow - 1; j > state.minRow; j--) {
                if (state.cells[j][i] != null && state.cells[j][i].getType() != ElementType.blank) {
                    state.columnTopRows.put(i, j);
                    break;
                }
            }
        }
        // rowLimit becomes the largest recorded row. columnAtLimit then marks true every column
        // whose recorded row reaches it. A column with no entry is marked false.
        state.rowLimit = 0;
        for (int i = 0; i < state.columns; i++) {
            if (state.columnTopRows.get(i) != null &&
                    state.rowLimit < state.columnTopRows.get(i)) {
                state.rowLimit = state.columnTopRows.get(i);
                continue;
            }
        }
        for (int i = 0; i < state.columns; i++) {
            if (state.columnTopRows.get(i) != null &&
                    state.columnTopRows.get(i) >= state.rowLimit) {
                //达到limit值了
                state.columnAtLimit.put(i, true);
            } else {
                state.columnAtLimit.put(i, false);
            }
        }
    }

    /**
     * New tiles are stacked above the column's recorded limit, one cell higher for each tile
     * already spawned in that column. Example: limit 7, count 2 and cell height 80 put the centre
     * at (7 + 1 + 2) * 80 + 40 = 840. The column must have a columnTopRows entry, or unboxing limit
     * throws.
     */
    public final GameElement createTile(int col, int row, String code) {
        if (code == null || "".equals(code)) {
            code = LevelDataReader.RANDOM;
        }
        GameElement element = buildTile(col, row, code);
        // This counter is keyed by the column alone, so it is separate from the "col,row" keys
        // used by createDirectedTile; each call moves the next tile in that column one cell
        // higher.
        Integer count = state.spawnCounts.get(col+"");
        if (count == null) {
            count = 0;
        }
        Integer limit = state.columnTopRows.get(col);
        // x is taken from the element's own col, centred in its cell.
        element.setPosition(element.col * GameElement.cellWidth +
                        GameElement.cellWidth / 2f,
                (limit + 1 + count) * GameElement.cellHeight +
                        GameElement.cellHeight / 2f, Align.center);
        state.spawnCounts.put(col+"", count+1);
        return element;
    }

    /**
     * Places a new tile just outside the board on the side named by direction.elementType, stacked
     * by a counter kept per "col,row" key. UP puts it below row 0: with count 0 and cell height
     * 80, y = -80 + 40 = -40. DOWN puts it above rowLimit, RIGHT left of column 0, and LEFT right
     * of columnLimit. Any other value keeps the position from buildTile, but the counter still
     * increments.
     */
    public final GameElement createDirectedTile(int col, int row, String code, MoveInfo direction) {
        if (code == null || "".equals(code)) {
            code = LevelDataReader.RANDOM;
        }
        GameElement tile = buildTile(col, row, code);
        Integer count = state.spawnCounts.get(col+","+row);
        if (count == null) {
            count = 0;
        }
        if ("UP".equals(direction.elementType)) {
            tile.setPosition(tile.col* GameElement.cellWidth +
                            GameElement.cellWidth / 2f,
                    -(count + 1) * GameElement.cellHeight +
                            GameElement.cellHeight / 2f, Align.center);
        } else if ("DOWN".equals(direction.elementType)) {
            tile.setPosition(tile.col* GameElement.cellWidth +
                            GameElement.cellWidth / 2f,
                    (state.rowLimit + 1 + count) * GameElement.cellHeight +
                            GameElement.cellHeight / 2f, Align.center);
        } else if ("RIGHT".equals(direction.elementType)) {
            tile.setPosition(-(count + 1) * GameElement.cellWidth +
                            GameElement.cellWidth / 2f,
                    tile.row * GameElement.cellHeight +
                            GameElement.cellHeight / 2f, Align.center);
        } else if ("LEFT".equals(direction.elementType)) {
            tile.setPosition((state.columnLimit + 1 + count) * GameElement.cellWidth +
                            GameElement.cellWidth / 2f,
                    tile.row * GameElement.cellHeight +
                            GameElement.cellHeight / 2f, Align.center);
        }
        state.spawnCounts.put(col+","+row, count+1);
        return tile;
    }

    /**
     * 点击监听
     */
    protected void initBoardHandler() {
        // Protected so that a subclass can install a different listener; the constructor calls it
        // right after initLayers.
        boardHandler = new TileInputHandler(this);
    }

    /**
     * 执行上移效果
     */
    public final void shiftBoardUp(int action, Runnable endRunnable) {
        // action is a row count. The slide covers action cell heights at 200 px per second after a
        // 0.2 s delay, so 3 rows of 80 px move 240 px over 1.2 s. RowDropCallback runs when the
        // slide ends.
        state.idle = false;
        freezeBoard();
        float d = action * GameElement.cellHeight;
        float dura = d / 200f;
        boardGroup.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.moveBy(0, d, dura, Interpolation.pow3),
                Actions.run(new RowDropCallback(this, action, endRunnable))));
    }

    /**
     * 执行下降效果
     */
    public final void shiftBoardDown(Runnable endRunnable) {
        // Only boards taller than 9 rows slide, by rows - 9 rows; for example, 12 rows slide 3
        // rows down. Unlike shiftBoardUp, this also sets isBusy. A board of 9 rows or fewer runs
        // endRunnable at once.
        if (state.rows > 9) {
            int action = state.rows - 9;
            state.idle = false;
            state.isBusy = true;
            freezeBoard();
            float d = action * GameElement.cellHeight;
            float dura = d / 200f;
            boardGroup.addAction(Actions.sequence(
                    Actions.delay(0.2f),
                    Actions.moveBy(0, -d, dura, Interpolation.pow3),
                    Actions.run(new RowRiseCallback(this, action, endRunnable))
            ));
        } else {
            if (endRunnable != null) {
                endRunnable.run();
            }
        }
    }

    // 记录给定坐标上的非空白元素并标记它们
    public final void markElements(List<GridPoint2> points) {
        // matchedCells is cleared first, so only the given points stay recorded. Points with no
        // element or with a blank element are skipped. A point's x is the column and y the row,
        // matching getCell.
        state.matchedCells.clear();
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                GridPoint2 point = points.get(i);
                int x = point.x;
                int y = point.y;
                GameElement element = state.getCell(x, y);
                if (element != null && element.getType() != ElementType.blank) {
                    state.matchedCells.add(element);
                    element.setSelected(true);
                }
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public final GameElement buildTile(int col, int row, String code) {
        return TileFactory.createElement(col, row, code, this);
    }

    /**
     * Returns true when the judgement is fail, success or reward, and false for any other result.
     * Fail opens a SupplyDialog whose buy, ad and close callbacks are all bound to the result
     * helper, and marks every target as failed. Success saves progress and shows the result
     * screen. Reward starts bonus time unless the level is already over, in which case random
     * tiles are converted instead.
     */
    public final boolean handleJudgement() {
        boolean res = false;
        JudgeResult judgeResult = JudgeUtils.judge(state.passCondition, state.levelProgress);
        if (judgeResult == JudgeResult.fail) {
            res = true;
            // isHinting is set on both fail and success.
            state.isHinting = true;
            LevelResultHelper handler = context.resultHelper;
            SupplyDialog overDialog = new SupplyDialog(handler.context);
            SoundManager.playSound("sound.nomore.moves");
            NoMoreMovesFailRunnable closeCallback = new NoMoreMovesFailRunnable(handler);
            NoMoreMovesFiveMovesRunnable buyCallback = new NoMoreMovesFiveMovesRunnable(handler);
            NoMoreMovesAddMovesRunnable adCallback = new NoMoreMovesAddMovesRunnable(handler);
            overDialog.setBuyCallback(buyCallback);
            overDialog.setAdCallback(adCallback);
            overDialog.setCloseCallback(closeCallback);
            handler.context.stage.addActor(overDialog);
            context.titleBar.failAllTargets();
        } else if (judgeResult == JudgeResult.success) {
            res = true;
            state.isHinting = true;
            // context.level is the same object as state, so this saves the progress the judgement
            // just read.
            resultSaver.visit(context.level.levelProgress);
            LevelResultHelper handler = context.resultHelper;
            handler.showResult(true);
        } else if (judgeResult == JudgeResult.reward) {
            res = true;
            if (!state.isOver) {
                bonusTimeHandler.start();
            } else {
                bonusTimeHandler.convertRandomTiles();
            }
        }
        return res;
    }

    public final void showComboTip(int combo, Runnable run) {
        // Below 7 there is no tip and run is called at once. Otherwise the highest threshold
        // reached chooses the image and sound (7, 10, 13, 15, 18); a combo of 14, for example,
        // shows tipExcellent.
        if (combo < 7) {
            if (run != null) {
                run.run();
            }
            return;
        }
        Image tip = null;
        if (combo >= 18) {
            tip = ActorUtils.createImage("game/tipUnbelievable");
            SoundManager.playSound("sound.contnuous.match.11");//难以置信
        } else if (combo >= 15) {
            tip = ActorUtils.createImage("game/tipAmazing");
            SoundManager.playSound("sound.contnuous.match.9");//太厉害了
        } else if (combo >= 13) {
            tip = ActorUtils.createImage("game/tipExcellent");
            SoundManager.playSound("sound.contnuous.match.7");//非常精彩
        } else if (combo >= 10) {
            tip = ActorUtils.createImage("game/tipGreat");
            SoundManager.playSound("sound.contnuous.match.5");//非常棒
        } else if (combo >= 7) {
            tip = ActorUtils.createImage("game/tipGood");
            SoundManager.playSound("sound.contnuous.match");//不错哦
        }
        // The tip is centred on (360, 670), the middle of the 720×1280 size set in initBoardGroup,
        // raised 30 px.
        tip.setPosition(360f - tip.getWidth() / 2f,
                640f - tip.getHeight() / 2f + 30);
        tip.setOrigin(tip.getWidth() / 2, tip.getHeight() / 2);
        tip.setScale(0);
        tip.setTouchable(Touchable.disabled);
        // The tip rises 150 px while scaling up to 2. After 0.5 s, ContinueCallback runs run, so
        // the caller resumes while the tip is still fading and shrinking before it is removed.
        tip.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0, 150f, 0.3f, Interpolation.exp5),
                        Actions.scaleTo(2f, 2f, 0.3f, Interpolation.swingOut)),
                Actions.delay(0.5f),
                Actions.run(new ContinueCallback( this, run)),
                Actions.parallel(
                        Actions.alpha(0.5f,0.5f,Interpolation.exp5),
                        Actions.scaleTo(0f, 0f, 0.5f, Interpolation.exp5)),
                Actions.removeActor()));
        // The tip is added to the stage, not to this group, so this group must already be attached
        // to a stage.
        getStage().addActor(tip);
    }

    /**
     * 依次初始化游戏画布和各个图层
     */
    protected void initLayers() {
        // The order sets the draw order inside boardGroup (border, flow, tile, line, grid, fog).
        // initGridLayer also adds boardGroup to this group, so the clouds added later draw above
        // the board.
        initBoardGroup();
        initBorderLayer();
        initFlowLayer();
        initTileLayer();
        initLineActor();
        initGridLayer();
        initFogLayer();
        initCloudLayers();
    }

    /**
     * 游戏主界面
     */

    protected final void initBoardGroup() {
        // This is the logical screen size that the combo tip and cloud positions assume.
        setSize(720f, 1280f);
        boardGroup = new Group();
        // The board's size is the grid measured in cells.
        boardGroup.setSize(GameElement.cellWidth * state.columns,
                GameElement.cellHeight * state.rows);
    }


    protected final void initTileLayer() {
        tileLayer = new TileLayer(this);
        // Both tile sets come from the layer into the shared state; a null here means that set is
        // absent.
        state.primaryTiles = tileLayer.getPrimaryTiles();
        state.secondaryTiles = tileLayer.getSecondaryTiles();
        // With neither tile set present the layer is not added to the board, but tileLayer is
        // still assigned, and freezeBoard and resetBoard call into it.
        if (state.primaryTiles == null && state.secondaryTiles == null) {
            return;
        }
        tileLayer.setPosition(boardGroup.getWidth() / 2 - tileLayer.getWidth() / 2,
                boardGroup.getHeight() / 2 - tileLayer.getHeight() / 2);
        boardGroup.addActor(tileLayer);
        tileLayer.updateVisibility();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The physics helper advances once per draw call, just before the children are drawn.
        Box2dHelper.step();
        super.draw(batch, parentAlpha);
    }

    protected final void initLineActor() {
        lineActor = new LineAnimationActor(this);
        boardGroup.addActor(lineActor);
    }

    /**
     * 瓦片层
     */

    protected final void initBorderLayer() {
        borderLayer = new BorderLayer(this);
        // The border layer provides the coordinate entries stored in the shared state.
        state.coordinateEntries = borderLayer.getCells();

        borderLayer.setPosition(boardGroup.getWidth() / 2 - borderLayer.getWidth() / 2,
                boardGroup.getHeight() / 2 - borderLayer.getHeight() / 2);
        boardGroup.addActor(borderLayer);
    }

    protected final void initFlowLayer() {
        // With no conveyors, no flow layer is created, and no field keeps a reference to it.
        if (state.conveyors == null || state.conveyors.size() <= 0) {
            return;
        }
        FlowLayer flowLayer = new FlowLayer(this);
        flowLayer.setPosition(boardGroup.getWidth() / 2 - flowLayer.getWidth() / 2,
                boardGroup.getHeight() / 2 - flowLayer.getHeight() / 2);
        boardGroup.addActor(flowLayer);
    }

    /**
     * 主面板层
     */
    protected final void initGridLayer() {
        gridLayer = new BoardLayer(this);
        // cells and elementCodes are assigned here, and the scan below and updateColumnLimits read
        // them.
        state.cells = gridLayer.getTiles();
        state.elementCodes = gridLayer.getElementCodes();
        gridLayer.setPosition(boardGroup.getWidth() / 2 - gridLayer.getWidth() / 2,
                boardGroup.getHeight() / 2 - gridLayer.getHeight() / 2);
        boardGroup.addActor(gridLayer);

        // +++++++++++++++++++++++++计算偏移量，这部分只是为了处理一些关卡不完整的显示效果
        int leftEmptyCols = state.columns, rightEmptyCols = 0;
        int topEmptyRows = state.rows, bottomEmptyRows = 0;
        for (int i = 0; i < state.rows; i++) {
            for (int j = 0; j < state.columns; j++) {
                GameElement tile = state.getCell( j, i);
                String code = null;
                if (j >= 0 && j < state.columns && i >= 0 && i < state.rows) {
                    code = state.elementCodes[i][j];
                }
                if (tile != null && tile.getType() != ElementType.blank) {
                    if (j < leftEmptyCols) {
                        leftEmptyCols = j;
                    } else if (j > rightEmptyCols) {
                        rightEmptyCols = j;
                    }
                }
                if ((tile == null || tile.getType() == ElementType.blank)
                        && LevelDataReader.BLANK.equals(code)) {
                    continue;
                }
                if (i < topEmptyRows) {
                    topEmptyRows = i;
                } else if (i > bottomEmptyRows) {
                    bottomEmptyRows = i;
                }
            }
        }
        // columnImbalance and rowImbalance here hold the imbalance between empty space on each side.
        // Example: 9 columns with tiles in 0..6 give 9 - 1 - 6 - 0 = 2, so the board shifts right
        // by one cell width.
        state.columnImbalance = state.columns - 1 - rightEmptyCols - leftEmptyCols;
        state.rowImbalance = state.rows - 1 - bottomEmptyRows - topEmptyRows;
        // ---------------------------计算偏移量
        float width = getWidth();
        // The board is centred horizontally in the stage width and shifted by half the column
        // imbalance; vertically it starts 150 px up and is shifted by half the row imbalance. With
        // an imbalance of 2 and a cell width of 80, x moves by +80.
        float tableX = width / 2 - boardGroup.getWidth() / 2
                + state.columnImbalance * GameElement.cellWidth / 2f;
        float tableY = 150
                + state.rowImbalance * GameElement.cellHeight / 2f;
        // ++++++++++++++++++++++++保证棋盘在屏幕中间
        boardGroup.setPosition(tableX, tableY);
        // boardGroup is attached to this stage here, after the grid layer; the fog layer is added
        // into boardGroup afterwards.
        addActor(boardGroup);
    }

    /*
     * 定时层
     */
    protected final void initFogLayer() {
        fogLayer = new FogLayer(this);
        // A null from getFogs means the level has no fogs.
        state.obstacles = fogLayer.getFogs();
        // Without fogs the layer is not added to the board, but fogLayer stays assigned for the
        // visibility calls.
        if (state.obstacles == null) {
            return;
        }
        fogLayer.setPosition(boardGroup.getWidth() / 2 - fogLayer.getWidth() / 2,
                boardGroup.getHeight() / 2 - fogLayer.getHeight() / 2);
        boardGroup.addActor(fogLayer);
        fogLayer.updateFogVisibility();
    }

    /*
     * 行数超过9时，在屏幕顶部和底部添加云朵装饰
     */
    protected final void initCloudLayers() {
        // Clouds appear only on boards taller than 9 rows, the same threshold shiftBoardDown uses.
        if (state.rows <= 9) {
            return;
        }
        Actor cloudTop = UiLoader.load("cloudTop");
        Actor cloudBottom = UiLoader.load("cloudBottom");
        // Both clouds are centred horizontally; the top one sits flush with the upper edge and the
        // bottom one at y 0. They are not touchable, so input passes through them to the board.
        cloudTop.setPosition(getWidth()/2 - cloudTop.getWidth()/2,
                getHeight() - cloudTop.getHeight());
        cloudBottom.setPosition(getWidth()/2 - cloudBottom.getWidth()/2, 0);
        cloudTop.setTouchable(Touchable.disabled);
        cloudBottom.setTouchable(Touchable.disabled);
        addActor(cloudTop);
        addActor(cloudBottom);

    }

    /**
     * This undoes freezeBoard. It clears showAllRows, recomputes the column limits for the new row
     * window, and restores per-row visibility.
     */
    protected final void resetBoard() {
        // RowDropCallback and RowRiseCallback call this after moving the row window.
        state.showAllRows = false;
        updateColumnLimits();
        gridLayer.updateTileVisibility();
        tileLayer.updateVisibility();
        fogLayer.updateFogVisibility();
    }

    /**
     * 检查是否有足够步数可以进行三消
     */
    public final boolean checkMoves() {
        // This makes the board busy before refilling. When no element moved, the board has settled and the
        // board handler is told so.
        state.idle = false;
        // The row callbacks run their endRunnable only when this returns false.
        boolean has = refillHandler.fill();
        if (!has) {
            boardHandler.onBoardCleared();
        }
        return has;
    }

    public final void showHint() {
        // The hint is produced by calling the swap handler's move-finished hook with true.
        swapHandler.onMoveFinished(true);
    }

    public final void removeOneMove() {
        LevelHud hud = this.context.titleBar;
        int nowCount = hud.scoreCounter.getLeftMoves();
        nowCount--;
        // The count never goes below zero; removing a move at 0 leaves it at 0 but still pulses
        // the label.
        if (nowCount < 0) {
            nowCount = 0;
        }
        hud.scoreCounter.setLeftMoves(nowCount);
        hud.numLabel.setText(nowCount + "");
        ActorUtils.pulse(hud.numLabel);
    }
    /**
     * There is no upper bound; each call adds exactly one move and refreshes the label.
     */
    public final void addOneMove() {
        LevelHud hud = this.context.titleBar;
        int nowCount = hud.scoreCounter.getLeftMoves();
        nowCount++;
        hud.scoreCounter.setLeftMoves(nowCount);
        hud.numLabel.setText(nowCount + "");
        ActorUtils.pulse(hud.numLabel);
    }
}
