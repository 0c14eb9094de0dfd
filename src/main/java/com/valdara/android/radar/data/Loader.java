/*
 * Source that hands out an Observable emitting the loaded DataT.
 */
package com.valdara.android.radar.data;

import rx.Observable;

public interface Loader<DataT> {

    Observable<DataT> observable();
}
