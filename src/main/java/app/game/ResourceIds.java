/*
 * Gathers generated resource ids by kind into nested holder classes, so other code can refer to
 * ResourceIds.DrawableIds.gold and similar names. R is referenced without an import, so it is the
 * R class generated for this same package. Each field only copies an int id and holds no resource
 * data itself.
 */
package app.game;

public final class ResourceIds {

    /**
     * Ids of raw resources that hold shader sources. Vertex and fragment variants share name
     * stems, except that the water vertex shader pairs in name with
     * fragment_shader_textured_water_3drop.
     */
    public static final class ShaderIds{
        public static final int vertex_shader_animated_text=R.raw.vertex_shader_animated_text;
        public static final int vertex_shader_textured = R.raw.vertex_shader_textured;
        public static final int vertex_shader_textured_water = R.raw.vertex_shader_textured_water;
        public static final int vertex_shader_textured_amblight_2spotlight = R.raw.vertex_shader_textured_amblight_2spotlight;
        public static final int fragment_shader_animated_text=R.raw.fragment_shader_animated_text;
        public static final int fragment_shader_textured = R.raw.fragment_shader_textured;
        public static final int fragment_shader_textured_water_3drop=R.raw.fragment_shader_textured_water_3drop;
        public static final int fragment_shader_textured_amblight_2spotlight=R.raw.fragment_shader_textured_amblight_2spotlight;
    }

    /**
     * Ids of drawable resources. Most are not referenced in the code shown here. The game's own
     * images share R.drawable with the common_google_* and notification_* entries.
     */
    public static final class DrawableIds{
        public static final int bonus=R.drawable.bonus;
        /**
         * RatesClient puts this third in its medal array, so it is drawn on the third row of the
         * leaderboard.
         */
        public static final int bronze=R.drawable.bronze;
        public static final int button_0_decor=R.drawable.button_0_decor;
        public static final int button_0_fon=R.drawable.button_0_fon;
        public static final int button_1_decor=R.drawable.button_1_decor;
        public static final int button_1_fon=R.drawable.button_1_fon;
        public static final int cifra1=R.drawable.cifra1;
        public static final int cifra2=R.drawable.cifra2;
        public static final int cifra3=R.drawable.cifra3;
        public static final int cifra4=R.drawable.cifra4;
        public static final int cifra5=R.drawable.cifra5;
        public static final int common_full_open_on_phone=R.drawable.common_full_open_on_phone;
        public static final int common_google_signin_btn_icon_dark=R.drawable.common_google_signin_btn_icon_dark;
        public static final int common_google_signin_btn_icon_dark_focused=R.drawable.common_google_signin_btn_icon_dark_focused;
        public static final int common_google_signin_btn_icon_dark_normal=R.drawable.common_google_signin_btn_icon_dark_normal;
        public static final int common_google_signin_btn_icon_dark_normal_background=R.drawable.common_google_signin_btn_icon_dark_normal_background;
        public static final int common_google_signin_btn_icon_disabled=R.drawable.common_google_signin_btn_icon_disabled;
        public static final int common_google_signin_btn_icon_light=R.drawable.common_google_signin_btn_icon_light;
        public static final int common_google_signin_btn_icon_light_focused=R.drawable.common_google_signin_btn_icon_light_focused;
        public static final int common_google_signin_btn_icon_light_normal=R.drawable.common_google_signin_btn_icon_light_normal;
        public static final int common_google_signin_btn_icon_light_normal_background=R.drawable.common_google_signin_btn_icon_light_normal_background;
        public static final int common_google_signin_btn_text_dark=R.drawable.common_google_signin_btn_text_dark;
        public static final int common_google_signin_btn_text_dark_focused=R.drawable.common_google_signin_btn_text_dark_focused;
        public static final int common_google_signin_btn_text_dark_normal=R.drawable.common_google_signin_btn_text_dark_normal;
        public static final int common_google_signin_btn_text_dark_normal_background=R.drawable.common_google_signin_btn_text_dark_normal_background;
        public static final int common_google_signin_btn_text_disabled=R.drawable.common_google_signin_btn_text_disabled;
        public static final int common_google_signin_btn_text_light=R.drawable.common_google_signin_btn_text_light;
        public static final int common_google_signin_btn_text_light_focused=R.drawable.common_google_signin_btn_text_light_focused;
        public static final int common_google_signin_btn_text_light_normal=R.drawable.common_google_signin_btn_text_light_normal;
        public static final int common_google_signin_btn_text_light_normal_background=R.drawable.common_google_signin_btn_text_light_normal_background;
        public static final int enot=R.drawable.enot;
        public static final int eye_calibration=R.drawable.eye_calibration;
        public static final int frame1=R.drawable.frame1;
        public static final int frame2=R.drawable.frame2;
        /**
         * The first entry of RatesClient's medal array, drawn on the top row of the leaderboard.
         */
        public static final int gold=R.drawable.gold;
        public static final int googleg_disabled_color_18=R.drawable.googleg_disabled_color_18;
        public static final int googleg_standard_color_18=R.drawable.googleg_standard_color_18;
        public static final int krestik=R.drawable.krestik;
        public static final int levels_separator=R.drawable.levels_separator;
        public static final int notification_action_background=R.drawable.notification_action_background;
        public static final int notification_bg=R.drawable.notification_bg;
        public static final int notification_bg_low=R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal=R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed=R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal=R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed=R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background=R.drawable.notification_icon_background;
        public static final int notification_template_icon_bg=R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg=R.drawable.notification_template_icon_low_bg;
        public static final int notification_tile_bg=R.drawable.notification_tile_bg;
        public static final int notify_panel_notification_icon_bg=R.drawable.notify_panel_notification_icon_bg;
        public static final int play=R.drawable.play;
        public static final int rates_fon=R.drawable.rates_fon;
        public static final int settings=R.drawable.settings;
        /**
         * The second medal image, drawn on the second leaderboard row.
         */
        public static final int silver=R.drawable.silver;
        /**
         * Background that RatesClient sets on every leaderboard row.
         */
        public static final int strings_fon=R.drawable.strings_fon;
        public static final int vr=R.drawable.vr;
        public static final int vr_icon=R.drawable.vr_icon;
        public static final int zamok=R.drawable.zamok;
    }

