package com.weather.pangea;

public final class R {
    private R() {
    }

    /**
     * Defines string values for use within the library.
     */
    public static final class string {
        private string() {
        }

        public static final int jna_library_appname = 0x7f1000e7;
    }

    /**
     * Defines raw resources for use within the library.
     */
    public static final class raw {
        private raw() {
        }

        public static final int radar_frag = 0x7f0f003c;
        public static final int radar_motion_frag = 0x7f0f003d;
        public static final int radar_vert = 0x7f0f003e;
        public static final int simple_frag = 0x7f0f0040;
        public static final int simple_vert = 0x7f0f0041;
        public static final int windstream_lines = 0x7f0f0043;
        public static final int windstream_sprites = 0x7f0f0044;
    }

    /**
     * Defines drawable resources for use within the library.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int precip_palette = 0x7f0801b7;
        public static final int windstream_palette = 0x7f0801d5;
        public static final int windstream_sprite = 0x7f0801d6;
    }
}
