/*
 * Resource IDs for three XML files, 0x7f110000 through 0x7f110002.
 */
package com.lanlalin.indiegame;

public final class R$xml {
  public static final int file_paths = 0x7f110000;
  public static final int network_security_config = 0x7f110001;
  public static final int provider_paths = 0x7f110002;
}
