/*
 * Returns the lowercase 32-character hex MD5 of a string's UTF-8 bytes.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String encode(String strInput) {
        StringBuffer sb=new StringBuffer();
        try {
            MessageDigest md5= MessageDigest.getInstance("MD5");
            byte[] bs=md5.digest(strInput.getBytes("utf-8"));
            for(byte b:bs)
            {
                // Masking turns the signed byte into the range 0..255, so -1 becomes 255 ("ff")
                // rather than a negative int.
                int s=b & 0xff;//如果小于16，那么转换成16进制就只取一位，因此规定如果小于16，那么在前面补0

                if(s<16)
                {
                    sb.append("0");
                }
                String s2=Integer.toHexString(s);//转换成16进制，为字符串
                sb.append(s2);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the digest or encoding lookup fails, both happen before the loop, so the exception is
        // printed and an empty string is returned.
        return sb.toString();//得到拼接的字符串
    }
}
