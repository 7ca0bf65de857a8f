package com.aldatro.ppsd;

/**
 * Integer handles for the mipmap images, one constant per image name. Each value has the usual
 * Android resource ID layout 0xPPTTEEEE. PP is the package byte (0x7f), TT is the type byte (0x10
 * for every entry here), and EEEE is the entry index within that type. Because every field is a
 * static final int literal, the Java compiler copies the value into each class that reads it.
 * Changing a value here has no effect on already-compiled callers until they are rebuilt.
 */
public final class R$mipmap {
    /**
     * Worked example of the layout: 0x7f100000 splits into package 0x7f, type 0x10 and entry
     * 0x0000. That makes this the first mipmap entry. Callers should pass the constant to the
     * resource APIs rather than a copied literal, because the literal stops matching if the
     * entries are renumbered.
     */
    public static final int bg_app_version_update = 0x7f100000;
    public static final int bg_app_version_update_button = 0x7f100001;
    public static final int bg_app_version_update_title = 0x7f100002;
    public static final int bg_bullet_comment_headpic = 0x7f100003;
    public static final int bg_bullet_comment_headpic1 = 0x7f100004;
    public static final int bg_chat_msg_group = 0x7f100005;
    public static final int bg_chat_msg_single = 0x7f100006;
    public static final int bg_chatroom_placeholder = 0x7f100007;
    public static final int bg_company_dotted_line = 0x7f100008;
    public static final int bg_company_upload_default = 0x7f100009;
    public static final int bg_company_upload_license = 0x7f10000a;
    public static final int bg_empty_card = 0x7f10000b;
    public static final int bg_empty_location = 0x7f10000c;
    public static final int bg_empty_no_permission_see = 0x7f10000d;
    public static final int bg_freedom_event_title = 0x7f10000e;
    public static final int bg_guide_top_mask = 0x7f10000f;
    public static final int bg_home_map_event = 0x7f100010;
    public static final int bg_home_map_event_freedom = 0x7f100011;
    public static final int bg_home_map_freedom_event = 0x7f100012;
    public static final int bg_home_map_freedom_event_border = 0x7f100013;
    public static final int bg_home_map_note = 0x7f100014;
    public static final int bg_home_map_top = 0x7f100015;
    public static final int bg_image_preview_mark = 0x7f100016;
    public static final int bg_invite_code = 0x7f100017;
    public static final int bg_kid_mode = 0x7f100018;
    public static final int bg_leader_certification_temp = 0x7f100019;
    public static final int bg_login_logo = 0x7f10001a;
    public static final int bg_match_mate_bubble = 0x7f10001b;
    public static final int bg_match_test = 0x7f10001c;
    public static final int bg_match_test_card = 0x7f10001d;
    public static final int bg_match_test_loading1 = 0x7f10001e;
    public static final int bg_match_test_loading2 = 0x7f10001f;
    public static final int bg_mate_guide = 0x7f100020;
    public static final int bg_mate_list_go = 0x7f100021;
    public static final int bg_mate_match = 0x7f100022;
    public static final int bg_mate_match_bubble_avatar = 0x7f100023;
    public static final int bg_mate_match_top = 0x7f100024;
    public static final int bg_mate_match_watermark = 0x7f100025;
    public static final int bg_mate_type = 0x7f100026;
    public static final int bg_mate_type_min = 0x7f100027;
    public static final int bg_note_count = 0x7f100028;
    public static final int bg_passport_edit_info = 0x7f100029;
    public static final int bg_personal_home_center_line = 0x7f10002a;
    public static final int bg_personal_home_empty = 0x7f10002b;
    public static final int bg_personal_home_shadow = 0x7f10002c;
    public static final int bg_poster = 0x7f10002d;
    public static final int bg_poster_card = 0x7f10002e;
    public static final int bg_preview_top = 0x7f10002f;
    public static final int bg_push_permission_reminder = 0x7f100030;
    public static final int bg_queue = 0x7f100031;
    public static final int bg_recommed_for_you = 0x7f100032;
    public static final int bg_recommed_for_you_child = 0x7f100033;
    public static final int bg_search_top = 0x7f100034;
    public static final int bg_splash = 0x7f100035;
    public static final int bg_title_bar = 0x7f100036;
    public static final int bg_today_fortune = 0x7f100037;
    public static final int bg_today_fortune_text = 0x7f100038;
    public static final int bg_today_fortune_text2 = 0x7f100039;
    public static final int bg_today_fortune_top = 0x7f10003a;
    public static final int bg_today_forturn_fraction = 0x7f10003b;
    /**
     * This is the last bg_ entry, at index 0x003c. All bg_ names sort before all ic_ names, so
     * every background constant here has a lower index than every icon constant.
     */
    public static final int bg_user_card = 0x7f10003c;
    /**
     * The index jumps here from 0x003c to 0x0042, so this class does not number entries
     * contiguously. No code may derive one image's ID from another's by adding an offset, and the
     * count of constants cannot be computed from the first and last values.
     */
    public static final int ic_add_grey = 0x7f100042;
    public static final int ic_add_pop = 0x7f100043;
    public static final int ic_address_book = 0x7f100044;
    public static final int ic_ai_analysis = 0x7f100045;
    public static final int ic_album_down_arrow = 0x7f100046;
    public static final int ic_applying = 0x7f100047;
    public static final int ic_arrow = 0x7f100048;
    public static final int ic_arrow_bold = 0x7f100049;
    public static final int ic_arrow_right = 0x7f10004a;
    public static final int ic_arrow_right_banned = 0x7f10004b;
    public static final int ic_audit_status_fail = 0x7f10004c;
    public static final int ic_banner = 0x7f10004d;
    public static final int ic_bind_account_close = 0x7f10004e;
    public static final int ic_bind_link = 0x7f10004f;
    public static final int ic_black_back = 0x7f100050;
    public static final int ic_black_share = 0x7f100051;
    public static final int ic_board_game = 0x7f100052;
    public static final int ic_chat_add = 0x7f100053;
    public static final int ic_chat_album = 0x7f100054;
    public static final int ic_chat_avatar_placeholder = 0x7f100055;
    public static final int ic_chat_mate_female = 0x7f100056;
    public static final int ic_chat_mate_male = 0x7f100057;
    public static final int ic_chat_message_error = 0x7f100058;
    public static final int ic_chat_message_voice = 0x7f100059;
    public static final int ic_chat_mute = 0x7f10005a;
    public static final int ic_chat_panel_add = 0x7f10005b;
    public static final int ic_chat_panel_album = 0x7f10005c;
    public static final int ic_chat_panel_discuss = 0x7f10005d;
    public static final int ic_chat_panel_location = 0x7f10005e;
    public static final int ic_chat_panel_take_photo = 0x7f10005f;
    public static final int ic_chat_panel_video = 0x7f100060;
    public static final int ic_chat_panel_voice = 0x7f100061;
    public static final int ic_chat_panel_vote = 0x7f100062;
    public static final int ic_chat_safety_megaphone = 0x7f100063;
    public static final int ic_chat_system_msg = 0x7f100064;
    public static final int ic_chatroom_setting_arrow = 0x7f100065;
    public static final int ic_clear_unread = 0x7f100066;
    public static final int ic_close = 0x7f100067;
    public static final int ic_close_fine = 0x7f100068;
    public static final int ic_close_wish = 0x7f100069;
    public static final int ic_collection = 0x7f10006a;
    public static final int ic_collection_checked = 0x7f10006b;
    public static final int ic_comment = 0x7f10006c;
    public static final int ic_comment_input_at = 0x7f10006d;
    public static final int ic_comment_input_emoji = 0x7f10006e;
    public static final int ic_comment_input_pic = 0x7f10006f;
    public static final int ic_comment_keyboard = 0x7f100070;
    public static final int ic_comment_like = 0x7f100071;
    public static final int ic_comment_like_black = 0x7f100072;
    public static final int ic_company_arrow = 0x7f100073;
    public static final int ic_create_event_add = 0x7f100074;
    public static final int ic_create_note_add = 0x7f100075;
    public static final int ic_create_note_is_video = 0x7f100076;
    public static final int ic_default_avatar = 0x7f100077;
    public static final int ic_dialog_delete = 0x7f100078;
    public static final int ic_dialog_success = 0x7f100079;
    public static final int ic_down_arrow = 0x7f10007a;
    public static final int ic_download = 0x7f10007b;
    public static final int ic_draft = 0x7f10007c;
    public static final int ic_draft_no_select = 0x7f10007d;
    public static final int ic_draft_note_select = 0x7f10007e;
    public static final int ic_draft_select = 0x7f10007f;
    public static final int ic_drawer_add_friend = 0x7f100080;
    public static final int ic_drawer_apply_leader = 0x7f100081;
    public static final int ic_drawer_browsing_history = 0x7f100082;
    public static final int ic_drawer_club = 0x7f100083;
    public static final int ic_drawer_draft = 0x7f100084;
    public static final int ic_drawer_feedback = 0x7f100085;
    public static final int ic_drawer_find_event = 0x7f100086;
    public static final int ic_drawer_invite_code = 0x7f100087;
    public static final int ic_drawer_invite_friend = 0x7f100088;
    public static final int ic_drawer_kid_mode = 0x7f100089;
    public static final int ic_drawer_mine_event = 0x7f10008a;
    public static final int ic_drawer_my_mate = 0x7f10008b;
    public static final int ic_drawer_notice = 0x7f10008c;
    public static final int ic_drawer_notice_note = 0x7f10008d;
    public static final int ic_drawer_problem = 0x7f10008e;
    public static final int ic_drawer_qr_code = 0x7f10008f;
    public static final int ic_drawer_scan = 0x7f100090;
    public static final int ic_drawer_setting = 0x7f100091;
    public static final int ic_drawer_today_fortune = 0x7f100092;
    public static final int ic_echo_valley_f = 0x7f100093;
    public static final int ic_echo_valley_m = 0x7f100094;
    public static final int ic_edit = 0x7f100095;
    public static final int ic_edit_not_select = 0x7f100096;
    public static final int ic_emoji_delete = 0x7f100097;
    public static final int ic_empty_black_list = 0x7f100098;
    public static final int ic_empty_comment = 0x7f100099;
    public static final int ic_empty_draft = 0x7f10009a;
    public static final int ic_empty_event = 0x7f10009b;
    public static final int ic_empty_histroy_note = 0x7f10009c;
    public static final int ic_empty_histroy_user = 0x7f10009d;
    public static final int ic_empty_mate = 0x7f10009e;
    public static final int ic_empty_notice_follow = 0x7f10009f;
    public static final int ic_empty_notice_interact = 0x7f1000a0;
    public static final int ic_empty_personal_home_event = 0x7f1000a1;
    public static final int ic_empty_personal_home_follow = 0x7f1000a2;
    public static final int ic_empty_personal_home_note = 0x7f1000a3;
    public static final int ic_evaluate_clicked = 0x7f1000a4;
    public static final int ic_evaluate_no_clicked = 0x7f1000a5;
    public static final int ic_event_ads_close = 0x7f1000a6;
    public static final int ic_event_audit = 0x7f1000a7;
    public static final int ic_event_collection = 0x7f1000a8;
    public static final int ic_event_content_upload_tip = 0x7f1000a9;
    public static final int ic_event_create_delete = 0x7f1000aa;
    public static final int ic_event_create_edit = 0x7f1000ab;
    public static final int ic_event_create_label = 0x7f1000ac;
    public static final int ic_event_create_label_arrow = 0x7f1000ad;
    public static final int ic_event_create_location = 0x7f1000ae;
    public static final int ic_event_create_location_selected = 0x7f1000af;
    public static final int ic_event_create_right_arrow = 0x7f1000b0;
    public static final int ic_event_date = 0x7f1000b1;
    public static final int ic_event_deadline = 0x7f1000b2;
    public static final int ic_event_deep_edit = 0x7f1000b3;
    public static final int ic_event_filter_down_arrow = 0x7f1000b4;
    public static final int ic_event_float_view_close = 0x7f1000b5;
    public static final int ic_event_home_tab_indicator = 0x7f1000b6;
    public static final int ic_event_image_delete = 0x7f1000b7;
    public static final int ic_event_info_location = 0x7f1000b8;
    public static final int ic_event_info_refund_rule = 0x7f1000b9;
    public static final int ic_event_leader_ads = 0x7f1000ba;
    public static final int ic_event_like = 0x7f1000bb;
    public static final int ic_event_location = 0x7f1000bc;
    public static final int ic_event_number = 0x7f1000bd;
    public static final int ic_event_number_add = 0x7f1000be;
    public static final int ic_event_number_delete = 0x7f1000bf;
    public static final int ic_event_number_remove = 0x7f1000c0;
    public static final int ic_event_qr_code_close = 0x7f1000c1;
    public static final int ic_event_qr_code_wechat = 0x7f1000c2;
    public static final int ic_event_qr_code_wechat_icon = 0x7f1000c3;
    public static final int ic_event_question_add = 0x7f1000c4;
    public static final int ic_event_time = 0x7f1000c5;
    public static final int ic_feedback_delete = 0x7f1000c6;
    public static final int ic_feedback_photo = 0x7f1000c7;
    public static final int ic_female = 0x7f1000c8;
    public static final int ic_flashlight_open = 0x7f1000c9;
    public static final int ic_follow_add_small = 0x7f1000ca;
    public static final int ic_freedom_event_jump = 0x7f1000cb;
    public static final int ic_freedom_event_tag_small = 0x7f1000cc;
    public static final int ic_freedom_event_title_arrow = 0x7f1000cd;
    public static final int ic_get_location = 0x7f1000ce;
    public static final int ic_guide_arrow = 0x7f1000cf;
    public static final int ic_guide_avatar_more = 0x7f1000d0;
    public static final int ic_guide_backgroundpic_camera = 0x7f1000d1;
    public static final int ic_guide_boy = 0x7f1000d2;
    public static final int ic_guide_camera = 0x7f1000d3;
    public static final int ic_guide_girl = 0x7f1000d4;
    public static final int ic_guide_green_check = 0x7f1000d5;
    public static final int ic_guide_hi = 0x7f1000d6;
    public static final int ic_guide_label_add = 0x7f1000d7;
    public static final int ic_guide_label_close = 0x7f1000d8;
    public static final int ic_guide_label_refresh = 0x7f1000d9;
    public static final int ic_guide_location = 0x7f1000da;
    public static final int ic_guide_location_click = 0x7f1000db;
    public static final int ic_guide_wow = 0x7f1000dc;
    public static final int ic_history_city = 0x7f1000dd;
    public static final int ic_home_drawer_setting = 0x7f1000de;
    public static final int ic_home_location = 0x7f1000df;
    /**
     * Entries are indexed in plain string order of their names, not by numeric suffix. So city10
     * through city13 (0x7f1000e1 to 0x7f1000e4) sit between city1 (0x7f1000e0) and city2
     * (0x7f1000e5). Code that maps a city number to an icon must look the name up or use an
     * explicit table. Computing 0x7f1000e0 + (n - 1) gives the wrong image for every n from 2
     * upward.
     */
    public static final int ic_home_map_city1 = 0x7f1000e0;
    public static final int ic_home_map_city10 = 0x7f1000e1;
    public static final int ic_home_map_city11 = 0x7f1000e2;
    public static final int ic_home_map_city12 = 0x7f1000e3;
    public static final int ic_home_map_city13 = 0x7f1000e4;
    /**
     * city2 is 0x7f1000e5, four entries past city1, because city10 to city13 sort in between.
     * Adding a city14 icon would shift every later index again.
     */
    public static final int ic_home_map_city2 = 0x7f1000e5;
    public static final int ic_home_map_city3 = 0x7f1000e6;
    public static final int ic_home_map_city4 = 0x7f1000e7;
    public static final int ic_home_map_city5 = 0x7f1000e8;
    public static final int ic_home_map_city6 = 0x7f1000e9;
    public static final int ic_home_map_city7 = 0x7f1000ea;
    public static final int ic_home_map_city8 = 0x7f1000eb;
    public static final int ic_home_map_city9 = 0x7f1000ec;
    public static final int ic_home_map_jump_self_location = 0x7f1000ed;
    public static final int ic_home_map_search = 0x7f1000ee;
    public static final int ic_home_map_setting = 0x7f1000ef;
    public static final int ic_home_map_tab_event = 0x7f1000f0;
    public static final int ic_home_map_tab_mate = 0x7f1000f1;
    public static final int ic_home_map_tab_note = 0x7f1000f2;
    public static final int ic_home_map_tab_user = 0x7f1000f3;
    public static final int ic_home_scan = 0x7f1000f4;
    public static final int ic_home_title = 0x7f1000f5;
    public static final int ic_image_delete = 0x7f1000f6;
    public static final int ic_image_not_select = 0x7f1000f7;
    public static final int ic_image_select = 0x7f1000f8;
    public static final int ic_input_clear = 0x7f1000f9;
    public static final int ic_invite_code_arrow = 0x7f1000fa;
    public static final int ic_invite_code_close = 0x7f1000fb;
    public static final int ic_invite_copy = 0x7f1000fc;
    public static final int ic_kid = 0x7f1000fd;
    public static final int ic_kid_close_pwd = 0x7f1000fe;
    public static final int ic_kid_dialog_icon = 0x7f1000ff;
    public static final int ic_label_down_arrow = 0x7f100100;
    /**
     * This is the only ic_ entry without a further qualifier after "ic_". It is still an ordinary
     * mipmap constant, with index 0x0101 in this type.
     */
    public static final int ic_launcher = 0x7f100101;
    public static final int ic_leader_certification_temp = 0x7f100102;
    public static final int ic_leader_tip = 0x7f100103;
    public static final int ic_like_check = 0x7f100104;
    public static final int ic_like_check_small = 0x7f100105;
    public static final int ic_like_not_check_black = 0x7f100106;
    public static final int ic_like_not_check_grey = 0x7f100107;
    public static final int ic_location_back = 0x7f100108;
    public static final int ic_location_notice_tip = 0x7f100109;
    public static final int ic_location_position = 0x7f10010a;
    public static final int ic_login_area_code_arrow = 0x7f10010b;
    public static final int ic_login_other_arrow = 0x7f10010c;
    public static final int ic_main_add = 0x7f10010d;
    public static final int ic_male = 0x7f10010e;
    public static final int ic_map_navigation = 0x7f10010f;
    public static final int ic_map_setting_invisible = 0x7f100110;
    public static final int ic_map_setting_privacy = 0x7f100111;
    /**
     * The numbered test images follow the same string ordering as the other names. ic_match_test1
     * and ic_match_test2 are adjacent only because no other name sorts between them, so pick them
     * by name rather than by stepping the ID.
     */
    public static final int ic_match_test1 = 0x7f100112;
    public static final int ic_match_test2 = 0x7f100113;
    public static final int ic_match_test_text1 = 0x7f100114;
    public static final int ic_mate_collect = 0x7f100115;
    public static final int ic_mate_collection = 0x7f100116;
    public static final int ic_mate_collection_more = 0x7f100117;
    public static final int ic_mate_date = 0x7f100118;
    public static final int ic_mate_date_week_gou = 0x7f100119;
    public static final int ic_mate_date_weekly_long_tag = 0x7f10011a;
    public static final int ic_mate_detail_text = 0x7f10011b;
    public static final int ic_mate_gender = 0x7f10011c;
    public static final int ic_mate_guide_close = 0x7f10011d;
    public static final int ic_mate_heat = 0x7f10011e;
    public static final int ic_mate_history_close = 0x7f10011f;
    public static final int ic_mate_list_location = 0x7f100120;
    public static final int ic_mate_list_time = 0x7f100121;
    public static final int ic_mate_location = 0x7f100122;
    public static final int ic_mate_match_bubble_triangle = 0x7f100123;
    /**
     * Each gender option has a plain and a _select constant, and they happen to hold consecutive
     * indices (for example 0x7f100124 and 0x7f100125). That pairing comes only from the name
     * order. A selected-state lookup should still name both constants explicitly instead of adding
     * 1.
     */
    public static final int ic_mate_match_gender_all = 0x7f100124;
    public static final int ic_mate_match_gender_all_select = 0x7f100125;
    public static final int ic_mate_match_gender_female = 0x7f100126;
    public static final int ic_mate_match_gender_female_select = 0x7f100127;
    public static final int ic_mate_match_gender_male = 0x7f100128;
    public static final int ic_mate_match_gender_male_select = 0x7f100129;
    public static final int ic_mate_match_recommend = 0x7f10012a;
    public static final int ic_mate_match_shake = 0x7f10012b;
    public static final int ic_mate_match_triangle = 0x7f10012c;
    public static final int ic_mate_preview_title = 0x7f10012d;
    public static final int ic_mate_time = 0x7f10012e;
    public static final int ic_mate_type = 0x7f10012f;
    public static final int ic_mate_type_default = 0x7f100130;
    public static final int ic_mate_type_more = 0x7f100131;
    public static final int ic_mate_type_next = 0x7f100132;
    public static final int ic_mate_type_top = 0x7f100133;
    public static final int ic_member_delete = 0x7f100134;
    public static final int ic_message_delete = 0x7f100135;
    public static final int ic_message_multi_select = 0x7f100136;
    public static final int ic_message_popup_copy = 0x7f100137;
    public static final int ic_message_popup_delete = 0x7f100138;
    public static final int ic_message_popup_revoke = 0x7f100139;
    public static final int ic_message_popup_select = 0x7f10013a;
    public static final int ic_message_popup_triangle = 0x7f10013b;
    public static final int ic_message_scan = 0x7f10013c;
    public static final int ic_mine_qr_code = 0x7f10013d;
    public static final int ic_mine_qr_code2 = 0x7f10013e;
    public static final int ic_more = 0x7f10013f;
    public static final int ic_more_black_bg = 0x7f100140;
    public static final int ic_new_message_arrow = 0x7f100141;
    public static final int ic_note_detail_location_arrow = 0x7f100142;
    public static final int ic_note_detail_pop_location = 0x7f100143;
    public static final int ic_note_video_location = 0x7f100144;
    public static final int ic_notice_chatroom = 0x7f100145;
    public static final int ic_notice_event = 0x7f100146;
    public static final int ic_notice_list_event = 0x7f100147;
    public static final int ic_notice_list_follow = 0x7f100148;
    public static final int ic_notice_list_interact = 0x7f100149;
    public static final int ic_notice_list_note = 0x7f10014a;
    public static final int ic_notice_list_system = 0x7f10014b;
    public static final int ic_notice_note = 0x7f10014c;
    public static final int ic_notice_small_at = 0x7f10014d;
    public static final int ic_notice_small_collect = 0x7f10014e;
    public static final int ic_notice_small_comment = 0x7f10014f;
    public static final int ic_notice_small_event_enroll = 0x7f100150;
    public static final int ic_notice_small_like = 0x7f100151;
    public static final int ic_notice_small_share = 0x7f100152;
    public static final int ic_notice_system = 0x7f100153;
    public static final int ic_offline_member_create = 0x7f100154;
    public static final int ic_offline_member_set_avatar = 0x7f100155;
    public static final int ic_other_login_phone_number = 0x7f100156;
    public static final int ic_other_login_umeng = 0x7f100157;
    public static final int ic_other_login_wechat = 0x7f100158;
    public static final int ic_part_album = 0x7f100159;
    /**
     * Constant names are fixed identifiers that callers reference exactly, with any spelling as it
     * stands. Renaming one means renaming the matching image and every reference together, or
     * callers stop compiling.
     */
    public static final int ic_passport_default_avatar = 0x7f10015a;
    public static final int ic_passport_gender_f = 0x7f10015b;
    public static final int ic_passport_gender_m = 0x7f10015c;
    public static final int ic_passport_take = 0x7f10015d;
    public static final int ic_personal_add_friend = 0x7f10015e;
    public static final int ic_personal_card = 0x7f10015f;
    public static final int ic_personal_edit_avatar = 0x7f100160;
    public static final int ic_personal_home_black = 0x7f100161;
    public static final int ic_personal_home_black_me = 0x7f100162;
    public static final int ic_personal_home_draft = 0x7f100163;
    public static final int ic_personal_home_expand = 0x7f100164;
    public static final int ic_personal_home_history = 0x7f100165;
    public static final int ic_personal_home_interest_add = 0x7f100166;
    public static final int ic_personal_home_interest_arrow = 0x7f100167;
    public static final int ic_personal_home_jump_chat = 0x7f100168;
    public static final int ic_personal_home_match_friend = 0x7f100169;
    public static final int ic_personal_home_profile = 0x7f10016a;
    public static final int ic_personal_home_profile_card = 0x7f10016b;
    public static final int ic_personal_home_profile_card_close = 0x7f10016c;
    public static final int ic_personal_home_qrcode = 0x7f10016d;
    public static final int ic_personal_home_setting = 0x7f10016e;
    public static final int ic_personal_info_msg = 0x7f10016f;
    public static final int ic_personal_info_share = 0x7f100170;
    public static final int ic_personal_match_test = 0x7f100171;
    public static final int ic_personal_profile_background = 0x7f100172;
    public static final int ic_personal_share = 0x7f100173;
    public static final int ic_personal_share_transparent = 0x7f100174;
    public static final int ic_popup_option_success = 0x7f100175;
    public static final int ic_poster_friend_circle = 0x7f100176;
    public static final int ic_poster_save_pic = 0x7f100177;
    public static final int ic_question = 0x7f100178;
    public static final int ic_real_name_fail = 0x7f100179;
    public static final int ic_real_name_success = 0x7f10017a;
    public static final int ic_real_name_text_clear = 0x7f10017b;
    public static final int ic_recommed_for_you = 0x7f10017c;
    public static final int ic_right_arrow = 0x7f10017d;
    public static final int ic_rotate = 0x7f10017e;
    public static final int ic_search_delete = 0x7f10017f;
    public static final int ic_search_hot_key = 0x7f100180;
    public static final int ic_search_refresh = 0x7f100181;
    public static final int ic_select_all = 0x7f100182;
    public static final int ic_select_down_arrow = 0x7f100183;
    public static final int ic_select_location_icon = 0x7f100184;
    public static final int ic_share = 0x7f100185;
    public static final int ic_share_comment_manage = 0x7f100186;
    public static final int ic_share_copy_link = 0x7f100187;
    public static final int ic_share_copy_link2 = 0x7f100188;
    public static final int ic_share_delete = 0x7f100189;
    public static final int ic_share_dislike = 0x7f10018a;
    public static final int ic_share_edit = 0x7f10018b;
    public static final int ic_share_permission_manage = 0x7f10018c;
    public static final int ic_share_poster = 0x7f10018d;
    public static final int ic_share_private_letter = 0x7f10018e;
    public static final int ic_share_qq = 0x7f10018f;
    public static final int ic_share_qrcode = 0x7f100190;
    public static final int ic_share_report = 0x7f100191;
    public static final int ic_share_to_black_list = 0x7f100192;
    public static final int ic_share_top = 0x7f100193;
    public static final int ic_share_wechat = 0x7f100194;
    public static final int ic_share_wechat_friend_circle = 0x7f100195;
    public static final int ic_share_weibo = 0x7f100196;
    public static final int ic_side_index_bg = 0x7f100197;
    public static final int ic_square_search = 0x7f100198;
    public static final int ic_tab_match = 0x7f100199;
    public static final int ic_take_picture = 0x7f10019a;
    public static final int ic_take_video = 0x7f10019b;
    public static final int ic_tip_info_arrow = 0x7f10019c;
    public static final int ic_tip_notice = 0x7f10019d;
    /**
     * The colour icons are indexed alphabetically by colour word (blue, cyan, green, orange, pink,
     * purple, red, yellow). Any list that indexes these by position must keep that same order, or
     * it should map each colour name to its constant directly.
     */
    public static final int ic_today_color_blue = 0x7f10019e;
    public static final int ic_today_color_cyan = 0x7f10019f;
    public static final int ic_today_color_green = 0x7f1001a0;
    public static final int ic_today_color_orange = 0x7f1001a1;
    public static final int ic_today_color_pink = 0x7f1001a2;
    public static final int ic_today_color_purple = 0x7f1001a3;
    public static final int ic_today_color_red = 0x7f1001a4;
    public static final int ic_today_color_yellow = 0x7f1001a5;
    public static final int ic_today_direction = 0x7f1001a6;
    public static final int ic_today_number = 0x7f1001a7;
    public static final int ic_today_time = 0x7f1001a8;
    public static final int ic_um_login_wechat_logo = 0x7f1001a9;
    public static final int ic_user_card_app_name = 0x7f1001aa;
    public static final int ic_user_card_close = 0x7f1001ab;
    public static final int ic_user_card_jump_chat = 0x7f1001ac;
    public static final int ic_user_card_jump_home = 0x7f1001ad;
    public static final int ic_user_card_label = 0x7f1001ae;
    public static final int ic_user_card_line = 0x7f1001af;
    public static final int ic_user_card_replace = 0x7f1001b0;
    public static final int ic_user_evaluate_clicked = 0x7f1001b1;
    public static final int ic_user_evaluate_no_clicked = 0x7f1001b2;
    public static final int ic_user_passport_down_arrow = 0x7f1001b3;
    public static final int ic_video_full_screen = 0x7f1001b4;
    public static final int ic_video_pause = 0x7f1001b5;
    public static final int ic_video_pause_small = 0x7f1001b6;
    public static final int ic_video_small_tag = 0x7f1001b7;
    public static final int ic_video_start_small = 0x7f1001b8;
    public static final int ic_view_count = 0x7f1001b9;
    public static final int ic_voice_background = 0x7f1001ba;
    public static final int ic_voice_cancel = 0x7f1001bb;
    public static final int ic_voice_cancel_click = 0x7f1001bc;
    public static final int ic_voice_convert_text = 0x7f1001bd;
    public static final int ic_voice_convert_text_click = 0x7f1001be;
    public static final int ic_voice_icon = 0x7f1001bf;
    public static final int ic_voice_triangle = 0x7f1001c0;
    /**
     * This is the last and highest entry in the class. Its index is 0x01c1, which is 449 decimal.
     * Because of the jump after 0x003c, this class holds fewer than 0x01c2 constants, so the index
     * range cannot be used as a count.
     */
    public static final int ppsd_logo = 0x7f1001c1;
}
