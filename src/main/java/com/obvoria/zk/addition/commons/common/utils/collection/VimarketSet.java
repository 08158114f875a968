package com.obvoria.zk.addition.commons.common.utils.collection;

import java.util.Set;

/**
 * Also extends Set, so implementations must keep Set's no-duplicate rule alongside the
 * change-tracking methods.
 */
public interface VimarketSet<E> extends VimarketCollection<E>,Set<E> {

	/**
	 * 获取全量数据
	 * @return
	 */
	public Set<E> getAll();

	/**
	 * 获取保留的
	 * @return
	 */
	public Set<E> getRetains();

	/**
	 * 获取本次新增的
	 * @return
	 */
	public Set<E> getAdds();

	/**
	 * 获取本次删除的
	 * @return
	 */
	public Set<E> getRemoves();

	/**
	 * 获取本次更新的
	 * @return
	 */
	public Set<E> getUpdates();	

	/**
	 * 获取初始化的
	 * @return
	 */
	public Set<E> getInitials();

	public Set<E> getCollectionByProperty(String propertyName, Object object);	
}
