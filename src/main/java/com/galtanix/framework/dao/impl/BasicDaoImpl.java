/*
 * Implements BasicDao on Spring's HibernateTemplate, so every call uses the session factory
 * injected into HibernateDaoSupport. The plain finders hand HQL straight to the template. Each
 * findPage overload opens a session callback that runs two queries: first a count made by
 * prefixing the HQL with select count(o), then the same HQL cut down by offset and page size.
 * Because of that prefix, any HQL given to findPage or findcount must start at its from clause and
 * name its entity alias o. findAll(Class, ...) builds such a string itself, and findPO takes the
 * first row of a findAll.
 */
package com.galtanix.framework.dao.impl;

import com.galtanix.framework.dao.BasicDao;
import com.galtanix.framework.exception.TargetObjectNotFoundException;
import com.galtanix.framework.web.Page;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BasicDaoImpl<C> extends HibernateDaoSupport implements BasicDao<C> {
    /**
     * 创建一个持久化对象
     */
    public void create(C obj) {
        getHibernateTemplate().save(obj);

    }

    @SuppressWarnings("unchecked")
    public List<C> findAll(String hql) {
        return getHibernateTemplate().find(hql);
    }

    @SuppressWarnings("unchecked")
    public C get(Class c, Integer id) throws TargetObjectNotFoundException {
        // Looks up by primary key; a miss comes back from the template as null, which becomes the
        // checked exception whose message joins class name and id, e.g. com.x.User and 7 give
        // com.x.User7.
        Object obj = getHibernateTemplate().get(c, id);
        if (obj == null) {
            throw new TargetObjectNotFoundException(c.getName() + id);
        }
        return (C) obj;
    }

    public void update(C obj) {
        getHibernateTemplate().update(obj);

    }

    public void delete(C obj) {
        getHibernateTemplate().delete(obj);

    }

    public List<C> findAll(final String hql, final Object[] param) {
        return getHibernateTemplate().find(hql, param);
    }

    public Page<C> findPage(final String hql, final int offset, final int pageSize) {
        return (Page<C>) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException {
                Page<C> ret = new Page<C>();
                // The count runs over every match and ignores offset: from User o where o.age > 18
                // becomes select count(o) from User o where o.age > 18.
                Query query = session.createQuery("select count(o) " + hql);
                Long count = (Long) query.iterate().next();
                ret.setCount(count.intValue());

                query = session.createQuery(hql);
                // Offset 20 with page size 10 returns matches 21 to 30, while the Page count still
                // holds the full total.
                query.setFirstResult(offset);
                query.setMaxResults(pageSize);
                // A negative page size means no limit: the row cap is replaced by the count, so
                // offset 20, page size -1 and 57 matches yield the last 37 rows.
                if(pageSize<0){
                    query.setMaxResults(count.intValue());
                }
                ret.setList(query.list());
                return ret;
            }
        });
    }


    @SuppressWarnings("unchecked")
    public Page<C> findPage(final String hql, final Object[] param, final int offset, final int pageSize) {
        return (Page<C>) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException {
                Page<C> ret = new Page<C>();
                Query query = session.createQuery("select count(o) " + hql);

                // Positional parameters are bound from index 0 in array order, once on the count
                // query and again on the list query, since each createQuery starts with nothing
                // bound.
                for (int i = 0; i < param.length; i++) {
                    query.setParameter(i, param[i]);
                }
                int counter = ((Long) query.iterate().next()).intValue();
                ret.setCount(counter);
                query = session.createQuery(hql);
                for (int i = 0; i < param.length; i++) {
                    query.setParameter(i, param[i]);
                }
                query.setFirstResult(offset);
                query.setMaxResults(pageSize);
                if(pageSize<0){
                    query.setMaxResults(counter);
                }
                ret.setList(query.list());
                return ret;
            }
        });
    }


    @SuppressWarnings("unchecked")
    public Page<C> findPage(final String hql, final String orderby, final int offset, final int pageSize) {
        return (Page<C>) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException {
                Page<C> ret = new Page<C>();
                Query query = session.createQuery("select count(o) " + hql);
                Long count = (Long) query.iterate().next();
                ret.setCount(count.intValue());
                // orderby is joined with no separator and only onto the list query, so it needs
                // its own leading space, as in " order by o.id desc".
                query = session.createQuery(hql + orderby);
                query.setFirstResult(offset);
                query.setMaxResults(pageSize);
                if(pageSize<0){
                    query.setMaxResults(count.intValue());
                }
                ret.setList(query.list());
                return ret;
            }
        });
    }


    @SuppressWarnings("unchecked")
    public Page<C> findPage(final String hql, final String orderby, final Object[] param, final int offset, final int pageSize) {
        return (Page<C>) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException {
                Page<C> ret = new Page<C>();
                Query query = session.createQuery("select count(o) " + hql);

                for (int i = 0; i < param.length; i++) {
                    query.setParameter(i, param[i]);
                }
                int counter = ((Long) query.iterate().next()).intValue();
                ret.setCount(counter);
                query = session.createQuery(hql + orderby);
                for (int i = 0; i < param.length; i++) {
                    query.setParameter(i, param[i]);
                }
                query.setFirstResult(offset);
                query.setMaxResults(pageSize);
                if(pageSize<0){
                    query.setMaxResults(counter);
                }
                ret.setList(query.list());
                return ret;
            }
        });
    }

    public Page<C> findAll(Class clazz, int offset, int pageSize) {
        // Uses the fully qualified class name with alias o so the count prefix in findPage
        // resolves.
        String query = "from " + clazz.getName() + " o ";

        return findPage(query, offset, pageSize);
    }

    public List<C> findAll(Class clazz) {
        String query = "from " + clazz.getName() + " o ";
        return findAll(query);
    }

    public C findPO(String query) {
        List ls = findAll(query);
        // Returns the first row, or null when nothing matches; the whole result list is still
        // loaded before the first row is taken.
        return (ls.size() == 0 ? null : (C) ls.get(0));
    }

    public int findcount(String query) {
        // Reads the single row of the count query as a Long and narrows it to int.
        return ((Long) getHibernateTemplate().find("select count(o) " + query).get(0)).intValue();
    }

    public C findPO(String query, Object[] params) {
        List ls = findAll(query, params);
        return (ls.size() == 0 ? null : (C) ls.get(0));
    }


}
