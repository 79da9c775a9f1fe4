/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.talnoro.wuye.bus;

public class Text1 {
}
