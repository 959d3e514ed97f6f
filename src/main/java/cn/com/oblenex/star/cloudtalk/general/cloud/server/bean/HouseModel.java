/*
 * Pairs an id with a name as two plain strings, null until set; BuildInfoRet, UnitInfoRet and
 * HouseInfoRet all return lists of these.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * A house as handed between house screens.
 */
public class HouseModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
