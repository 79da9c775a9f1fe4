package com.talnoro.wuye.ui.widget;

/**
 * A named entry with an id, indexed by the pinyin of its name.
 */
public class CityItem implements ContactItemInterface {
	private String name;
	private String pinyin;
	private String code;

	public CityItem(String name, String pinyin, String code) {
		this.name = name;
		this.pinyin = pinyin;
		this.code = code;
	}

	@Override
	public String getItemForIndex() {
		return pinyin;
	}

	@Override
	public String getDisplayInfo() {
		return name;
	}

	@Override
	public String getcitycode() {
		return code;
	}
}
