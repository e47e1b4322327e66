/*
 * Holds one DNA sample: free-text lab measurements and notes, a name and version, and links to the
 * kit, replicate, specimen, mixed specimen, group, protocol, well location and project tags. Most
 * links are many-to-one columns owned by this table. The specimen is derived from the replicate
 * through a formula, and the well link is stored in the Location table. Tags are kept in the
 * SampleTag join table, which this class owns, so changes to the tag set are what write or delete
 * its rows.
 */
package ca.gc.aafc.seqdb.entities;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import org.hibernate.annotations.JoinFormula;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
public class Sample {

    /**
     * The database assigns the id on insert, and this key is what Location.sampleId and
     * SampleTag.sampleId hold.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer sampleId;
    /**
     * Name and version together identify a sample, such as "SP5" with versions "A" and "B" in
     * Example.
     */
    private String name;
    private String experimenter;
    private String version;
    private String versionDescription;
    private String treatment;
    private String source;
    /**
     * The DNA measures, volumes and ratios are all Strings, so units and number formats are not
     * checked and cannot be compared numerically in queries.
     */
    private String dnaConcentration;
    private String dnaConcentrationNotes;
    private String dnaConcentrationPerStartMaterial;
    private String nuclAcidExt;
    private String extractionBatch;
    private String pelletSize;
    private String lysisBufferVolume;
    private String proteinaseKVolume;
    private String qubitDNAConcentration;
    private String ratio260_280;
    private String ratio260_230;
    private String quantificationMethod;
    private String growthMedia;
    private String dnaNotes;
    private String notes;
    private String tubeId;
    /**
     * java.sql.Date keeps only the day, with no time of day.
     */
    private Date date;
    /**
     * Boxed Boolean, so an unset value is null rather than false.
     */
    private Boolean unusableDna;
    /**
     * Hibernate fills this field from the current time whenever it writes the row, so a value
     * passed to setLastModified is replaced on save.
     */
    @UpdateTimestamp
    private Timestamp lastModified;
    @ManyToOne
    private Product kit;
    /**
     * Stored in the specimenReplicateId column, which the specimen formula below reads by that
     * name, so renaming the column means changing the formula too.
     */
    @ManyToOne
    @JoinColumn(name = "specimenReplicateId")
    private SpecimenReplicate specimenReplicate;
    /**
     * The specimen of the sample's specimen replicate, read only.
     */
    @ManyToOne
    @JoinFormula(value = "(select r.specimenId from SpecimenReplicate r where r.specimenReplicateId = specimenReplicateId)",
            referencedColumnName = "specimenId")
    private Specimen specimen;
    /**
     * Optional link that sits alongside the specimen replicate; nothing in this class requires
     * either to be set, or only one of them.
     */
    @ManyToOne
    private MixedSpecimen mixedSpecimen;
    @ManyToOne
    private Group group;
    @ManyToOne
    private Protocol protocol;
    /**
     * Inverse side of Location.sample: the foreign key lives in the Location table, and this field
     * is only filled on load.
     */
    @OneToOne(mappedBy = "sample")
    private Location location;
    /**
     * Owning side of the tag link, held in the SampleTag join table with sampleId and tagId
     * columns.
     */
    @ManyToMany
    @JoinTable(name = "SampleTag", joinColumns = @JoinColumn(name = "sampleId"),
            inverseJoinColumns = @JoinColumn(name = "tagId"))
    private Set<ProjectTag> tags = new HashSet<ProjectTag>();

    public Integer getSampleId() {
        return sampleId;
    }

