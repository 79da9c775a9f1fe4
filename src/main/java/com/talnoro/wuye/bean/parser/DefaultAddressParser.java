/*
 * Exposes DefaultAddressListBean.parse as a Parser, so it can be passed wherever a Parser of that
 * type is expected, such as BeanModelParser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.DefaultAddressListBean;

public class DefaultAddressParser implements Parser<DefaultAddressListBean> {
    private static DefaultAddressParser parser;

    private DefaultAddressParser() {
    }

    /**
     * Single instance, built on first call.
     */
    public static DefaultAddressParser getInstance() {
        if (parser == null)
            parser = new DefaultAddressParser();
        return parser;
    }

    @Override
    public DefaultAddressListBean parse(String jsonString) {
        return DefaultAddressListBean.parse(jsonString);
    }
}
