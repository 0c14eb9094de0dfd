/*
 * Bridges Java callers to two native objects: a graphics engine and a particle library, both
 * created on one OpenGL resource system when the object is built. Almost every public method
 * forwards the engine handle or the library handle, plus its arguments, to a static native method.
 * Shaders, textures, meshes and render targets made or registered here are kept in weak-keyed
 * sets, and layers in a strong list, so that destroy can detach the Java wrappers before the
 * native objects are torn down. Particle systems are built from XML through the library handle and
 * wrap that handle in the inner ParticleSystem class. Destroy ends the lifecycle: it zeroes the
 * library handle, so pause, resume, drawEx and particle creation throw after it.
 */
package com.weather.pangea.graphics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The collections below are a plain ArrayList and unsynchronized WeakHashMap-backed sets, and
 * nothing here locks, so all calls must come from a single thread or be serialized by the caller.
 */
@NotThreadSafe
public class MapGraphics {

    /**
     * reqGlEsVersion packs the major version into the upper 16 bits and the minor version into the
     * lower 16, so this value is 3.0; for example, 0x00030001 (3.1) passes the check and
     * 0x00020000 (2.0) fails it.
     */
    private static final int GLES_30_VERSION = 0x00030000;
    /**
     * Weak keys mean this set never keeps a shader alive; once a shader is unreachable elsewhere
     * its entry disappears, and destroy reaches only the shaders still referenced.
     */
    private final Collection<Shader> shaders = Collections.newSetFromMap(new WeakHashMap<>());
    private final Collection<Texture> textures = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Held strongly and in insertion order, and duplicates are allowed, so adding the same layer
     * twice stores it twice and removeLayer drops only one occurrence.
     */
    private final Collection<Layer> layers = new ArrayList<>();
    private final Collection<Mesh> meshes = Collections.newSetFromMap(new WeakHashMap<>());
    private final Collection<RenderTarget> renderTargets = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Built as a field initializer, which runs before the constructor body, so its handle already
     * exists when both native create calls use it.
     */
    private final OpenGLResourceSystem glResourceSystem = new OpenGLResourceSystem();

    /**
     * Not final because destroy sets it to 0; every method that guards on it then throws
     * IllegalStateException.
     */
    private long nativeLibraryHandle;

    /**
     * Engine handle passed as the first argument to most natives and handed to textures, meshes
     * and render targets so they can refer back to this engine; destroy does not reset it.
     */
    private final long handle;
    private AssetManager theAssetManager;


    /**
     * The particle library is created before the engine, and both are given the same resource
     * system handle.
     */
    public MapGraphics(AssetManager assetManager) {
        nativeLibraryHandle = NativeLibrary_create(glResourceSystem.handle);
        handle = create(glResourceSystem.handle);
        theAssetManager = assetManager;
    }

    /**
     * Copies only the asset manager and chains to the public constructor, so the copy gets its own
     * resource system and its own native engine and library, with no layers, shaders or textures
     * carried over.
     */
    protected MapGraphics(MapGraphics mapGraphics) {
        this(mapGraphics.theAssetManager);
    }

    protected long getHandle() {
        return handle;
    }

    public OpenGLResourceSystem getGlResourceSystem() {
        return glResourceSystem;
    }

    public long getNativeLibraryHandle() {
        return nativeLibraryHandle;
    }

    /**
     * Uses the copy constructor rather than Object.clone, so the two instances never share native
     * handles or tracking sets.
     */
    @Override
    public MapGraphics clone() {
        return new MapGraphics(this);
    }

    /**
     * Records the layer in the Java list first and then attaches its handle to the engine; there
     * is no duplicate check.
     */
    public void addLayer(Layer layer) {
        layers.add(layer);
        addLayer(handle, layer.getHandle());
    }

