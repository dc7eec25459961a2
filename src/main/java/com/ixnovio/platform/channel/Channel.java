/*
 * Reads per-channel switches from the app's string resources. Each static check looks up a named
 * string in the app's own package and returns true only when that resource exists and its value is
 * exactly "1". The pid field starts at a placeholder channel id.
 */
package com.ixnovio.platform.channel;

import android.content.Context;

public class Channel {

    /**
     * 渠道ID
     */
    public String pid = "kick9_channel_place_holder";

    public String getPid() {
        return pid;
    }

    public Channel() {

    }

    /**
     * 是否隐藏account dashboard
     */
    public static boolean dashboardIsHide(final Context context) {

        // getIdentifier returns 0 when no such string exists, so a missing resource means the
        // dashboard is shown. A value such as "true" or " 1" also gives false.
        int id = context.getResources().getIdentifier("k9_hide_dashboard",
                "string", context.getPackageName());

        if (id > 0) {
            String v = context.getResources().getString(id);
            if (v.equals("1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否隐藏充值相关的功能
     */
    public static boolean rechargeIsHide(final Context context) {

        // Follows the same rule: the recharge features are hidden only when k9_hide_recharge is
        // present and equals "1".
        int id = context.getResources().getIdentifier("k9_hide_recharge",
                "string", context.getPackageName());

        if (id > 0) {
            String v = context.getResources().getString(id);
            if (v.equals("1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Follows the same lookup rule: QQ login is shown only when k9_show_snsqq exists and equals
     * "1", otherwise false.
     */
    public static boolean showQQLogin(final Context context) {
        int id = context.getResources().getIdentifier("k9_show_snsqq",
                "string", context.getPackageName());

        if (id > 0) {
            String v = context.getResources().getString(id);
            if (v.equals("1")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
