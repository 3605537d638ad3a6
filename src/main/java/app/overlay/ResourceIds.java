/*
 * Groups fixed integer resource ids into nested classes by kind: view ids, layout ids, one array
 * id and drawable ids. Every value is a compile-time int constant, so code using one has the
 * number copied in when it compiles. Editing a value here changes nothing in that code until it is
 * recompiled, and it never renames or creates a resource. Within each class all values share the
 * same upper four hex digits: 0x7f0b for views, 0x7f04 for layouts, 0x7f0e for arrays and 0x7f02
 * for drawables.
 */
package app.overlay;

public final class ResourceIds {
    
    /**
     * The view ids fall into two blocks. The first is listed in name order; the second is in
     * neither name nor value order.
     */
    public static final class ViewIds {

        /**
         * The first block runs alphabetically from action0 to wrap_content, with values from
         * 0x7f0b0000 (home) to 0x7f0b00f5 (end_padder). Name order says nothing about value order:
         * action0 is 0x7f0b00e9 while action_bar is 0x7f0b0061.
         */
        public static final int action0 = 0x7f0b00e9;
        public static final int action_bar = 0x7f0b0061;
        public static final int action_bar_activity_content = 0x7f0b0003;
        public static final int action_bar_container = 0x7f0b0060;
        public static final int action_bar_root = 0x7f0b005c;
        public static final int action_bar_spinner = 0x7f0b0002;
        public static final int action_bar_subtitle = 0x7f0b0045;
        public static final int action_bar_title = 0x7f0b0044;
        public static final int action_context_bar = 0x7f0b0062;
        public static final int action_divider = 0x7f0b00ed;
        public static final int action_menu_divider = 0x7f0b0005;
        public static final int action_menu_presenter = 0x7f0b0006;
        public static final int action_mode_bar = 0x7f0b005e;
        public static final int action_mode_bar_stub = 0x7f0b005d;
        public static final int action_mode_close_button = 0x7f0b0046;
        public static final int activity_chooser_view_content = 0x7f0b0047;
        public static final int alertTitle = 0x7f0b0051;
        public static final int always = 0x7f0b001a;
        public static final int beginning = 0x7f0b0021;
        public static final int buttonPanel = 0x7f0b0057;
        public static final int cancel_action = 0x7f0b00ea;
        public static final int checkbox = 0x7f0b0059;
        public static final int chronometer = 0x7f0b00f0;
        public static final int collapseActionView = 0x7f0b001b;
        public static final int contentPanel = 0x7f0b0052;
        public static final int custom = 0x7f0b0056;
        public static final int customPanel = 0x7f0b0055;
        public static final int decor_content_parent = 0x7f0b005f;
        public static final int default_activity_button = 0x7f0b004a;
        public static final int dialog = 0x7f0b001f;
        public static final int disableHome = 0x7f0b000e;
        public static final int dropdown = 0x7f0b0020;
        public static final int edit_query = 0x7f0b0063;
        public static final int end = 0x7f0b0022;
        public static final int end_padder = 0x7f0b00f5;
        public static final int expand_activities_button = 0x7f0b0048;
        public static final int expanded_menu = 0x7f0b0058;
        public static final int home = 0x7f0b0000;
        public static final int homeAsUp = 0x7f0b000f;
        public static final int icon = 0x7f0b004c;
        public static final int ifRoom = 0x7f0b001c;
        public static final int image = 0x7f0b0049;
        public static final int listMode = 0x7f0b000b;
        public static final int list_item = 0x7f0b004b;
        public static final int media_actions = 0x7f0b00ec;
        public static final int middle = 0x7f0b0023;
        public static final int multiply = 0x7f0b0015;
        public static final int never = 0x7f0b001d;
        public static final int none = 0x7f0b0010;
        public static final int normal = 0x7f0b000c;
        public static final int parentPanel = 0x7f0b004e;
        public static final int progress_circular = 0x7f0b0007;
        public static final int progress_horizontal = 0x7f0b0008;
        public static final int radio = 0x7f0b005b;
        public static final int screen = 0x7f0b0016;
        public static final int scrollView = 0x7f0b0053;
        public static final int search_badge = 0x7f0b0065;
        public static final int search_bar = 0x7f0b0064;
        public static final int search_button = 0x7f0b0066;
        public static final int search_close_btn = 0x7f0b006b;
        public static final int search_edit_frame = 0x7f0b0067;
        public static final int search_go_btn = 0x7f0b006d;
        public static final int search_mag_icon = 0x7f0b0068;
        public static final int search_plate = 0x7f0b0069;
        public static final int search_src_text = 0x7f0b006a;
        public static final int search_voice_btn = 0x7f0b006e;
        public static final int select_dialog_listview = 0x7f0b006f;
        public static final int shortcut = 0x7f0b005a;
        public static final int showCustom = 0x7f0b0011;
        public static final int showHome = 0x7f0b0012;
        public static final int showTitle = 0x7f0b0013;
        public static final int split_action_bar = 0x7f0b0004;
        public static final int src_atop = 0x7f0b0017;
        public static final int src_in = 0x7f0b0018;
        public static final int src_over = 0x7f0b0019;
        public static final int status_bar_latest_event_content = 0x7f0b00eb;
        public static final int submit_area = 0x7f0b006c;
        public static final int tabMode = 0x7f0b000d;
        public static final int text2 = 0x7f0b00f1;
        public static final int textSpacerNoButtons = 0x7f0b0054;
        public static final int time = 0x7f0b00ef;
        public static final int title = 0x7f0b004d;
        public static final int title_template = 0x7f0b0050;
        public static final int topPanel = 0x7f0b004f;
        public static final int up = 0x7f0b0001;
        public static final int useLogo = 0x7f0b0014;
        public static final int withText = 0x7f0b001e;
        public static final int wrap_content = 0x7f0b000a;

