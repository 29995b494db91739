/*
 * Converts a code point to a String; supplementary code points become a surrogate pair.
 */
package com.ixretix.glossom.util;

public class EmojUtils {

    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }
}
