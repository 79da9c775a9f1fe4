/*
 * Adapts ResultDataBean.parse to the Parser interface, for example for the result_data payload of
 * a BeanModelParser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.ResultDataBean;

public class ResultDataBeanParser implements Parser<ResultDataBean> {
    private static ResultDataBeanParser parser;

    private ResultDataBeanParser() {
    }

    /**
     * Returns one shared instance, created on first call.
     */
    public static ResultDataBeanParser getInstance() {
        if (parser == null)
            parser = new ResultDataBeanParser();
        return parser;
    }

    @Override
    public ResultDataBean parse(String jsonString) {
        return ResultDataBean.parse(jsonString);
    }
}
