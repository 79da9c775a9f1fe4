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
		// BigDecimal.valueOf(double) uses the value's decimal string form, so 2.675 stays 2.675 and
		// rounds to 2.68 at count 2.
		BigDecimal   bd   =   BigDecimal.valueOf(counter);   
		bd   =   bd.setScale(count,BigDecimal.ROUND_HALF_UP);   
		return   bd.doubleValue();   
	}
}
