/*
 * Holds one well position in a container and links it one-to-one to the sample stored there.
 */
package ca.gc.aafc.seqdb.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

/**
 * A well of a container. The location row holds the key to the sample stored in it.
 */
@Entity
public class Location {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    /**
     * Many locations share one container; this field, not Container.locations, stores the link.
     */
    @ManyToOne
    private Container container;
    /**
     * The well is split into a row string and a column number, so well A1 is row "A" and column 1,
     * and well A2 is row "A" and column 2.
     */
    private Integer wellColumn;
    private String wellRow;
    /**
     * Owning side of the sample link, held in this table's sampleId column. Sample.location is
     * mapped by this field, so the link is saved only when this field is set.
     */
    @OneToOne
    @JoinColumn(name = "sampleId")
    private Sample sample;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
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

    public Sample getSample() {
        return sample;
    }

    public void setSample(Sample sample) {
        this.sample = sample;
    }
}
