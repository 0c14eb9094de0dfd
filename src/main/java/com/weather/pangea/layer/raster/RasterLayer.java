/*
 * A raster map layer that joins event-bus events and renderer callbacks to a RasterLayerAnimator
 * state machine. Camera, time and frame-changing events update the renderer or animator on the
 * main thread. Each update then recomputes LOADED or LOADING from the animator and posts an event
 * only when that value flips. Product-info updates sync the renderer and the product group, remove
 * times that are gone, and post time and product events.
 */
package com.weather.pangea.layer.raster;

import android.os.Handler;

import com.weather.pangea.animation.FrameData;
import com.weather.pangea.annotations.Beta;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.event.FrameChangingEvent;
import com.weather.pangea.event.LayerCameraChangedEvent;
import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.event.LayerLoadedEvent;
import com.weather.pangea.event.LayerLoadingEvent;
import com.weather.pangea.event.LayerProductInfoChangedEvent;
import com.weather.pangea.event.LayerTimeChangeEvent;
import com.weather.pangea.event.LayerTimesChangedEvent;
import com.weather.pangea.event.TimeChangedEvent;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.ProductInfoUpdatable;
import com.weather.pangea.layer.internal.ProductInfoRefresher;
import com.weather.pangea.layer.tile.internal.ProductTime;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.render.raster.NativeRasterRenderer;
import com.weather.pangea.render.raster.NativeRasterRendererListener;
import com.weather.pangea.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.NotThreadSafe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Beta
@NotThreadSafe
public class RasterLayer extends AbstractLayer<NativeRasterRenderer> implements ProductInfoUpdatable, NativeRasterRendererListener {
  /**
   * Starts as LOADED, so the first refresh that finds the animator not loaded posts a
   * LayerLoadingEvent.
   */
  private LayerLoadingState loadingState = LayerLoadingState.LOADED;

  private final EventBus eventBus;
  private final ProductInfoRefresher productInfoRefresher;
  private final ProductTypeGroup productTypeGroup;
  private final ProductIdentifier productIdentifier;
  private final RasterLayerAnimator layerAnimator;
  private final Handler handler;

  RasterLayer(final RasterLayerBuilder builder) {
    super(builder.getId(), builder.getRenderer());
    eventBus = builder.getPangeaConfig().getEventBus();
    productInfoRefresher = builder.getProductInfoRefresher();
    productTypeGroup = builder.getProductTypeGroup();
    productIdentifier = builder.getProductIdentifier();
    layerAnimator = builder.getLayerAnimator();
    handler = builder.getHandler();
  }

  /**
   * Updates the animator before recomputing the loading state, so the state reflects any
   * re-render.
   */
  public static void refreshAfterLoadStateChange(final RasterLayer layer) {
    layer.layerAnimator.onLoadingChange();
    layer.refreshLoadingState();
  }

  /**
   * Only LOADED and LOADING post events; any other state posts nothing.
   */
  private void notifyLoadStateChange(final LayerLoadingState state) {
    switch (state) {
      case LOADED:
        eventBus.post(new LayerLoadedEvent(this));
        break;
      case LOADING:
        eventBus.post(new LayerLoadingEvent(this));
        break;
      default:
        break;
    }
  }

  /**
   * Posts only on a transition, so repeated calls with the same result post nothing.
   */
  private void refreshLoadingState() {
    final LayerLoadingState newState = layerAnimator.isLoaded() ? LayerLoadingState.LOADED : LayerLoadingState.LOADING;
    if (loadingState != newState) {
      loadingState = newState;
      notifyLoadStateChange(loadingState);
    }
  }

  @Override
  @CheckForNull
  public Long getCurrentTime() {
    final long time = renderer.getDisplayTime();
    // -1 from the renderer is reported as no current time.
    return time == -1 ? null : time;
  }

  @Override
  public LayerLoadingState getLoadingState() {
    return loadingState;
  }

  @Override
  public Collection<ProductIdentifier> getProducts() {
    return Collections.singleton(productIdentifier);
  }

  @Override
  public boolean isAnimating() {
    return true;
  }

