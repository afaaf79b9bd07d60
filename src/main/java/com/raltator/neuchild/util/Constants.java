/*
 * Holds no members; the private constructor blocks creating instances.
 */
package com.raltator.neuchild.util;

public class Constants {

    private Constants() {
    }

}
