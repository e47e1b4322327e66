/*
 * Holds one BLAST run: the program name, the dataset it searched and its ordered list of results,
 * each linked back to the project.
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

@Entity
public class BlastProject {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String program;
    /**
     * Plain many-to-one with no cascade, so the dataset must be stored on its own before the
     * project is saved.
     */
    @ManyToOne
    private Dataset dataset;
    /**
     * Inverse side of BlastResult.blastProject. The link is stored only from the result's field,
     * but code that walks a project in memory reads this list, so both sides need setting, as
     * Example does.
     */
    @OneToMany(mappedBy = "blastProject")
    private List<BlastResult> blastResults = new ArrayList<BlastResult>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public Dataset getDataset() {
        return dataset;
    }

    public void setDataset(Dataset dataset) {
        this.dataset = dataset;
    }

    public List<BlastResult> getBlastResults() {
        return blastResults;
    }

    public void setBlastResults(List<BlastResult> blastResults) {
        this.blastResults = blastResults;
    }
}
