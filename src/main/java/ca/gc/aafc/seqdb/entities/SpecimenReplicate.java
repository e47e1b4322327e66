/*
 * Holds one replicate of a specimen, with a generated key that Sample.specimenReplicate refers to.
 */
package ca.gc.aafc.seqdb.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class SpecimenReplicate {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer specimenReplicateId;
    /**
     * Stored in the specimenId column. Sample's join formula reads this column by that name to
     * find a sample's specimen, so renaming it breaks that formula.
     */
    @ManyToOne
    @JoinColumn(name = "specimenId")
    private Specimen specimen;

    public Integer getSpecimenReplicateId() {
        return specimenReplicateId;
    }

    public void setSpecimenReplicateId(Integer specimenReplicateId) {
        this.specimenReplicateId = specimenReplicateId;
    }

    public Specimen getSpecimen() {
        return specimen;
    }

    public void setSpecimen(Specimen specimen) {
        this.specimen = specimen;
    }
}
