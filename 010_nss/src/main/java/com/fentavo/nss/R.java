package com.fentavo.nss;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bdspeech_btn_greendeep_normal=0x7f020000;
        public static final int bdspeech_btn_greendeep_pressed=0x7f020001;
        public static final int bdspeech_btn_greenlight_normal=0x7f020002;
        public static final int bdspeech_btn_greenlight_pressed=0x7f020003;
        public static final int bdspeech_btn_normal=0x7f020004;
        public static final int bdspeech_btn_orangedeep_normal=0x7f020005;
        public static final int bdspeech_btn_orangedeep_pressed=0x7f020006;
        public static final int bdspeech_btn_orangelight_normal=0x7f020007;
        public static final int bdspeech_btn_orangelight_pressed=0x7f020008;
        public static final int bdspeech_btn_pressed=0x7f020009;
        public static final int bdspeech_btn_recognizing=0x7f02000a;
        public static final int bdspeech_btn_recognizing_deep=0x7f02000b;
        public static final int bdspeech_btn_reddeep_normal=0x7f02000c;
        public static final int bdspeech_btn_reddeep_pressed=0x7f02000d;
        public static final int bdspeech_btn_redlight_normal=0x7f02000e;
        public static final int bdspeech_btn_redlight_pressed=0x7f02000f;
        public static final int bdspeech_close_v2=0x7f020010;
        public static final int bdspeech_digital_bg=0x7f020011;
        public static final int bdspeech_digital_deep_bg=0x7f020012;
        public static final int bdspeech_help_deep=0x7f020013;
        public static final int bdspeech_help_light=0x7f020014;
        public static final int bdspeech_help_pressed_deep=0x7f020015;
        public static final int bdspeech_help_pressed_light=0x7f020016;
        public static final int bdspeech_left_deep_normal=0x7f020017;
        public static final int bdspeech_left_deep_pressed=0x7f020018;
        public static final int bdspeech_left_normal=0x7f020019;
        public static final int bdspeech_left_pressed=0x7f02001a;
        public static final int bdspeech_mask_deep=0x7f02001b;
        public static final int bdspeech_mask_light=0x7f02001c;
        public static final int bdspeech_right_greendeep_normal=0x7f02001d;
        public static final int bdspeech_right_greendeep_pressed=0x7f02001e;
        public static final int bdspeech_right_greenlight_normal=0x7f02001f;
        public static final int bdspeech_right_greenlight_pressed=0x7f020020;
        public static final int bdspeech_right_normal=0x7f020021;
        public static final int bdspeech_right_orangedeep_normal=0x7f020022;
        public static final int bdspeech_right_orangedeep_pressed=0x7f020023;
        public static final int bdspeech_right_orangelight_normal=0x7f020024;
        public static final int bdspeech_right_orangelight_pressed=0x7f020025;
        public static final int bdspeech_right_pressed=0x7f020026;
        public static final int bdspeech_right_reddeep_normal=0x7f020027;
        public static final int bdspeech_right_reddeep_pressed=0x7f020028;
        public static final int bdspeech_right_redlight_normal=0x7f020029;
        public static final int bdspeech_right_redlight_pressed=0x7f02002a;
        public static final int dotline=0x7f02002b;
        public static final int ic_launcher=0x7f02002c;
        public static final int ic_richpush_actionbar_back=0x7f02002d;
        public static final int ic_richpush_actionbar_divider=0x7f02002e;
        public static final int richpush_btn_selector=0x7f02002f;
        public static final int uc=0x7f020030;
    }
    public static final class id {
        public static final int actionbarLayoutId=0x7f07000d;
        public static final int back=0x7f07001c;
        public static final int backgame=0x7f070002;
        public static final int btnAbout=0x7f07000a;
        public static final int btnEnterPay=0x7f070005;
        public static final int btnEnterUserCenter=0x7f070007;
        public static final int btnLogout=0x7f070008;
        public static final int btnExitSDK=0x7f070009;
        public static final int btnwaEnterPay=0x7f070006;
        public static final int fullWebView=0x7f070012;
        public static final int gameLoginBtn=0x7f070013;
        public static final int imgRichpushBtnBack=0x7f07000f;
        public static final int imgView=0x7f070010;
        public static final int layoutGameContainer=0x7f070004;
        public static final int popLayoutId=0x7f07000b;
        public static final int pwa=0x7f07001b;
        public static final int radio10=0x7f070016;
        public static final int radio100=0x7f07001a;
        public static final int radio20=0x7f070017;
        public static final int radio30=0x7f070018;
        public static final int radio50=0x7f070019;
        public static final int radio6=0x7f070015;
        public static final int radioGroup1=0x7f070014;
        public static final int rlRichpushTitleBar=0x7f07000e;
        public static final int splash_sdzs_img=0x7f07001d;
        public static final int textView1=0x7f070000;
        public static final int textView2=0x7f070001;
        public static final int tips_container=0x7f070003;
        public static final int tvRichpushTitle=0x7f070011;
        public static final int wvPopwin=0x7f07000c;
    }
    public static final class layout {
        public static final int aboutdemo=0x7f030000;
        public static final int bdspeech_digital_layout=0x7f030001;
        public static final int bdspeech_suggestion_item=0x7f030002;
        public static final int game=0x7f030003;
        public static final int jpush_popwin_layout=0x7f030004;
        public static final int jpush_webview_layout=0x7f030005;
        public static final int login=0x7f030006;
        public static final int paywithamount=0x7f030007;
        public static final int splash_main=0x7f030008;
        public static final int splashscreen=0x7f030009;
    }
    public static final class raw {
        public static final int bdspeech_recognition_cancel=0x7f040000;
        public static final int bdspeech_recognition_error=0x7f040001;
        public static final int bdspeech_recognition_start=0x7f040002;
        public static final int bdspeech_recognition_success=0x7f040003;
        public static final int bdspeech_speech_end=0x7f040004;
        public static final int keep=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
    }
    public static final class style {
        public static final int MyDialogStyle=0x7f060000;
    }
}
