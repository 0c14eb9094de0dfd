package com.weather.pangea.layer;

import com.weather.pangea.R;

/**
 * {@link ParticleType} contains different particle that can be
 * used to build a windstream layer.
 */
public enum ParticleType {
    /**
     * LINES particle drawn as lines
     */
    LINES(R.raw.windstream_lines),
    /**
     * SPRITE particle drawn with a sprite
     */
    SPRITE(R.raw.windstream_sprites);

    /**
     * Raw resource per particle type; the factory selects sprite loading by comparing with SPRITE,
     * not by this id.
     */
    private final int resourceId;

    ParticleType(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Get this particle resource ID.
     *
     * @return particle resource id
     */
    @Deprecated
    public int getResourceId() {
        return resourceId;
    }
}
