// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves: only what the app calls.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private List<County> counties = new ArrayList<County>();

    public City(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }

    public List<County> getCounties() {
        return counties;
    }
}
