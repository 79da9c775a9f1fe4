// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves: only what the app calls.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {

    private List<City> cities = new ArrayList<City>();

    public Province(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public List<City> getCities() {
        return cities;
    }
}
