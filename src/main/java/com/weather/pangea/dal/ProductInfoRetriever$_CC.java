/*
 * Forwards a generic fetch(Object) call to the interface's typed fetch, casting the key to
 * Collection.
 */
package com.weather.pangea.dal;

import java.io.IOException;
import java.util.Collection;

public final class ProductInfoRetriever$_CC {
    public static Object $default$fetch(ProductInfoRetriever _this, Object key) throws IOException, ValidationException {
        return _this.fetch((Collection)key);
    }
}
