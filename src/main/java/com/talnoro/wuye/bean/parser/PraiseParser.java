/*
 * Wraps PraiseBean.parse in the Parser interface for use as a BeanModelParser payload parser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.PraiseBean;

public class PraiseParser implements Parser<PraiseBean> {
    private static PraiseParser parser;

    private PraiseParser() {
    }

    /**
     * Creates the shared instance on first call.
     */
    public static PraiseParser getInstance() {
        if (parser == null)
            parser = new PraiseParser();
        return parser;
    }

    @Override
    public PraiseBean parse(String jsonString) {
        return PraiseBean.parse(jsonString);
    }
}
