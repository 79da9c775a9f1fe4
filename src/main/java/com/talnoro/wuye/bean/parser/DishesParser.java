/*
 * Wraps DishesBean.parse in the Parser interface for use as a BeanModelParser payload parser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.DishesBean;

public class DishesParser implements Parser<DishesBean> {
    private static DishesParser parser;

    private DishesParser() {
    }

    /**
     * Creates the shared instance on first call.
     */
    public static DishesParser getInstance() {
        if (parser == null)
            parser = new DishesParser();
        return parser;
    }

    @Override
    public DishesBean parse(String jsonString) {
        return DishesBean.parse(jsonString);
    }
}
