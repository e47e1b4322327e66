/*
 * Holds only a replicate id, with a plain getter and setter.
 */
package ca.gc.aafc.seqdb.presentation;

public class PSpecimenReplicate {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
