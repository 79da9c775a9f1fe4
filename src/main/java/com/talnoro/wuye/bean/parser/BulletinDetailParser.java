/*
 * Adapts BulletinDetailBean.parse to the Parser interface so it can serve, for example, as the
 * payload parser inside BeanModelParser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.BulletinDetailBean;

public class BulletinDetailParser implements Parser<BulletinDetailBean> {
    private static BulletinDetailParser parser;

    private BulletinDetailParser() {
    }

    /**
     * One shared instance, created on first call.
     */
    public static BulletinDetailParser getInstance() {
        if (parser == null)
            parser = new BulletinDetailParser();
        return parser;
    }

    @Override
    public BulletinDetailBean parse(String jsonString) {
        return BulletinDetailBean.parse(jsonString);
    }
}
