/*
 * Holds the channel pay screen's colour constants as ARGB ints; this one is opaque white.
 */
package com.ixnovio.platform.channel.utils;

public class UIUtils {
	/** The pay list's divider colour. */
	public static final int CN_BG_WHITE = 0xFFFFFFFF;
}
