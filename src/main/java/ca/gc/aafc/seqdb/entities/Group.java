/*
 * Holds one group, with a generated id and a name, stored in the SeqdbGroup table.
 */
package ca.gc.aafc.seqdb.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * GROUP is a reserved word, so the table has another name.
 */
@Entity
@Table(name = "SeqdbGroup")
public class Group {

    /**
     * Key that the AccountGroup join table and Sample.group refer to; it is null until the row is
     * inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer groupId;
    /**
     * Free text such as "Lab" in Example.
     */
    private String groupName;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
