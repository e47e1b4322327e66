/*
 * One well of a container: row letter, column number, the container and any sample stored there.
 * LocationManager leaves the id null for a well that is not yet stored.
 */
package ca.gc.aafc.seqdb.presentation;

public class PLocation {

    /**
     * Null until stored; LocationManager.addLocation persists an open well only while this is
     * still null.
     */
    private Integer id;
    private PContainer container;
    private Integer wellColumn;
    private String wellRow;
    private PSample sample;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PContainer getContainer() {
        return container;
    }

    public void setContainer(PContainer container) {
        this.container = container;
    }

    public Integer getWellColumn() {
        return wellColumn;
    }

    public void setWellColumn(Integer wellColumn) {
        this.wellColumn = wellColumn;
    }

    public String getWellRow() {
        return wellRow;
    }

    public void setWellRow(String wellRow) {
        this.wellRow = wellRow;
    }

    public PSample getSample() {
        return sample;
    }

    /**
     * Sets only this side; the sample's own location is left as it was.
     */
    public void setSample(PSample sample) {
        this.sample = sample;
    }
}
