// Stand-in for the com.ble library's DataUtil (not served): the member the app calls.
package com.ble.api;

public class DataUtil {

    /** "0A ff" gives {0x0A, 0xFF}; text that is not hex pairs throws NumberFormatException. */
    public static byte[] hexToByteArray(String hex) {
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            throw new NumberFormatException("odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new NumberFormatException("not hex: " + hex);
            }
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return bytes;
    }
}