    /**
     * Ids of string resources, reached through R.string just like the other groups reach R.raw and
     * R.drawable.
     */
    public static final class StringIds{
        public static final int Close=R.string.Close;
        public static final int common_google_play_services_enable_button=R.string.common_google_play_services_enable_button;
        public static final int common_google_play_services_enable_text=R.string.common_google_play_services_enable_text;
        public static final int common_google_play_services_enable_title=R.string.common_google_play_services_enable_title;
        public static final int common_google_play_services_install_button=R.string.common_google_play_services_install_button;
        public static final int common_google_play_services_install_text=R.string.common_google_play_services_install_text;
        public static final int common_google_play_services_install_title=R.string.common_google_play_services_install_title;
        public static final int common_google_play_services_notification_channel_name=R.string.common_google_play_services_notification_channel_name;
        public static final int common_google_play_services_notification_ticker=R.string.common_google_play_services_notification_ticker;
        public static final int common_google_play_services_unknown_issue=R.string.common_google_play_services_unknown_issue;
        public static final int common_google_play_services_unsupported_text=R.string.common_google_play_services_unsupported_text;
        public static final int common_google_play_services_update_button=R.string.common_google_play_services_update_button;
        public static final int common_google_play_services_update_text=R.string.common_google_play_services_update_text;
        public static final int common_google_play_services_update_title=R.string.common_google_play_services_update_title;
        public static final int common_google_play_services_updating_text=R.string.common_google_play_services_updating_text;
        public static final int common_google_play_services_wear_update_text=R.string.common_google_play_services_wear_update_text;
        public static final int common_open_on_phone=R.string.common_open_on_phone;
        public static final int common_signin_button_text=R.string.common_signin_button_text;
        public static final int common_signin_button_text_long=R.string.common_signin_button_text_long;
        public static final int enterName =R.string.enterName ;
        public static final int exit=R.string.exit;
        public static final int feedback=R.string.feedback;
        public static final int feedback1=R.string.feedback1;
        public static final int feedback2=R.string.feedback2;
        public static final int gameRates=R.string.gameRates;
        public static final int level=R.string.level;
        public static final int loadingText=R.string.loadingText;
        public static final int loginTooShort=R.string.loginTooShort;
        public static final int lookADSfor5Levels=R.string.lookADSfor5Levels;
        public static final int musicVolume=R.string.musicVolume;
        public static final int ok=R.string.ok;
        public static final int resume=R.string.resume;
        public static final int s1=R.string.s1;
        public static final int s2=R.string.s2;
        public static final int s3=R.string.s3;
        public static final int s4=R.string.s4;
        public static final int s5=R.string.s5;
        public static final int s6=R.string.s6;
        public static final int s7=R.string.s7;
        public static final int score=R.string.score;
        public static final int startButton =R.string.startButton ;
        public static final int status_bar_notification_info_overflow=R.string.status_bar_notification_info_overflow;
        public static final int tryNewGame=R.string.tryNewGame;
        public static final int version=R.string.version;
        public static final int volume=R.string.volume;
    }
}
