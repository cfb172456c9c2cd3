/*
 * Assigns resource IDs to the 16 raw files, 0x7f0d0000 to 0x7f0d000f in name order, using type
 * byte 0x0d so they stay apart from the mipmap IDs.
 */
package com.lanlalin.indiegame;

public final class R$raw {
  public static final int christmas15_1 = 0x7f0d0000;
  public static final int christmas15_2 = 0x7f0d0001;
  public static final int christmas35_1 = 0x7f0d0002;
  public static final int christmas35_2 = 0x7f0d0003;
  public static final int christmas60_1 = 0x7f0d0004;
  public static final int christmas60_2 = 0x7f0d0005;
  public static final int christmas70_1 = 0x7f0d0006;
  public static final int christmas70_2 = 0x7f0d0007;
  public static final int christmas80_1 = 0x7f0d0008;
  public static final int christmas80_2 = 0x7f0d0009;
  /**
   * The voice_ entries follow the ten christmas files, at indexes 10 to 15.
   */
  public static final int voice_1_death_thunder16 = 0x7f0d000a;
  public static final int voice_2_death_result_level_up = 0x7f0d000b;
  public static final int voice_3_death_drop_bow = 0x7f0d000c;
  public static final int voice_4_pick_up_step1 = 0x7f0d000d;
  public static final int voice_5_open_diamond_anvil_land = 0x7f0d000e;
  public static final int voice_6_win_remedy = 0x7f0d000f;
}
