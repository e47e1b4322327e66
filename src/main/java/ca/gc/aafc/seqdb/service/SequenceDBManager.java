package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.filters.FilterException;
import ca.gc.aafc.seqdb.filters.FilterUnit;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Base of the managers: holds the session factory and adds the sorting and filtering of list
 * queries.
 */
public abstract class SequenceDBManager {

    protected static final Log LOGGER = LogFactory.getLog(SequenceDBManager.class);

    private static SessionFactory testSessionFactory;

    protected SessionFactory fact;

    /**
     * Builds the test session factory from hibernate.cfg.xml (H2 in memory) the first time, and
     * gives the same one after.
     */
    public static synchronized SessionFactory createOrGetTestSessionFactory() {
        if (testSessionFactory == null) {
            testSessionFactory = new Configuration().configure().buildSessionFactory();
        }
        return testSessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        fact = sessionFactory;
    }

    /**
     * @return the entity class that this manager lists
     */
    protected abstract Class getBaseClass();

    /**
     * Keeps the rows whose filtered properties contain the filters' text, ignoring case, and
     * orders them by sortColumn when it is not null.
     *
     * @param sortOrder 1 for ascending, 2 for descending
     * @throws FilterException when a filter names no String property of the base class
     */
    protected void addSortAndFilterCriteria(String sortColumn, int sortOrder,
            List<FilterUnit> filters, Criteria criteria) throws FilterException {
        if (filters != null) {
            for (FilterUnit filter : filters) {
                Field field = null;
                try {
                    field = getBaseClass().getDeclaredField(filter.getProperty());
                } catch (NoSuchFieldException e) {
                    // handled below
                }
                if (field == null || field.getType() != String.class) {
                    throw new FilterException("Cannot filter on property " + filter.getProperty());
                }
                criteria.add(Restrictions.ilike(filter.getProperty(), filter.getValue(),
                        MatchMode.ANYWHERE));
            }
        }
        if (sortColumn != null) {
            if (sortOrder == 1) {
                criteria.addOrder(Order.asc(sortColumn));
            } else if (sortOrder == 2) {
                criteria.addOrder(Order.desc(sortColumn));
            }
        }
    }
}
