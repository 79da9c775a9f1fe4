/*
 * Keeps an in-memory table of PermissionBean entries keyed by integer id, seeded with a built-in
 * set when the singleton is created. Lookups, additions and removals re-seed the table first if it
 * has become empty. getPermissions maps a list of ids to beans, substituting a default bean for
 * unknown ids.
 */
package com.talnoro.wuye.bus;

import com.talnoro.wuye.bus.po.PermissionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {
	private static PermissionManager sManager;

	/**
	 * In the seeded entries each key equals the first constructor argument, while addPermission
	 * keys by the bean's funId.
	 */
	private Map<Integer, PermissionBean> map = new HashMap<Integer, PermissionBean>();

	private PermissionManager() {
		initPermission();
	}

	public static PermissionManager getInstance() {
		if (sManager == null)
			sManager = new PermissionManager();
		return sManager;
	}

	private boolean isInited() {
		// An emptied map counts as uninitialised, so removing every entry makes the next access
		// restore the built-in table.
		return map != null && map.size() > 0;
	}

	private static final String METHOD_QUERY = "query";
	private static final String METHOD_UPDATE = "update";
	private static final String METHOD_DEFAULT = "default";

	private static final String NAME_REPAIR = "报修";
	private static final String NAME_WATER = "送水";
	private static final String NAME_CLEAN = "清洁";
	private static final String NAME_VISITOR = "访客";
	private static final String NAME_VEGETABLE = "净菜";
	private static final String NAME_SHOP = "小卖部";
	private static final String NAME_BULLETIN = "公告";
	private static final String NAME_DEFAULT = "默认";

	private void initPermission() {
		if (map == null)
			map = new HashMap<Integer, PermissionBean>();

		map.clear();

		// Query and update entries for one feature share the second argument; for example, ids 1
		// and 5 both carry 1. For the bulletin pair, 11 is the update entry and 12 the query one.
		map.put(1, new PermissionBean(1, 1, METHOD_QUERY, NAME_REPAIR));
		map.put(2, new PermissionBean(2, 2, METHOD_QUERY, NAME_WATER));
		map.put(3, new PermissionBean(3, 18, METHOD_QUERY, NAME_VISITOR));
		map.put(4, new PermissionBean(4, 25, METHOD_QUERY, NAME_CLEAN));

		map.put(5, new PermissionBean(5, 1, METHOD_UPDATE, NAME_REPAIR));
		map.put(6, new PermissionBean(6, 2, METHOD_UPDATE, NAME_WATER));
		map.put(7, new PermissionBean(7, 18, METHOD_UPDATE, NAME_VISITOR));
		map.put(8, new PermissionBean(8, 25, METHOD_UPDATE, NAME_CLEAN));

		map.put(9, new PermissionBean(9, 910, METHOD_QUERY, NAME_VEGETABLE));
		map.put(10, new PermissionBean(10, 910, METHOD_UPDATE, NAME_VEGETABLE));

		map.put(101, new PermissionBean(101, 909, METHOD_QUERY, NAME_SHOP));
		map.put(102, new PermissionBean(102, 909, METHOD_UPDATE, NAME_SHOP));

		map.put(11, new PermissionBean(11, 30, METHOD_UPDATE, NAME_BULLETIN));
		map.put(12, new PermissionBean(12, 30, METHOD_QUERY, NAME_BULLETIN));
	}

	/**
	 * Returns null for a null or empty list. Otherwise it returns one bean per id in input order,
	 * duplicates included, and an unknown id such as 99 gets a new bean with 0 and the default
	 * method and name.
	 */
	public List<PermissionBean> getPermissions(List<Integer> funIds) {
		List<PermissionBean> pers = null;
		if (funIds != null && !funIds.isEmpty()) {
			pers = new ArrayList<PermissionBean>(funIds.size());
			for (Integer i : funIds) {
				PermissionBean p = getPermission(i);
				if (p != null)
					pers.add(p);
				else
					pers.add(new PermissionBean(i, 0, METHOD_DEFAULT, NAME_DEFAULT));
			}
		}
		return pers;
	}

	public void addPermission(PermissionBean per) {
		if (per == null)
			return;

		if (!isInited())
			initPermission();

		// Replaces any existing entry with the same funId.
		map.put(per.funId, per);
	}

	public PermissionBean removePermission(int funId) {
		if (!isInited())
			initPermission();

		return map.remove(funId);
	}

	public PermissionBean getPermission(int funId) {
		if (!isInited())
			initPermission();

		return map.get(Integer.valueOf(funId));
	}

}
