/*
 * Group id and name, filled by GroupManager.groupFactory from the entity's group id and name, or
 * null for a null group.
 */
package ca.gc.aafc.seqdb.presentation;

public class PGroup {

    private Integer id;
    private String groupName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
