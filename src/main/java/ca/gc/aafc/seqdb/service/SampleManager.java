package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.EntityHome;
import ca.gc.aafc.seqdb.entities.Group;
import ca.gc.aafc.seqdb.entities.Location;
import ca.gc.aafc.seqdb.entities.MixedSpecimen;
import ca.gc.aafc.seqdb.entities.Product;
import ca.gc.aafc.seqdb.entities.ProjectTag;
import ca.gc.aafc.seqdb.entities.Protocol;
import ca.gc.aafc.seqdb.entities.Sample;
import ca.gc.aafc.seqdb.entities.Specimen;
import ca.gc.aafc.seqdb.entities.SpecimenReplicate;
import ca.gc.aafc.seqdb.filters.FilterException;
import ca.gc.aafc.seqdb.filters.FilterUnit;
import ca.gc.aafc.seqdb.interfaces.GroupManagementI;
import ca.gc.aafc.seqdb.interfaces.LocationManagementI;
import ca.gc.aafc.seqdb.interfaces.SampleManagementI;
import ca.gc.aafc.seqdb.interfaces.TagManagementI;
import ca.gc.aafc.seqdb.presentation.PAccount;
import ca.gc.aafc.seqdb.presentation.PContainer;
import ca.gc.aafc.seqdb.presentation.PGroup;
import ca.gc.aafc.seqdb.presentation.PLocation;
import ca.gc.aafc.seqdb.presentation.PMixedSpecimen;
import ca.gc.aafc.seqdb.presentation.PProduct;
import ca.gc.aafc.seqdb.presentation.PProtocol;
import ca.gc.aafc.seqdb.presentation.PSample;
import ca.gc.aafc.seqdb.presentation.PSpecimenReplicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.validation.constraints.NotNull;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.exception.SQLGrammarException;
import org.hibernate.sql.JoinType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.Type;
import org.springframework.lang.Nullable;

/**
 * This class is used for the entity bean Sample
 *
 */
