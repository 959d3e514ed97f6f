package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Reply whose result code is all that the app reads.
 */
public class RegisterAppUserRet extends BaseRet {
}
