package ca.gc.aafc.seqdb.entities;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;

/**
 * Data access for one entity class. It works on the current session of its
 * SessionFactory; the caller holds the transaction.
 */
public class EntityHome<T> {

    private final Class<T> entityClass;
    private SessionFactory sessionFactory;

    @SuppressWarnings("unchecked")
    public EntityHome(T instance) {
        this.entityClass = (Class<T>) instance.getClass();
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    public T findById(Integer id) {
        return getSession().get(entityClass, id);
    }

    /**
     * An example with nothing set gives every row.
     */
    @SuppressWarnings("unchecked")
    public List<T> findByExample(T instance) {
        return getSession().createCriteria(entityClass).add(Example.create(instance)).list();
    }

    public void persist(T instance) {
        getSession().persist(instance);
    }

    public void attachDirty(T instance) {
        getSession().saveOrUpdate(instance);
    }

    public void delete(T instance) {
        getSession().delete(instance);
    }

    public Criteria createCriteria() {
        return getSession().createCriteria(entityClass);
    }
}
