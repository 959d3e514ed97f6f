/*
 * Holds the list of per-server configurations as one root object; the setter keeps the given list
 * reference as is, and toString prints the list through its elements' own toString.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration.bean;

import java.util.List;

/**
 * System configuration class
 */
public class ConfigRootBean {
    /**
     * Configuration of each server
     */
    private List<ServerConfigBean> serverConfig;

    public void setServerConfig(List<ServerConfigBean> mServerConfig) {
        this.serverConfig = mServerConfig;
    }

    public List<ServerConfigBean> getServerConfig() {
        return serverConfig;
    }

    @Override
    public String toString() {
        return "ConfigRootBean{" +
                "serverConfig=" + serverConfig +
                "}";
    }
}
