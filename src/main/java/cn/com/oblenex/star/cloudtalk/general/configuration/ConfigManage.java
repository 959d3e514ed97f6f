package cn.com.oblenex.star.cloudtalk.general.configuration;

import android.content.Context;

import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;
import cn.com.oblenex.star.cloudtalk.general.configuration.parser.ServerConfigParser;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the server configurations: the built-in list (assets/server_config.xml) and the current
 * one, which is saved to the app's files and read back at the next start.
 */
public class ConfigManage {
    private static final String TAG = ConfigManage.class.getSimpleName();
    private static final String CONFIG_ASSET = "server_config.xml";
    private static final String CURRENT_CONFIG_FILE = "current_server_config.xml";

    private static ConfigManage configManage;

    private Context mContext;
    private List<ServerConfigBean> serverConfigBeans = new ArrayList<ServerConfigBean>();
    private ServerConfigBean currentServerConfig;

    /**
     * Loads the built-in list, then the saved current configuration, or the first built-in one.
     */
    public static void init(Context context) {
        ConfigManage manage = new ConfigManage();
        manage.mContext = context.getApplicationContext();
        manage.initServerConfig();
        List<ServerConfigBean> saved = manage.getFileToList(manage.getCurrentConfigFile());
        if (saved != null && saved.size() > 0) {
            manage.currentServerConfig = saved.get(0);
        } else if (manage.serverConfigBeans.size() > 0) {
            manage.currentServerConfig = manage.serverConfigBeans.get(0);
        }
        synchronized (ConfigManage.class) {
            configManage = manage;
        }
    }

    public static ConfigManage getInstance() {
        synchronized (ConfigManage.class) {
            if (configManage == null) {
                configManage = new ConfigManage();
            }
            return configManage;
        }
    }

    /**
     * (Re)reads the built-in configuration list.
     */
    public void initServerConfig() {
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open(CONFIG_ASSET);
            serverConfigBeans = new ServerConfigParser().parse(inputStream);
        } catch (Exception e) {
            LogUtil.e(TAG, "read " + CONFIG_ASSET + " failed: " + e);
        } finally {
            close(inputStream);
        }
    }

    public List<ServerConfigBean> getServerConfigBeans() {
        return serverConfigBeans;
    }

    public ServerConfigBean getCurrentServerConfig() {
        return currentServerConfig;
    }

    /**
     * Makes the built-in configuration at index the current one.
     */
    public void setCurrentServerConfig(int index) {
        setCurrentServerConfig(serverConfigBeans.get(index));
    }

    /**
     * Makes serverConfigBean the current configuration and saves it for the next start.
     */
    public void setCurrentServerConfig(ServerConfigBean serverConfigBean) {
        currentServerConfig = serverConfigBean;
        List<ServerConfigBean> list = new ArrayList<ServerConfigBean>();
        list.add(serverConfigBean);
        new ServerConfigParser().save(list, getCurrentConfigFile().getPath());
    }

    /**
     * @return the index of the built-in configuration named configName, or -1
     */
    public int findServerConfigByNameIndex(String configName) {
        for (int i = 0; i < serverConfigBeans.size(); i++) {
            if (serverConfigBeans.get(i).getConfigName().equals(configName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the configurations in a config XML file, or null when it can't be read
     */
    public List<ServerConfigBean> getFileToList(File file) {
        if (!file.exists()) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return new ServerConfigParser().parse(inputStream);
        } catch (Exception e) {
            LogUtil.e(TAG, "read " + file + " failed: " + e);
            return null;
        } finally {
            close(inputStream);
        }
    }

    private File getCurrentConfigFile() {
        return new File(mContext.getFilesDir(), CURRENT_CONFIG_FILE);
    }

    private static void close(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "close failed: " + e);
        }
    }
}
