package com.talnoro.wuye.util;

import java.math.BigDecimal;

public class NumTool {
	/**
	 * 获取几位小数
	 * @param count  小数位
	 * */
	public static final double getDouble(Double counter,int count){
		// A negative count skips rounding and returns the value unchanged.
		if(count<0){
			return counter;
		}
		// new BigDecimal(double) keeps the binary value exactly, so 2.675 is really 2.67499… and
		// rounds to 2.67 at count 2, not 2.68.
		BigDecimal   bd   =   new   BigDecimal(counter);   
		bd   =   bd.setScale(count,BigDecimal.ROUND_HALF_UP);   
		return   bd.doubleValue();   
	}
}
