/*
 * Exposes CompanyFloorDoorBean.parse through the Parser interface so it can be used, for example,
 * inside BeanModelParser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.CompanyFloorDoorBean;

public class GroundBeanParser implements Parser<CompanyFloorDoorBean> {
    private static GroundBeanParser parser;

    private GroundBeanParser() {
    }

    /**
     * Lazily builds one shared instance and reuses it afterwards.
     */
    public static GroundBeanParser getInstance() {
        if (parser == null)
            parser = new GroundBeanParser();
        return parser;
    }

    @Override
    public CompanyFloorDoorBean parse(String jsonString) {
        return CompanyFloorDoorBean.parse(jsonString);
    }
}
