/*
 * Joins a random adjective, a random noun and a number from 10 to 99. "SwiftFox10" is the shortest
 * shape at 10 characters and "MightyDragon99" the longest at 14, and names can repeat across the
 * 5,760 combinations.
 */
package com.lanlalin.center.utils;

import java.util.Random;

/**
 * Random nicknames such as "BraveFox42": letters and digits only, ten or more characters, so they
 * pass the register dialog's filter and length rule.
 */
public class NickNameGenerator {
    private static final String[] ADJECTIVES = {"Brave", "Swift", "Lucky", "Happy", "Silent", "Mighty", "Clever", "Sunny"};
    private static final String[] NOUNS = {"Fox", "Wolf", "Tiger", "Eagle", "Panda", "Dragon", "Bear", "Knight"};
    private static final Random RANDOM = new Random();

    public static String generate() {
        return ADJECTIVES[RANDOM.nextInt(ADJECTIVES.length)] + NOUNS[RANDOM.nextInt(NOUNS.length)]
                + (10 + RANDOM.nextInt(90));
    }
}
