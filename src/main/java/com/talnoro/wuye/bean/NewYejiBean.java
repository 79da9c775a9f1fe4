/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.talnoro.wuye.bean;

import java.io.Serializable;

public class NewYejiBean implements Serializable {

}
