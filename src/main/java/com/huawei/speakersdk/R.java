package com.huawei.speakersdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130969148;
        public static final int fontProviderAuthority = 2130969150;
        public static final int fontProviderCerts = 2130969151;
        public static final int fontProviderFetchStrategy = 2130969152;
        public static final int fontProviderFetchTimeout = 2130969153;
        public static final int fontProviderPackage = 2130969154;
        public static final int fontProviderQuery = 2130969155;
        public static final int fontStyle = 2130969157;
        public static final int fontWeight = 2130969159;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099847;
        public static final int hwid_auth_black_100_percent = 2131100368;
        public static final int hwid_auth_blue_text = 2131100369;
        public static final int hwid_auth_dowanload_progressbar_color = 2131100370;
        public static final int notification_action_color_filter = 2131100494;
        public static final int notification_icon_bg_color = 2131100495;
        public static final int notification_material_background_media_default_color = 2131100496;
        public static final int primary_text_default_material_dark = 2131100522;
        public static final int ripple_material_light = 2131100583;
        public static final int secondary_text_default_material_dark = 2131100601;
        public static final int secondary_text_default_material_light = 2131100602;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165322;
        public static final int compat_button_inset_vertical_material = 2131165323;
        public static final int compat_button_padding_horizontal_material = 2131165324;
        public static final int compat_button_padding_vertical_material = 2131165325;
        public static final int compat_control_corner_material = 2131165326;
        public static final int dp_16 = 2131165484;
        public static final int dp_24 = 2131165575;
        public static final int notification_action_icon_size = 2131166302;
        public static final int notification_action_text_size = 2131166303;
        public static final int notification_big_circle_margin = 2131166304;
        public static final int notification_content_margin_start = 2131166305;
        public static final int notification_large_icon_height = 2131166306;
        public static final int notification_large_icon_width = 2131166307;
        public static final int notification_main_column_padding_top = 2131166308;
        public static final int notification_media_narrow_margin = 2131166309;
        public static final int notification_right_icon_size = 2131166310;
        public static final int notification_right_side_padding_top = 2131166311;
        public static final int notification_small_icon_background_padding = 2131166312;
        public static final int notification_small_icon_size_as_large = 2131166313;
        public static final int notification_subtext_size = 2131166314;
        public static final int notification_top_pad = 2131166315;
        public static final int notification_top_pad_large_text = 2131166316;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int hw_anim = 2131233155;
        public static final int hw_bg_button = 2131233156;
        public static final int hw_bg_button_unable = 2131233157;
        public static final int hw_bg_text = 2131233158;
        public static final int hw_check_off = 2131233159;
        public static final int hw_check_on = 2131233160;
        public static final int hw_checkbox = 2131233161;
        public static final int hw_common_btn = 2131233162;
        public static final int hw_ic_huawei = 2131233163;
        public static final int hw_shape_button_bg = 2131233164;
        public static final int hw_shape_popup_circle = 2131233165;
        public static final int hw_speaker_loading = 2131233166;
        public static final int hwid_auth_img_cancel = 2131233167;
        public static final int hwid_auth_progress_horizontal = 2131233168;
        public static final int hwid_auth_progress_horizontal_emui5 = 2131233169;
        public static final int notification_action_background = 2131233445;
        public static final int notification_bg = 2131233446;
        public static final int notification_bg_low = 2131233447;
        public static final int notification_bg_low_normal = 2131233448;
        public static final int notification_bg_low_pressed = 2131233449;
        public static final int notification_bg_normal = 2131233450;
        public static final int notification_bg_normal_pressed = 2131233451;
        public static final int notification_icon_background = 2131233452;
        public static final int notification_template_icon_bg = 2131233453;
        public static final int notification_template_icon_low_bg = 2131233454;
        public static final int notification_tile_bg = 2131233455;
        public static final int notify_panel_notification_icon_bg = 2131233456;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296353;
        public static final int action_container = 2131296366;
        public static final int action_divider = 2131296373;
        public static final int action_image = 2131296374;
        public static final int action_text = 2131296380;
        public static final int actions = 2131296381;
        public static final int alertTitle = 2131296411;
        public static final int async = 2131296453;
        public static final int blocking = 2131296500;
        public static final int bottomPanel = 2131296508;
        public static final int button_cancle = 2131296694;
        public static final int button_ok = 2131296712;
        public static final int button_space = 2131296726;
        public static final int button_unbind_cancel = 2131296736;
        public static final int button_unbind_confirm = 2131296737;
        public static final int cancel_action = 2131296783;
        public static final int cb_agree = 2131296808;
        public static final int cb_auto_update = 2131296810;
        public static final int cb_emergency_update = 2131296816;
        public static final int chronometer = 2131296898;
        public static final int common_title_back = 2131296945;
        public static final int common_title_root = 2131296946;
        public static final int common_title_text = 2131296947;
        public static final int end_padder = 2131297253;
        public static final int forever = 2131297418;
        public static final int hwid_auth_Progressbar = 2131297563;
        public static final int hwid_auth_close_imageview = 2131297564;
        public static final int hwid_auth_title_text = 2131297565;
        public static final int hwid_auth_top_view = 2131297566;
        public static final int hwid_auth_webView = 2131297567;
        public static final int icon = 2131297591;
        public static final int icon_group = 2131297593;
        public static final int icon_logo = 2131297595;
        public static final int info = 2131297778;
        public static final int italic = 2131297797;
        public static final int iv_icon_right = 2131298043;
        public static final int line1 = 2131298468;
        public static final int line3 = 2131298470;
        public static final int media_actions = 2131298944;
        public static final int message_text = 2131298962;
        public static final int message_text_link = 2131298963;
        public static final int normal = 2131299107;
        public static final int notification_background = 2131299112;
        public static final int notification_main_column = 2131299113;
        public static final int notification_main_column_container = 2131299114;
        public static final int pcenterPanel = 2131299202;
        public static final int progressbar = 2131299263;
        public static final int right_icon = 2131299402;
        public static final int right_side = 2131299403;
        public static final int rl_add = 2131299412;
        public static final int rl_auto_update = 2131299425;
        public static final int rl_emergency_update = 2131299507;
        public static final int rl_item_one = 2131299554;
        public static final int rl_item_two = 2131299557;
        public static final int scrollView = 2131299972;
        public static final int status_bar_latest_event_content = 2131300459;
        public static final int tag_transition_group = 2131300543;
        public static final int text = 2131300553;
        public static final int text2 = 2131300554;
        public static final int time = 2131300782;
        public static final int title = 2131300800;
        public static final int title_back = 2131300802;
        public static final int title_text = 2131300810;
        public static final int tv = 2131300848;
        public static final int tv_after_login = 2131300884;
        public static final int tv_auto_update = 2131300922;
        public static final int tv_get_data = 2131301211;
        public static final int tv_join = 2131301282;
        public static final int tv_plan = 2131301497;
        public static final int tv_update = 2131301798;
        public static final int unbindTitle = 2131301864;
        public static final int unbind_message = 2131301865;
        public static final int view = 2131301907;
        public static final int webview = 2131302016;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361825;

        private integer() {
        }
    }

    public static final class layout {
        public static final int hw_activity_agreement = 2131494248;
        public static final int hw_activity_cover = 2131494249;
        public static final int hw_activity_guide = 2131494250;
        public static final int hw_activity_login = 2131494251;
        public static final int hw_alert_dialog = 2131494252;
        public static final int hw_dialog_login = 2131494253;
        public static final int hw_title_layout = 2131494254;
        public static final int hw_unbind_dialog = 2131494255;
        public static final int hwid_auth_webview = 2131494256;
        public static final int notification_action = 2131494443;
        public static final int notification_action_tombstone = 2131494444;
        public static final int notification_media_action = 2131494445;
        public static final int notification_media_cancel_action = 2131494446;
        public static final int notification_template_big_media = 2131494447;
        public static final int notification_template_big_media_custom = 2131494448;
        public static final int notification_template_big_media_narrow = 2131494449;
        public static final int notification_template_big_media_narrow_custom = 2131494450;
        public static final int notification_template_custom_big = 2131494451;
        public static final int notification_template_icon_group = 2131494452;
        public static final int notification_template_lines_media = 2131494453;
        public static final int notification_template_media = 2131494454;
        public static final int notification_template_media_custom = 2131494455;
        public static final int notification_template_part_chronometer = 2131494456;
        public static final int notification_template_part_time = 2131494457;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int hw_ic_back = 2131624023;
        public static final int hw_ic_back_black = 2131624024;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int after_login_hwaccount = 2131886121;
        public static final int app_name = 2131886159;
        public static final int continue_login_hwaccount = 2131886403;
        public static final int get_below_permission = 2131886484;
        public static final int getting_data = 2131886488;
        public static final int huawei = 2131890355;
        public static final int huawei_agree = 2131890356;
        public static final int huawei_ai_notice = 2131890357;
        public static final int huawei_ai_notice_4 = 2131890358;
        public static final int huawei_ai_notice_message = 2131890359;
        public static final int huawei_ai_policy = 2131890360;
        public static final int huawei_auto_update = 2131890361;
        public static final int huawei_cancel = 2131890362;
        public static final int huawei_confirm = 2131890363;
        public static final int huawei_emergency_update = 2131890364;
        public static final int huawei_join = 2131890365;
        public static final int huawei_ok = 2131890366;
        public static final int huawei_unagree = 2131890367;
        public static final int huawei_unbind_message = 2131890368;
        public static final int huawei_user_plan = 2131890369;
        public static final int huawei_user_protocol = 2131890370;
        public static final int login_hwaccount = 2131890428;
        public static final int please_click_agree = 2131890646;
        public static final int status_bar_notification_info_overflow = 2131890903;
        public static final int support_add_device = 2131890912;
        public static final int support_control_device = 2131890913;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952171;
        public static final int TextAppearance_Compat_Notification_Info = 2131952172;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952173;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952174;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952175;
        public static final int TextAppearance_Compat_Notification_Media = 2131952176;
        public static final int TextAppearance_Compat_Notification_Time = 2131952177;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952178;
        public static final int TextAppearance_Compat_Notification_Title = 2131952179;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952180;
        public static final int Widget_Compat_NotificationActionContainer = 2131952438;
        public static final int Widget_Compat_NotificationActionText = 2131952439;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                2130969150, 2130969151, 2130969152, 2130969153,
                2130969154, 2130969155, 2130969156};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969148, 2130969157, 2130969158,
                2130969159, 2130970356};

        private styleable() {
        }
    }

}
