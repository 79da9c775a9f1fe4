// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves: only what the app calls.
package cn.qqtheme.framework.entity;

/** What a province, city and county share: an id and a name. */
public abstract class Area {

    private final String areaId;
    private final String areaName;

    Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
