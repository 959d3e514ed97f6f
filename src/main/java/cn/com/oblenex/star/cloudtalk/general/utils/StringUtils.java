package cn.com.oblenex.star.cloudtalk.general.utils;

/**
 * String checks.
 */
public class StringUtils {
    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
