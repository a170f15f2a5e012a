package com.pelvavik.fm.uc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int le_anim_alpha1=0x7f020001;
        public static final int le_anim_alpha2=0x7f020002;
        public static final int splash_bkg1=0x7f020003;
        public static final int splash_bkg2=0x7f020004;
    }
    public static final class layout {
        public static final int fm_splash_layout1=0x7f030000;
        public static final int fm_splash_layout2=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int channel_id=0x7f040001;
    }
}