        /**
         * Most values in this block lie from 0x7f0b00a4 (base) to 0x7f0b00c5 (textView12). The
         * exceptions are line3, text, line1 and info at the end, which fall between 0x7f0b00ee and
         * 0x7f0b00f4 and so sit among the first block's values.
         */
        public static final int include = 0x7f0b00a7;
        public static final int include2 = 0x7f0b00b5;
        public static final int include4 = 0x7f0b00aa;
        public static final int include5 = 0x7f0b00ab;
        public static final int include6 = 0x7f0b00ac;
        public static final int include7 = 0x7f0b00a9;
        public static final int imageView = 0x7f0b00a5;
        public static final int imageView2 = 0x7f0b00a6;
        public static final int relativeLayout = 0x7f0b00a8;
        /**
         * The numeric suffixes do not follow value order: textView is 0x7f0b00ad, textView6 is
         * 0x7f0b00ae and textView3 is 0x7f0b00af. textView2, at 0x7f0b00b7, sits above textView10
         * at 0x7f0b00b6, so none of these ids can be worked out from another by arithmetic.
         */
        public static final int textView = 0x7f0b00ad;
        public static final int textView6 = 0x7f0b00ae;
        public static final int textView3 = 0x7f0b00af;
        public static final int textView4 = 0x7f0b00b0;
        public static final int textView5 = 0x7f0b00b1;
        public static final int textView7 = 0x7f0b00b2;
        public static final int textView8 = 0x7f0b00b3;
        public static final int textView9 = 0x7f0b00b4;
        public static final int textView10 = 0x7f0b00b6;
        public static final int textView2 = 0x7f0b00b7;
        public static final int base = 0x7f0b00a4;
        /**
         * include3, at 0x7f0b00ba, lies outside the run of the other include ids, which span
         * 0x7f0b00a7 to 0x7f0b00b5. Likewise, imageView3 at 0x7f0b00bb lies apart from imageView
         * and imageView2 at 0x7f0b00a5 and 0x7f0b00a6.
         */
        public static final int include3 = 0x7f0b00ba;
        public static final int imageView3 = 0x7f0b00bb;
        public static final int textView11 = 0x7f0b00bd;
        public static final int bassSpinner = 0x7f0b00bc;
        public static final int virtualizerSpinner = 0x7f0b00c4;
        public static final int textView12 = 0x7f0b00c5;
        public static final int button = 0x7f0b00c2;
        public static final int line = 0x7f0b00c1;
        public static final int refresh = 0x7f0b00b8;
        public static final int retry = 0x7f0b00c0;
        public static final int exit = 0x7f0b00b9;
        public static final int dialogQuestion = 0x7f0b00bf;
        public static final int dialogTitle = 0x7f0b00be;
        public static final int splash_layout = 0x7f0b00c3;
        public static final int line3 = 0x7f0b00f2;
        public static final int text = 0x7f0b00f3;
        public static final int line1 = 0x7f0b00ee;
        public static final int info = 0x7f0b00f4;

    }