    /**
     * The shader builds its native object against the resource system, the engine returns an int
     * reference for it, and the shader stores that reference together with the engine handle so
     * that destroy can later call clearGraphics on it.
     */
    public void addShader(Shader shader) {
        long shaderHandle = shader.createNative(glResourceSystem.handle);
        int shaderRef;
        shaderRef = addShader(handle, shaderHandle);
        shader.setGraphicsReferences(shaderRef, handle);
        shaders.add(shader);
    }

    /**
     * Rejects non-positive sizes before any native work, so a 0×100 request throws without
     * creating a texture.
     */
    public RenderTarget createRenderTarget(int width, int height, DataType imageType,
                                           boolean createDepthBuffer) {
        if (width <= 0) {
            throw new IllegalArgumentException("width must be greater than zero; it was " + width);
        }

        if (height <= 0) {
            throw new IllegalArgumentException("height must be greater than zero; it was " + height);
        }

        // The placeholder is registered in textures so destroy clears it, and it is handed to the
        // native call so the engine has the Texture object that backs this target.
        Texture texture = Texture.createPlaceholder(handle);
        textures.add(texture);
        int renderTargetRef = createRenderTargetWithoutTexture(handle, width, height,
                imageType.getCode(), createDepthBuffer, texture);
        // Passes true as the third argument, whereas the overload that takes an existing texture
        // passes false.
        RenderTarget renderTarget = new RenderTarget(handle, renderTargetRef, true, texture);
        renderTargets.add(renderTarget);
        return renderTarget;
    }

    /**
     * A texture can be identified by its reference (negative means not yet assigned) or by its
     * native handle (zero means absent): ref -1 with handle 0 throws; ref 5 with handle 0 uses the
     * reference; any non-zero handle is used even when the reference is also valid.
     */
    public RenderTarget createRenderTarget(Texture texture, boolean createDepthBuffer) {
        int textureRef = texture.getTextureRef();
        long textureHandle = texture.getHandle();
        boolean placeholder = textureRef < 0;
        boolean missingHandle = textureHandle == 0;

        if (placeholder && missingHandle) {
            throw new IllegalArgumentException("Texture not created yet");
        }

        int renderTargetRef;
        if (missingHandle) {
            renderTargetRef = MapGraphics.createRenderTargetWithTextureRef(this.handle, textureRef,
                    createDepthBuffer);
        } else {
            renderTargetRef = MapGraphics.createRenderTargetWithTexture(this.handle, textureHandle,
                    createDepthBuffer);
        }

        // The caller's texture is not added to textures here, so destroy does not clear it through
        // this object.
        RenderTarget renderTarget = new RenderTarget(handle, renderTargetRef, false, texture);
        renderTargets.add(renderTarget);

        return renderTarget;
    }

    /**
     * The engine returns an int mesh reference, and the wrapper keeps it with the engine handle;
     * tracking it lets destroy clear it.
     */
    public Mesh createMesh() {
        Mesh mesh = new Mesh(createMesh(handle), handle);
        meshes.add(mesh);
        return mesh;
    }

    /**
     * Needs the library handle, so it throws after destroy. When the native side returns 0, the
     * result is an empty ParticleSystem whose isNull is true, and every guarded method on it
     * throws.
     */
    public ParticleSystem createParticleSystemWithXML(String xml) {
        if (0 == nativeLibraryHandle) throw new IllegalStateException("nativeLibraryHandle is 0");
        long particleSystemHandle = NativeLibrary_Particles_createWithXML(nativeLibraryHandle, xml);
        if (0 == particleSystemHandle) {
            return new ParticleSystem();
        }
        return new ParticleSystem(nativeLibraryHandle, particleSystemHandle);
    }



    public ParticleSystem createParticleSystemWithAsset(String xmlAssetName) {
        return null;
    }

    /**
     * Defaults the data type to BYTE and otherwise uses the defaults of the next overload.
     */
    public Texture createTexture(int width, int height, ByteBuffer editableBuffer,
                                 @Nullable TextureCreatedCallback callback) {
        return createTexture(width, height, DataType.BYTE, editableBuffer, callback);
    }

