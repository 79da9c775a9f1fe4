/*
 * Empty serializable base for the bean classes, with a fixed serialVersionUID.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = -6280706957636865562L;
}
