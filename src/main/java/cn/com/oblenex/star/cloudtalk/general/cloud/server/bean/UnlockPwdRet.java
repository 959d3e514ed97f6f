/*
 * Keeps the password as a String beside BaseRet's result code; it stays null until setRandomPwd
 * runs.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Reply with a temporary unlock password.
 */
public class UnlockPwdRet extends BaseRet {
    private String randomPwd;

    public String getRandomPwd() {
        return randomPwd;
    }

    public void setRandomPwd(String randomPwd) {
        this.randomPwd = randomPwd;
    }
}
