/*
 * Tests text only by length, so text made only of spaces counts as not empty.
 */
package com.raltator.neuchild.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
