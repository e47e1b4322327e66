/*
 * Holds one user account, with its name, a database-generated id and the groups it belongs to,
 * linked through the AccountGroup join table.
 */
package ca.gc.aafc.seqdb.entities;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

/**
 * A user account and the groups that it belongs to.
 */
@Entity
public class Account {

    /**
     * The database assigns the id on insert, so it stays null until the account is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer accountId;
    private String accountName;
    /**
     * Account is the owning side: Group has no field pointing back, so only changes to this set
     * write or delete AccountGroup rows.
     */
    @ManyToMany
    @JoinTable(name = "AccountGroup")
    private Set<Group> groups = new HashSet<Group>();

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Set<Group> getGroups() {
        return groups;
    }

    public void setGroups(Set<Group> groups) {
        this.groups = groups;
    }
}
