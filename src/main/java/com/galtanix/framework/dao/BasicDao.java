/*
 * Generic persistence contract for one entity type C: create, update, delete and fetch by id, plus
 * HQL queries that return a list, a single object, a count or a Page holding one slice and the
 * total.
 */
package com.galtanix.framework.dao;

import com.galtanix.framework.exception.TargetObjectNotFoundException;
import com.galtanix.framework.web.Page;

import java.util.List;

/**
 * 业务对象基本操作
 */
public interface BasicDao<C> {
    /** 创建持久化对象 */
    public void create(C obj);

    /** 修改持久化对象 */
    public void update(C obj);

    /** 获取持久化对象 */
    public C get(Class c, Integer id) throws TargetObjectNotFoundException;

    /** 列出所有持久化对象 */
    public List<C> findAll(String hql);

    public List<C> findAll(String hql, Object[] param);

    /**
     * Counts matches of an HQL query written without a select clause; BasicDaoImpl puts a count
     * over alias o in front of it.
     */
    public int findcount(String hql);

    public C findPO(String hql);

    public C findPO(String hql, Object param[]);

    public Page<C> findPage(String hql, int offset, int maxresult);

    public Page<C> findPage(String hql, Object param[], int offset, int maxresult);

    public Page<C> findPage(String hql, String orderby, int offset,
                            int maxresult);

    public Page<C> findPage(String hql, String orderby, Object param[],
                            int offset, int maxresult);

    public Page<C> findAll(Class clazz, int start, int maxresult);

    public List<C> findAll(Class clazz);

    /** 删除持久化对象 */
    public void delete(C obj);
}