  /**
   * Sticky, so registering delivers the most recent camera event right away.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onCameraChange(final CameraChangedEvent event) {
    final ScreenBounds screenBounds = event.getScreenBounds();
    renderer.update(screenBounds.getBounds(), screenBounds.getZoom());
    eventBus.post(new LayerCameraChangedEvent(this, screenBounds));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFrameChanging(final FrameChangingEvent event) {
    final long newFrameLoadTime = event.getNewFrame().getTime();
    final FrameData nextFrame = event.getNextFrame();
    final Long nextFrameTime = nextFrame == null ? null : nextFrame.getTime();

    layerAnimator.onFrameChanging(newFrameLoadTime, nextFrameTime);
    refreshLoadingState();
  }

  /**
   * Called by the renderer; the work is posted to the handler so that animator and loading-state
   * updates run on the handler's thread.
   */
  @Override
  public void onLoadStateChange(final RequestTime requestTime) {
    // Handle the change on the handler's thread
    handler.post(new Runnable() {
      @Override
      public void run() {
        RasterLayer.refreshAfterLoadStateChange(RasterLayer.this);
      }
    });
  }

  @Override
  public void onTileError() {
    eventBus.post(new LayerFailureEvent(this, FailureType.TILE_RETRIEVAL));
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onTimeChange(final TimeChangedEvent event) {
    // Times before and after are compared so LayerTimeChangeEvent is posted only when the
    // displayed time actually changes.
    final Long oldTime = getCurrentTime();

    layerAnimator.changeTime(event.getTime());
    refreshLoadingState();

    final Long newTime = getCurrentTime();
    if (!ObjectUtils.equalsWithNull(oldTime, newTime)) {
      eventBus.post(new LayerTimeChangeEvent(this, newTime));
    }
  }

  /**
   * pause stops the refresher before the superclass pauses, and resume restarts it after the
   * superclass resumes.
   */
  @Override
  public void pause() {
    productInfoRefresher.pause();
    super.pause();
  }

  /**
   * register subscribes to the bus after the superclass registers, and unregister reverses that
   * order.
   */
  @Override
  public void register() {
    super.register();
    eventBus.register(this);
  }

  @Override
  public void resume() {
    super.resume();
    productInfoRefresher.resume();
  }

  @Override
  public void unregister() {
    eventBus.unregister(this);
    super.unregister();
  }


  @Override
  public void updateProductInfo(final Map<ProductIdentifier, ProductInfo> productInfoMap) {
    final ProductInfo productInfo = productInfoMap.get(productIdentifier);

    // Maps without this layer's product are ignored entirely, with no events posted.
    if (productInfo != null) {
      final Long oldTime = getCurrentTime();

      renderer.setProductInfo(productInfo);
      productInfoRefresher.addProductInfo(productInfo);

      // remove from the renderer any times no longer present after the update
      Iterable<ProductTime> existingProductTimes = new ArrayList<>(productTypeGroup.getAllTimes());
      productTypeGroup.updateProductInfo(productIdentifier.getProductKey(), productInfo);
      Iterable<ProductTime> newProductTimes = new ArrayList<>(productTypeGroup.getAllTimes());

      for (ProductTime productTime : existingProductTimes) {
        final RequestTime requestTime = productTime.getRequestTime();
        boolean found = false;
        for (ProductTime newProuctTime : newProductTimes) {
          if (newProuctTime.getRequestTime().equals(requestTime)) {
            found = true;
            break;
          }
        }
        if (!found) {
          renderer.removeTime(requestTime);
        }
      }

      // The animator refreshes its display times and re-renders before the loading state is
      // recomputed.
      layerAnimator.onProductInfoChange();
      refreshLoadingState();

      final Long newTime = getCurrentTime();
      if (!ObjectUtils.equalsWithNull(oldTime, newTime)) {
        eventBus.post(new LayerTimeChangeEvent(this, newTime));
      }

      // Posted on every update of this product, even when its times did not change.
      eventBus.post(
          new LayerTimesChangedEvent(
              this,
              productTypeGroup.getObservedValidTimes(),
              productTypeGroup.getFutureValidTimes()));

      eventBus.post(new LayerProductInfoChangedEvent(this, productInfoMap));
    }
  }
}