    /**
     * Layout ids, in blocks whose listed order does not follow their values, so where a new entry
     * goes in this list says nothing about its value.
     */
    public static final class LayoutIds {

        public static final int abc_action_bar_title_item = 0x7f040000;
        public static final int abc_action_bar_up_container = 0x7f040001;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
        public static final int abc_action_menu_item_layout = 0x7f040003;
        public static final int abc_action_menu_layout = 0x7f040004;
        public static final int abc_action_mode_bar = 0x7f040005;
        public static final int abc_action_mode_close_item_material = 0x7f040006;
        public static final int abc_activity_chooser_view = 0x7f040007;
        public static final int abc_activity_chooser_view_list_item = 0x7f040008;
        public static final int abc_alert_dialog_material = 0x7f040009;
        public static final int abc_dialog_title_material = 0x7f04000a;
        public static final int abc_expanded_menu_layout = 0x7f04000b;
        public static final int abc_list_menu_item_checkbox = 0x7f04000c;
        public static final int abc_list_menu_item_icon = 0x7f04000d;
        public static final int abc_list_menu_item_layout = 0x7f04000e;
        public static final int abc_list_menu_item_radio = 0x7f04000f;
        public static final int abc_popup_menu_item_layout = 0x7f040010;
        public static final int abc_screen_content_include = 0x7f040011;
        public static final int abc_screen_simple = 0x7f040012;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
        public static final int abc_screen_toolbar = 0x7f040014;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
        public static final int abc_search_view = 0x7f040016;
        public static final int abc_select_dialog_material = 0x7f040017;
        public static final int abc_simple_dropdown_hint = 0x7f040018;
        /**
         * These four are listed before the kwqaka410ol2d layouts, yet their values, 0x7f040054 to
         * 0x7f040057, are higher than those of every notification layout listed after them.
         */
        public static final int select_dialog_item_material = 0x7f040054;
        public static final int select_dialog_multichoice_material = 0x7f040055;
        public static final int select_dialog_singlechoice_material = 0x7f040056;
        public static final int support_simple_spinner_dropdown_item = 0x7f040057;
        /**
         * The eight kwqaka410ol2d layouts fill 0x7f040027 to 0x7f04002e with no gaps, but the
         * listed order skips one value: eq_bar is 0x7f04002a and splash is 0x7f04002c.
         * my_spinner_textview, listed last of them, fills 0x7f04002b.
         */
        public static final int kwqaka410ol2d_activity_main = 0x7f040027;
        public static final int kwqaka410ol2d_bass_boost = 0x7f040028;
        public static final int kwqaka410ol2d_dialog = 0x7f040029;
        public static final int kwqaka410ol2d_eq_bar = 0x7f04002a;
        public static final int kwqaka410ol2d_splash = 0x7f04002c;
        public static final int kwqaka410ol2d_virtualizer = 0x7f04002d;
        public static final int kwqaka410ol2d_volume_bar = 0x7f04002e;
        public static final int kwqaka410ol2d_my_spinner_textview = 0x7f04002b;
        /**
         * The eight notification layouts run one step apart from 0x7f04004c to 0x7f040053, ending
         * just below select_dialog_item_material.
         */
        public static final int notification_media_action = 0x7f04004c;
        public static final int notification_media_cancel_action = 0x7f04004d;
        public static final int notification_template_big_media = 0x7f04004e;
        public static final int notification_template_big_media_narrow = 0x7f04004f;
        public static final int notification_template_lines = 0x7f040050;
        public static final int notification_template_media = 0x7f040051;
        public static final int notification_template_part_chronometer = 0x7f040052;
        public static final int notification_template_part_time = 0x7f040053;

    }

