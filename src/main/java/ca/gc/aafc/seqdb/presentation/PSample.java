/*
 * Carries one sample's recorded text values, a date, a last-change timestamp, an unusable flag and
 * links to its kit, replicate, mixed specimen, location, group and protocol. It is filled either
 * all at once by the 33-argument constructor or field by field through the setters. It holds no
 * logic: nothing is parsed, checked or copied. LocationManager reads the sample's id when it
 * stores a location and looks up the stored sample only when that id is set, so an unsaved PSample
 * linked to a location is not attached.
 */
package ca.gc.aafc.seqdb.presentation;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Every field starts null, the Boolean flag included, until a constructor or setter fills it.
 */
public class PSample {

    /**
     * LocationManager.copyFields finds the stored sample by this id, and it skips the link when
     * the id is null.
     */
    private Integer id;
    private String name;
    private String experimenter;
    private String version;
    private String versionDescription;
    private String treatment;
    private String source;
    /**
     * From here down the measurements and notes are plain strings, so no unit, number format or
     * range is checked.
     */
    private String dnaConcentration;
    private String dnaConcentrationNotes;
    private String dnaConcentrationPerStartMaterial;
    private Date date;
    private String nuclAcidExt;
    private String extractionBatch;
    private String pelletSize;
    private String lysisBufferVolume;
    private String proteinaseKVolume;
    private String qubitDNAConcentration;
    /**
     * Both ratio fields are text too, so a value such as 1.8 is kept as the string "1.8" and is
     * never compared as a number here.
     */
    private String ratio260_280;
    private String ratio260_230;
    private String quantificationMethod;
    private String growthMedia;
    private String dnaNotes;
    private String notes;
    /**
     * Kept as text, so a value such as "007" stays "007" with its leading zeros.
     */
    private String tubeId;
    /**
     * Boxed Boolean with three states: true, false, or null when never set; unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean unusableDna;
    /**
     * Timestamp of the last change, set from outside; only its own setter and the full constructor
     * touch it.
     */
    private Timestamp lastModified;
    /**
     * The linked objects from here on may be null; the shown factories for product, mixed
     * specimen, group and protocol return null for a null entity.
     */
    private PProduct kit;
    private PSpecimenReplicate specimenReplicate;
    private PMixedSpecimen mixedSpecimen;
    /**
     * Location that holds this sample; PLocation keeps its own sample field, and neither setter
     * updates the other side.
     */
    private PLocation location;
    private PGroup group;
    /**
     * Project tag kept as plain text, unlike the other links, which are objects.
     */
    private String projectTag;
    private PProtocol protocol;

    /**
     * Leaves every field null, to be filled setter by setter.
     */
    public PSample() {
    }

    /**
     * Fills every field, in the order that SampleManager.pSampleFactory gives them.
     */
    public PSample(
            Integer id,
            String name,
            String experimenter,
            String version,
            String versionDescription,
            String treatment,
            String source,
            String dnaConcentration,
            String dnaConcentrationNotes,
            String dnaConcentrationPerStartMaterial,
            Date date,
            String nuclAcidExt,
            String extractionBatch,
            String pelletSize,
            String lysisBufferVolume,
            String proteinaseKVolume,
            String qubitDNAConcentration,
            String ratio260_280,
            String ratio260_230,
            String quantificationMethod,
            String growthMedia,
            String dnaNotes,
            String notes,
            String tubeId,
            Boolean unusableDna,
            Timestamp lastModified,
            PProduct kit,
            PSpecimenReplicate specimenReplicate,
            PMixedSpecimen mixedSpecimen,
            PLocation location,
            PGroup group,
            String projectTag,
            PProtocol protocol) {
        // Stores each of the 33 arguments unchanged, in declaration order; with runs of up to
        // thirteen String parameters, two swapped String arguments still compile and land in each
        // other's fields.
        this.id = id;
        this.name = name;
        this.experimenter = experimenter;
        this.version = version;
        this.versionDescription = versionDescription;
        this.treatment = treatment;
        this.source = source;
        this.dnaConcentration = dnaConcentration;
        this.dnaConcentrationNotes = dnaConcentrationNotes;
        this.dnaConcentrationPerStartMaterial = dnaConcentrationPerStartMaterial;
        this.date = date;
        this.nuclAcidExt = nuclAcidExt;
        this.extractionBatch = extractionBatch;
        this.pelletSize = pelletSize;
        this.lysisBufferVolume = lysisBufferVolume;
        this.proteinaseKVolume = proteinaseKVolume;
        this.qubitDNAConcentration = qubitDNAConcentration;
        this.ratio260_280 = ratio260_280;
        this.ratio260_230 = ratio260_230;
        this.quantificationMethod = quantificationMethod;
        this.growthMedia = growthMedia;
        this.dnaNotes = dnaNotes;
        this.notes = notes;
        this.tubeId = tubeId;
        // A null stays null here; the flag is not defaulted to false.
        this.unusableDna = unusableDna;
        this.lastModified = lastModified;
        this.kit = kit;
        this.specimenReplicate = specimenReplicate;
        this.mixedSpecimen = mixedSpecimen;
        this.location = location;
        this.group = group;
        this.projectTag = projectTag;
        this.protocol = protocol;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Changing the id changes which stored sample LocationManager finds when this object is linked
     * to a location.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * LocationManager.getContents reports the name of an occupied well from the stored sample, not
     * from this object.
     */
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

    /**
     * Returns the held Date itself, so a caller changing it changes this sample too.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Keeps the given Date object rather than a copy, so later changes by the caller show here.
     */
    public void setDate(Date date) {
        this.date = date;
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

    public Boolean getUnusableDna() {
        return unusableDna;
    }

    /**
     * Null is accepted and puts the flag back to unknown.
     */
    public void setUnusableDna(Boolean unusableDna) {
        this.unusableDna = unusableDna;
    }

    /**
     * As with date, the Timestamp returned is the held object.
     */
    public Timestamp getLastModified() {
        return lastModified;
    }

    public void setLastModified(Timestamp lastModified) {
        this.lastModified = lastModified;
    }

    public PProduct getKit() {
        return kit;
    }

    /**
     * Stores the PProduct reference given, so several samples can share one kit object.
     */
    public void setKit(PProduct kit) {
        this.kit = kit;
    }

    public PSpecimenReplicate getSpecimenReplicate() {
        return specimenReplicate;
    }

    public void setSpecimenReplicate(PSpecimenReplicate specimenReplicate) {
        this.specimenReplicate = specimenReplicate;
    }

    public PMixedSpecimen getMixedSpecimen() {
        return mixedSpecimen;
    }

    public void setMixedSpecimen(PMixedSpecimen mixedSpecimen) {
        this.mixedSpecimen = mixedSpecimen;
    }

    public PLocation getLocation() {
        return location;
    }

    /**
     * Sets only this side; call PLocation.setSample as well when both must point at each other.
     */
    public void setLocation(PLocation location) {
        this.location = location;
    }

    public PGroup getGroup() {
        return group;
    }

    public void setGroup(PGroup group) {
        this.group = group;
    }

    public String getProjectTag() {
        return projectTag;
    }

    /**
     * Any string, empty included, is stored; no tag lookup happens here.
     */
    public void setProjectTag(String projectTag) {
        this.projectTag = projectTag;
    }

    public PProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(PProtocol protocol) {
        this.protocol = protocol;
    }
}
