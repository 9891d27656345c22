package com.dorrazo.gaoxuntouzi.screen.common;

import java.util.HashMap;

/**
 * 双向映射表
 */
public final class TwoWayMap {

	private HashMap forward = new HashMap();

	private HashMap reverse = new HashMap();

	/**
	 * 查找指定键或值的对应项
	 * @param key
	 * @return
	 */
	public final String find(String key) {
		String result = "";
		// Forward keys are checked first, so a string that is both a key and a value resolves
		// through the forward map. If neither map has it, the result is an empty string, while
		// getValue returns null.
		if (forward.containsKey(key))
			result = (String) forward.get(key);
		else if (reverse.containsKey(key))
			result = (String) reverse.get(key);
		return result;
	}

	/**
	 * 双向添加项目
	 * @param key
	 * @param value
	 */
	public final void addPair(String key, String value) {
		forward.put(key, value);
		// A repeated value overwrites its reverse entry, so it maps back to the last key added.
		reverse.put(value, key);
	}

	/**
	 * 从键名获取值
	 * @param key
	 * @return
	 */
	public final String getValue(String key) {
		return (forward.containsKey(key)) ? (String) forward.get(key) : null;
	}

	/**
	 * 单向添加项目
	 * @param key
	 * @param value
	 */
	public final void putValue(String key, String value) {
		// Writes only the forward entry, so find cannot reach the key from this value.
		forward.put(key, value);
	}
}
