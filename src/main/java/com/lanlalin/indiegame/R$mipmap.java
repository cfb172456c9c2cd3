/*
 * Maps each mipmap image name to the integer resource ID that Android resource lookups expect, so
 * code and layouts can refer to an image by a field instead of a file path. Every field is a
 * public static final int holding a compile-time constant, so javac copies the number into each
 * class that reads it rather than reading this class at run time. The IDs run from 0x7f0c0000 to
 * 0x7f0c0109 without gaps, one per field in ascending name order, which gives 266 entries. Nothing
 * here is mutable and no call order applies; the class only supplies numbers.
 */
package com.lanlalin.indiegame;

/**
 * Has no instances or methods, and fields are read as constants such as R$mipmap.ic_logo. Each
 * value follows the Android layout 0xPPTTEEEE: package byte 0x7f, type byte 0x0c shared by every
 * field here, and a 16-bit entry index in the low half. Because the constants are inlined,
 * changing a value here does not reach already compiled callers until they are rebuilt. A value
 * must also match the entry the packaged resource table holds for that name, or a lookup finds a
 * different image or fails.
 */
public final class R$mipmap {
  /**
   * Entry index 0, the base of this type; subtracting 0x7f0c0000 from any later value gives that
   * name's position in the sorted list.
   */
  public static final int anim_dress_loading1 = 0x7f0c0000;
  public static final int anim_dress_loading2 = 0x7f0c0001;
  public static final int anim_dress_loading3 = 0x7f0c0002;
  /**
   * The four page loading frames sit at consecutive indexes 3 to 6, so stepping through them by
   * name gives 0x7f0c0003 up to 0x7f0c0006; the three dress loading frames above take indexes 0 to
   * 2 because "anim_d" sorts before "anim_p".
   */
  public static final int anim_page_loading_1 = 0x7f0c0003;
  public static final int anim_page_loading_2 = 0x7f0c0004;
  public static final int anim_page_loading_3 = 0x7f0c0005;
  public static final int anim_page_loading_4 = 0x7f0c0006;
  /**
   * Sorts after every anim_ name since "ap" follows "an", so it takes index 7 and the bg_ entries
   * start at 8.
   */
  public static final int app_launcher = 0x7f0c0007;
  public static final int bg_anti_addiction = 0x7f0c0008;
  /**
   * Names that differ only in the nor or pre suffix land on neighbouring IDs, 0x7f0c0009 and
   * 0x7f0c000a here, because "n" sorts before "p". Most such pairs below behave the same way, but
   * ic_dress_nor and ic_dress_pre are three apart because other names fall between them.
   */
  public static final int bg_banner_tribe_item_nor = 0x7f0c0009;
  public static final int bg_banner_tribe_item_pre = 0x7f0c000a;
  public static final int bg_chest_box_can_receive = 0x7f0c000b;
  public static final int bg_chest_box_has_receive = 0x7f0c000c;
  public static final int bg_chest_box_not_receive = 0x7f0c000d;
  public static final int bg_chest_close_nor = 0x7f0c000e;
  public static final int bg_chest_close_pre = 0x7f0c000f;
  public static final int bg_chest_cube_box = 0x7f0c0010;
  public static final int bg_chest_gold_box = 0x7f0c0011;
  public static final int bg_chest_help_nor = 0x7f0c0012;
  public static final int bg_chest_help_pre = 0x7f0c0013;
  public static final int bg_christmas_free_can_get = 0x7f0c0014;
  public static final int bg_christmas_has_get = 0x7f0c0015;
  public static final int bg_christmas_line = 0x7f0c0016;
  public static final int bg_christmas_main = 0x7f0c0017;
  public static final int bg_christmas_no_get = 0x7f0c0018;
  public static final int bg_christmas_pay_can_get = 0x7f0c0019;
  public static final int bg_christmas_result_flash = 0x7f0c001a;
  public static final int bg_christmas_result_flash_circle = 0x7f0c001b;
  public static final int bg_christmas_result_light = 0x7f0c001c;
  public static final int bg_christmas_result_snow = 0x7f0c001d;
  public static final int bg_christmas_reward_left_free = 0x7f0c001e;
  public static final int bg_christmas_reward_left_pay = 0x7f0c001f;
  public static final int bg_christmas_reward_left_pay_gift = 0x7f0c0020;
  public static final int bg_christmas_right_free = 0x7f0c0021;
  public static final int bg_christmas_right_pay = 0x7f0c0022;
  public static final int bg_christmas_top = 0x7f0c0023;
  public static final int bg_dress = 0x7f0c0024;
  public static final int bg_dress_shop = 0x7f0c0025;
  public static final int bg_enter_game_text = 0x7f0c0026;
  public static final int bg_enter_sky_royale_nor = 0x7f0c0027;
  public static final int bg_enter_sky_royale_pre = 0x7f0c0028;
  public static final int bg_enter_sky_war_nor = 0x7f0c0029;
  public static final int bg_enter_sky_war_pre = 0x7f0c002a;
  public static final int bg_flash = 0x7f0c002b;
  public static final int bg_gift_bag = 0x7f0c002c;
  public static final int bg_in_update_dialog = 0x7f0c002d;
  /**
   * bg_in_update_dialog sorts before bg_indiegame_chest_banner_diamond because the underscore
   * character (0x5F) is lower than the letter d (0x64) in a character-by-character comparison.
   */
  public static final int bg_indiegame_chest_banner_diamond = 0x7f0c002e;
  public static final int bg_indiegame_chest_banner_gold = 0x7f0c002f;
  public static final int bg_light = 0x7f0c0030;
  /**
   * Numbered names are ordered as text, not as numbers: bg_loading_1 gets index 0x31 and
   * bg_loading_10 follows at 0x32, so the ID of bg_loading_n cannot be computed by adding n to a
   * base.
   */
  public static final int bg_loading_1 = 0x7f0c0031;
  public static final int bg_loading_10 = 0x7f0c0032;
  public static final int bg_loading_11 = 0x7f0c0033;
  public static final int bg_loading_12 = 0x7f0c0034;
  public static final int bg_loading_13 = 0x7f0c0035;
  public static final int bg_loading_14 = 0x7f0c0036;
  public static final int bg_loading_15 = 0x7f0c0037;
  public static final int bg_loading_16 = 0x7f0c0038;
  public static final int bg_loading_17 = 0x7f0c0039;
  public static final int bg_loading_18 = 0x7f0c003a;
  public static final int bg_loading_19 = 0x7f0c003b;
  /**
   * bg_loading_2 comes only after bg_loading_19, at 0x3c, because the character 2 sorts after
   * every name continuing with 1; likewise bg_loading_20 and bg_loading_21 land before
   * bg_loading_3.
   */
  public static final int bg_loading_2 = 0x7f0c003c;
  public static final int bg_loading_20 = 0x7f0c003d;
  public static final int bg_loading_21 = 0x7f0c003e;
  public static final int bg_loading_3 = 0x7f0c003f;
  public static final int bg_loading_4 = 0x7f0c0040;
  public static final int bg_loading_5 = 0x7f0c0041;
  public static final int bg_loading_6 = 0x7f0c0042;
  public static final int bg_loading_7 = 0x7f0c0043;
  public static final int bg_loading_8 = 0x7f0c0044;
  /**
   * The loading backgrounds fill indexes 0x31 through 0x45, which is 0x45 - 0x31 + 1 = 21 IDs,
   * matching bg_loading_1 to bg_loading_21 with none missing.
   */
  public static final int bg_loading_9 = 0x7f0c0045;
  public static final int bg_mail_havaread = 0x7f0c0046;
  /**
   * bg_main precedes bg_main_enter_game_nor because a name that is a prefix of another sorts
   * first.
   */
  public static final int bg_main = 0x7f0c0047;
  public static final int bg_main_enter_game_nor = 0x7f0c0048;
  public static final int bg_main_enter_game_pre = 0x7f0c0049;
  public static final int bg_main_head = 0x7f0c004a;
  public static final int bg_main_head_right_nor = 0x7f0c004b;
  public static final int bg_main_head_right_pre = 0x7f0c004c;
  public static final int bg_more_game_main = 0x7f0c004d;
  public static final int bg_out_update_dialog = 0x7f0c004e;
  public static final int bg_party_invite_agree_nor = 0x7f0c004f;
  public static final int bg_party_invite_refuse_nor = 0x7f0c0050;
  public static final int bg_play = 0x7f0c0051;
  public static final int bg_play_with_friend = 0x7f0c0052;
  public static final int bg_praise = 0x7f0c0053;
  public static final int bg_propaganda_logo = 0x7f0c0054;
  public static final int bg_refresh_start = 0x7f0c0055;
  public static final int bg_register_detail_dialog_title = 0x7f0c0056;
  public static final int bg_reward = 0x7f0c0057;
  public static final int bg_shop = 0x7f0c0058;
  public static final int bg_start_game = 0x7f0c0059;
  public static final int bg_start_game_cloud_left = 0x7f0c005a;
  public static final int bg_start_game_cloud_right = 0x7f0c005b;
  public static final int bg_start_game_enter = 0x7f0c005c;
  public static final int bg_start_game_login = 0x7f0c005d;
  public static final int bg_start_game_logo = 0x7f0c005e;
  public static final int bg_start_game_notice = 0x7f0c005f;
  public static final int bg_start_game_sky = 0x7f0c0060;
  public static final int bg_tip_close = 0x7f0c0061;
  public static final int btn_christmas_add_nor = 0x7f0c0062;
  public static final int btn_christmas_add_pre = 0x7f0c0063;
  public static final int btn_christmas_minus_nor = 0x7f0c0064;
  public static final int btn_christmas_minus_pre = 0x7f0c0065;
  public static final int btn_friend_recommend_add = 0x7f0c0066;
  public static final int dialog_cancel = 0x7f0c0067;
  public static final int gameloading = 0x7f0c0068;
  /**
   * ic_ad, ic_add_time and the ic_ads_ group follow one another because ic_ad is a prefix of
   * ic_add_time and "d" sorts before "s".
   */
  public static final int ic_ad = 0x7f0c0069;
  public static final int ic_add_time = 0x7f0c006a;
  public static final int ic_ads_game_detail_entrance = 0x7f0c006b;
  public static final int ic_ads_game_hero_tycoon = 0x7f0c006c;
  public static final int ic_ads_sign_entrance = 0x7f0c006d;
  public static final int ic_ads_turntable_close = 0x7f0c006e;
  public static final int ic_ads_turntable_cover_left = 0x7f0c006f;
  public static final int ic_ads_turntable_cover_right = 0x7f0c0070;
  public static final int ic_ads_turntable_item_border = 0x7f0c0071;
  public static final int ic_ads_turntable_left = 0x7f0c0072;
  public static final int ic_ads_turntable_right = 0x7f0c0073;
  public static final int ic_ads_turntable_select_reward = 0x7f0c0074;
  public static final int ic_ads_turntable_title = 0x7f0c0075;
  public static final int ic_agree_nor = 0x7f0c0076;
  public static final int ic_agree_select = 0x7f0c0077;
  public static final int ic_back = 0x7f0c0078;
  public static final int ic_banner_default = 0x7f0c0079;
  public static final int ic_bed_war_hall = 0x7f0c007a;
  public static final int ic_bed_war_play = 0x7f0c007b;
  public static final int ic_change_recommend = 0x7f0c007c;
  public static final int ic_chest_allow = 0x7f0c007d;
  public static final int ic_chest_reward_list = 0x7f0c007e;
  public static final int ic_chest_title = 0x7f0c007f;
  public static final int ic_christmas_allow = 0x7f0c0080;
  public static final int ic_christmas_cancel_nor = 0x7f0c0081;
  public static final int ic_christmas_cancel_pre = 0x7f0c0082;
  public static final int ic_christmas_fq_nor = 0x7f0c0083;
  public static final int ic_christmas_fq_pre = 0x7f0c0084;
  public static final int ic_christmas_gif1 = 0x7f0c0085;
  public static final int ic_christmas_gif2 = 0x7f0c0086;
  public static final int ic_christmas_gif3 = 0x7f0c0087;
  public static final int ic_christmas_logo = 0x7f0c0088;
  /**
   * The reward level icons are ordered lv0, lv100, lv35, so lv100 (0x8a) sits before lv35 (0x8b)
   * even though 35 is the smaller number.
   */
  public static final int ic_christmas_pay_reward_lv0 = 0x7f0c0089;
  public static final int ic_christmas_pay_reward_lv100 = 0x7f0c008a;
  public static final int ic_christmas_pay_reward_lv35 = 0x7f0c008b;
  public static final int ic_christmas_result_gift = 0x7f0c008c;
  public static final int ic_christmas_result_gift_gray = 0x7f0c008d;
  public static final int ic_christmas_reward_history_nor = 0x7f0c008e;
  public static final int ic_christmas_reward_history_pre = 0x7f0c008f;
  public static final int ic_christmas_reward_left_lock = 0x7f0c0090;
  public static final int ic_christmas_reward_left_unlock = 0x7f0c0091;
  public static final int ic_christmas_reward_triangle = 0x7f0c0092;
  public static final int ic_christmas_rule_nor = 0x7f0c0093;
  public static final int ic_christmas_rule_pre = 0x7f0c0094;
  public static final int ic_christmas_tick = 0x7f0c0095;
  public static final int ic_delete = 0x7f0c0096;
  public static final int ic_diamond = 0x7f0c0097;
  /**
   * The numbered diamond icons run 10, 11, 12, 69, 7, 70 to 74, 8, 9 across 0x98 to 0xa3, so code
   * that needs the icon for a given number has to map names to fields explicitly rather than do
   * arithmetic on these values.
   */
  public static final int ic_diamond_10 = 0x7f0c0098;
  public static final int ic_diamond_11 = 0x7f0c0099;
  public static final int ic_diamond_12 = 0x7f0c009a;
  public static final int ic_diamond_69 = 0x7f0c009b;
  public static final int ic_diamond_7 = 0x7f0c009c;
  public static final int ic_diamond_70 = 0x7f0c009d;
  public static final int ic_diamond_71 = 0x7f0c009e;
  public static final int ic_diamond_72 = 0x7f0c009f;
  public static final int ic_diamond_73 = 0x7f0c00a0;
  public static final int ic_diamond_74 = 0x7f0c00a1;
  public static final int ic_diamond_8 = 0x7f0c00a2;
  public static final int ic_diamond_9 = 0x7f0c00a3;
  /**
   * ic_diamond_all follows ic_diamond_9 because digits sort before lowercase letters, and
   * ic_diamond itself (0x97) precedes the whole group as the shortest prefix.
   */
  public static final int ic_diamond_all = 0x7f0c00a4;
  public static final int ic_diamond_box = 0x7f0c00a5;
  public static final int ic_diamond_gold = 0x7f0c00a6;
  public static final int ic_dress_action_nor = 0x7f0c00a7;
  public static final int ic_dress_action_pre = 0x7f0c00a8;
  public static final int ic_dress_background_nor = 0x7f0c00a9;
  public static final int ic_dress_background_pre = 0x7f0c00aa;
  public static final int ic_dress_backpack = 0x7f0c00ab;
  public static final int ic_dress_clothes = 0x7f0c00ac;
  public static final int ic_dress_clothes_nor = 0x7f0c00ad;
  public static final int ic_dress_clothes_pre = 0x7f0c00ae;
  public static final int ic_dress_current_nor = 0x7f0c00af;
  public static final int ic_dress_current_pre = 0x7f0c00b0;
  public static final int ic_dress_decoration_nor = 0x7f0c00b1;
  public static final int ic_dress_decoration_pre = 0x7f0c00b2;
  public static final int ic_dress_face = 0x7f0c00b3;
  public static final int ic_dress_face_nor = 0x7f0c00b4;
  public static final int ic_dress_face_pre = 0x7f0c00b5;
  public static final int ic_dress_go_shop = 0x7f0c00b6;
  public static final int ic_dress_hair_nor = 0x7f0c00b7;
  public static final int ic_dress_hair_pre = 0x7f0c00b8;
  public static final int ic_dress_head = 0x7f0c00b9;
  public static final int ic_dress_nor = 0x7f0c00ba;
  public static final int ic_dress_ornaments_crown = 0x7f0c00bb;
  public static final int ic_dress_pant = 0x7f0c00bc;
  public static final int ic_dress_pre = 0x7f0c00bd;
  public static final int ic_dress_shoe = 0x7f0c00be;
  public static final int ic_dress_shoulder = 0x7f0c00bf;
  public static final int ic_dress_skin_nor = 0x7f0c00c0;
  public static final int ic_dress_skin_pre = 0x7f0c00c1;
  public static final int ic_facebook_logo = 0x7f0c00c2;
  public static final int ic_facebook_nor = 0x7f0c00c3;
  public static final int ic_facebook_pre = 0x7f0c00c4;
  public static final int ic_female = 0x7f0c00c5;
  public static final int ic_friend_add_guide_smile = 0x7f0c00c6;
  public static final int ic_friend_match_map_marker = 0x7f0c00c7;
  public static final int ic_friend_nor = 0x7f0c00c8;
  public static final int ic_friend_pre = 0x7f0c00c9;
  public static final int ic_friend_recommend_game = 0x7f0c00ca;
  public static final int ic_friend_recommend_location = 0x7f0c00cb;
  public static final int ic_gold = 0x7f0c00cc;
  public static final int ic_google = 0x7f0c00cd;
  public static final int ic_google_nor = 0x7f0c00ce;
  public static final int ic_google_plus_logo = 0x7f0c00cf;
  public static final int ic_google_pre = 0x7f0c00d0;
  public static final int ic_head_default = 0x7f0c00d1;
  public static final int ic_inbox_annex = 0x7f0c00d2;
  public static final int ic_inbox_reward = 0x7f0c00d3;
  /**
   * ic_launcher and ic_launcher_round take adjacent IDs, 0x7f0c00d4 and 0x7f0c00d5; app_launcher
   * at index 7 is a separate entry with its own ID.
   */
  public static final int ic_launcher = 0x7f0c00d4;
  public static final int ic_launcher_round = 0x7f0c00d5;
  public static final int ic_like = 0x7f0c00d6;
  public static final int ic_logo = 0x7f0c00d7;
  public static final int ic_mail_unread = 0x7f0c00d8;
  public static final int ic_main_game_introduce = 0x7f0c00d9;
  public static final int ic_main_mail_nor = 0x7f0c00da;
  public static final int ic_main_mail_pre = 0x7f0c00db;
  public static final int ic_main_setting_nor = 0x7f0c00dc;
  public static final int ic_main_setting_pre = 0x7f0c00dd;
  public static final int ic_main_shop_nor = 0x7f0c00de;
  public static final int ic_main_shop_pre = 0x7f0c00df;
  public static final int ic_main_top_up_nor = 0x7f0c00e0;
  public static final int ic_main_top_up_pre = 0x7f0c00e1;
  public static final int ic_male = 0x7f0c00e2;
  public static final int ic_more_game = 0x7f0c00e3;
  public static final int ic_more_game_back_nor = 0x7f0c00e4;
  public static final int ic_more_game_back_pre = 0x7f0c00e5;
  public static final int ic_more_game_play = 0x7f0c00e6;
  public static final int ic_rdmname_btn = 0x7f0c00e7;
  public static final int ic_recharge_google_buy = 0x7f0c00e8;
  public static final int ic_red_point = 0x7f0c00e9;
  public static final int ic_save = 0x7f0c00ea;
  public static final int ic_setting_close_nor = 0x7f0c00eb;
  public static final int ic_setting_close_pre = 0x7f0c00ec;
  public static final int ic_sex_female = 0x7f0c00ed;
  public static final int ic_sex_male = 0x7f0c00ee;
  public static final int ic_share_close = 0x7f0c00ef;
  public static final int ic_shop_logo = 0x7f0c00f0;
  public static final int ic_tick = 0x7f0c00f1;
  public static final int ic_tip_negative = 0x7f0c00f2;
  public static final int ic_tip_positive = 0x7f0c00f3;
  public static final int ic_top_up_item_bg = 0x7f0c00f4;
  public static final int ic_top_up_more = 0x7f0c00f5;
  public static final int ic_tribe_invite_select_pre = 0x7f0c00f6;
  public static final int ic_twitter_logo = 0x7f0c00f7;
  public static final int ic_twitter_nor = 0x7f0c00f8;
  public static final int ic_twitter_pre = 0x7f0c00f9;
  public static final int ic_vip_mvp = 0x7f0c00fa;
  public static final int ic_vip_vip = 0x7f0c00fb;
  public static final int ic_vip_vip_up = 0x7f0c00fc;
  /**
   * The icon_ names begin at 0xfd, after every ic_ name, because the underscore in "ic_" is lower
   * than the letter o in "ico".
   */
  public static final int icon_gift_bag = 0x7f0c00fd;
  public static final int icon_human = 0x7f0c00fe;
  public static final int icon_logo = 0x7f0c00ff;
  public static final int icon_red_point = 0x7f0c0100;
  /**
   * icon_reward (0x101) comes before icon_reward0 to icon_reward3 (0x102 to 0x105) as the shorter
   * prefix, and those four then follow in digit order because each suffix is a single character.
   */
  public static final int icon_reward = 0x7f0c0101;
  public static final int icon_reward0 = 0x7f0c0102;
  public static final int icon_reward1 = 0x7f0c0103;
  public static final int icon_reward2 = 0x7f0c0104;
  public static final int icon_reward3 = 0x7f0c0105;
  public static final int icon_share_with_friend = 0x7f0c0106;
  /**
   * page_loading_wait sorts after every icon_ name, and water_mark_bgo below comes last.
   */
  public static final int page_loading_wait = 0x7f0c0107;
  public static final int title_text = 0x7f0c0108;
  /**
   * Highest entry, index 0x109 = 265, so this type holds 266 IDs. A new mipmap name that sorts
   * before an existing one would shift every later ID up by one, which is harmless only if all
   * users are rebuilt from the regenerated constants.
   */
  public static final int water_mark_bgo = 0x7f0c0109;
}
