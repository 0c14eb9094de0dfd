/*
 * Connects web content to the native SDK through two javascript: URLs built here.
 * getJavaScriptBridge merges a JSON config into a page-global localytics object and defines
 * wrapper functions on it. Each wrapper checks its arguments and calls one of the
 * @JavascriptInterface methods below, which log and forward to the listener. The listener receives
 * every forwarded call and also supplies the identifiers, custom dimensions, attributes and
 * campaign placed in that config. The script calls the native methods on the same localytics
 * global, so this object must be reachable under that name when the bridge runs.
 * getViewportAdjuster builds a separate script that injects a viewport meta tag.
 */
package com.localytics.android;

import android.os.Handler;
import android.os.Looper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

@Instrumented
final class JavaScriptClient
{
    /**
     * Receives every call coming from the page and supplies the config objects; the page's
     * wrappers reach it only through the native methods of this class.
     */
    private final JavaScriptClientListener clientListener;


    JavaScriptClient(final JavaScriptClientListener clientListener)
    {
        this.clientListener = clientListener;
    }

    /**
     * Returns a self-invoking script whose single argument is the config JSON, put in place of %s
     * by String.format. The JSON is a format argument, not part of the format string, so any %
     * signs inside it are not interpreted. Falsy values such as 0, empty string or null are
     * dropped by the wrappers before reaching Java. The custom dimension number is only compared
     * loosely against null, so dimension 0 still passes. A missing optional scope or action
     * selects the shorter native overload.
     */
    String getJavaScriptBridge()
    {
        // tagEvent serializes attributes and customer value with JSON.stringify, so Java receives
        // text; for example {a: 1} arrives as {"a":1}. window.open is replaced so that a page
        // opening a URL goes through navigate instead of a new window, and a call without a URL
        // does nothing. The first video element, if any, gets an ended listener that leaves
        // fullscreen with whichever of the standard, webkit or moz methods is defined first.
        final String bridge = "javascript:(function(config) {"
            + "  Object.assign(localytics, config);"

            + "  localytics.tagEvent = function(event, attributes, customerValueIncrease) {"
            + "     localytics.nativeTagEvent(event, JSON.stringify(attributes), JSON.stringify(customerValueIncrease));"
            + "  };"

            + "  localytics.tagClickEvent = function(action) {"
            + "     if (action) {"
            + "         localytics.nativeTagClickEvent(action);"
            + "     } else {"
            + "         localytics.nativeTagClickEvent();"
            + "     }"
            + "  };"

            + "  localytics.setCustomDimension = function(number, value) {"
            + "     if (number != null && value) {"
            + "        localytics.nativeSetCustomDimension(number, value);"
            + "     }"
            + "  };"

            + "  localytics.setProfileAttribute = function(name, value, scope) {"
            + "     if (name && value) {"
            + "        if (scope) {"
            + "           localytics.nativeSetProfileAttribute(name, value, scope);"
            + "        } else {"
            + "           localytics.nativeSetProfileAttribute(name, value);"
            + "        }"
            + "     }"
            + "  };"

            + "  localytics.deleteProfileAttribute = function(name, scope) {"
            + "     if (name) {"
            + "        if (scope) {"
            + "           localytics.nativeDeleteProfileAttribute(name, scope);"
            + "        } else {"
            + "           localytics.nativeDeleteProfileAttribute(name);"
            + "        }"
            + "     }"
            + "  };"

            + "  localytics.addProfileAttributesToSet = function(name, values, scope) {"
            + "     if (name && values) {"
            + "        if (scope) {"
            + "           localytics.nativeAddProfileAttributesToSet(name, values, scope);"
            + "        } else {"
            + "           localytics.nativeAddProfileAttributesToSet(name, values);"
            + "        }"
            + "     }"
            + "  };"

            + "  localytics.removeProfileAttributesFromSet = function(name, values, scope) {"
            + "     if (name && values) {"
            + "        if (scope) {"
            + "           localytics.nativeRemoveProfileAttributesFromSet(name, values, scope);"
            + "        } else {"
            + "           localytics.nativeRemoveProfileAttributesFromSet(name, values);"
            + "        }"
            + "     }"
            + "  };"

            + "  localytics.incrementProfileAttribute = function(name, value, scope) {"
            + "     if (name && value) {"
            + "        if (scope) {"
            + "           localytics.nativeIncrementProfileAttribute(name, value, scope);"
            + "        } else {"
            + "           localytics.nativeIncrementProfileAttribute(name, value);"
            + "        }"
            + "     }"
            + "  };"

            + "  localytics.decrementProfileAttribute = function(name, value, scope) {"
            + "     if (name && value) {"
            + "        if (scope) {"
            + "           localytics.nativeDecrementProfileAttribute(name, value, scope);"
            + "        } else {"
            + "           localytics.nativeDecrementProfileAttribute(name, value);"
            + "        }"
            + "     }"
            + "  };"

            + "  localytics.setCustomerEmail = function(email) {"
            + "     if (email) {"
            + "        localytics.nativeSetCustomerEmail(email);"
            + "     }"
            + "  };"

            + "  localytics.setCustomerFirstName = function(firstName) {"
            + "     if (firstName) {"
            + "        localytics.nativeSetCustomerFirstName(firstName);"
            + "     }"
            + "  };"

            + "  localytics.setCustomerLastName = function(lastName) {"
            + "     if (lastName) {"
            + "        localytics.nativeSetCustomerLastName(lastName);"
            + "     }"
            + "  };"

            + "  localytics.setCustomerFullName = function(fullName) {"
            + "     if (fullName) {"
            + "        localytics.nativeSetCustomerFullName(fullName);"
            + "     }"
            + "  };"

            + "  localytics.close = function() {"
            + "     localytics.nativeClose();"
            + "  };"

            + "  localytics.exitFullscreen = function() {"
            + "     var video = document.getElementsByTagName(\"video\")[0];"
            + "     if (typeof(video.exitFullscreen) !== \"undefined\") {"
            + "        video.exitFullscreen();"
            + "     } else if (typeof(video.webkitExitFullscreen) !== \"undefined\") {"
            + "       video.webkitExitFullscreen();"
            + "     } else if (typeof(video.mozExitFullScreen)  !== \"undefined\") {"
            + "       video.mozExitFullScreen();"
            + "     }"
            + "  };"

            + "  window.open = function(url) {"
            + "     if (url) {"
            + "        localytics.navigate(url);"
            + "     }"
            + "  };"

            + "  var video = document.getElementsByTagName('video')[0];"
            + "  if ( video !== undefined ) {"
            + "    video.addEventListener('ended', localytics.exitFullscreen);"
            + "  }"
            + "})(%s)";

        // If building the config failed, getConfigString supplies {}, so the wrappers are still
        // defined but nothing extra is merged into localytics.
        return String.format(bridge, getConfigString());
    }

