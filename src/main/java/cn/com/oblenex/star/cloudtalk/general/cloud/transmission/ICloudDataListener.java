package cn.com.oblenex.star.cloudtalk.general.cloud.transmission;

/**
 * Receives only the content of each transparent message from the cloud, not its command name.
 */
public interface ICloudDataListener {

    /**
     * 获取命令数据
     * @param data 　json 命令数据
     */
    void callbackCommandData(final String data);
}