    /**
     * The low four hex digits of this single array id, 0000, match those of ViewIds.home,
     * LayoutIds.abc_action_bar_title_item and DrawableIds.abc_ab_share_pack_mtrl_alpha. Only the
     * upper digits tell these apart, so each id must be used with the kind of resource its class
     * names.
     */
    public static final class ArrayIds {

        public static final int percent_array = 0x7f0e0000;

    }

    public static final class DrawableIds {

        /**
         * The abc_ entries are listed in name order, and their values rise by one per line, from
         * 0x7f020000 to 0x7f02003a.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
        public static final int abc_btn_borderless_material = 0x7f020001;
        public static final int abc_btn_check_material = 0x7f020002;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
        public static final int abc_btn_default_mtrl_shape = 0x7f020005;
        public static final int abc_btn_radio_material = 0x7f020006;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
        public static final int abc_cab_background_internal_bg = 0x7f02000d;
        public static final int abc_cab_background_top_material = 0x7f02000e;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
        public static final int abc_dialog_material_background_dark = 0x7f020010;
        public static final int abc_dialog_material_background_light = 0x7f020011;
        public static final int abc_edit_text_material = 0x7f020012;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
        public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
        public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
        public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
        public static final int abc_item_background_holo_dark = 0x7f02001f;
        public static final int abc_item_background_holo_light = 0x7f020020;
        public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
        public static final int abc_list_focused_holo = 0x7f020022;
        public static final int abc_list_longpressed_holo = 0x7f020023;
        public static final int abc_list_pressed_holo_dark = 0x7f020024;
        public static final int abc_list_pressed_holo_light = 0x7f020025;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
        public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
        public static final int abc_list_selector_holo_dark = 0x7f02002a;
        public static final int abc_list_selector_holo_light = 0x7f02002b;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
        public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
        public static final int abc_ratingbar_full_material = 0x7f02002e;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
        public static final int abc_spinner_textfield_background_material = 0x7f020030;
        public static final int abc_switch_thumb_material = 0x7f020031;
        public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
        public static final int abc_tab_indicator_material = 0x7f020033;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
        public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
        public static final int abc_textfield_search_material = 0x7f02003a;
        /**
         * At 0x7f02009e, this id stands well above every other drawable here; no constant in this
         * class takes a value between 0x7f02008c and 0x7f02009e.
         */
        public static final int notification_template_icon_bg = 0x7f02009e;
        /**
         * The kwqaka410ol2d drawables fill 0x7f02007b to 0x7f02008c with no gaps, but they are not
         * listed in value order. refresh, at 0x7f02008c, comes before power at 0x7f02008b. icon,
         * listed last at 0x7f020085, sits between ic_launcher and last_dialog.
         */
        public static final int kwqaka410ol2d_backg = 0x7f02007b;
        public static final int kwqaka410ol2d_bar_big = 0x7f02007c;
        public static final int kwqaka410ol2d_bar_big_new = 0x7f02007d;
        public static final int kwqaka410ol2d_basic_button_ujabb = 0x7f02007e;
        public static final int kwqaka410ol2d_button = 0x7f02007f;
        public static final int kwqaka410ol2d_button_ujabb = 0x7f020080;
        public static final int kwqaka410ol2d_first_dialog = 0x7f020081;
        public static final int kwqaka410ol2d_first_part_alpha = 0x7f020082;
        public static final int kwqaka410ol2d_full_btn_dialog = 0x7f020083;
        public static final int kwqaka410ol2d_ic_launcher = 0x7f020084;
        public static final int kwqaka410ol2d_last_dialog = 0x7f020086;
        public static final int kwqaka410ol2d_last_dialog_touched = 0x7f020087;
        public static final int kwqaka410ol2d_last_part_alpha = 0x7f020088;
        public static final int kwqaka410ol2d_refresh = 0x7f02008c;
        public static final int kwqaka410ol2d_power = 0x7f02008b;
        public static final int kwqaka410ol2d_lines = 0x7f020089;
        public static final int kwqaka410ol2d_lines_l = 0x7f02008a;
        public static final int kwqaka410ol2d_icon = 0x7f020085;

    }

}
