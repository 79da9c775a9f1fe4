/*
 * Adapts NullResultDataBean.parse to the Parser interface, so a BeanModelParser can be given it as
 * the parser for the result_data payload.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.NullResultDataBean;

public class NullResultDataBeanParser implements Parser<NullResultDataBean> {
    private static NullResultDataBeanParser parser;

    private NullResultDataBeanParser() {
    }

    /**
     * Shared instance, made on first call.
     */
    public static NullResultDataBeanParser getInstance() {
        if (parser == null)
            parser = new NullResultDataBeanParser();
        return parser;
    }

    @Override
    public NullResultDataBean parse(String jsonString) {
        return NullResultDataBean.parse(jsonString);
    }
}
