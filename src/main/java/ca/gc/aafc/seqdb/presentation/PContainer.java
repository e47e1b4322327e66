/*
 * Container id and identifier; LocationManager's shallow factory sets only the id and its full
 * factory then adds the identifier, so the identifier may be null.
 */
package ca.gc.aafc.seqdb.presentation;

public class PContainer {

    private Integer id;
    private String containerIdentifier;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContainerIdentifier() {
        return containerIdentifier;
    }

    public void setContainerIdentifier(String containerIdentifier) {
        this.containerIdentifier = containerIdentifier;
    }
}
