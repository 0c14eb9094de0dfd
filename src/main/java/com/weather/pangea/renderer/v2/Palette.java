/*
 * Wraps a native palette handle, which Renderer.createPalette creates with a Kind. The colour
 * stops can be set from Entry objects or from a JSON array. Both paths fill a contiguous native
 * array of PaletteEntry structs and pass it with its count to the bridge. Colours are floats from
 * 0 to 1. An empty input makes no native call, so the current entries stay. destroy releases the
 * native palette at most once, and finalize calls it as a fallback.
 */
package com.weather.pangea.renderer.v2;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import com.weather.pangea.renderer.v2.Bridge.PaletteEntry;
import com.weather.pangea.renderer.v2.Bridge.PaletteEntryByReference;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.weather.pangea.renderer.v2.Bridge.checkError;

public class Palette {

  public enum Kind {
    /**
     * The int values are what the native palette API receives, both at creation and in changeKind.
     */
    INTERPOLATED(0), STEPPED(1);

    final int value;

    Kind(int value) {
      this.value = value;
    }
  }

  public static class Color {
    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public Color(float red, float green, float blue, float alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
    }

    /**
     * Takes a packed ARGB int and scales each 0–255 channel to 0–1. For example, 0xFF800000 gives
     * red 128/255 ≈ 0.502, green 0, blue 0 and alpha 1.
     */
    public Color(int color) {
      this.red = android.graphics.Color.red(color) / 255F;
      this.green = android.graphics.Color.green(color) / 255F;
      this.blue = android.graphics.Color.blue(color) / 255F;
      this.alpha = android.graphics.Color.alpha(color) / 255F;
    }
  }

  public static class Entry {
    public final float step;
    public final Color color;

    public Entry(float step, Color color) {
      this.step = step;
      this.color = color;
    }
  }

  private final AtomicBoolean destroyed = new AtomicBoolean(false);
  final Pointer handle;

  /* package private */ Palette(Pointer handle) {
    this.handle = handle;
  }

  public void changeKind(RendererCommandQueue commandQueue, Kind kind) {
    int errorCode = Bridge.INSTANCE.pangea_palette_change_kind(handle, commandQueue.handle, kind.value);
    checkError(errorCode, "could not change palette kind");
  }

  public void decodeJSON(RendererCommandQueue commandQueue, String json) throws JSONException {
    // The text must be a JSON array whose elements are objects; getJSONObject throws JSONException
    // for any element that is not.
    JSONArray jsonArray = JSONArrayInstrumentation.init(json);
    int count             = jsonArray.length();
    if(count == 0)
      return;

    PaletteEntryByReference paletteEntryReference = new PaletteEntryByReference();
    // Structure.toArray turns this reference into the first element of count structs laid out back
    // to back in native memory. Filling the array elements therefore fills the block that the
    // reference points to.
    PaletteEntry[] paletteEntries = (PaletteEntry[]) paletteEntryReference.toArray(count);

    for(int i = 0; i < count; ++i) {
      JSONObject jsonObject   = jsonArray.getJSONObject(i);
      // A missing step defaults to 0.
      paletteEntries[i].step  = (float) jsonObject.optDouble("step", 0);
      JSONObject jsonColor    = jsonObject.optJSONObject("color");
      if(jsonColor != null) {
        // JSON channels are 0–255 and are divided by 255. For example, {"red":255,"green":128}
        // gives r = 1, g ≈ 0.502, b = 0 and a = 1, because alpha defaults to 255.
        paletteEntries[i].r = (float) (jsonColor.optDouble("red"  , 0  ) / 255);
        paletteEntries[i].g = (float) (jsonColor.optDouble("green", 0  ) / 255);
        paletteEntries[i].b = (float) (jsonColor.optDouble("blue" , 0  ) / 255);
        paletteEntries[i].a = (float) (jsonColor.optDouble("alpha", 255) / 255);
      }
      else {
        // An entry with no color object becomes opaque black.
        paletteEntries[i].r = 0;
        paletteEntries[i].g = 0;
        paletteEntries[i].b = 0;
        paletteEntries[i].a = 1;
      }
    }
    size_t paletteEntryCount  = new size_t(count);
    // JNA writes the struct fields to native memory when the reference is passed, so the native
    // side sees the values set in the loop.
    int errorCode             = Bridge.INSTANCE.pangea_palette_set_entries(handle, commandQueue.handle, paletteEntryReference, paletteEntryCount);
    checkError(errorCode, "could not decode JSON palette");
  }

  public void destroy() {
    // getAndSet lets only the first caller release the native palette.
    if(!destroyed.getAndSet(true)) {
      PointerByReference pointerReference = new PointerByReference(handle);
      int errorCode = Bridge.INSTANCE.pangea_renderer_destroy_palette(pointerReference);
      checkError(errorCode, "could not destroy the palette");
    }
  }

  @Override
  protected void finalize() throws Throwable {
    this.destroy();
    super.finalize();
  }

  /**
   * Step and colour values are copied as they are, with no range or order check. An empty array
   * returns without a native call.
   */
  public void setEntries(RendererCommandQueue commandQueue, Entry entries[]) {
    int count = entries.length;
    if(count == 0)
      return;

    PaletteEntryByReference paletteEntryReference = new PaletteEntryByReference();
    PaletteEntry[] paletteEntries = (PaletteEntry[]) paletteEntryReference.toArray(count);

    for(int i = 0; i < count; ++i) {
      paletteEntries[i].step = entries[i].step;
      paletteEntries[i].r    = entries[i].color.red;
      paletteEntries[i].g    = entries[i].color.green;
      paletteEntries[i].b    = entries[i].color.blue;
      paletteEntries[i].a    = entries[i].color.alpha;
    }

    size_t paletteEntryCount  = new size_t(count);
    int errorCode             = Bridge.INSTANCE.pangea_palette_set_entries(handle, commandQueue.handle, paletteEntryReference, paletteEntryCount);
    checkError(errorCode, "could not set palette entries");
  }

}
