package com.weather.pangea.render;

/**
 * Opacity and visibility controls shared by anything that can be drawn.
 */
public interface RenderConfigurable {

    float getOpacity();

    /**
     * Determines if the renderable is visible or not.
     *
     * @return true if the renderable is visible, false if not
     */
    boolean isVisible();

    void setOpacity(float opacity);

    /**
     * Makes the renderable visible.
     */
    void show();

    /**
     * Hides the renderable.
     */
    void hide();

}
