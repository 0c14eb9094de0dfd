/*
 * Base for analytics backends that guards every public entry point. Each final method drops the
 * call with a warning when the provider is not initialized or the screen, event or attribute name
 * is null or empty; otherwise it logs the call and forwards it to the matching protected abstract
 * hook. Subclasses supply the hooks and must call setInitialized(true) once ready, because until
 * then calls are discarded, not queued. setCustomerId from the interface is left for subclasses to
 * implement.
 */
package com.valdara.android.weather.analyticslibrary;

import android.text.TextUtils;

import com.valdara.android.radar.logging.LogUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public abstract class AbstractAnalyticsProvider implements IAnalyticsProvider {

    /**
     * Simple name of the runtime subclass, so log lines name the concrete provider rather than
     * this base class.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Starts false, so every call is skipped until a subclass calls setInitialized(true).
     */
    private boolean initialized;

    @Override
    public final void processScreenName(String name) {
        // Initialization is checked before the name, so a provider that is not ready reports that
        // reason even when the name is also empty.
        if (!isInitialized()) {
            LogUtils.w(tag, "processScreenName :: name = " + name + "; skipping, not initialized");
            return;
        }
        // TextUtils.isEmpty treats null and a zero-length string alike, so the hook never sees
        // either.
        if (TextUtils.isEmpty(name)) {
            LogUtils.w(tag, "processScreenName :: name = " + name
                    + "; skipping, screen name is null or empty");
            return;
        }
        LogUtils.d(tag, "processScreenName :: name = " + name);
        doProcessScreenName(name);
    }

    /**
     * Called only after both guards pass, so name is never null or empty here.
     */
    protected abstract void doProcessScreenName(String name);

    @Override
    public final void triggerEvent(String name, Map<String, String> attributes) {
        if (!isInitialized()) {
            LogUtils.w(tag, "triggerEvent :: name = " + name + ", attrs = " + attributes
                    + "; skipping, not initialized");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            LogUtils.w(tag, "triggerEvent :: name = " + name + ", attrs = "
                    + attributes + "; skipping, event name is null or empty");
            return;
        }
        LogUtils.d(tag, "triggerEvent :: name = " + name + ", attrs = "
                + attributes);
        // attributes is passed on as given and may be null, since neither guard checks it.
        doTriggerEvent(name, attributes);
    }

    protected abstract void doTriggerEvent(
            String name,
            Map<String, String> attributes
    );

    /**
     * The three profile-attribute overloads share the same guard order and differ only in array
     * type; Arrays.toString prints "null" for a null array, so logging never throws on it.
     */
    @Override
    public final void processProfileAttribute(String name, String[] value) {
        if (!isInitialized()) {
            LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                    + Arrays.toString(value) + "; skipping, not initialized");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                    + Arrays.toString(value) + "; skipping, name is null or empty");
            return;
        }
        LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                + Arrays.toString(value));
        doProcessProfileAttribute(name, value);
    }

    /**
     * value may be null here, as the public overloads check only the name.
     */
    protected abstract void doProcessProfileAttribute(String name, String[] value);

    @Override
    public final void processProfileAttribute(String name, Date[] value) {
        if (!isInitialized()) {
            LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                    + Arrays.toString(value) + "; skipping, not initialized");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                    + Arrays.toString(value) + "; skipping, name is null or empty");
            return;
        }
        LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                + Arrays.toString(value));
        doProcessProfileAttribute(name, value);
    }

    protected abstract void doProcessProfileAttribute(String name, Date[] value);

    @Override
    public final void processProfileAttribute(String name, long[] value) {
        if (!isInitialized()) {
            LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                    + Arrays.toString(value) + "; skipping, not initialized");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                    + Arrays.toString(value) + "; skipping, name is null or empty");
            return;
        }
        LogUtils.w(tag, "processProfileAttribute :: name = " + name + ", value = "
                + Arrays.toString(value));
        doProcessProfileAttribute(name, value);
    }

    protected abstract void doProcessProfileAttribute(String name, long[] value);

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Protected so only the provider decides its readiness; setting false later makes all calls
     * skip again.
     */
    protected void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

}