    public void setSampleId(Integer sampleId) {
        this.sampleId = sampleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExperimenter() {
        return experimenter;
    }

    public void setExperimenter(String experimenter) {
        this.experimenter = experimenter;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDnaConcentration() {
        return dnaConcentration;
    }

    public void setDnaConcentration(String dnaConcentration) {
        this.dnaConcentration = dnaConcentration;
    }

    public String getDnaConcentrationNotes() {
        return dnaConcentrationNotes;
    }

    public void setDnaConcentrationNotes(String dnaConcentrationNotes) {
        this.dnaConcentrationNotes = dnaConcentrationNotes;
    }

    public String getDnaConcentrationPerStartMaterial() {
        return dnaConcentrationPerStartMaterial;
    }

    public void setDnaConcentrationPerStartMaterial(String dnaConcentrationPerStartMaterial) {
        this.dnaConcentrationPerStartMaterial = dnaConcentrationPerStartMaterial;
    }

    public String getNuclAcidExt() {
        return nuclAcidExt;
    }

    public void setNuclAcidExt(String nuclAcidExt) {
        this.nuclAcidExt = nuclAcidExt;
    }

    public String getExtractionBatch() {
        return extractionBatch;
    }

    public void setExtractionBatch(String extractionBatch) {
        this.extractionBatch = extractionBatch;
    }

    public String getPelletSize() {
        return pelletSize;
    }

    public void setPelletSize(String pelletSize) {
        this.pelletSize = pelletSize;
    }

    public String getLysisBufferVolume() {
        return lysisBufferVolume;
    }

    public void setLysisBufferVolume(String lysisBufferVolume) {
        this.lysisBufferVolume = lysisBufferVolume;
    }

    public String getProteinaseKVolume() {
        return proteinaseKVolume;
    }

    public void setProteinaseKVolume(String proteinaseKVolume) {
        this.proteinaseKVolume = proteinaseKVolume;
    }

    public String getQubitDNAConcentration() {
        return qubitDNAConcentration;
    }

    public void setQubitDNAConcentration(String qubitDNAConcentration) {
        this.qubitDNAConcentration = qubitDNAConcentration;
    }

    public String getRatio260_280() {
        return ratio260_280;
    }

    public void setRatio260_280(String ratio260_280) {
        this.ratio260_280 = ratio260_280;
    }

    public String getRatio260_230() {
        return ratio260_230;
    }

    public void setRatio260_230(String ratio260_230) {
        this.ratio260_230 = ratio260_230;
    }

    public String getQuantificationMethod() {
        return quantificationMethod;
    }

    public void setQuantificationMethod(String quantificationMethod) {
        this.quantificationMethod = quantificationMethod;
    }

    public String getGrowthMedia() {
        return growthMedia;
    }

    public void setGrowthMedia(String growthMedia) {
        this.growthMedia = growthMedia;
    }

    public String getDnaNotes() {
        return dnaNotes;
    }

    public void setDnaNotes(String dnaNotes) {
        this.dnaNotes = dnaNotes;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTubeId() {
        return tubeId;
    }

    public void setTubeId(String tubeId) {
        this.tubeId = tubeId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Boolean getUnusableDna() {
        return unusableDna;
    }

    public void setUnusableDna(Boolean unusableDna) {
        this.unusableDna = unusableDna;
    }

    public Timestamp getLastModified() {
        return lastModified;
    }

    public void setLastModified(Timestamp lastModified) {
        this.lastModified = lastModified;
    }

    public Product getKit() {
        return kit;
    }

    public void setKit(Product kit) {
        this.kit = kit;
    }

    public SpecimenReplicate getSpecimenReplicate() {
        return specimenReplicate;
    }

    public void setSpecimenReplicate(SpecimenReplicate specimenReplicate) {
        this.specimenReplicate = specimenReplicate;
    }

    /**
     * There is no setter. The field is filled when the row is read by running the formula: for
     * replicate 7, it selects the specimenId of replicate row 7. After setSpecimenReplicate, the
     * field keeps its old value until the sample is read again.
     */
    public Specimen getSpecimen() {
        return specimen;
    }

    public MixedSpecimen getMixedSpecimen() {
        return mixedSpecimen;
    }

    public void setMixedSpecimen(MixedSpecimen mixedSpecimen) {
        this.mixedSpecimen = mixedSpecimen;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Setting only this side stores nothing; the link is saved through Location.setSample.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public Set<ProjectTag> getTags() {
        return tags;
    }

    public void setTags(Set<ProjectTag> tags) {
        this.tags = tags;
    }

    /**
     * Removal matches by ProjectTag's equals, which that class does not override, so only the very
     * instance held in the set is removed. On flush, the SampleTag row for it is deleted.
     */
    public void removeTag(ProjectTag tag) {
        tags.remove(tag);
    }
}
