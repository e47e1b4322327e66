package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.EntityHome;
import ca.gc.aafc.seqdb.entities.ProjectTag;
import ca.gc.aafc.seqdb.interfaces.TagManagementI;

import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * This class is used for the entity bean ProjectTag
 */
public class TagManager extends SequenceDBManager implements TagManagementI {

    private EntityHome<ProjectTag> tagHome;

    /**
     * Create a TagManager using the test session factory.
     */
    public TagManager() {
        setSessionFactory(createOrGetTestSessionFactory());
    }

    @Override
    public void setSessionFactory(SessionFactory sessionFactory) {
        fact = sessionFactory;
        tagHome = new EntityHome<ProjectTag>(new ProjectTag());
        tagHome.setSessionFactory(fact);
    }

    /**
     * Returns the ids of the tags whose parent is the given tag, in a list that the caller may
     * add to.
     */
    @Override
    public List<Integer> getChildrenIds(Integer tagId) {
        return tagHome.createCriteria().add(Restrictions.eq("parent.id", tagId))
                .setProjection(Projections.id()).list();
    }

    @Override
    protected Class getBaseClass() {
        return ProjectTag.class;
    }
}