    /**
     * Defaults both formats to RGBA, turns mipmaps on and uses LINEAR for the min and mag filters.
     */
    public Texture createTexture(int width, int height, DataType dataType, ByteBuffer editableBuffer,
                                 @Nullable TextureCreatedCallback callback) {
        return createTexture(width, height, dataType, ImageFormat.RGBA, ImageFormat.RGBA,
                true, TextureFilter.LINEAR, TextureFilter.LINEAR, editableBuffer, callback);

    }

    public Texture createTexture(int width, int height, DataType dataType, ImageFormat internalFormat,
                                 ImageFormat format,
                                 boolean createMipMaps, TextureFilter minFilter,
                                 TextureFilter magFilter, ByteBuffer editableBuffer,
                                 @Nullable TextureCreatedCallback callback) {
        // Sizes are checked first, so an invalid width throws before the buffer is inspected.
        if (width <= 0) {
            throw new IllegalArgumentException(
                    "image width must be greater than zero; it was " + width);
        }

        if (height <= 0) {
            throw new IllegalArgumentException(
                    "image height must be greater than zero; it was " + height);
        }

        // The per-pixel size is the number of values per pixel in the source format times the size
        // of one value of the data type; for example, a format with 4 values per pixel and a type
        // of size 1 checks a 256×256 buffer at 4 per pixel.
        GraphicsPreconditions.validateBufferIsNativeAndCorrectSize(
                editableBuffer,
                width,
                height,
                format.getDataPerPixels() * dataType.getSize());

        // The placeholder exists before the native call so that it can be passed in together with
        // the callback; the reference returned is stored on it afterward, which makes it
        // non-negative for the texture-based createRenderTarget.
        Texture texture = Texture.createPlaceholder(handle);
        int textureRef = createTexture(handle, width, height, dataType.getCode(),
                internalFormat.getCode(),
                format.getCode(),
                createMipMaps, minFilter.getCode(),
                magFilter.getCode(), editableBuffer, callback, texture);
        texture.setTextureRef(textureRef);
        textures.add(texture);
        return texture;
    }

