/*
 * Forwards an untyped argument to a retriever's list-based fetch, casting it to List first.
 */
package com.weather.pangea.dal;

import java.io.IOException;
import java.util.List;

public final class TileRetriever$_CC {

    public static Object $default$fetch(TileRetriever tileRetriever, Object obj) throws IOException, ValidationException {
        return tileRetriever.fetch((List) obj);
    }
}
