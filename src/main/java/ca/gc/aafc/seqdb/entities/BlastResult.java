/*
 * Holds one query sequence's outcome within a BLAST project, linking the project, the sequence and
 * the ordered hits found for it.
 */
package ca.gc.aafc.seqdb.entities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * The hits are a list, so that every pass over them walks them in the same order.
 */
@Entity
public class BlastResult {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    /**
     * Owning side of the project link; the project's blastResults list is mapped by this field.
     */
    @ManyToOne
    private BlastProject blastProject;
    /**
     * The query sequence, such as "SP5A-ITS" in Example, with no cascade.
     */
    @ManyToOne
    private Sequence sequence;
    /**
     * Inverse of BlastHit.blastResult; adding a hit here does not set its result field, and only
     * that field is written to the database.
     */
    @OneToMany(mappedBy = "blastResult")
    private List<BlastHit> blastHits = new ArrayList<BlastHit>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BlastProject getBlastProject() {
        return blastProject;
    }

    public void setBlastProject(BlastProject blastProject) {
        this.blastProject = blastProject;
    }

    public Sequence getSequence() {
        return sequence;
    }

    public void setSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    public List<BlastHit> getBlastHits() {
        return blastHits;
    }

    public void setBlastHits(List<BlastHit> blastHits) {
        this.blastHits = blastHits;
    }
}
