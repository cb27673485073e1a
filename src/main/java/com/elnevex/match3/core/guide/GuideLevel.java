/*
 * A board stage for guide levels that uses CascadeFill as its handler and adds a centred water
 * layer to the board group. It adds the layer after the flow layer and before the tile layer. The
 * layer's waterTiles become the state's overlays, and CascadeFill reads those as water.
 */
package com.elnevex.match3.core.guide;

import com.elnevex.match3.core.PassConditionPanel;
import com.elnevex.match3.core.hud.BoardStage;
import com.elnevex.match3.core.level.view.WaterLayer;

public final class GuideLevel extends BoardStage {

    public GuideLevel(PassConditionPanel passConditionPanel) {
        super(passConditionPanel);
    }

    public WaterLayer waterLayer;

    @Override
    protected final void initBoardHandler() {
        boardHandler = new CascadeFill(this);
    }

    @Override
    protected final void initLayers() {
        initBoardGroup();
        initBorderLayer();
        initFlowLayer();

        waterLayer = new WaterLayer(this);
        // Centres the water layer inside the board group.
        waterLayer.setPosition(boardGroup.getWidth() / 2f - waterLayer.getWidth() / 2f, boardGroup.getHeight() / 2f - waterLayer.getHeight() / 2f);
        boardGroup.addActor(waterLayer);
        // Both fields now refer to the same object, so getOverlay on the board state reads the
        // layer's water directly.
        state.overlays = waterLayer.waterTiles;
        waterLayer.refreshWater();

        initTileLayer();
        initLineActor();
        initGridLayer();
        initFogLayer();
        initCloudLayers();
    }
}
