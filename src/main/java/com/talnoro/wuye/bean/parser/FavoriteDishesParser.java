/*
 * Produces the same DishesBean type as DishesParser but routes parsing through
 * DishesBean.parseFavorite instead of DishesBean.parse.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.DishesBean;

public class FavoriteDishesParser implements Parser<DishesBean> {
    private static FavoriteDishesParser parser;

    private FavoriteDishesParser() {
    }

    /**
     * Shared instance created on first call.
     */
    public static FavoriteDishesParser getInstance() {
        if (parser == null)
            parser = new FavoriteDishesParser();
        return parser;
    }

    @Override
    public DishesBean parse(String jsonString) {
        return DishesBean.parseFavorite(jsonString);
    }
}
