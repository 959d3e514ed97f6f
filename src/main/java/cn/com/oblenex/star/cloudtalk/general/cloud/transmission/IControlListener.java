package cn.com.oblenex.star.cloudtalk.general.cloud.transmission;

/**
 * Receives the results of screenShot and startRecordVideo requests, with the file path.
 */
public interface IControlListener {

    /**
     * @param result 结果
     * @param path 文件路径
     */
    void onScreenShotResult(final boolean result, final String path);

    /**
     * @param result 结果
     * @param path 文件路径
     */
    void onRecordVideoResult(final boolean result, final String path);
}
