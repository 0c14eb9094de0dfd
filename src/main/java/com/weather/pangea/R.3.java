/*
 * Groups integer resource identifiers into two nested constant holders, one for drawable entries
 * and one for raw entries; no class here can be instantiated.
 */
package com.weather.pangea;

@SuppressWarnings({"unused", "UnusedDeclaration", "TypeMayBeWeakened"})
public final class R {
    private R() { }

    public static final class drawable {
        private drawable() { }

        /**
         * These are compile-time constants, so any code reading them gets the value inlined when
         * it is compiled.
         */
        public static final int precip_palette            = 2131231138;
        public static final int windstream_palette        = 2131231166;
        public static final int windstream_sprite         = 2131231167;
    }

    public static final class raw {
        private raw() { }

        /**
         * No value here repeats one from the drawable holder.
         */
        public static final int radar_frag                = 2131689532;
        public static final int radar_motion_frag         = 2131689533;
        public static final int radar_vert                = 2131689534;
        public static final int simple_frag               = 2131689536;
        public static final int simple_vert               = 2131689537;
        public static final int windstream_lines          = 2131689539;
        public static final int windstream_sprites        = 2131689540;
    }
}
