package com.ixnovio.platform.channel.utils;

public class UIUtils {
	// TODO issue 9
	public static final int CN_BG_WHITE = 0xFFFFFFFF;
}
