/*
 * Holds a mixed specimen, identified by a generated id and a number within a biological
 * collection.
 */
package ca.gc.aafc.seqdb.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class MixedSpecimen {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer mixedSpecimenId;
    /**
     * The number is a String here, whereas Specimen.number is an Integer, so the two cannot be
     * compared directly as numbers.
     */
    private String mixedSpecimenNumber;
    /**
     * The same collection entity that plain specimens refer to, with no cascade.
     */
    @ManyToOne
    private BiologicalCollection biologicalCollection;

    public Integer getMixedSpecimenId() {
        return mixedSpecimenId;
    }

    public void setMixedSpecimenId(Integer mixedSpecimenId) {
        this.mixedSpecimenId = mixedSpecimenId;
    }

    public String getMixedSpecimenNumber() {
        return mixedSpecimenNumber;
    }

    public void setMixedSpecimenNumber(String mixedSpecimenNumber) {
        this.mixedSpecimenNumber = mixedSpecimenNumber;
    }

    public BiologicalCollection getBiologicalCollection() {
        return biologicalCollection;
    }

    public void setBiologicalCollection(BiologicalCollection biologicalCollection) {
        this.biologicalCollection = biologicalCollection;
    }
}
