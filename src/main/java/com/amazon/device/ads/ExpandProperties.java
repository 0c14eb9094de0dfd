package com.amazon.device.ads;

import org.json.JSONObject;

/**
 * Class to store all the MRAID expand properties.
 */
class ExpandProperties {
	
	private int width;
	private int height;
	/**
	 * These are boxed Booleans. If either is set to null, toJSONObject throws NullPointerException
	 * when it unboxes them.
	 */
	private Boolean useCustomClose;
	private Boolean isModal;

	/**
	 *  Creates an object of the class with default values of properties.
	 */
	public ExpandProperties(){
		// Defaults are custom close off and modal on. width and height start at 0.
		useCustomClose = false;
		isModal = true;
	}

	public int getHeight() {
		return height;
	}
	public Boolean getIsModal() {
		return isModal;
	}
	public Boolean getUseCustomClose() {
		return useCustomClose;
	}
	public int getWidth() {
		return width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setIsModal(Boolean isModal) {
		this.isModal = isModal;
	}
	public void setUseCustomClose(Boolean useCustomClose) {
		this.useCustomClose = useCustomClose;
	}
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Converts all the MRAID expand properties to the JSONObject form.
	 *
	 * @return JSONObject containing all the MRAID expand properties.
	 */
	public JSONObject toJSONObject() {
		final JSONObject expandProperties = new JSONObject();

		JSONUtils.put(expandProperties, "width", width);
		JSONUtils.put(expandProperties, "height", height);
		// The cast unboxes the field, which must not be null here.
		JSONUtils.put(expandProperties, "useCustomClose", (boolean) useCustomClose);
		JSONUtils.put(expandProperties, "isModal", (boolean) isModal);

		return expandProperties;
	}
}
