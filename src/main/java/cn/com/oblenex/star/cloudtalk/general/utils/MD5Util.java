/*
 * Turns strings into digest text: a lowercase hex MD5 string and a simple polynomial hash printed
 * in decimal.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import java.security.MessageDigest;

public class MD5Util {

	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	public static String getMD5(String val) {

		try {

			// Uses the platform default charset, whereas Md5Utils always encodes as UTF-8.
			byte[] btInput = val.getBytes();

			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);

			byte[] md = mdInst.digest();

			int j = md.length;
			char str[] = new char[j * 2];

			int k = 0;
			for (int i = 0; i < j; i++) {

				byte byte0 = md[i];

				// byte0 is sign-extended when widened, so the mask keeps only the high nibble;
				// byte 0xAB gives 'a' and then 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			// A null val fails inside the try and is returned as null.
			return null;
		}
	}
	
	public static String getHashCode(String val) {

		int i = 0;
		int hash = 0;
		int len = val.length();

		while (i < len) {

			// int arithmetic wraps silently, so the result can be negative. "ab" gives 87*97+98 =
			// 8537, and "" gives "0".
			hash = 87 * hash + val.charAt(i++);
		}

		return "" + hash;
	}
}
