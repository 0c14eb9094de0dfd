package com.weather.pangea.render.map;

import com.weather.pangea.dal.TileRetriever;
import com.weather.pangea.render.Renderer;

/**
 * This renderer tells the requester that it will receive raw data before providing that data.
 * The requester will then provide the tile retriever that should be used to get the correct data that
 * can then be used in a layer set
 */
public interface RawDataRetrievingRenderer extends Renderer {

    /**
     * Sets the tile retriever that should be used to get raw data
     *
     * @param tileRetriever tile retriever that should be used to get raw data
     */
    void setTileRetriever(TileRetriever<byte[]> tileRetriever);

}
