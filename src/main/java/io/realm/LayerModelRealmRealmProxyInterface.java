/*
 * Declares realmGet$ and realmSet$ accessor pairs for a layer's seven stored fields: a string id,
 * a type and two option strings, an enabled flag, an int position and a float opacity.
 */
package io.realm;

public interface LayerModelRealmRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$layerType();
    public void realmSet$layerType(String value);
    public String realmGet$layerSwitchOptions();
    public void realmSet$layerSwitchOptions(String value);
    public String realmGet$layerCheckableOptions();
    public void realmSet$layerCheckableOptions(String value);
    public boolean realmGet$layerEnabled();
    public void realmSet$layerEnabled(boolean value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public float realmGet$opacity();
    public void realmSet$opacity(float value);
}
