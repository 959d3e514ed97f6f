/*
 * Joins the server's name parts into one display string and translates device type names when the
 * app's language is not Chinese.
 */
package com.smart.community.cloudtalk;

import android.content.Context;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.MachineInfo;

/**
 * Names of houses and door stations as shown to the user. The server names them in Chinese
 * ("1栋", "门口机"); other languages get the words spaced and the device types translated.
 */
public class LocalShowUtils {

    /**
     * Reads the language of the current resources configuration, so any Chinese region ("zh")
     * counts as Chinese.
     */
    private static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Null or empty parts are skipped, and a space goes between kept parts only outside Chinese.
     * For example, ("Sunny", "1栋", null, "101") gives "Sunny 1栋 101" in English and "Sunny1栋101"
     * in Chinese.
     */
    private static String join(Context context, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (sb.length() > 0 && !isZh(context)) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static String getHouseLocalName(Context context, HouseInfo house) {
        return join(context, house.getCommunityName(), house.getBuildingName(), house.getUnitName(), house.getHouseName());
    }

    public static String getDeviceLocalName(Context context, MachineInfo machine) {
        return join(context, machine.getCommunityName(), machine.getBuildingName(), machine.getUnitName(), machine.getDeviceName());
    }

    /**
     * Null gives "", and Chinese gets the server text unchanged. Elsewhere the checks run in
     * order, so a name containing both words gets the device_os string, and an unmatched name is
     * returned as it is.
     */
    public static String getLocalDeviceTypeName(Context context, MachineInfo machine) {
        String type = machine.getDeviceTypeName();
        if (type == null || isZh(context)) {
            return type == null ? "" : type;
        }
        if (type.contains("门口")) {
            return context.getString(R.string.device_os);
        } else if (type.contains("围墙")) {
            return context.getString(R.string.device_weiqiangji);
        }
        return type;
    }
}
