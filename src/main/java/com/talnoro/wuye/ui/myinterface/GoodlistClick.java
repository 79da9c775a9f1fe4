package com.talnoro.wuye.ui.myinterface;

import com.talnoro.wuye.list.Goodslist;

/**
 * Receives the goods line that DingdanDialog built or edited.
 */
public interface GoodlistClick {
	void Set(Goodslist gl);
}