    /**
     * Returns a copy so callers such as layerNeedsUpdate can iterate safely while layers are added
     * or removed.
     */
    List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }


    /**
     * Wrappers are detached first so they stop using the engine handle; then the resource system,
     * the engine and finally the library are destroyed. Particle systems are not tracked here, and
     * their destroy uses the library handle they copied, so they need destroying before this call.
     */
    public void destroy() {
        for (Shader shader : shaders) {
            if (shader != null) {
                shader.clearGraphics();
            }
        }

        for (Texture texture : textures) {
            if (texture != null) {
                texture.clearGraphics();
            }
        }

        for (Mesh mesh : meshes) {
            if (mesh != null) {
                mesh.clearGraphics();
            }
        }

        for (RenderTarget renderTarget : renderTargets) {
            if (renderTarget != null) {
                renderTarget.clearGraphics();
            }
        }

        glResourceSystem.destroy();
        destroy(handle);
        NativeLibrary_destroy(nativeLibraryHandle);
        // Zeroing this handle is what makes the guarded library methods throw after destroy.
        nativeLibraryHandle = 0;
    }

    public void draw() {
    }

    /**
     * Throws once destroy has run, because the library handle is then 0.
     */
    public void pause() {
        if (0 == nativeLibraryHandle) throw new IllegalStateException("nativeLibraryHandle is 0");
        NativeLibrary_pause(nativeLibraryHandle);
    }

    /**
     * Hands the runnable to the native engine with this engine's handle; when it runs is decided
     * on the native side.
     */
    public void queueEvent(Runnable runnable) {
        queueEvent(handle, runnable);
    }

    /**
     * The native engine is told only when the Java list actually held the layer, so removing an
     * unknown layer, or removing a layer twice, makes no native call.
     */
    public void removeLayer(Layer layer) {
        if (layers.remove(layer)) {
            removeLayer(handle, layer.getHandle());
        }
    }

    public void resume() {
        if (0 == nativeLibraryHandle) throw new IllegalStateException("nativeLibraryHandle is 0");
        NativeLibrary_resume(nativeLibraryHandle);
    }

    /**
     * Forwards the level of detail unchanged; no range check is made in Java.
     */
    public void setLodToRender(int lod) {
        setLod(handle, lod);
    }

    @Deprecated
    public void setScreenBounds(MapRect screenBounds) {
        // Edges are passed in top, right, bottom, left order to match the native parameter order.
        setScreenBounds(handle, screenBounds.getTop(), screenBounds.getRight(),
                screenBounds.getBottom(), screenBounds.getLeft());
    }

    @Deprecated
    public void setWorldBounds(MapRect worldBounds) {
        // Same edge order as screen bounds; the int that the native call returns is discarded.
        setWorldBounds(handle, worldBounds.getTop(), worldBounds.getRight(),
                worldBounds.getBottom(), worldBounds.getLeft());
    }

    public void update() {
        update(handle);
    }

    /**
     * Updates the library with the scale and viewport before drawing, so the draw uses this call's
     * values; throws after destroy.
     */
    public void drawEx(float scale, float x, float y, float width, float height) {
        if (0 == nativeLibraryHandle) throw new IllegalStateException("nativeLibraryHandle is 0");
        NativeLibrary_update(nativeLibraryHandle, scale, x, y, width, height);
        NativeLibrary_draw(nativeLibraryHandle);
    }
    /**
     * Reads the GL ES version that the device configuration reports and compares it with the
     * packed 3.0 value.
     */
    public static boolean isGles30Supported(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info.reqGlEsVersion >= GLES_30_VERSION;
    }
    /**
     * Asks each layer and stops at the first one that needs an update; with no layers it returns
     * false. This differs from needsUpdate, which asks the native engine.
     */
    public boolean layerNeedsUpdate() {
        for (Layer layer : getLayers()) {
            if (layer.needsUpdate()) {
                return true;
            }
        }

        return false;
    }

    public boolean needsUpdate() {
        return needsUpdate(handle);
    }

    /**
     * The engine natives are package-private static methods taking raw handles, which lets tests
     * call them without a MapGraphics instance; they operate on the engine handle, not the library
     * handle.
     */
    @VisibleForTesting
    static native void addLayer(long graphics, long layer);

    @VisibleForTesting
    static native int addShader(long graphics, long shader);

    @VisibleForTesting
    static native long create(long glResourceSystemHandle);

    @VisibleForTesting
    static native int createMesh(long graphics);

    @VisibleForTesting
    static native int createRenderTargetWithTexture(long graphics, long texture,
                                                    boolean createDepthBuffer);

    @VisibleForTesting
    static native int createRenderTargetWithTextureRef(long graphics, int textureRef,
                                                       boolean createDepthBuffer);

    /**
     * Receives the placeholder Texture object itself along with the size and image-type code.
     */
    @VisibleForTesting
    static native int createRenderTargetWithoutTexture(long graphics, int width, int height,
                                                       int imageType,
                                                       boolean createDepthBuffer,
                                                       Texture texture);

    @VisibleForTesting
    static native int createTexture(long graphics, int width, int height, int dataType,
                                    int internalFormat,
                                    int imageFormat,
                                    boolean createMipMaps, int minFilter, int magFilter,
                                    ByteBuffer editableBuffer,
                                    @Nullable TextureCreatedCallback callback,
                                    Texture ref);

    @VisibleForTesting
    static native void destroy(long handle);

    @VisibleForTesting
    static native void draw(long handle);

    @VisibleForTesting
    static native boolean needsUpdate(long handle);

    @VisibleForTesting
    static native void queueEvent(long handle, Runnable runnable);

    @VisibleForTesting
    static native void removeLayer(long graphics, long layer);

    @VisibleForTesting
    static native void setLod(long graphics, int lod);

    @VisibleForTesting
    static native void setScreenBounds(long handle,
                                       float screenTop, float screenRight, float screenBottom,
                                       float screenLeft);

    @VisibleForTesting
    static native int setWorldBounds(long handle,
                                     float worldTop, float worldRight, float worldBottom,
                                     float worldLeft);

    @VisibleForTesting
    static native void update(long handle);

    /**
     * Inner class whose instances each hold a copy of the library handle and their own instance
     * handle. A zero in either handle puts the object in a null state, checked by isNull, in which
     * every method that calls sanityCheck throws.
     */
    public class ParticleSystem {

        private long libraryHandle = 0;
        private long instanceHandle = 0;

        /**
         * Codes passed straight through setColorSource; Java does not validate them, so any int
         * reaches the native side.
         */
        public static final int COLOR_SOURCE_NONE = 0;
        public static final int COLOR_SOURCE_PROGRESS = 1;
        public static final int COLOR_SOURCE_TEMPERATURE = 2;
        public static final int COLOR_SOURCE_SPEED = 3;

        /**
         * Both handles must be non-zero; a zero library handle throws before any field is set.
         */
        ParticleSystem(long libraryHandle, long instanceHandle) {
            if (0 == libraryHandle) throw new IllegalArgumentException("libraryHandle cannot be null");
            this.libraryHandle = libraryHandle;
            if (0 == instanceHandle) throw new IllegalArgumentException("instanceHandle cannot be null");
            this.instanceHandle = instanceHandle;
        }

        /**
         * Leaves both handles at 0, giving a null object that createParticleSystemWithXML returns
         * on failure.
         */
        public ParticleSystem() { }

        /**
         * Guard used by every method that reaches native code, so a null or destroyed instance
         * fails with IllegalStateException instead of passing zero handles.
         */
        private void sanityCheck() {
            if (isNull()) throw new IllegalStateException("ParticleSystem isNull()");
        }

        /**
         * Clears both handles after the native destroy, so later calls, including a second
         * destroy, throw.
         */
        public void destroy() {
            sanityCheck();
            NativeLibrary_Particles_destroy(libraryHandle, instanceHandle);
            libraryHandle = 0;
            instanceHandle = 0;
        }

        public void disable() {
            sanityCheck();
            NativeLibrary_Particles_setEnabled(libraryHandle, instanceHandle, false);
        }

        @Deprecated
        public void disableZoomDependantVelocity() { }

        public void enable() {
            sanityCheck();
            NativeLibrary_Particles_setEnabled(libraryHandle, instanceHandle, true);
        }

        public void enableClipping(boolean enable) {
            sanityCheck();
            NativeLibrary_Particles_enableClipping(libraryHandle, instanceHandle, enable);
        }

        @Deprecated
        public void enableStillParticlesRemoval(boolean enable) {

        }

        public void enableTemperatureWrapping(boolean wrap) {
        }

        public void enableUvDebugging(boolean enable) {
            sanityCheck();
            NativeLibrary_Particles_enableUvDebugging(libraryHandle, instanceHandle, enable);
        }

        @Deprecated
        public void enableUvWrapping(boolean wrap) {
        }

        @Deprecated
        public void enableWrapping(boolean wrap) {
            enableUvWrapping(true);
        }

        @Deprecated
        public void enableZoomDependantVelocity(float fadeInZoom, float toFullVelocityZoom) {

        }

        public float getEmissionRate() {
            sanityCheck();
            return NativeLibrary_Particles_getEmissionRate(libraryHandle, instanceHandle);
        }

        public float getInertia() {
            sanityCheck();
            return NativeLibrary_Particles_getInertia(libraryHandle, instanceHandle);
        }

        public float getMaxDuration() {
            sanityCheck();
            return NativeLibrary_Particles_getMaxDuration(libraryHandle, instanceHandle);
        }

        public long getMaxParticleCount() {
            sanityCheck();
            return NativeLibrary_Particles_getMaxParticleCount(libraryHandle, instanceHandle);
        }

        /**
         * Returns a two-element array, with the lower bound at index 0 and the upper bound at
         * index 1, built from two separate native reads.
         */
        public float[] getSpeedRange() {
            sanityCheck();
            return new float[] {
                    NativeLibrary_Particles_getSpeedRangeLowerBound(libraryHandle, instanceHandle),
                    NativeLibrary_Particles_getSpeedRangeUpperBound(libraryHandle, instanceHandle) };
        }

        public float getStillParticleSpeed() {
            return 0f;
        }

        public float getTailLength(float zoom) {
            sanityCheck();
            return NativeLibrary_Particles_getTailLength(libraryHandle, instanceHandle);
        }

        public float getTailSpringConstant() {
            sanityCheck();
            return NativeLibrary_Particles_getTailSpringConstant(libraryHandle, instanceHandle);
        }

        public InterpolationKind getUvScalingFactorsInterpolation() {
            return InterpolationKind.NEAREST;
        }

        /**
         * True when either handle is 0, which covers both a failed creation and a destroyed
         * instance.
         */
        public boolean isNull() {
            return 0 == libraryHandle || 0 == instanceHandle;
        }

        public boolean isStillParticlesRemovalEnabled() {
            return true;
        }

        public boolean isValid() {
            return !isNull();
        }

        public void setClipRegion(float left, float bottom, float right, float top) {
            sanityCheck();
            NativeLibrary_Particles_setClipRegion(libraryHandle, instanceHandle, left, bottom, right, top);
        }

        public void setColor(float red, float green, float blue, float alpha) {
            sanityCheck();
            NativeLibrary_Particles_setColor(libraryHandle, instanceHandle, red, green, blue, alpha);
        }

        public void setColorSource(int colorSource) {
            sanityCheck();
            NativeLibrary_Particles_setColorSource(libraryHandle, instanceHandle, colorSource);
        }

        public void setColorWeights(float uvWeight, float colorWeight, float temperatureWeight,
                                    float speedWeight) {
            sanityCheck();
            NativeLibrary_Particles_setColorWeights(libraryHandle, instanceHandle, uvWeight,
                    colorWeight, temperatureWeight, speedWeight);
        }

        public void setDurationScale(float scale) {
            sanityCheck();
            NativeLibrary_Particles_setDurationScale(libraryHandle, instanceHandle, scale);
        }

        public void setEmissionRate(float particlesPerSecond) {
            sanityCheck();
            NativeLibrary_Particles_setEmissionRate(libraryHandle, instanceHandle, particlesPerSecond);
        }

        /**
         * Its parameters come in end-then-start order, the reverse of setFadeOut; both are
         * forwarded unchanged.
         */
        public void setFadeIn(float endAge, float startAge) {
            sanityCheck();
            NativeLibrary_Particles_setFadeIn(libraryHandle, instanceHandle, endAge, startAge);
        }

        public void setFadeOut(float startAge, float endAge) {
            sanityCheck();
            NativeLibrary_Particles_setFadeOut(libraryHandle, instanceHandle, startAge, endAge);
        }

        public void setInertia(float inertia) {
            sanityCheck();
            NativeLibrary_Particles_setInertia(libraryHandle, instanceHandle, inertia);
        }

        public void setMaxDuration(float durationSeconds) {
            sanityCheck();
            NativeLibrary_Particles_setMaxDuration(libraryHandle, instanceHandle, durationSeconds);
        }

        public void setMaxParticleCount(long maxCount) {
            sanityCheck();
            NativeLibrary_Particles_setMaxParticleCount(libraryHandle, instanceHandle, maxCount);
        }

        public void setPalette(Bitmap bitmap) {
            sanityCheck();
            NativeLibrary_Particles_setPalette(libraryHandle, instanceHandle, bitmap);
        }

        /**
         * Doubles the sizes, and setParticleSpriteSize halves them, so the native extent equals
         * the arguments: 3×2 becomes 6×4 and then 3×2.
         */
        public void setParticleMinExtent(float width, float height) {
            setParticleSpriteSize(width * 2f, height * 2f);
        }

        /**
         * The native side takes half-sizes, so a 10×4 sprite is sent as 5×2.
         */
        public void setParticleSpriteSize(float width, float height) {
            sanityCheck();
            NativeLibrary_Particles_setExtent(libraryHandle, instanceHandle, width * 0.5f, height * 0.5f);
        }

        public void setSpeedRange(float minimum, float maximum) {
            sanityCheck();
            NativeLibrary_Particles_setSpeedRange(libraryHandle, instanceHandle, minimum, maximum);
        }

        public void setSpriteSheet(Bitmap bitmap) {
            sanityCheck();
            NativeLibrary_Particles_setSpriteSheet(libraryHandle, instanceHandle, bitmap);
        }

        public void setStillParticleSpeed(float pixelsPerSecond) { }

        public void setTailLength(float seconds) {
            sanityCheck();
            NativeLibrary_Particles_setTailLength(libraryHandle, instanceHandle, seconds);
        }

        public void setTailSpringConstant(float spring) {
            sanityCheck();
            NativeLibrary_Particles_setTailSpringConstant(libraryHandle, instanceHandle, spring);
        }

        public void setTemperatureData(Bitmap bitmap) {
            sanityCheck();
            NativeLibrary_Particles_setTemperatureData(libraryHandle, instanceHandle, bitmap);
        }

        public void setTemperatureMapRegion(float left, float bottom, float right, float top) {
            sanityCheck();
            NativeLibrary_Particles_setTemperatureMapRegion(libraryHandle, instanceHandle, left, bottom, right, top);
        }

        /**
         * Delegates to setPalette, so the same bitmap goes to the one palette slot.
         */
        @Deprecated
        public void setTemperaturePalette(Bitmap bitmap) {
            setPalette(bitmap);
        }

        public void setUv(Bitmap bitmap) {
            sanityCheck();
            NativeLibrary_Particles_setUv(libraryHandle, instanceHandle, bitmap);

        }

        public void setUvMapRegion(float left, float bottom, float right, float top) {
            sanityCheck();
            NativeLibrary_Particles_setUvMapRegion(libraryHandle, instanceHandle, left, bottom, right, top);

        }

        @Deprecated
        public void setUvScale(float widthAndHeightScale) {

        }

        public void setUvScalingFactors(float[] zoomToDistance) {

        }

        public void setUvScalingFactorsInterpolation(InterpolationKind kind) {
        }

        /**
         * Sends the one bitmap to both the UV slot and the temperature-data slot.
         */
        public void setUvt(Bitmap bitmap) {
            sanityCheck();
            NativeLibrary_Particles_setUv(libraryHandle, instanceHandle, bitmap);
            NativeLibrary_Particles_setTemperatureData(libraryHandle, instanceHandle, bitmap);
        }
    }

    static {
        // Loads the native code when the class is initialized, before any native method here can
        // be called.
        LibraryLoader.loadLibrary();
    }

    /**
     * The library natives are private and distinct from the engine natives; particle calls take
     * the library handle first and the instance handle second.
     */
    private static native long NativeLibrary_create(long glResourceSystemHandle);
    private static native long NativeLibrary_Particles_createWithXML(long libraryHandle, String filePath);
    private static native void NativeLibrary_Particles_destroy(long libraryHandle, long instanceHandle);
    private static native void NativeLibrary_destroy(long handle);
    private static native void NativeLibrary_Particles_enableClipping(long libraryHandle, long instanceHandle, boolean enable);
    private static native void NativeLibrary_Particles_enableUvDebugging(long libraryHandle, long instanceHandle, boolean enable);
    private static native float NativeLibrary_Particles_getEmissionRate(long libraryHandle, long instanceHandle);
    private static native float NativeLibrary_Particles_getInertia(long libraryHandle, long instanceHandle);
    private static native float NativeLibrary_Particles_getMaxDuration(long libraryHandle, long instanceHandle);
    private static native long NativeLibrary_Particles_getMaxParticleCount(long libraryHandle, long instanceHandle);
    private static native float NativeLibrary_Particles_getSpeedRangeLowerBound(long libraryHandle, long instanceHandle);
    private static native float NativeLibrary_Particles_getSpeedRangeUpperBound(long libraryHandle, long instanceHandle);
    private static native float NativeLibrary_Particles_getTailLength(long libraryHandle, long instanceHandle);
    private static native float NativeLibrary_Particles_getTailSpringConstant(long libraryHandle, long instanceHandle);
    private static native void NativeLibrary_pause(long handle);

    private static native void NativeLibrary_resume(long handle);
    private static native void NativeLibrary_Particles_setClipRegion(long libraryHandle, long instanceHandle, float left, float bottom, float right, float top);
    private static native void NativeLibrary_Particles_setColor(long libraryHandle, long instanceHandle, float red, float green, float blue, float alpha);
    private static native void NativeLibrary_Particles_setColorSource(long libraryHandle, long instanceHandle, int colorSource);
    private static native void NativeLibrary_Particles_setColorWeights(long libraryHandle, long instanceHandle, float uvWeight, float colorWeight, float temperatureWeight, float speedWeight);
    private static native void NativeLibrary_Particles_setDurationScale(long libraryHandle, long instanceHandle, float scale);
    private static native void NativeLibrary_Particles_setEmissionRate(long libraryHandle, long instanceHandle, float particlesPerSecond);
    private static native void NativeLibrary_Particles_setEnabled(long libraryHandle, long instanceHandle, boolean enable);
    /**
     * Takes half-width and half-height, which is why setParticleSpriteSize multiplies by 0.5
     * before calling it.
     */
    private static native void NativeLibrary_Particles_setExtent(long libraryHandle, long instanceHandle, float halfWidth, float halfHeight);
    private static native void NativeLibrary_Particles_setFadeIn(long libraryHandle, long instanceHandle, float endAge, float startAge);
    private static native void NativeLibrary_Particles_setFadeOut(long libraryHandle, long instanceHandle, float startAge, float endAge);
    private static native void NativeLibrary_Particles_setInertia(long libraryHandle, long instanceHandle, float inertia);
    private static native void NativeLibrary_Particles_setMaxDuration(long libraryHandle, long instanceHandle, float durationSeconds);
    private static native void NativeLibrary_Particles_setMaxParticleCount(long libraryHandle, long instanceHandle, long maxCount);
    private static native void NativeLibrary_Particles_setPalette(long libraryHandle, long instanceHandle, Bitmap bitmap);
    private static native void NativeLibrary_Particles_setSpeedRange(long libraryHandle, long instanceHandle, float minimum, float maximum);
    private static native void NativeLibrary_Particles_setSpriteSheet(long libraryHandle, long instanceHandle, Bitmap sheet);
    private static native void NativeLibrary_Particles_setTailLength(long libraryHandle, long instanceHandle, float seconds);
    private static native void NativeLibrary_Particles_setTailSpringConstant(long libraryHandle, long instanceHandle, float spring);
    private static native void NativeLibrary_Particles_setTemperatureData(long libraryHandle, long instanceHandle, Bitmap bitmap);
    private static native void NativeLibrary_Particles_setTemperatureMapRegion(long libraryHandle, long instanceHandle, float left, float bottom, float right, float top);
    private static native void NativeLibrary_Particles_setUv(long libraryHandle, long instanceHandle, Bitmap bitmap);
    private static native void NativeLibrary_Particles_setUvMapRegion(long libraryHandle, long instanceHandle, float left, float bottom, float right, float top);
    private static native void NativeLibrary_update(long handle, float scale, float x, float y, float width, float height);
    private static native void NativeLibrary_draw(long handle);

}
