/*
 * Boxed compile-time flags; App copies IS_CHINA into preferences at startup.
 */
package com.lanlalin.indiegame;

public final class Flags {
    public static final Boolean TRUE_FLAG = true;
    public static final Boolean IS_CHINA = false;
}