public class SampleManager extends SequenceDBManager implements
        SampleManagementI {

    private EntityHome<Sample> sampleHome;
    private EntityHome<Specimen> specimenHome;
    private EntityHome<MixedSpecimen> mixedSpecimenHome;
    private EntityHome<Location> locationHome;
    private EntityHome<Product> productHome;
    private EntityHome<Group> groupHome;
    private LocationManagementI locationManager;
    private GroupManagementI groupManager;
    private TagManagementI tagManager;

    /**
     * These are the sortOrder values recognised by the well-position sort.
     */
    private static final int SORT_ASC = 1;
    private static final int SORT_DESC = 2;

    /**
     * Create a SampleManager using the test session factory.
     */
    public SampleManager() {
        this(true);
    }

    /**
     * Create a SampleManager using the test session factory
     * 
     * @param init
     *            boolean to determine if to initialize the sessionFactory
     */
    public SampleManager(boolean init) {
        // With init false there is no session factory, so every home stays null until
        // setSessionFactory is called.
        if (init) {
            init();
        }
    }

    /**
     * Each home is bound to fact, so fact must be assigned before this runs.
     */
    private void createHomeObject() {
        sampleHome = new EntityHome<Sample>(new Sample());
        specimenHome = new EntityHome<Specimen>(new Specimen());
        mixedSpecimenHome = new EntityHome<MixedSpecimen>(new MixedSpecimen());
        locationHome = new EntityHome<Location>(new Location());
        productHome = new EntityHome<Product>(new Product());
        groupHome = new EntityHome<Group>(new Group());
        sampleHome.setSessionFactory(fact);
        specimenHome.setSessionFactory(fact);
        mixedSpecimenHome.setSessionFactory(fact);
        locationHome.setSessionFactory(fact);
        productHome.setSessionFactory(fact);
        groupHome.setSessionFactory(fact);
    }

    /**
     * Only the location manager is created here; groupManager and tagManager stay null until set.
     * getSampleExports needs the group manager, and any call with a non-null projectTagId needs
     * the tag manager.
     */
    private void init() {
        setSessionFactory(createOrGetTestSessionFactory());
        setLocationManager(new LocationManager());
    }

    /**
     * Every home is rebuilt on each call. Homes supplied earlier through setSampleHome,
     * setGroupHome or setLocationHome are replaced, so set them after this.
     */
    @Override
    public void setSessionFactory(SessionFactory sessionFactory) {
        fact = sessionFactory;
        createHomeObject();
    }

    /**
     * 
     * @return the EntityHome object used by this manager
     */
    public EntityHome<Sample> getSampleHome() {
        return this.sampleHome;
    }

    /**
     * 
     * @param sampleHome
     *            the EntityHome object used by this manager
     */
    public void setSampleHome(EntityHome<Sample> sampleHome) {
        this.sampleHome = sampleHome;
    }

    /**
     * 
     * @return the EntityHome object used by this manager
     */
    public EntityHome<Group> getGroupHome() {
        return this.groupHome;
    }

    /**
     * 
     * @param groupHome
     *            the EntityHome object used by this manager
     */
    public void setGroupHome(EntityHome<Group> groupHome) {
        this.groupHome = groupHome;
    }

    public EntityHome<Location> getLocationHome() {
        return this.locationHome;
    }

    /**
     * 
     * @param locationHome
     *            the EntityHome object used by this manager
     */
    public void setLocationHome(EntityHome<Location> locationHome) {
        this.locationHome = locationHome;
    }

    /**
     * 
     * @return the LocationManagementI object used by this manager
     */
    public LocationManagementI getLocationManager() {
        return locationManager;
    }

    /**
     * 
     * @param locationManager
     *            the LocationManagementI object used by this manager
     */
    public void setLocationManager(LocationManagementI locationManager) {
        this.locationManager = locationManager;
    }
    
    /**
     * 
     * @return the GroupManagementI object used by this manager
     */
    public GroupManagementI getGroupManager() {
        return groupManager;
    }

    /**
     * 
     * @param groupManager
     *            the GroupManagementI object used by this manager
     */
    public void setGroupManager(GroupManagementI groupManager) {
        this.groupManager = groupManager;
    }

    /**
     * 
     * @return the TagManagementI object used by this manager
     */
    public TagManagementI getTagManager() {
        return tagManager;
    }

    /**
     * 
     * @param tagManager
     *            the TagManagementI object used by this manager
     */
    public void setTagManager(TagManagementI tagManager) {
        this.tagManager = tagManager;
    }

    /**
     * This method takes a Sample Entity as a parameter and returns a Sample
     * Presentation object containing the data of the Sample together with
     * full presentation objects of its references to other classes (ex.
     * SpecimenReplicate). Use the pSampleShallowFactory method to obtain
     * references that only carry their ids.
     * 
     * @param sample
     *            Sample object
     * @return Sample object with inner references to other classes in the entity
     *         model
     */
    public static PSample pSampleFactory(Sample sample) {
        PSample pSample;
        // A null sample yields an empty PSample rather than null.
        if (sample == null) {
            return new PSample();
        }
        PSpecimenReplicate pSpecimenReplicate = null;
        PMixedSpecimen pMixedSpecimen = null;
        // Only the specimen replicate and mixed specimen are null-checked here; the other
        // references go straight to their own factories.
        if (sample.getSpecimenReplicate() != null) {
            pSpecimenReplicate = SpecimenReplicateManager.pSpecimenReplicateFactory(sample
                    .getSpecimenReplicate());
        }
		if (sample.getMixedSpecimen() != null) {
			pMixedSpecimen = MixedSpecimenManager.pMixedSpecimenFactory(sample
					.getMixedSpecimen());
		}

        PLocation pLocation = LocationManager.pLocationFactory(sample
                .getLocation());
        PProduct pProduct = ProductManager.pProductFactory(sample.getKit());
        PGroup pGroup = GroupManager.groupFactory(sample
                .getGroup());
        PProtocol pProtocol = ProtocolManager.pProtocolFactory(sample.getProtocol());

        // Tag names are joined with ", " in the set's iteration order. Tags alpha and beta give
        // "alpha, beta", and no tags give "".
        String projectTag = "";
        Set<ProjectTag> tags = sample.getTags();
        Iterator<ProjectTag> tagIterator = tags.iterator();
        while (tagIterator.hasNext()) {
            if (!projectTag.equals(""))
                projectTag += ", ";
            ProjectTag tag = tagIterator.next();
            projectTag += tag.getName();
        }

        pSample = new PSample(sample.getSampleId(), sample.getName(),
                sample.getExperimenter(), sample.getVersion(), sample
                        .getVersionDescription(), sample.getTreatment(),
                sample.getSource(), sample.getDnaConcentration(), sample
                        .getDnaConcentrationNotes(), sample
                        .getDnaConcentrationPerStartMaterial(), sample.getDate(),
                sample.getNuclAcidExt(), sample.getExtractionBatch(),
                        sample.getPelletSize(), sample.getLysisBufferVolume(), sample.getProteinaseKVolume(),
                sample.getQubitDNAConcentration(), sample.getRatio260_280(), sample.getRatio260_230(),
                sample.getQuantificationMethod(), sample.getGrowthMedia(),
                sample.getDnaNotes(), sample.getNotes(),
                        sample.getTubeId(),sample.getUnusableDna(),sample.getLastModified(), pProduct, pSpecimenReplicate,
                pMixedSpecimen, pLocation, pGroup, projectTag, pProtocol);

        return pSample;
    }

    /**
     * This method takes a Sample Entity as a parameter and returns a Sample
     * Presentation object which will contain the primitive data of the Sample,
     * while its references to other classes (ex. SpecimenReplicate) only
     * carry their ids. Use the pSampleFactory to obtain the Sample
     * Presentation object with its full references
     * 
     * @param sample
     *            Sample object
     * @return Sample object with id-only references to other classes
     */
    public static PSample pSampleShallowFactory(Sample sample) {
        PSample pSample;
        if (sample == null) {
            return new PSample();
        }
        // Each reference here is a new object holding only the id; null references stay null.
        PSpecimenReplicate pSpecimenReplicate = null;
        if (sample.getSpecimenReplicate() != null) {
            pSpecimenReplicate = new PSpecimenReplicate();
            pSpecimenReplicate.setId(sample.getSpecimenReplicate().getSpecimenReplicateId());
        }
        PMixedSpecimen pMixedSpecimen = null;
        if (sample.getMixedSpecimen() != null) {
            pMixedSpecimen = new PMixedSpecimen();
            pMixedSpecimen.setId(sample.getMixedSpecimen().getMixedSpecimenId());
        }
        PLocation pLocation = LocationManager.pLocationShallowFactory(sample
                .getLocation());
        PProduct pProduct = null;
        if (sample.getKit() != null) {
            pProduct = new PProduct();
            pProduct.setId(sample.getKit().getProductId());
        }
        PGroup pGroup = null;
        if (sample.getGroup() != null) {
            pGroup = new PGroup();
            pGroup.setId(sample.getGroup().getGroupId());
        }
        
        //shallow factory
        PProtocol pProtocol = null;
         if (sample.getProtocol() != null){
            pProtocol = new PProtocol();
            pProtocol.setId(sample.getProtocol().getId());
         }
        //end shallow factory

        String projectTag = "";
        Set<ProjectTag> tags = sample.getTags();
        Iterator<ProjectTag> tagIterator = tags.iterator();
        while (tagIterator.hasNext()) {
            if (!projectTag.equals(""))
                projectTag += ", ";
            ProjectTag tag = tagIterator.next();
            projectTag += tag.getName();
        }

        pSample = new PSample(sample.getSampleId(), sample.getName(),
                sample.getExperimenter(), sample.getVersion(), sample
                        .getVersionDescription(), sample.getTreatment(),
                sample.getSource(), sample.getDnaConcentration(), sample
                        .getDnaConcentrationNotes(), sample
                        .getDnaConcentrationPerStartMaterial(), sample.getDate(),
                sample.getNuclAcidExt(), sample.getExtractionBatch(),
                sample.getPelletSize(),sample.getLysisBufferVolume(), sample.getProteinaseKVolume(),
                sample.getQubitDNAConcentration(), sample.getRatio260_280(),
                sample.getRatio260_230(), sample
                        .getQuantificationMethod(), sample.getGrowthMedia(),
                sample.getDnaNotes(), sample.getNotes(), sample.getTubeId(),
                        sample.getUnusableDna(),sample.getLastModified(), pProduct, pSpecimenReplicate, pMixedSpecimen,
                pLocation, pGroup, projectTag, pProtocol);

        return pSample;
    }

    /**
     * Creates a new Sample from the supplied PSample object, linked to its
     * group, and persists it to the database.
     * 
     * @param pSample
     *            PSample object
     * @return PSample object with generated sampleId
     */
    @Override
    public PSample addSample(PSample pSample, SpecimenReplicate specimenReplicate, MixedSpecimen mixedSpecimen, Product kit, Protocol protocol) {
        Sample sample;
        PGroup pGroup = pSample.getGroup();
        Group group = null;
        // A group id is required; the group is loaded by that id and linked to the new sample.
        if (pGroup.getId() == null) {
            throw new RuntimeException("Group doesn't have an id");
        }
        group = getGroupHome().findById(pGroup.getId());
        sample = new Sample();
        sample.setName(pSample.getName());
        sample.setExperimenter(pSample.getExperimenter());
        sample.setVersion(pSample.getVersion());
        sample.setVersionDescription(pSample.getVersionDescription());
        sample.setTreatment(pSample.getTreatment());
        sample.setSource(pSample.getSource());
        sample.setDnaConcentration(pSample.getDnaConcentration());
        sample.setDnaConcentrationNotes(pSample.getDnaConcentrationNotes());
        sample.setDnaConcentrationPerStartMaterial(pSample.getDnaConcentrationPerStartMaterial());
        sample.setDate(pSample.getDate());
        sample.setDnaNotes(pSample.getDnaNotes());
        sample.setNotes(pSample.getNotes());
        sample.setNuclAcidExt(pSample.getNuclAcidExt());
        sample.setExtractionBatch(pSample.getExtractionBatch());
		sample.setPelletSize(pSample.getPelletSize());
		sample.setLysisBufferVolume(pSample.getLysisBufferVolume());
		sample.setProteinaseKVolume(pSample.getProteinaseKVolume());
        sample.setQubitDNAConcentration(pSample.getQubitDNAConcentration());
        sample.setRatio260_280(pSample.getRatio260_280());
        sample.setRatio260_230(pSample.getRatio260_230());
        sample.setQuantificationMethod(pSample.getQuantificationMethod());
        sample.setGrowthMedia(pSample.getGrowthMedia());
        sample.setTubeId(pSample.getTubeId());
        sample.setUnusableDna(pSample.getUnusableDna());
        sample.setSpecimenReplicate(specimenReplicate);
        sample.setMixedSpecimen(mixedSpecimen);
        sample.setGroup(group);
        sample.setKit(kit);
        sample.setProtocol(protocol);

        // The sample is persisted before its location is handled. The PSample built from it then
        // carries the generated id that the occupancy check compares against.
        sample = persistSample(sample);
        PSample addedSample = SampleManager.pSampleFactory(sample);
        // The location is copied from the input because the new entity has no location set yet.
        addedSample.setLocation(pSample.getLocation());
        // this would update the location inside the representation
        updateSampleLocation(addedSample, null, addedSample.getLocation());

        return addedSample;
    }
    

    @Override
    public PSample updateSample(PSample updatedSample, SpecimenReplicate specimenReplicate, MixedSpecimen mixedSpecimen,Product kit, Protocol protocol) {

    	// The location is resolved first, against the location stored on the sample, and the
    	// result replaces it.
    	Sample sample = getSampleHome().findById(updatedSample.getId());
        Location loc = updateSampleLocation(updatedSample,
                sample.getLocation(), updatedSample.getLocation());
        sample.setLocation(loc);
        sample.setName(updatedSample.getName());
        sample.setExperimenter(updatedSample.getExperimenter());
        sample.setVersion(updatedSample.getVersion());
        sample.setVersionDescription(updatedSample.getVersionDescription());
        sample.setTreatment(updatedSample.getTreatment());
        sample.setSource(updatedSample.getSource());
        sample.setDnaConcentration(updatedSample.getDnaConcentration());
        sample.setDnaConcentrationNotes(updatedSample.getDnaConcentrationNotes());
        sample.setDnaConcentrationPerStartMaterial(updatedSample.getDnaConcentrationPerStartMaterial());
        sample.setDate(updatedSample.getDate());
        sample.setDnaNotes(updatedSample.getDnaNotes());
        sample.setNotes(updatedSample.getNotes());
        sample.setNuclAcidExt(updatedSample.getNuclAcidExt());
        sample.setExtractionBatch(updatedSample.getExtractionBatch());
        // References passed as null clear the sample's link, since every field is overwritten from
        // the arguments.
        sample.setSpecimenReplicate(specimenReplicate);
		sample.setPelletSize(updatedSample.getPelletSize());
		sample.setLysisBufferVolume(updatedSample.getLysisBufferVolume());
		sample.setProteinaseKVolume(updatedSample.getProteinaseKVolume());
        sample.setQubitDNAConcentration(updatedSample.getQubitDNAConcentration());
        sample.setRatio260_280(updatedSample.getRatio260_280());
        sample.setRatio260_230(updatedSample.getRatio260_230());
        sample.setQuantificationMethod(updatedSample.getQuantificationMethod());
        sample.setGrowthMedia(updatedSample.getGrowthMedia());
        sample.setTubeId(updatedSample.getTubeId());
        sample.setUnusableDna(updatedSample.getUnusableDna());
        sample.setMixedSpecimen(mixedSpecimen);
        sample.setKit(kit);
        sample.setProtocol(protocol);
        sample.setGroup(getGroupHome().findById(updatedSample.getGroup().getId()));
        updateSample(sample);
        return pSampleFactory(sample);
    }

    /**
     * if location has changed, (1) remove the old location from its container's
     * location list(2) update the current location with the corresponding fields
     */
    public Location updateSampleLocation(@NotNull PSample updatedSample,
            @Nullable Location originalLoc, @Nullable PLocation newLocation) {

        // updatedSample is required. A null newLocation leaves the stored location as it is.
        if (updatedSample == null)
            throw new IllegalArgumentException("updated sample cannot be null");

        if (newLocation == null) {
            // no new location
            return originalLoc;
        }
        // The old location is removed first, then the target is reused or created. If container
        // and well are unchanged, nothing is deleted and the existing row is reused for this
        // sample.
        removeOldLoc(originalLoc, newLocation);
        return addOrReUseLocation(updatedSample, newLocation);
    }

    /**
     * Remove originalLoc if it's not null, and it is not the same location as
     * the newLocation passed in.
     */
    private void removeOldLoc(@Nullable Location oldLocation,
            @Nullable PLocation newLocation) {
        if (oldLocation == null || newLocation == null) {
            return;
        }
        PContainer newContainer = newLocation.getContainer();
        Integer newWellCol = newLocation.getWellColumn();
        String newWellRow = newLocation.getWellRow();

        // The location counts as the same only when container id, well column and well row all
        // match; any difference deletes the old one.
        boolean isNotSameLoc = !oldLocation.getContainer().getId().equals(
                newContainer.getId())
                || !oldLocation.getWellColumn().equals(newWellCol)
                || !oldLocation.getWellRow().equals(newWellRow);

        if (isNotSameLoc) {
            // The location leaves its container's collection before deletion, so that collection
            // no longer holds the deleted entity.
            oldLocation.getContainer().getLocations().remove(oldLocation);
            getLocationHome().delete(oldLocation);
        }
    }

    /**
     * If the new location pass in currently exists, check if it is occupied.
     * Otherwise,create a new location and return it. "Occupied" means the
     * location is occupied by another sample object with an id different than
     * that of the updatedSample passed in.
     */
    private Location addOrReUseLocation(@Nullable PSample sample,
            @Nullable PLocation newLocation) {
        if (newLocation == null)
            return null;
        // An existing location at the same container and well is reused only when free or already
        // held by this sample; otherwise checkLocOccupied throws.
        PLocation existingLoc = getPersistedLocation(newLocation);
        checkLocOccupied(sample, existingLoc);
        if (existingLoc != null) {
            existingLoc.setSample(sample);
            return locationManager.updateLocation(existingLoc);
        } else {
            newLocation.setSample(sample);
            Location newLoc = locationManager.addLocation(newLocation);
            // The new location is added to its container's in-memory list to keep it in step with
            // the stored row.
            newLoc.getContainer().getLocations().add(newLoc);

            return newLoc;
        }
    }

    /**
     * Find the persisted Location with the same container and well position
     * as the pLocation, if it exists.
     */
    private PLocation getPersistedLocation(@Nullable PLocation newLocation) {
        if (newLocation == null) {
            return null;
        }
        PContainer newContainer = newLocation.getContainer();
        Integer newWellCol = newLocation.getWellColumn();
        String newWellRow = newLocation.getWellRow();

        PLocation existingLoc = locationManager.getLocationByExample(
                newContainer, newWellCol, newWellRow);
        return existingLoc;
    }

    /**
     * If the location is occupied by a sample, we check whether the sample is
     * the same as the sample passed in or not. If not, we throw an exception
     * 
     */
    private void checkLocOccupied(@Nullable PSample samp,
            @Nullable PLocation location) {
        if (samp == null || location == null) {
            return;
        }
        // A location held by a sample with the same id passes. One held by another sample, or
        // reported occupied with no sample attached, raises HibernateException naming the
        // container and well.
        if (!locationManager.isLocationOccupied(location)) {
            return;
        } else {
            PSample existingLocSample = location.getSample();
            if (existingLocSample != null
                    && existingLocSample.getId().equals(samp.getId())) {
                return;
            } else {
                throw new HibernateException("The location at Container: "
                        + location.getContainer().getContainerIdentifier()
                        + ", Row: " + location.getWellRow() + ", Col: "
                        + location.getWellColumn() + " is currently being used");
            }
        }
    }

    /**
     * Updates an existing Sample object in the database.
     * 
     * @param sample
     *            Sample object
     */
    @Override
    public Sample updateSample(Sample sample) {
        getSampleHome().attachDirty(sample);
        return sample;
    }

    /**
     * Persists a new Sample object to the database.
     * 
     * @param sample
     *            Sample object
     */
    private Sample persistSample(Sample sample) {
        // A sample without a name is rejected before persisting.
        if (sample.getName() == null) {
            throw new RuntimeException(
                    "Tried to persist a Sample without a Name");
        }
        getSampleHome().persist(sample);
        return sample;
    }

    /**
     * removes the Sample object with a given sampleId, together with the
     * location associated with it and its tags.
     * 
     * @param sampleId
     *            id no. for the Sample
     */
    @Override
    public void removeSample(Integer sampleId) {

        // The location link is cleared and saved before the location row is deleted, so the sample
        // never points at a deleted location. Tags are then detached, and the sample is reloaded
        // and deleted.
        Sample sample = getSampleHome().findById(sampleId);
        Location originalLocation = sample.getLocation();
        if (originalLocation != null) {
            sample.setLocation(null);
            sampleHome.attachDirty(sample);
            locationHome.delete(originalLocation);
        }
        // A copy is walked, since removeTag changes the set.
        for (ProjectTag t : new ArrayList<ProjectTag>(sample.getTags())) {
            sample.removeTag(t);
        }
        sampleHome.attachDirty(sample);
        sample = sampleHome.findById(sampleId);
        sampleHome.delete(sample);
    }

    /**
     * returns a PSample object associated with a given sampleId
     * 
     * @param id
     *            id no. for the Sample
     * @param shallow
     *            whether to use the shallow factory
     * @return PSample object
     */
    @Override
    public PSample getPSampleByID(Integer id, boolean shallow) {
        Sample sample = getSampleHome().findById(id);
        // This returns null when no sample has this id.
        if (sample == null) {
            return null;
        } else if (shallow) {
            return pSampleShallowFactory(sample);
        } else
            return pSampleFactory(sample);
    }

    /**
     * return the list of samples with the list of ids given as parameters
     * 
     * @param ids
     *            list of ids to be retrieved
     * @return list of samples corresponding to the ids
     */
    @Override
    public List<Sample> getSamplesByIds(List<Integer> ids) {
    	// Ids with no sample simply produce no entry.
    	return sampleHome.createCriteria().add(Restrictions.in("id", ids)).list();
    }

    /**
     * returns a PSample object associated with a given sample name. if multiple
     * samples are found, return the one with the highest version
     * 
     * @param name
     *            name for the Sample
     * @return PSample object
     */
    @Override
    public PSample getPSampleByName(String name) {
        PSample pSample = null;
        Sample sample = new Sample();
        sample.setName(name);

        List<Sample> sampleList = getSampleHome().findByExample(sample);

        if (sampleList.size() != 0) {
            // The list is sorted ascending by version with String.compareTo, so the last entry has
            // the highest version, e.g. "C" over "A".
            Collections.sort(sampleList, new Comparator<Sample>() {
                @Override
                public int compare(Sample sam1, Sample sam2) {
                    return sam1.getVersion().compareTo(sam2.getVersion());
                }
            });
            sample = sampleList.get(sampleList.size() - 1);
            pSample = SampleManager.pSampleFactory(sample);
            return pSample;
        }
        
        return null;
    }

    public PSample getPSampleByNameAndVersion(String name, String version) {
        Criteria criteria = sampleHome.createCriteria();
        criteria.add(Restrictions.eq("name", name));
        // A null or empty version counts as no version and matches samples whose version is null
        // or empty. No ordering is set, so with several matches the database decides which one
        // comes first.
        if (version != null && !version.equals(""))
            criteria.add(Restrictions.eq("version", version));
        else {
            criteria.add(Restrictions.or(Restrictions.isNull("version"), Restrictions.eq("version", "")));
        }
        List<PSample> sample = new ArrayList<PSample>();
        for (Object s : criteria.list()) {
            sample.add(pSampleFactory((Sample) s));
        }
        if (sample.size() == 0)
            return null;
        else
            return sample.get(0);
    }
    
    /**
     * returns a list of PSamples object based on a given
     * protocol
     * 
     * @param protocol
     *            protocol associated to some samples
     * @return List of PSample object of the protocol
     */
    @Override
    public List<PSample> getPSamplesByProtocol(PProtocol protocol){
    	Criteria criteria = sampleHome.createCriteria();
    	criteria.add(Restrictions.eq("protocol.id", protocol.getId()));

    	 List<PSample> samples = new ArrayList<PSample>();
         for (Object s : criteria.list()) {
             samples.add(pSampleFactory((Sample) s));
         }
    	
    	return samples;
    }
    
    
    /**
     * returns a list of PSamples object based on a SpecimenReplicateId
     * 
     * @param specimenReplicateId
     *            id of the specimenReplicate associated to some samples
     * @return List of PSample object containing a specimenReplicate with the given ID
     */
    @Override
    public List<PSample> getPSamplesBySpecimenReplicateId(Integer specimenReplicateId){
    	Criteria criteria = sampleHome.createCriteria();
    	criteria.add(Restrictions.eq("specimenReplicate.id", specimenReplicateId));

    	 List<PSample> samples = new ArrayList<PSample>();
         for (Object s : criteria.list()) {
             samples.add(pSampleFactory((Sample) s));
         }
    	
    	return samples;
    }

    @Override
    public PSample getPSampleByNameAndVersionAndGroup(String name, String version, PGroup group) {
        Criteria criteria = sampleHome.createCriteria();
        criteria.add(Restrictions.eq("name", name));
        // Unlike getPSampleByNameAndVersion, the version here is matched exactly.
        criteria.add(Restrictions.eq("version", version));
        criteria.add(Restrictions.eq("group.id", group.getId()));
        List<PSample> sample = new ArrayList<PSample>();
        for (Object s : criteria.list()) {
            sample.add(pSampleFactory((Sample) s));
        }
        if (sample.size() == 0)
            return null;
        else
            return sample.get(0);
    }

    @Override
    public Sample getSampleByNameAndVersionAndGroup(String name, String version, Group group) {
        // uniqueResult returns null for no match and throws NonUniqueResultException if more than
        // one sample matches.
        return (Sample) sampleHome.createCriteria().add(Restrictions.eq("name", name)).add(Restrictions.eq("version", version)).add(Restrictions.eq("group.id", group.getGroupId())).uniqueResult();
    }
    
    /**
     * returns a Sample object associated with a given PSample which is not
     * necessarily persistent, but just a value object.
     * 
     * @param pSample
     *            Sample Presentation object
     * @return Sample object
     */
    @Override
    public Sample getSample(PSample pSample) {
        // This returns null for a null PSample or one without an id.
        if (pSample != null && pSample.getId() != null) {
            return getSampleHome().findById(pSample.getId());
        }
        return null;
    }

    /**
     * Returns the number of Sample objects in the given groups, optionally
     * restricted to a project tag and its children, after applying the
     * filters. Does NOT load the objects.
     * 
     * @return number of matching Sample objects in the database
     */
    @Override
    public int getPSampleCount(List<PGroup> groups, Integer projectTagId,
			List<FilterUnit> filters) throws FilterException {
		// Only group ids are used in the restriction, so each PGroup needs its id set.
		Collection<Integer> groupIds = new ArrayList<Integer>(groups.size());
		for (PGroup g : groups) {
			groupIds.add(g.getId());
		}
		Criteria criteria = sampleHome.createCriteria();
		criteria.createCriteria("group").add(Restrictions.in("groupId", groupIds));
		if (projectTagId != null) {
			List<Integer> projectTagIds = tagManager.getChildrenIds(projectTagId);
			projectTagIds.add(projectTagId);
			criteria.createAlias("tags", "t").add(
					Restrictions.in("t.tagId", projectTagIds));
		}
		addSortAndFilterCriteria(null, 0, filters, criteria);
		LOGGER.debug(criteria.toString());
		// The count is distinct because joining the tags can return a sample once per matching
		// tag. The projection yields a number object, which is read back through its string form.
		criteria.setProjection(Projections.countDistinct("id"));
		return Integer.parseInt(criteria.list().get(0).toString());
	}
    
    /**
	 * Returns a portion of the complete PSample list, starting from
	 * startingRecord and containing pageSize samples in the list
	 * 
	 * @param startingRecord
	 *            position of the first sample record
	 * @param pageSize
	 *            number of sample records in the sublist
	 * @param sortColumn
	 *            what the column will be sorted by
	 * @param sortOrder
	 *            what direction the sort should be
	 * 
	 * @return a portion of a list of PSample items
	 */
    @Override
    public List<PSample> getPSamples(int startingRecord, int pageSize,
			String sortColumn, int sortOrder, List<PGroup> groups,
			Integer projectTagId, List<FilterUnit> filters)
			throws FilterException {
		Collection<Integer> groupIds = new ArrayList<Integer>(groups.size());
		for (PGroup g : groups) {
			groupIds.add(g.getId());
		}

		// The tag restriction goes through a subquery of distinct sample ids rather than a join on
		// the paged query. A sample with several matching tags then still counts as one row for
		// setFirstResult and setMaxResults.
		DetachedCriteria projectCriteria = null;
		if (projectTagId != null) {
			projectCriteria = DetachedCriteria.forClass(Sample.class);

			// The chosen tag's children are added together with the tag itself, so a sample tagged
			// with any of them matches.
			List<Integer> projectTagIds = tagManager.getChildrenIds(projectTagId);
			projectTagIds.add(projectTagId);
			projectCriteria.createAlias("tags", "t").add(
					Restrictions.in("t.tagId", projectTagIds));
			projectCriteria.setProjection(Projections.distinct(Projections.property("id")));
		}

		Criteria criteria = sampleHome.createCriteria();
		criteria.setMaxResults(pageSize);
		criteria.setFirstResult(startingRecord);

		criteria.createCriteria("group").add(Restrictions.in("groupId", groupIds));
		addSortAndFilterCriteria(null, 0, filters, criteria);
		if (sortColumn != null) {
			// sorting by well position needs a join on the sample's location
			if (sortColumn.equals("location.wellRow")
					|| sortColumn.equals("location.wellColumn")) {
				// Location sorting builds a separate criteria with its own paging, group, filter
				// and tag restrictions, and returns its result directly.
				Criteria locationCriteria = sampleHome.createCriteria();
				// A left outer join keeps samples that have no location in the result; an inner
				// join would drop them.
				locationCriteria.createAlias("location", "location_alias",
						JoinType.LEFT_OUTER_JOIN);

				// Only SORT_ASC or SORT_DESC add an order here; any other value leaves these rows
				// without an explicit order.
				if (sortColumn.equals("location.wellRow")) {
					if (sortOrder == SORT_ASC) {
						locationCriteria.addOrder(Order
								.asc("location_alias.wellRow"));
					} else if (sortOrder == SORT_DESC) {
						locationCriteria.addOrder(Order
								.desc("location_alias.wellRow"));
					}
				} else if (sortColumn.equals("location.wellColumn")) {
					if (sortOrder == SORT_ASC) {
						locationCriteria.addOrder(Order
								.asc("location_alias.wellColumn"));
					} else if (sortOrder == SORT_DESC) {
						locationCriteria.addOrder(Order
								.desc("location_alias.wellColumn"));
					}
				}

				locationCriteria.setMaxResults(pageSize);
				locationCriteria.setFirstResult(startingRecord);

				locationCriteria.createCriteria("group").add(Restrictions.in("groupId", groupIds));
				addSortAndFilterCriteria(null, 0, filters, locationCriteria);
				if (projectCriteria != null) {
					locationCriteria.add(Subqueries.propertyIn("sampleId", projectCriteria));
				}
				List<PSample> sample = new ArrayList<PSample>();
				try {
					for (Object s : locationCriteria.list()) {
						sample.add(pSampleFactory((Sample) s));
					}
				} catch (SQLGrammarException e) {
					// return the samples collected so far
				}
				return sample;
			} else {
				// sorts by other columns other than location
				addSortAndFilterCriteria(sortColumn, sortOrder, filters, criteria);
			}
		}

		if (projectCriteria != null) {	
			criteria.add(Subqueries.propertyIn("sampleId", projectCriteria));
		}

		List<PSample> sample = new ArrayList<PSample>();
		try {
			for (Object s : criteria.list()) {
				sample.add(pSampleFactory((Sample) s));
			}
		} catch (SQLGrammarException e) {
			// return the samples collected so far
		}
		return sample;
	}
    
	@Override
	public List<Integer> getSampleIds(int startingRecord, int pageSize,
			String sortColumn, int sortOrder, Integer projectTagId,
			List<PGroup> groups, List<FilterUnit> filters)
			throws FilterException {
		Collection<Integer> groupIds = new ArrayList<Integer>(groups.size());
		for (PGroup g : groups) {
			groupIds.add(g.getId());
		}

		DetachedCriteria projectCriteria = null;
		if (projectTagId != null) {
			projectCriteria = DetachedCriteria.forClass(Sample.class);

			List<Integer> projectTagIds = tagManager.getChildrenIds(projectTagId);
			projectTagIds.add(projectTagId);
			projectCriteria.createAlias("tags", "t").add(
					Restrictions.in("t.tagId", projectTagIds));
			projectCriteria.setProjection(Projections.distinct(Projections.property("id")));
		}

		Criteria criteria = sampleHome.createCriteria();
		criteria.setMaxResults(pageSize);
		criteria.setFirstResult(startingRecord);

		criteria.createCriteria("group").add(Restrictions.in("groupId", groupIds));
		addSortAndFilterCriteria(sortColumn, sortOrder, filters, criteria);

		if (projectCriteria != null) {	
			criteria.add(Subqueries.propertyIn("sampleId", projectCriteria));
		}

		// Only the ids are selected; sort, filters, paging and the tag subquery still apply.
		criteria.setProjection(Projections.id());
		return criteria.list(); 
	}
    
    /**
     * returns a list of all Sample objects
     * 
     * @return a list of PSample items
     */
    @Override
    public List<PSample> getPSamples() {
        List<PSample> pSamples = new ArrayList<PSample>();
        List<Sample> samples;
        Sample example = new Sample();
        // An example with no fields set is used to load every sample.
        samples = getSampleHome().findByExample(example);
        for (Sample p : samples) {
            pSamples.add(SampleManager.pSampleFactory(p));
        }
        return pSamples;
    }

    /**
     * Gets the PSamples for the given groups
     * 
     * @param groups
     *            groups to find Samples for, matched by group name
     * 
     * @return a list of Samples in the groups
     */
    @Override
    public List<PSample> getPSamplesByGroup(List<PGroup> groups) {
		// Groups are matched by name here, not by id.
		Collection<String> groupNames = new ArrayList<String>(groups.size());
		for (PGroup g : groups) {
			groupNames.add(g.getGroupName());
		}

    	Criteria criteria = sampleHome.createCriteria();
    	criteria.createCriteria("group").add(Restrictions.in("groupName", groupNames));
    	List<PSample> samples = new ArrayList<PSample>();
    	for (Object s : criteria.list()) {
    		samples.add(pSampleFactory((Sample) s));
    	}
    	return samples;
    }

    /**
     * Returns a list of PSamples matching the name it is passed
     * 
     * @param name
     *            the name of the sample to be searched for
     * @return List of PSamples
     */
    @Override
    public List<PSample> getPSamples(String name) {
        List<PSample> pSample = new ArrayList<PSample>();
        List<Sample> samples = null;
        Sample example = new Sample();
        example.setName(name);
        samples = getSampleHome().findByExample(example);
        for (Sample s : samples) {
            pSample.add(SampleManager.pSampleFactory(s));
        }

        return pSample;
    }

    @Override
    protected Class getBaseClass() {
        return Sample.class;
    }

    /**
     * Method which looks up specified samples
     * 
     * @param exportList
     *            the string to search for samples
     * @param account
     * @return list of samples that have been exported
     */
    @Override
    public List<PSample> getSampleExports(String exportList, PAccount account) {
        // The list is normalised before splitting: spaces are dropped and letters upper-cased. It
        // is then split on commas, semicolons and colons, so "sp5, sp7a" becomes the two specs
        // "SP5" and "SP7A".
        exportList = exportList.replaceAll(" ", "");
        exportList = exportList.toUpperCase();
        String[] args = exportList.split("[,;:]");
        List<PGroup> readable = groupManager.getReadableGroups(account);
        // With no readable groups nothing could pass the group restriction, so an empty list is
        // returned without querying.
        if(readable.size() == 0)
            return new ArrayList<PSample>();
        List<Integer> readableIds = new ArrayList<Integer>(readable.size());
        for (PGroup g : readable) {
            readableIds.add(g.getId());
        }
        // First, try and see if there's it is a range:
        // Regex looks for "A" followed by numbers, followed by a dash, followed
        // by numbers
        final Pattern rangePattern = Pattern.compile("([A-Z]+)([0-9]+)-([0-9]+)");
        // see if it is a single sample
        final Pattern singlePattern = Pattern.compile("([A-Z]+)([0-9]+)");
        //for specimens with multiple samples; have version
        final Pattern rangePatternVersion = Pattern.compile("([A-Z]+)([0-9]+)-([0-9]+)([A-Z])-([A-Z])");
        final Pattern singlePatternVersion = Pattern.compile("([A-Z]+)([0-9]+)([A-Z])-([A-Z])");
        //for specimens with one sample; has version (eg. SP#A-B or SP#A)
        final Pattern soleVersionRangePattern = Pattern.compile("([A-Z]+)([0-9]+)-([0-9]+)([A-Z])");
        final Pattern soleVersionSinglePattern = Pattern.compile("([A-Z]+)([0-9]+)([A-Z])");
        List<PSample> results = new ArrayList<PSample>();
        // Look at each spec individually, then decide which kind of spec it is
        for (String spec : args) {
            // Adjacent separators leave an empty spec, which names nothing.
            if (spec.length() == 0) {
                continue;
            }
            Matcher rangeMatcher = rangePattern.matcher(spec);
            Matcher singleMatcher = singlePattern.matcher(spec);
            Matcher rangeMatcherVersion = rangePatternVersion.matcher(spec);
            Matcher singleMatcherVersion = singlePatternVersion.matcher(spec);
            Matcher soleVersionRangeMatcher = soleVersionRangePattern.matcher(spec);
            Matcher soleVersionSingleMatcher = soleVersionSinglePattern.matcher(spec);
            // The patterns are tried in this order and each must match the whole spec, so exactly
            // one branch runs per spec. After normalising, "SP10-12" is a plain range and "SP5" a
            // single number. "SP10-12A-C" is a range with a version range, and "SP5A-C" is one
            // number with a version range. "SP5A" is one number with one version, and "SP10-12A"
            // is a range with one version. Anything else falls to the final branch.
            if (rangeMatcher.matches()) {
                // It is indeed a range
                String coll = rangeMatcher.group(1);
                // Both bounds are inclusive through between, so "SP10-12" selects specimen numbers
                // 10, 11 and 12. parseInt throws NumberFormatException for digit runs beyond the
                // int range.
                int min = Integer.parseInt(rangeMatcher.group(2));
                int max = Integer.parseInt(rangeMatcher.group(3));
                Criteria criteria = sampleHome.createCriteria();
                criteria.createCriteria("specimen.biologicalCollection").add(Restrictions.eq("name", coll));
                criteria.createCriteria("specimen").add(Restrictions.between("number", min, max));
                criteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : criteria.list()) {
                    results.add(pSampleFactory((Sample)o));
                }
            } else if (singleMatcher.matches()) {
                // It is not a range, so it must be a single sample.
                String coll = singleMatcher.group(1);
                // A single spec is tried three ways, each limited to readable groups: as a
                // specimen number, as a mixed specimen number, and as a full sample name. The same
                // sample can be found more than once, which is why the list goes through
                // duplicateCheck at the end. The number is rebuilt from the parsed int, so "SP007"
                // looks up number 7 and the name "SP7".
                int n = Integer.parseInt(singleMatcher.group(2));
                Criteria criteria = sampleHome.createCriteria();
                criteria.createCriteria("specimen.biologicalCollection").add(Restrictions.eq("name", coll));
                criteria.createCriteria("specimen").add(Restrictions.eq("number", n));
                criteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : criteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                Criteria mixedSpecimenCriteria = sampleHome.createCriteria();
                mixedSpecimenCriteria.createCriteria("mixedSpecimen.biologicalCollection").add(Restrictions.eq("name", coll));
                // mixedSpecimenNumber is compared as text, so the parsed number is turned back
                // into its decimal string, e.g. 7 becomes "7".
                mixedSpecimenCriteria.createCriteria("mixedSpecimen").add(Restrictions.eq("mixedSpecimenNumber", Integer.toString(n)));
                mixedSpecimenCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : mixedSpecimenCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                // The spec might also just be the name of the sample:
                Criteria nameCriteria = sampleHome.createCriteria();
                nameCriteria.add(Restrictions.eq("name", coll + n));
                nameCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : nameCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
            } else if (rangeMatcherVersion.matches()) {
                //multiple specimen with version
                String coll = rangeMatcherVersion.group(1);
                int min = Integer.parseInt(rangeMatcherVersion.group(2));
                int max = Integer.parseInt(rangeMatcherVersion.group(3));
                String minAlpha =  rangeMatcherVersion.group(4);
                String maxAlpha =  rangeMatcherVersion.group(5);
                Criteria criteria = sampleHome.createCriteria();
                criteria.createCriteria("specimen.biologicalCollection").add(Restrictions.eq("name", coll));
                criteria.createCriteria("specimen").add(Restrictions.between("number", min, max));
                // Version bounds are inclusive letters, so "A-C" accepts versions A, B and C.
                criteria.add(Restrictions.between("version", minAlpha, maxAlpha));
                criteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : criteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                Criteria mixedSpecimenCriteria = sampleHome.createCriteria();
                mixedSpecimenCriteria.createCriteria("mixedSpecimen.biologicalCollection").add(Restrictions.eq("name", coll));
                mixedSpecimenCriteria.createCriteria("mixedSpecimen").add(mixedSpecimenNumberBetween(min, max));
                mixedSpecimenCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                mixedSpecimenCriteria.add(Restrictions.between("version", minAlpha, maxAlpha));
                for (Object o : mixedSpecimenCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
            } else if (singleMatcherVersion.matches()) {
                //single specimen with version
                String coll = singleMatcherVersion.group(1);
                int n = Integer.parseInt(singleMatcherVersion.group(2));
                // Group 3 is the lower version letter and group 4 the upper. "SP5A-C" gives n 5,
                // minAlpha "A" and maxAlpha "C".
                String maxAlpha = singleMatcherVersion.group(4);
                String minAlpha = singleMatcherVersion.group(3);
                Criteria criteria = sampleHome.createCriteria();
                criteria.createCriteria("specimen.biologicalCollection").add(Restrictions.eq("name", coll));
                criteria.createCriteria("specimen").add(Restrictions.eq("number", n));
                criteria.add(Restrictions.between("version", minAlpha, maxAlpha));
                criteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : criteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                Criteria mixedSpecimenCriteria = sampleHome.createCriteria();
                mixedSpecimenCriteria.createCriteria("mixedSpecimen.biologicalCollection").add(Restrictions.eq("name", coll));
                mixedSpecimenCriteria.createCriteria("mixedSpecimen").add(Restrictions.eq("mixedSpecimenNumber", Integer.toString(n)));
                mixedSpecimenCriteria.add(Restrictions.between("version", minAlpha, maxAlpha));
                mixedSpecimenCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : mixedSpecimenCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                // The spec might also just be the name of the sample with version:
                Criteria nameCriteria = sampleHome.createCriteria();
                // The version range also limits the plain-name lookup, so "SP5A-C" finds the
                // sample named "SP5" only in versions A to C.
                nameCriteria.add(Restrictions.eq("name", coll + n));
                nameCriteria.add(Restrictions.between("version", minAlpha, maxAlpha));
                nameCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : nameCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
            } else if (soleVersionSingleMatcher.matches()) {
                //single specimen with only 1 sample (eg SP#A)
                String coll = soleVersionSingleMatcher.group(1);
                int n = Integer.parseInt(soleVersionSingleMatcher.group(2));
                // Here the version must equal the single trailing letter, so "SP5A" selects
                // version A of specimen 5.
                String alpha = soleVersionSingleMatcher.group(3);
                Criteria criteria = sampleHome.createCriteria();
                criteria.createCriteria("specimen.biologicalCollection").add(Restrictions.eq("name", coll));
                criteria.createCriteria("specimen").add(Restrictions.eq("number", n));
                criteria.add(Restrictions.eq("version", alpha));
                criteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : criteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                Criteria mixedSpecimenCriteria = sampleHome.createCriteria();
                mixedSpecimenCriteria.createCriteria("mixedSpecimen.biologicalCollection").add(Restrictions.eq("name", coll));
                mixedSpecimenCriteria.createCriteria("mixedSpecimen").add(Restrictions.eq("mixedSpecimenNumber", Integer.toString(n)));
                mixedSpecimenCriteria.add(Restrictions.eq("version", alpha));
                mixedSpecimenCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : mixedSpecimenCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                // The spec might also just be the name of the sample with
                // version:
                Criteria nameCriteria = sampleHome.createCriteria();
                nameCriteria.add(Restrictions.eq("name", coll + n));
                nameCriteria.add(Restrictions.eq("version", alpha));
                nameCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : nameCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
            } else if (soleVersionRangeMatcher.matches()) {
                //multiple specimen with only 1 sample
                String coll = soleVersionRangeMatcher.group(1);
                int min = Integer.parseInt(soleVersionRangeMatcher.group(2));
                int max = Integer.parseInt(soleVersionRangeMatcher.group(3));
                // One version letter applies to the whole number range. "SP10-12A" selects version
                // A of specimens 10 to 12.
                String alpha =  soleVersionRangeMatcher.group(4);
                Criteria criteria = sampleHome.createCriteria();
                criteria.createCriteria("specimen.biologicalCollection").add(Restrictions.eq("name", coll));
                criteria.createCriteria("specimen").add(Restrictions.between("number", min, max));
                criteria.add(Restrictions.eq("version", alpha));
                criteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                for (Object o : criteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
                Criteria mixedSpecimenCriteria = sampleHome.createCriteria();
                mixedSpecimenCriteria.createCriteria("mixedSpecimen.biologicalCollection").add(Restrictions.eq("name", coll));
                mixedSpecimenCriteria.createCriteria("mixedSpecimen").add(mixedSpecimenNumberBetween(min, max));
                mixedSpecimenCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                mixedSpecimenCriteria.add(Restrictions.eq("version", alpha));
                for (Object o : mixedSpecimenCriteria.list()) {
                    results.add(pSampleFactory((Sample) o));
                }
            } else {
                // if the spec ends with a version range (eg. A-B), strip it and
                // search for samples of that name whose version is in between
                // the two versions
                String noHy = spec.substring(0, Math.max(spec.length() - 3, 0));
                Criteria noHyCriteria = sampleHome.createCriteria();
                // array for holding values of the alphaVersions
                String[] versions = spec.substring(Math.max(spec.length() - 3, 0),spec.length()).split("-");
                if (versions.length == 2 && versions[0].matches("[A-Z]") && versions[1].matches("[A-Z]")) {
                    // if the individual versions are upper-case letters, search
                    // if there are any samples that are between these two
                    // versions
                    noHyCriteria.add(Restrictions.between("version",versions[0], versions[1]));
                    noHyCriteria.add(Restrictions.eq("name", noHy));
                    noHyCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                    for (Object o : noHyCriteria.list()) {
                        results.add(pSampleFactory((Sample) o));
                    }
                } else {
                    // The last character is read as the version, so "X1Y2B" looks for name "X1Y2"
                    // with version "B".
                    noHy = spec.substring(0, spec.length() - 1);
                    String version = spec.substring(spec.length() - 1,spec.length());
                    Criteria criteria = sampleHome.createCriteria();
                    criteria.add(Restrictions.eq("name", noHy));
                    criteria.add(Restrictions.eq("version", version));
                    criteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                    for (Object o : criteria.list()) {
                        results.add(pSampleFactory((Sample) o));
                    }
                    // This count covers every spec handled so far, not just this one. So the whole
                    // spec is tried as a plain name only while no spec has produced a result yet.
                    if (results.size() == 0) {
                        Criteria nameCriteria = sampleHome.createCriteria();
                        nameCriteria.add(Restrictions.eq("name", spec));
                        nameCriteria.createCriteria("group").add(Restrictions.in("groupId", readableIds));
                        for (Object o : nameCriteria.list()) {
                            results.add(pSampleFactory((Sample) o));
                        }
                    }
                }
            }
        }
        // An empty result is logged and returned as is; otherwise repeats are removed before
        // returning.
        if (results.size() == 0) {
            LOGGER.info("Something is wrong. Check if the text formatting is correct!");
            return results;
        }
        return duplicateCheck(results);
    }

    /**
     * mixedSpecimenNumber is text, so it is cast to compare the range as numbers: "SP9-12" takes 9
     * and 10 but not 100.
     */
    private static Criterion mixedSpecimenNumberBetween(int min, int max) {
        return Restrictions.sqlRestriction("cast({alias}.mixedSpecimenNumber as integer) between ? and ?",
                new Object[] {min, max}, new Type[] {IntegerType.INSTANCE, IntegerType.INSTANCE});
    }

    public List<PSample> duplicateCheck(List<PSample> results) {
        // This pairwise scan keeps the first of each repeat and removes later ones in place. After
        // a removal, j is stepped back so the element shifted into slot j is still checked. The
        // list passed in is itself modified and returned. Values are compared with Objects.equals,
        // so a missing version matches only another missing version.
        for (int i = 0; i < (results.size() - 1); i++) {
            for (int j = i + 1; j <= (results.size() - 1); j++) {
                // samples are duplicates when their name, version and group
                // name all match
                if (Objects.equals(results.get(i).getName(), results.get(j).getName())) {
                    if (Objects.equals(results.get(i).getVersion(), results.get(j).getVersion())) {
                        if (Objects.equals(results.get(i).getGroup().getGroupName(), results.get(j).getGroup().getGroupName())) {
                            results.remove(j);
                            j--;
                        }
                    }
                }
            }
        }
        return results;
    }

    @Override
    public String compareSample(PSample dbSample, PSample exportedSample) {
        // compares certain values of the exported sample with those found in
        // the db and returns a String naming the values that do not match
        String errors = "";
        // Only fields that are set on the database sample are checked. The result lists each
        // mismatching field after a leading space, e.g. " Experimenter Source", and is empty when
        // everything agrees. Every field is compared with equals, so a missing exported value is a
        // mismatch.
        if (dbSample.getExperimenter() != null) {
            if (!(dbSample.getExperimenter()).equals(exportedSample.getExperimenter())) {
                errors += " Experimenter";
            }
        }
        if (dbSample.getDate() != null) {
            if (!(dbSample.getDate().equals(exportedSample.getDate()))) {
                errors += " Extraction Date";
            }
        }
        if (dbSample.getVersionDescription() != null) {
            if (!(dbSample.getVersionDescription()).equals(exportedSample.getVersionDescription())) {
                errors += " Version Description";
            }
        }
        if (dbSample.getSource() != null) {
            if (!(dbSample.getSource()).equals(exportedSample.getSource())) {
                errors += " Source";
            }
        }
        if (dbSample.getDnaConcentration() != null) {
            if (!(dbSample.getDnaConcentration()).equals(exportedSample.getDnaConcentration())) {
                errors += " DNA (ng/μL)";
            }
        }
        if (dbSample.getDnaNotes() != null) {
            if (!(dbSample.getDnaNotes()).equals(exportedSample.getDnaNotes())) {
                errors += " DNA Notes";
            }
        }
        if (dbSample.getNotes() != null) {
            if (!(dbSample.getNotes()).equals(exportedSample.getNotes())) {
                errors += " Sample Notes";
            }
        }
        return errors;
    }
}
