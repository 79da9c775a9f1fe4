/*
 * Exposes CommentsAllBean.parse through the Parser interface so it can be plugged into
 * BeanModelParser.
 */
package com.talnoro.wuye.bean.parser;

import com.talnoro.wuye.bean.CommentsAllBean;

public class CommentsParser implements Parser<CommentsAllBean> {
    private static CommentsParser parser;

    private CommentsParser() {
    }

    /**
     * Lazily creates a single instance and then reuses it.
     */
    public static CommentsParser getInstance() {
        if (parser == null)
            parser = new CommentsParser();
        return parser;
    }

    @Override
    public CommentsAllBean parse(String jsonString) {
        return CommentsAllBean.parse(jsonString);
    }
}
