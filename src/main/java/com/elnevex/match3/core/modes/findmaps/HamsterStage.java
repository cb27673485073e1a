package com.elnevex.match3.core.modes.findmaps;

import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.actors.MapCell;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.level.view.MapTileGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//找地图关卡的棋盘
public final class HamsterStage extends BoardStage {
    public MapTileGroup board;
    /**
     * Found cells grouped by tag, filled by FindMapsController.
     */
    public Map<String, List<MapCell>> tileGroups = new HashMap<String, List<MapCell>>();

    public HamsterStage(PassConditionPanel passConditionPanel) {
        super(passConditionPanel);
    }

    @Override
    protected final void initBoardHandler() {
        boardHandler = new FindMapsController(this);
    }

    //初始化布局
    @Override
    protected final void initLayers() {
        // Order matters: boardGroup must exist before the board is centred in it, and
        // state.mapCells is taken from the board before the later layers are set up.
        this.initBoardGroup();
        this.initBorderLayer();
        this.initFlowLayer();
        board = new MapTileGroup(this);
        board.setPosition(boardGroup.getWidth() / 2f - board.getWidth() / 2, boardGroup.getHeight() / 2f - board.getHeight() / 2);
        boardGroup.addActor(board);
        state.mapCells = board.getTiles();
        this.initTileLayer();
        this.initLineActor();
        this.initGridLayer();
        this.initFogLayer();
        this.initCloudLayers();
    }
}
