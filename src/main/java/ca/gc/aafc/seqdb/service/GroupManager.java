package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.Account;
import ca.gc.aafc.seqdb.entities.EntityHome;
import ca.gc.aafc.seqdb.entities.Group;
import ca.gc.aafc.seqdb.interfaces.GroupManagementI;
import ca.gc.aafc.seqdb.presentation.PAccount;
import ca.gc.aafc.seqdb.presentation.PGroup;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;

/**
 * This class is used for the entity bean Group
 */
public class GroupManager extends SequenceDBManager implements GroupManagementI {

    private EntityHome<Account> accountHome;

    /**
     * Create a GroupManager using the test session factory.
     */
    public GroupManager() {
        setSessionFactory(createOrGetTestSessionFactory());
    }

    @Override
    public void setSessionFactory(SessionFactory sessionFactory) {
        fact = sessionFactory;
        accountHome = new EntityHome<Account>(new Account());
        accountHome.setSessionFactory(fact);
    }

    /**
     * @return the presentation form of the given Group, or null for null
     */
    public static PGroup groupFactory(Group group) {
        if (group == null) {
            return null;
        }
        PGroup pGroup = new PGroup();
        pGroup.setId(group.getGroupId());
        pGroup.setGroupName(group.getGroupName());
        return pGroup;
    }

    /**
     * Returns the groups that the account belongs to.
     */
    @Override
    public List<PGroup> getReadableGroups(PAccount pAccount) {
        List<PGroup> groups = new ArrayList<PGroup>();
        Account account = accountHome.findById(pAccount.getId());
        if (account != null) {
            for (Group group : account.getGroups()) {
                groups.add(groupFactory(group));
            }
        }
        return groups;
    }

    @Override
    protected Class getBaseClass() {
        return Group.class;
    }
}
