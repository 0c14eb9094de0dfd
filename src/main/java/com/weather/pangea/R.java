package com.weather.pangea;

public final class R {
	private R() {
	}

	public static final class drawable {
		public final static int precip_palette = 2131231159;
		public final static int windstream_palette = 2131231189;
		public final static int windstream_sprite = 2131231190;

        private drawable () {
        }
	}

	public static final class string {
		public final static int jna_library_appname = 2131755239;

        private string () {
        }
	}

	public static final class raw {
		public final static int radar_frag = 2131689532;
		public final static int radar_motion_frag = 2131689533;
		public final static int radar_vert = 2131689534;
		public final static int simple_frag = 2131689536;
		public final static int simple_vert = 2131689537;
		public final static int windstream_lines = 2131689539;
		public final static int windstream_sprites = 2131689540;
        private raw () {
        }
	}
}
