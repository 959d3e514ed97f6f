package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

/**
 * What the talk-back business asks of the app: ring, results of unlock, screenshot and recording,
 * and the room number for a destination address.
 */
public interface ICloudTalkBack {

    void starRing();

    void stopRing();

    void onScreenShotResult(boolean flag, String filePath);

    void onRecordVideoResult(boolean flag, String filePath);

    void onUnLockResult(boolean flag);

    /**
     * @param destAddr "community:OS:building-unit-number" or "community:GS:number"
     */
    String getFixRoomNumber(String destAddr);
}
