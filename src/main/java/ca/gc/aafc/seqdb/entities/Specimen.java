/*
 * Holds one specimen, identified by a number within a biological collection, with a generated key
 * that replicates point to.
 */
package ca.gc.aafc.seqdb.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Specimen {

    /**
     * The primary key is the specimenId column, which SpecimenReplicate joins on and Sample's
     * formula selects.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer specimenId;
    /**
     * Collection "SP" with number 5 is written "SP5" in Example's sample names. Being Integer, it
     * may be null.
     */
    private Integer number;
    /**
     * No cascade, so the collection must be stored first, as Example does.
     */
    @ManyToOne
    private BiologicalCollection biologicalCollection;

    public Integer getSpecimenId() {
        return specimenId;
    }

    public void setSpecimenId(Integer specimenId) {
        this.specimenId = specimenId;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public BiologicalCollection getBiologicalCollection() {
        return biologicalCollection;
    }

    public void setBiologicalCollection(BiologicalCollection biologicalCollection) {
        this.biologicalCollection = biologicalCollection;
    }
}
