package com.solsatec.injectionplanning;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int entries_injection_sound = 2130903040;
        public static final int entry_values_injection_sound = 2130903041;
        public static final int texts_tutorial_1 = 2130903042;
        public static final int titles_tutorial_1 = 2130903043;
    }

    public static final class attr {
        private attr() {}

        public static final int IntroViewTextColor = 2130968576;
        public static final int IntroViewTextSize = 2130968577;
        public static final int awesome_text = 2130968658;
        public static final int backgroundColor = 2130968661;
        public static final int color_checked = 2130968897;
        public static final int color_tick = 2130968898;
        public static final int color_unchecked = 2130968899;
        public static final int color_unchecked_stroke = 2130968900;
        public static final int currentNumber = 2130968948;
        public static final int duration = 2130969015;
        public static final int endNumber = 2130969037;
        public static final int flagText = 2130969112;
        public static final int flagTextColor = 2130969113;
        public static final int flagTextSize = 2130969114;
        public static final int mbtv_backgroundColor = 2130969450;
        public static final int mbtv_border_alpha = 2130969451;
        public static final int mbtv_border_color = 2130969452;
        public static final int mbtv_border_width = 2130969453;
        public static final int mbtv_type = 2130969454;
        public static final int paddingTextBottom = 2130969551;
        public static final int paddingTextLeft = 2130969552;
        public static final int paddingTextRight = 2130969553;
        public static final int paddingTextTop = 2130969554;
        public static final int paddingTitleBottom = 2130969555;
        public static final int paddingTitleLeft = 2130969556;
        public static final int paddingTitleRight = 2130969557;
        public static final int paddingTitleTop = 2130969558;
        public static final int rowNumber = 2130969634;
        public static final int scaleType = 2130969637;
        public static final int scrollDelay = 2130969642;
        public static final int scrollDuration = 2130969643;
        public static final int startNumber = 2130969786;
        public static final int stroke_width = 2130969802;
        public static final int textColor = 2130969905;
        public static final int textSize = 2130969923;
        public static final int titleTextColor = 2130969970;
        public static final int titleTextSize = 2130969972;
        public static final int verticalSpacing = 2130970020;
    }

    public static final class color {
        private color() {}

        public static final int bpLine_background = 2131099681;
        public static final int bpTransparent = 2131099682;
        public static final int bpTransparent_black = 2131099683;
        public static final int colorAccent = 2131099702;
        public static final int colorBlack = 2131099703;
        public static final int colorBlue = 2131099704;
        public static final int colorBlue2 = 2131099705;
        public static final int colorBlue3 = 2131099706;
        public static final int colorButtonClose = 2131099707;
        public static final int colorButtonCloseTutorial = 2131099708;
        public static final int colorDarkGreen = 2131099709;
        public static final int colorDarkGrey = 2131099710;
        public static final int colorDarkGrey2 = 2131099711;
        public static final int colorDialogCancel = 2131099712;
        public static final int colorDialogOk = 2131099713;
        public static final int colorGreen = 2131099714;
        public static final int colorGreen2 = 2131099715;
        public static final int colorGreen3 = 2131099716;
        public static final int colorGreen4 = 2131099717;
        public static final int colorGrey = 2131099718;
        public static final int colorGrey2 = 2131099719;
        public static final int colorGrey3 = 2131099720;
        public static final int colorHeaderPlayers = 2131099721;
        public static final int colorHeaderPlayersList = 2131099722;
        public static final int colorLightGrey = 2131099723;
        public static final int colorLightGrey2 = 2131099724;
        public static final int colorLightGrey3 = 2131099725;
        public static final int colorLightGrey4 = 2131099726;
        public static final int colorLightGrey5 = 2131099727;
        public static final int colorLightLightGrey = 2131099728;
        public static final int colorOrange = 2131099729;
        public static final int colorPrimary = 2131099730;
        public static final int colorPrimaryDark = 2131099731;
        public static final int colorRed = 2131099732;
        public static final int colorRedDark = 2131099733;
        public static final int colorTitle = 2131099734;
        public static final int colorTransparent = 2131099735;
        public static final int colorUIBackground = 2131099736;
        public static final int colorUploadProgressCircle = 2131099737;
        public static final int colorWhite = 2131099738;
        public static final int holo_blue_bright = 2131099798;
        public static final int holo_green_light = 2131099799;
        public static final int holo_orange_light = 2131099800;
        public static final int holo_red_light = 2131099801;
        public static final int ic_launcher_background = 2131099802;
        public static final int materialGrey50 = 2131100238;
        public static final int mb_blue = 2131100403;
        public static final int mb_blue_dark = 2131100404;
        public static final int mb_gray = 2131100405;
        public static final int mb_green = 2131100406;
        public static final int mb_green_dark = 2131100407;
        public static final int mb_purple = 2131100408;
        public static final int mb_purple_dark = 2131100409;
        public static final int mb_red = 2131100410;
        public static final int mb_red_dark = 2131100411;
        public static final int mb_white = 2131100412;
        public static final int tab_background_selected = 2131100515;
        public static final int tab_background_unselected = 2131100516;
        public static final int tutorialTitleColor = 2131100519;
        public static final int white = 2131100520;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int appbar_padding_top = 2131165267;
        public static final int fab_margin = 2131165333;
        public static final int nav_header_height = 2131165970;
        public static final int vertical_ratio = 2131166033;
    }

    public static final class drawable {
        private drawable() {}

        public static final int blue_wallpaper_portrait = 2131230845;
        public static final int default_dot = 2131230873;
        public static final int ic_accessibility_black_48dp = 2131230881;
        public static final int ic_action_name = 2131230882;
        public static final int ic_alarm_on_black_48dp = 2131230883;
        public static final int ic_baseline_add_48 = 2131230886;
        public static final int ic_baseline_arrow_back_ios_new_48 = 2131230887;
        public static final int ic_baseline_close_48 = 2131230888;
        public static final int ic_close_white_48dp = 2131230899;
        public static final int ic_crop_original_black_48dp = 2131230900;
        public static final int ic_directions_walk_black_48dp = 2131230901;
        public static final int ic_format_paint_black_48dp = 2131230903;
        public static final int ic_image_black_48dp = 2131230904;
        public static final int ic_info_black_48dp = 2131230905;
        public static final int ic_info_outline_black_48dp = 2131230906;
        public static final int ic_language_black_48dp = 2131230909;
        public static final int ic_launcher_background = 2131230910;
        public static final int ic_launcher_foreground = 2131230911;
        public static final int ic_local_cafe_black_48dp = 2131230912;
        public static final int ic_photo_camera_black_48dp = 2131230920;
        public static final int ic_privacy_48dp = 2131230921;
        public static final int ic_security_48dp = 2131230923;
        public static final int ic_settings_black_48dp = 2131230924;
        public static final int ic_share_black_48dp = 2131230925;
        public static final int ic_sound_black_48dp = 2131230926;
        public static final int ic_stat_notification_icon = 2131230927;
        public static final int ic_watch_black_48dp = 2131230930;
        public static final int ic_watch_later_black_48dp = 2131230931;
        public static final int man_model_back = 2131230944;
        public static final int man_model_front = 2131230945;
        public static final int recycler_horizontal_divider = 2131231010;
        public static final int ripple = 2131231011;
        public static final int ripple_dot = 2131231012;
        public static final int selected_dot = 2131231013;
        public static final int seringue = 2131231014;
        public static final int tab_color_selector = 2131231017;
        public static final int tab_selector = 2131231018;
        public static final int woman_model_back = 2131231023;
        public static final int woman_model_front = 2131231024;
    }

    public static final class id {
        private id() {}

        public static final int action_settings = 2131296325;
        public static final int activity_main = 2131296329;
        public static final int adView = 2131296330;
        public static final int appbar = 2131296347;
        public static final int barLayout = 2131296356;
        public static final int buttonBar = 2131296375;
        public static final int buttonBar2 = 2131296376;
        public static final int buttonChangeSilhouetteGender = 2131296377;
        public static final int buttonDisplayTutorial = 2131296378;
        public static final int buttonFront = 2131296379;
        public static final int buttonSettings = 2131296381;
        public static final int buttonShare = 2131296382;
        public static final int buttonSide = 2131296383;
        public static final int buttonSyringe = 2131296384;
        public static final int button_add = 2131296385;
        public static final int button_close = 2131296386;
        public static final int buttonback = 2131296387;
        public static final int center = 2131296393;
        public static final int centerCrop = 2131296394;
        public static final int centerInside = 2131296395;
        public static final int checkBoxAutomaticFigureDisplay = 2131296401;
        public static final int constraintLayout = 2131296415;
        public static final int container = 2131296416;
        public static final int draggable_view = 2131296458;
        public static final int fitCenter = 2131296484;
        public static final int fitEnd = 2131296485;
        public static final int fitStart = 2131296486;
        public static final int fitXY = 2131296488;
        public static final int framelayout_MainContent = 2131296494;
        public static final int header = 2131296506;
        public static final int introview_page_image = 2131296527;
        public static final int introview_page_text = 2131296528;
        public static final int introview_page_title = 2131296529;
        public static final int item_click_support = 2131296534;
        public static final int ivimage_body = 2131296537;
        public static final int ivimage_body_back = 2131296538;
        public static final int ivimage_body_front = 2131296539;
        public static final int labelInjectionAge = 2131296542;
        public static final int labelSite = 2131296543;
        public static final int layoutTop = 2131296546;
        public static final int layout_name = 2131296547;
        public static final int layout_top = 2131296548;
        public static final int main_content = 2131296561;
        public static final int main_layout = 2131296562;
        public static final int matrix = 2131296587;
        public static final int name = 2131296623;
        public static final int recyclerview_sites = 2131296690;
        public static final int recyclerview_tracking = 2131296691;
        public static final int section_label = 2131296724;
        public static final int settings = 2131296730;
        public static final int shadow_alpha = 2131296731;
        public static final int shadow_gradual = 2131296732;
        public static final int silhouette_layout = 2131296739;
        public static final int spinner_scale_type_back = 2131296752;
        public static final int spinner_scale_type_front = 2131296753;
        public static final int tab_layout = 2131296778;
        public static final int tabs = 2131296779;
        public static final int textInfo = 2131296798;
        public static final int title = 2131296813;
        public static final int tutorial_view_button_close = 2131296834;
        public static final int tutorial_view_introview = 2131296835;
        public static final int vertical_spacer = 2131296847;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_customize_figure = 2131492892;
        public static final int activity_main = 2131492893;
        public static final int activity_preferences = 2131492894;
        public static final int fragment_body_back = 2131492916;
        public static final int fragment_body_front = 2131492917;
        public static final int fragment_customize_figure = 2131492918;
        public static final int fragment_introview_page = 2131492919;
        public static final int fragment_misc = 2131492920;
        public static final int fragment_sites = 2131492921;
        public static final int fragment_tracking = 2131492922;
        public static final int layout_body_back = 2131492926;
        public static final int layout_body_front = 2131492927;
        public static final int row_sites = 2131493011;
        public static final int row_tracking = 2131493012;
        public static final int tutorial_view = 2131493022;
    }

    public static final class menu {
        private menu() {}

        public static final int menu_main = 2131623936;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_background = 2131689473;
        public static final int ic_launcher_foreground = 2131689474;
        public static final int ic_launcher_round = 2131689475;
    }

    public static final class raw {
        private raw() {}

        public static final int alarm_1 = 2131820544;
        public static final int beep_1 = 2131820545;
        public static final int bonus_1 = 2131820546;
        public static final int crystalline_1 = 2131820547;
        public static final int fairy_1 = 2131820548;
        public static final int fairy_2 = 2131820549;
        public static final int fairy_3 = 2131820550;
        public static final int fairy_4 = 2131820551;
        public static final int magic_1 = 2131820554;
        public static final int triangle_1 = 2131820555;
    }

    public static final class string {
        private string() {}

        public static final int ADMOB_APP_ID = 2131886080;
        public static final int ADMOB_APP_OPEN_AD_BLOCK_ID = 2131886081;
        public static final int ADMOB_BANNER_AD_BLOCK_ID = 2131886082;
        public static final int ADMOB_INTERSTITIAL_AD_BLOCK_ID = 2131886083;
        public static final int Alarms_reactivated = 2131886084;
        public static final int Display = 2131886085;
        public static final int Scale_type = 2131886086;
        public static final int Scale_type_FitCenter = 2131886087;
        public static final int Scale_type_FitXY = 2131886088;
        public static final int action_settings = 2131886116;
        public static final int app_name = 2131886118;
        public static final int appbar_scrolling_view_behavior = 2131886119;
        public static final int automatic_figure_display = 2131886120;
        public static final int automatically_display_figure = 2131886121;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886139;
        public static final int com_google_firebase_crashlytics_version_control_info = 2131886140;
        public static final int default_web_client_id = 2131886161;
        public static final int firebase_database_url = 2131886173;
        public static final int gcm_defaultSenderId = 2131886174;
        public static final int google_api_key = 2131886175;
        public static final int google_app_id = 2131886176;
        public static final int google_crash_reporting_api_key = 2131886177;
        public static final int google_storage_bucket = 2131886178;
        public static final int here_you_can_view_the_age_of_your_injections = 2131886179;
        public static final int injection_planning_notifications_channel_id = 2131886182;
        public static final int label_Activate = 2131886184;
        public static final int label_Add = 2131886185;
        public static final int label_Age_of_the_injection_into_the_site_ = 2131886186;
        public static final int label_Alarm = 2131886187;
        public static final int label_Alarm_off = 2131886188;
        public static final int label_Alarm_on = 2131886189;
        public static final int label_Alarms = 2131886190;
        public static final int label_Cancel = 2131886191;
        public static final int label_Change = 2131886192;
        public static final int label_Choose_language = 2131886193;
        public static final int label_Close = 2131886194;
        public static final int label_Confirm = 2131886195;
        public static final int label_Confirmation_request = 2131886196;
        public static final int label_Date_and_time = 2131886197;
        public static final int label_Deactivate = 2131886198;
        public static final int label_Delete_the_site_part_1 = 2131886199;
        public static final int label_Delete_the_site_part_2 = 2131886200;
        public static final int label_Done = 2131886201;
        public static final int label_For_a_future_date_enter_a_negative_value = 2131886202;
        public static final int label_Injection_into_the_site_ = 2131886203;
        public static final int label_Injection_recorded = 2131886204;
        public static final int label_Message_to_display = 2131886205;
        public static final int label_Ok = 2131886206;
        public static final int label_Open_application = 2131886207;
        public static final int label_Repetition_frequency = 2131886208;
        public static final int label_Start_date = 2131886209;
        public static final int label_Support_the_app = 2131886210;
        public static final int label_buttonAlarmScheduler = 2131886211;
        public static final int label_buttonChangeSilhouetteGender = 2131886212;
        public static final int label_buttonDisplayTutorial = 2131886213;
        public static final int label_customize_figure = 2131886214;
        public static final int label_days_abbreviations = 2131886215;
        public static final int label_message_Date_and_time_already_taken = 2131886216;
        public static final int label_message_Invalid_date = 2131886217;
        public static final int label_message_action_canceled = 2131886218;
        public static final int label_message_alarm_activated = 2131886219;
        public static final int label_message_alarm_reactivated = 2131886220;
        public static final int label_message_alarms_reactivated = 2131886221;
        public static final int label_message_change_successfully_done = 2131886222;
        public static final int label_message_invalid_input = 2131886223;
        public static final int label_message_please_choose_silhouette_gender = 2131886224;
        public static final int label_message_please_choose_silhouette_type = 2131886225;
        public static final int label_use = 2131886226;
        public static final int label_what_do_you_want_to_use = 2131886227;
        public static final int list_preference_injection_sound_entry_Alarm = 2131886229;
        public static final int list_preference_injection_sound_entry_Beep = 2131886230;
        public static final int list_preference_injection_sound_entry_Bonus = 2131886231;
        public static final int list_preference_injection_sound_entry_Crystalline = 2131886232;
        public static final int list_preference_injection_sound_entry_Fairy_1 = 2131886233;
        public static final int list_preference_injection_sound_entry_Fairy_2 = 2131886234;
        public static final int list_preference_injection_sound_entry_Fairy_3 = 2131886235;
        public static final int list_preference_injection_sound_entry_Fairy_4 = 2131886236;
        public static final int list_preference_injection_sound_entry_Magic = 2131886237;
        public static final int list_preference_injection_sound_entry_None = 2131886238;
        public static final int list_preference_injection_sound_entry_Triangle = 2131886239;
        public static final int name = 2131886340;
        public static final int nav_back = 2131886344;
        public static final int notifications_channel_description = 2131886346;
        public static final int preferences = 2131886364;
        public static final int preferences_audio = 2131886365;
        public static final int preferences_audio_description = 2131886366;
        public static final int preferences_privacy = 2131886367;
        public static final int preferences_privacy_settings_description = 2131886368;
        public static final int project_id = 2131886369;
        public static final int rationale_message_about_permission_camera = 2131886370;
        public static final int rationale_permission_camera = 2131886371;
        public static final int rationale_permission_camera_and_storage = 2131886372;
        public static final int select_an_image = 2131886385;
        public static final int share = 2131886387;
        public static final int share_via = 2131886388;
        public static final int tab_label_Female = 2131886393;
        public static final int tab_label_Male = 2131886394;
        public static final int tab_label_back = 2131886395;
        public static final int tab_label_front = 2131886396;
        public static final int tab_label_misc = 2131886397;
        public static final int tab_label_sites = 2131886398;
        public static final int tab_label_tracking = 2131886399;
        public static final int title_custom_figure = 2131886400;
        public static final int title_figure = 2131886401;
        public static final int title_list_preference_injection_sound = 2131886402;
        public static final int title_preference_audio_enabled = 2131886403;
        public static final int title_preference_audio_volume = 2131886404;
        public static final int tooltip_Click_on_front_or_back_button_to_activate_site = 2131886406;
        public static final int tooltip_Click_on_syringe_button_to_indicate_an_injection_has_been_done = 2131886407;
        public static final int tooltip_position_site = 2131886408;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131951627;
        public static final int AppTheme_AppBarOverlay = 2131951628;
        public static final int AppTheme_Button1 = 2131951629;
        public static final int AppTheme_NoActionBar = 2131951630;
        public static final int AppTheme_PopupOverlay = 2131951631;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] AwesomeRadioButton = { 2130968658 };
        public static final int AwesomeRadioButton_awesome_text = 0;
        public static final int[] IntroView = { 2130968576, 2130968577, 2130969551, 2130969552, 2130969553, 2130969554,
                2130969555, 2130969556, 2130969557, 2130969558, 2130969637, 2130969642, 2130969643, 2130969970,
                2130969972 };
        public static final int IntroView_IntroViewTextColor = 0;
        public static final int IntroView_IntroViewTextSize = 1;
        public static final int IntroView_paddingTextBottom = 2;
        public static final int IntroView_paddingTextLeft = 3;
        public static final int IntroView_paddingTextRight = 4;
        public static final int IntroView_paddingTextTop = 5;
        public static final int IntroView_paddingTitleBottom = 6;
        public static final int IntroView_paddingTitleLeft = 7;
        public static final int IntroView_paddingTitleRight = 8;
        public static final int IntroView_paddingTitleTop = 9;
        public static final int IntroView_scaleType = 10;
        public static final int IntroView_scrollDelay = 11;
        public static final int IntroView_scrollDuration = 12;
        public static final int IntroView_titleTextColor = 13;
        public static final int IntroView_titleTextSize = 14;
        public static final int[] MaterialBadgeTextView = { 2130969450, 2130969451, 2130969452, 2130969453, 2130969454 };
        public static final int MaterialBadgeTextView_mbtv_backgroundColor = 0;
        public static final int MaterialBadgeTextView_mbtv_border_alpha = 1;
        public static final int MaterialBadgeTextView_mbtv_border_color = 2;
        public static final int MaterialBadgeTextView_mbtv_border_width = 3;
        public static final int MaterialBadgeTextView_mbtv_type = 4;
        public static final int[] NumberPicker = { 2130968661, 2130968948, 2130969037, 2130969112, 2130969113,
                2130969114, 2130969634, 2130969786, 2130969905, 2130969923, 2130970020 };
        public static final int NumberPicker_backgroundColor = 0;
        public static final int NumberPicker_currentNumber = 1;
        public static final int NumberPicker_endNumber = 2;
        public static final int NumberPicker_flagText = 3;
        public static final int NumberPicker_flagTextColor = 4;
        public static final int NumberPicker_flagTextSize = 5;
        public static final int NumberPicker_rowNumber = 6;
        public static final int NumberPicker_startNumber = 7;
        public static final int NumberPicker_textColor = 8;
        public static final int NumberPicker_textSize = 9;
        public static final int NumberPicker_verticalSpacing = 10;
        public static final int[] SmoothCheckBox = { 2130968897, 2130968898, 2130968899, 2130968900, 2130969015,
                2130969802 };
        public static final int SmoothCheckBox_color_checked = 0;
        public static final int SmoothCheckBox_color_tick = 1;
        public static final int SmoothCheckBox_color_unchecked = 2;
        public static final int SmoothCheckBox_color_unchecked_stroke = 3;
        public static final int SmoothCheckBox_duration = 4;
        public static final int SmoothCheckBox_stroke_width = 5;
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 2132082688;
        public static final int preferences = 2132082690;
        public static final int preferences_audio = 2132082691;
    }
}
