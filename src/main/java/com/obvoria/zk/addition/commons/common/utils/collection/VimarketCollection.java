package com.obvoria.zk.addition.commons.common.utils.collection;

import java.util.Collection;
import java.util.Iterator;

/**
 * <p>
 * 	VimarketCollection Interface
 * 	增量数据和全量数据集维护接口
 * 	增量数据维护：新增（Add）、更新（Update）、删除（Remove）
 * 	需要访问全量数据时,调用getAll()/getAllIterator()
 * </p>
 * 
 */
public interface VimarketCollection<E> extends Collection<E> {

	/**
	 * 增加初始数据
	 * @return
	 */
	public boolean addInitial(E item);

	/**
	 * 直接删除数据
	 * @param item
	 * @return
	 */
	public boolean removeDirectly(E item);
	
	/**
	 * 增加初始数据
	 * @return
	 */
	public boolean addInitial(final Collection<? extends E> items);

	/**
	 * 更新数据
	 *
	 * @param item
	 */
	public void update(E item);
	

	/**
	 * 按指定字段的值获取对象
	 *
	 * @param proName 字段名
	 * @param object  字段对象
	 * @return
	 */
	public abstract E getByProperty(String proName, Object object);

	/**
	 * 按指定字段的值获取对象集合
	 * @param propertyName
	 * @param object
	 * @return
	 */
	public Collection<E> getCollectionByProperty(String propertyName, Object object);
	
	
	/**
	 * 获取全量数据
	 * @return
	 */
	public Collection<E> getAll();
	/**
	 * 获取全量数据
	 * @return
	 */
	public Iterator<E> getAllIterator();

	/**
	 * 获取保留的
	 * @return
	 */
	public Collection<E> getRetains();

	/**
	 * 获取保留的集合iterator
	 * @return
	 */
	public Iterator<E> getRetainsIterator();
	
	/**
	 * 获取本次新增的
	 * @return
	 */
	public Collection<E> getAdds();

	/**
	 * 获取本次新增的集合iterator
	 * @return
	 */
	public Iterator<E> getAddsIterator();

	/**
	 * 获取本次删除的
	 * @return
	 */
	public Collection<E> getRemoves();

	/**
	 * 获取本次删除的集合iterator
	 * @return
	 */
	public Iterator<E> getRemovesIterator();

	/**
	 * 获取本次更新的
	 * @return
	 */
	public Collection<E> getUpdates();

	/**
	 * 获取本次更新的集合iterator
	 * @return
	 */
	public Iterator<E> getUpdatesIterator();
	
	/**
	 * 获取初始的
	 * @return
	 */
	public Collection<E> getInitials();

	/**
	 * 获取初始的集合iterator
	 * @return
	 */
	public Iterator<E> getInitialsIterator();

	/**
	 * 初始化全量数据集,清空所有已申请的数据集
	 */
	public void initialAllData();
	
	/**
	 * 清空已申请的所有数据集
	 */
	public void removeAll();
	
	/**
	 * 重置全量数据集
	 */
	public void restoreAllData();
	
}
