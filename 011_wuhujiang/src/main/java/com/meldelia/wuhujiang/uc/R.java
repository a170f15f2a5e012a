package com.meldelia.wuhujiang.uc;

public final class R {

    public static final class drawable {
        public static final int dotline = 2130837504;
        public static final int icon = 2130837505;
        public static final int img_tiaoguo_word = 2130837506;
        public static final int start = 2130837507;
        public static final int uc = 2130837508;
    }

    public static final class id {
        public static final int account_back = 2131099656;
        public static final int account_ensure = 2131099657;
        public static final int back = 2131099682;
        public static final int backgame = 2131099650;
        public static final int btnAbout = 2131099669;
        public static final int btnEnterPay = 2131099664;
        public static final int btnEnterUserCenter = 2131099666;
        public static final int btnExitSDK = 2131099668;
        public static final int btnLogout = 2131099667;
        public static final int btnwaEnterPay = 2131099665;
        public static final int ed_id = 2131099654;
        public static final int ed_key = 2131099655;
        public static final int enter_role_listview = 2131099662;
        public static final int gameLoginBtn = 2131099670;
        public static final int imageView = 2131099671;
        public static final int imageView1 = 2131099683;
        public static final int layoutGameContainer = 2131099663;
        public static final int progressBar = 2131099658;
        public static final int pwa = 2131099681;
        public static final int radio10 = 2131099676;
        public static final int radio100 = 2131099680;
        public static final int radio20 = 2131099677;
        public static final int radio30 = 2131099678;
        public static final int radio50 = 2131099679;
        public static final int radio6 = 2131099675;
        public static final int radioGroup1 = 2131099674;
        public static final int result_bt = 2131099661;
        public static final int result_title = 2131099660;
        public static final int role_item = 2131099659;
        public static final int text = 2131099672;
        public static final int textView1 = 2131099648;
        public static final int textView2 = 2131099649;
        public static final int textView3 = 2131099652;
        public static final int textView4 = 2131099653;
        public static final int view1 = 2131099651;
        public static final int progress_horizontal = 2131099673;
    }

    public static final class layout {
        public static final int aboutdemo = 2130903040;
        public static final int fanyou_bind = 2130903041;
        public static final int fanyou_item_role = 2130903042;
        public static final int fanyou_result = 2130903043;
        public static final int fanyou_select_roles = 2130903044;
        public static final int game = 2130903045;
        public static final int login = 2130903046;
        public static final int notification = 2130903047;
        public static final int paywithamount = 2130903048;
        public static final int splashscreen = 2130903049;
    }

    public static final class string {
        public static final int Cancle = 2131034123;
        public static final int NoSdCard = 2131034118;
        public static final int Sure = 2131034122;
        public static final int SureToExitMsg = 2131034119;
        public static final int SureToExitTitle = 2131034117;
        public static final int Tishi = 2131034142;
        public static final int UpdateText = 2131034115;
        public static final int UpdateTextEnd = 2131034116;
        public static final int UpdateTitle = 2131034114;
        public static final int alypay_result_4000 = 2131034131;
        public static final int alypay_result_4001 = 2131034132;
        public static final int alypay_result_4003 = 2131034133;
        public static final int alypay_result_4004 = 2131034134;
        public static final int alypay_result_4005 = 2131034135;
        public static final int alypay_result_4006 = 2131034136;
        public static final int alypay_result_4010 = 2131034137;
        public static final int alypay_result_6000 = 2131034138;
        public static final int alypay_result_6001 = 2131034139;
        public static final int alypay_result_6002 = 2131034140;
        public static final int alypay_result_9000 = 2131034130;
        public static final int app_name = 2131034112;
        public static final int confirm_install = 2131034129;
        public static final int confirm_install_hint = 2131034128;
        public static final int GoToSDKExitTitle = 2131034120;
        public static final int GOTOSDKExitMsg = 2131034121;
        public static final int NO = 2131034125;
        public static final int DownLoadError = 2131034126;
        public static final int PleaseCheckNet = 2131034127;
        public static final int YES = 2131034124;
        public static final int PleaseWait = 2131034113;
        public static final int tilineilifull = 2131034144;
        public static final int cangetfreecard = 2131034145;
        public static final int cangetmiji = 2131034146;
        public static final int twodaynologin = 2131034147;
        public static final int goodmorning = 2131034148;
        public static final int goodmorningtips = 2131034149;
        public static final int imageisnotrightformedtips = 2131034150;
        public static final int rectoolong = 2131034151;
        public static final int qyhjljs = 2131034152;
        public static final int gzzbxz = 2131034153;
        public static final int jtgczrc = 2131034154;
        public static final int gzbm = 2131034155;
        public static final int zbqhbfb = 2131034156;
        public static final int zfzgwj = 2131034157;
        public static final int installAli = 2131034141;
        public static final int paying = 2131034143;
        public static final int channel_sdk_interfase = 2131034158;
    }

    public static final class style {
        public static final int fanyou_DialogParent = 2130968576;
        public static final int fanyou_txt_button = 2130968579;
        public static final int fanyou_txt_main = 2130968578;
        public static final int fanyou_txt_title = 2130968577;
        public static final int fanyou_view_divider = 2130968580;
    }

    public static final class attr {
    }
}
