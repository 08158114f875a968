package com.obvoria.zk.addition.plus.zul.combobox;

import java.util.List;

/** 自动补完combobox查询接口
 *
 */
public interface AutoQueryIntf
{
	/** 查询返回的记录
	 * @param key 输入的关键字
	 * @return 查询到的结果
	 */
	public List<String> onQuery(String key);
}
