/*
 * Holds a named tag that can have a parent tag of the same type, so tags form a tree.
 */
package ca.gc.aafc.seqdb.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class ProjectTag {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer tagId;
    private String name;
    /**
     * Self reference, null when the tag has no parent. Nothing here stops a cycle.
     */
    @ManyToOne
    private ProjectTag parent;

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProjectTag getParent() {
        return parent;
    }

    public void setParent(ProjectTag parent) {
        this.parent = parent;
    }
}
