/*
 * Owns a native synchronous renderer. The constructor creates it through an out-parameter and
 * keeps the returned pointer, getHandle exposes that pointer to other wrappers, and destroy or
 * finalize frees it once.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncRenderer implements Renderer {
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    private final Pointer handle;

    public SyncRenderer() {
        final PointerByReference rendererHolder = new PointerByReference();
        Bridge.checkError(Bridge.INSTANCE.pangea_create_sync_renderer(rendererHolder),
                "could not create a renderer");
        // The pointer is read only after checkError has seen the creation result.
        handle = rendererHolder.getValue();
    }

    @Override
    public void destroy() {
        // The flag makes repeated or finalizer-driven calls skip the native destroy.
        if (!destroyed.getAndSet(true)) {
            final PointerByReference ref = new PointerByReference(handle);
            Bridge.checkError(Bridge.INSTANCE.pangea_destroy_sync_renderer(ref),
                    "could not destroy the renderer");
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
