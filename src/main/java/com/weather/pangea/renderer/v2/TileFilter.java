/*
 * Defines tile filters as wrappers over native filter handles, which layers receive through
 * getHandle, as in setTileFilter. The three implementations are alike except for the native
 * destroy function each calls, so a filter must be freed by its own class. Each one frees its
 * handle at most once, through destroy or finalize.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.atomic.AtomicBoolean;

public interface TileFilter {

    void destroy();

    Pointer getHandle();

    /**
     * The constructor is package-private, so filters are created only within this package, from an
     * existing native handle.
     */
    class NullTileFilter implements TileFilter {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        final Pointer handle;

        NullTileFilter(final Pointer handle) {
            this.handle = handle;
        }

        @Override
        public void destroy() {
            // getAndSet lets only the first call through, so an explicit destroy followed by
            // finalize frees the handle once.
            if (!destroyed.getAndSet(true)) {
                final PointerByReference ref = new PointerByReference(handle);
                Bridge.checkError(Bridge.INSTANCE.pangea_renderer_destroy_null_tile_filter(ref),
                        "could not destroy the null tile filter");
            }
        }

        @Override
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public Pointer getHandle() {
            return handle;
        }
    }

    class ZoomTileFilter implements TileFilter {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        final Pointer handle;

        ZoomTileFilter(final Pointer handle) {
            this.handle = handle;
        }

        @Override
        public void destroy() {
            // Same once-only guard, but it calls the zoom filter's native destroy function.
            if (!destroyed.getAndSet(true)) {
                final PointerByReference ref = new PointerByReference(handle);
                Bridge.checkError(Bridge.INSTANCE.pangea_renderer_destroy_zoom_tile_filter(ref),
                        "could not destroy the zoom tile filter");
            }
        }

        @Override
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public Pointer getHandle() {
            return handle;
        }
    }

    class BoundedTileFilter implements TileFilter {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        final Pointer handle;

        BoundedTileFilter(final Pointer handle) {
            this.handle = handle;
        }

        @Override
        public void destroy() {
            // Same once-only guard, calling the bounded filter's native destroy function.
            if (!destroyed.getAndSet(true)) {
                final PointerByReference ref = new PointerByReference(handle);
                Bridge.checkError(Bridge.INSTANCE.pangea_renderer_destroy_bounded_tile_filter(ref),
                        "could not destroy the bounded tile filter");
            }
        }

        @Override
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public Pointer getHandle() {
            return handle;
        }
    }
}
