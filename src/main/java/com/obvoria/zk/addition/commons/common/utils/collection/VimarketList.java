package com.obvoria.zk.addition.commons.common.utils.collection;

import java.util.List;

public interface VimarketList<E> extends VimarketCollection<E> {

	/**
	 * 获取全量数据
	 * @return
	 */
	public List<E> getAll();

	/**
	 * 获取保留的
	 * @return
	 */
	public List<E> getRetains();

	/**
	 * 获取本次新增的
	 * @return
	 */
	public List<E> getAdds();

	/**
	 * 获取本次删除的
	 * @return
	 */
	public List<E> getRemoves();

	/**
	 * 获取本次更新的
	 * @return
	 */
	public List<E> getUpdates();

	/**
	 * 获取初始化的
	 * @return
	 */
	public List<E> getInitials();
	
	public List<E> getCollectionByProperty(String propertyName, Object object);
	
	/**
	 * Index form of removeDirectly; it returns the removed element instead of the boolean from the
	 * item form.
	 */
	public E removeDirectly(int index);
}
