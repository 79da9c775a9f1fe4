/*
 * Single-method contract that turns a JSON string into a value of type T.
 */
package com.talnoro.wuye.bean.parser;

public interface Parser<T> {
    T parse(String jsonString);
}
