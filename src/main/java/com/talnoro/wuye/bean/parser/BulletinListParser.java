/*
 * Adapts BulletinListBean.parse to the Parser interface, for example as the payload parser of a
 * BeanModelParser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.BulletinListBean;

public class BulletinListParser implements Parser<BulletinListBean> {
    private static BulletinListParser parser;

    private BulletinListParser() {
    }

    /**
     * Returns one shared instance, created on first call.
     */
    public static BulletinListParser getInstance() {
        if (parser == null)
            parser = new BulletinListParser();
        return parser;
    }

    @Override
    public BulletinListBean parse(String jsonString) {
        return BulletinListBean.parse(jsonString);
    }
}
