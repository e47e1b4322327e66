/*
 * Holds one hit of a BLAST result: its accession, description, score, expect value, and query and
 * hit sequence strings, linked back to its result.
 */
package ca.gc.aafc.seqdb.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class BlastHit {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    /**
     * Owning side of the result link. BlastResult.blastHits is mapped by this field, so the
     * database link is written only from here, and adding a hit to that list without setting this
     * field stores no link.
     */
    @ManyToOne
    private BlastResult blastResult;
    private String accession;
    private String description;
    /**
     * Score and expect value are boxed Doubles and may be null. In Example, hit i gets score 100.0
     * / i and expect value 1e-30 * i, so hit 2 has 50.0 and 2e-30.
     */
    private Double score;
    private Double expectValue;
    /**
     * Both sequences are kept as plain strings, such as "ACGTACGT" against "ACGTACCT" in Example,
     * with no check on alphabet or length.
     */
    private String querySequence;
    private String hitSequence;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BlastResult getBlastResult() {
        return blastResult;
    }

    public void setBlastResult(BlastResult blastResult) {
        this.blastResult = blastResult;
    }

    public String getAccession() {
        return accession;
    }

    public void setAccession(String accession) {
        this.accession = accession;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Double getExpectValue() {
        return expectValue;
    }

    public void setExpectValue(Double expectValue) {
        this.expectValue = expectValue;
    }

    public String getQuerySequence() {
        return querySequence;
    }

    public void setQuerySequence(String querySequence) {
        this.querySequence = querySequence;
    }

    public String getHitSequence() {
        return hitSequence;
    }

    public void setHitSequence(String hitSequence) {
        this.hitSequence = hitSequence;
    }
}
