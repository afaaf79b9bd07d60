/*
 * Hands out the channel name fixed in this build; the statistics test expects it as the channel
 * query parameter.
 */
package com.raltator.neuchild.util;

public final class ChannelUtil {

    /**
     * This build's channel; every request names it.
     */
    private static final String CHANNEL = "official";

    private ChannelUtil() {
    }

    public static String getChannel() {
        return CHANNEL;
    }
}