    /**
     * Builds a script that appends a viewport meta tag with the given content size, zoom limited
     * to between 0.25 and 1, and user scaling turned off.
     */
    String getViewportAdjuster(final float contentWidth, final float contentHeight)
    {
        final String adjuster = "javascript:(function() {"
            + "  var viewportNode = document.createElement('meta');"
            + "  viewportNode.name    = 'viewport';"
            + "  viewportNode.content = 'width=%f, height=%f, user-scalable=no, minimum-scale=.25, maximum-scale=1';"
            + "  viewportNode.id      = 'metatag';"
            + "  document.getElementsByTagName('head')[0].appendChild(viewportNode);"
            + "})()";

        // Locale.US keeps a dot as the decimal separator, because a comma would split the viewport
        // content list. %f prints six decimals, so 320.5 by 480 becomes width=320.500000,
        // height=480.000000.
        return String.format(Locale.US, adjuster, contentWidth, contentHeight);
    }


    /**
     * Reached through the replaced window.open, and only with a truthy URL; the URL is passed on
     * unchanged for the listener to handle.
     */
    @android.webkit.JavascriptInterface public void navigate(final String url)
    {
        Localytics.Log.w("[JavaScriptClient]: navigate is being called");

        clientListener.navigate(url);
    }

    @android.webkit.JavascriptInterface public void nativeClose()
    {
        Localytics.Log.w("[JavaScriptClient]: nativeClose is being called");

        // Ensure that the close() is called on the main thread.
        // JavaScript interface may get called from background threads.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override public void run()
            {
                // Runs after nativeClose has already returned, so the page script carries on
                // before the listener's close takes effect.
                clientListener.close();
            }
        });
    }

    /**
     * The attributes and customer value arrive as JSON text made by the wrapper's JSON.stringify;
     * parsing them is left to the listener.
     */
    @android.webkit.JavascriptInterface public void nativeTagEvent(final String actionEvent, final String attributes, final String customerValueIncrease)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeTagEvent is being called");

        clientListener.tagEvent(actionEvent, attributes, customerValueIncrease);
    }

    /**
     * The JavaScript number is received as a long. The script forwards the call only when the
     * number is given and the value is truthy.
     */
    @android.webkit.JavascriptInterface public void nativeSetCustomDimension(final long dimension, final String value)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeSetCustomDimension is being called");

        clientListener.setCustomDimension(dimension, value);
    }

    /**
     * Chosen by the script when no action is given; it passes a null action to the one-argument
     * form, so both paths share the same logging and listener call.
     */
    @android.webkit.JavascriptInterface public void nativeTagClickEvent()
    {
        nativeTagClickEvent(null);
    }

    @android.webkit.JavascriptInterface public void nativeTagClickEvent(final String action)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeTagClickEvent is being called");

        clientListener.tagClickEvent(action);
    }

    /**
     * The two-argument overloads here and for delete, add, remove, increment and decrement are
     * chosen by the script when scope is falsy. They fill in the scope string from
     * ProfileScope.APPLICATION, so a scope left out by the page means application scope.
     */
    @android.webkit.JavascriptInterface public void nativeSetProfileAttribute(final String name, final String value)
    {
        nativeSetProfileAttribute(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }

    @android.webkit.JavascriptInterface public void nativeSetProfileAttribute(final String name, final String value, final String scope)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeSetProfileAttribute is being called");

        clientListener.setProfileAttribute(name, value, scope);
    }

    @android.webkit.JavascriptInterface public void nativeDeleteProfileAttribute(final String name)
    {
        nativeDeleteProfileAttribute(name, Localytics.ProfileScope.APPLICATION.getScope());
    }

    @android.webkit.JavascriptInterface public void nativeDeleteProfileAttribute(final String name, final String scope)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeDeleteProfileAttribute is being called");

        clientListener.deleteProfileAttribute(name, scope);
    }

    /**
     * Set values reach Java as a single String, not an array, so splitting or parsing them is the
     * listener's job.
     */
    @android.webkit.JavascriptInterface public void nativeAddProfileAttributesToSet(final String name, final String values)
    {
        nativeAddProfileAttributesToSet(name, values, Localytics.ProfileScope.APPLICATION.getScope());
    }

    @android.webkit.JavascriptInterface public void nativeAddProfileAttributesToSet(final String name, final String values, final String scope)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeAddProfileAttributesToSet is being called");

        clientListener.addProfileAttributesToSet(name, values, scope);
    }

    @android.webkit.JavascriptInterface public void nativeRemoveProfileAttributesFromSet(final String name, final String values)
    {
        nativeRemoveProfileAttributesFromSet(name, values, Localytics.ProfileScope.APPLICATION.getScope());
    }

    @android.webkit.JavascriptInterface public void nativeRemoveProfileAttributesFromSet(final String name, final String values, final String scope)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeRemoveProfileAttributesFromSet is being called");

        clientListener.removeProfileAttributesFromSet(name, values, scope);
    }

    /**
     * Increment and decrement amounts arrive as a String. The script drops a numeric 0 as falsy,
     * so a zero step from the wrapper never reaches this method.
     */
    @android.webkit.JavascriptInterface public void nativeIncrementProfileAttribute(final String name, final String value)
    {
        nativeIncrementProfileAttribute(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }

    @android.webkit.JavascriptInterface public void nativeIncrementProfileAttribute(final String name, final String value, final String scope)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeIncrementProfileAttribute is being called");

        clientListener.incrementProfileAttribute(name, value, scope);
    }


    @android.webkit.JavascriptInterface public void nativeDecrementProfileAttribute(final String name, final String value)
    {
        nativeDecrementProfileAttribute(name, value, Localytics.ProfileScope.APPLICATION.getScope());
    }

    @android.webkit.JavascriptInterface public void nativeDecrementProfileAttribute(final String name, final String value, final String scope)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeDecrementProfileAttribute is being called");

        clientListener.decrementProfileAttribute(name, value, scope);
    }

    /**
     * The wrapper passes only truthy values; this method forwards them unchanged.
     */
    @android.webkit.JavascriptInterface public void nativeSetCustomerEmail(final String value)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeSetCustomerEmail is being called");

        clientListener.setCustomerEmail(value);
    }

    @android.webkit.JavascriptInterface public void nativeSetCustomerFirstName(final String value)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeSetCustomerFirstName is being called");

        clientListener.setCustomerFirstName(value);
    }

    @android.webkit.JavascriptInterface public void nativeSetCustomerLastName(final String value)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeSetCustomerLastName is being called");

        clientListener.setCustomerLastName(value);
    }

    @android.webkit.JavascriptInterface public void nativeSetCustomerFullName(final String value)
    {
        Localytics.Log.w("[JavaScriptClient]: nativeSetCustomerFullName is being called");

        clientListener.setCustomerFullName(value);
    }

    /**
     * Gathers the listener's four JSON objects and the library version into one object for the
     * bridge argument. A JSONException from put is logged and yields {}, so the bridge is still
     * built.
     */
    private String getConfigString()
    {
        try
        {
            final JSONObject config = new JSONObject();
            config.put("identifiers", clientListener.getIdentifiers());
            config.put("customDimensions", clientListener.getCustomDimensions());
            config.put("attributes", clientListener.getAttributes());
            config.put("campaign", clientListener.getCampaign());
            config.put("libraryVersion", Localytics.getLibraryVersion());
            return config instanceof JSONObject ? JSONObjectInstrumentation.toString(config) :
                    config.toString();
        }
        catch (JSONException e)
        {
            Localytics.Log.e("Failed to create JSON config object for javascript bridge", e);
            return "{}";
        }
    }
}
