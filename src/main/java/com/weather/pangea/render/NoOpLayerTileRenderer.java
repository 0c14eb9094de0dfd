package com.weather.pangea.render;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;

import java.util.Collection;

/**
 * A NoOp implementation of {@link LayerTileRenderer}.
 * @param <DataT> The type of data the Renderer handles.
 */
public class NoOpLayerTileRenderer<DataT> extends NoOpRenderer implements LayerTileRenderer<DataT>{

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCurrentTiles(OnScreenLayerTiles<DataT> data) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLayerTimes(Collection<RequestTime> layerTimes) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTime(LayerTimeInfo time) {
    }
}
