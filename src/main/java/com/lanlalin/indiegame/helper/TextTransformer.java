/*
 * trim drops leading and trailing characters up to the space, so "  Ann " becomes "Ann".
 */
package com.lanlalin.indiegame.helper;

/**
 * Prepares names for the avatar engine, which takes them without surrounding blanks.
 */
public class TextTransformer {

    public static String transform(String text) {
        return text.trim();
    }
}
