// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves: only what the app calls.
package cn.qqtheme.framework.entity;

public class County extends Area {

    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
