package ca.gc.aafc.seqdb.interfaces;

import ca.gc.aafc.seqdb.entities.Group;
import ca.gc.aafc.seqdb.entities.MixedSpecimen;
import ca.gc.aafc.seqdb.entities.Product;
import ca.gc.aafc.seqdb.entities.Protocol;
import ca.gc.aafc.seqdb.entities.Sample;
import ca.gc.aafc.seqdb.entities.SpecimenReplicate;
import ca.gc.aafc.seqdb.filters.FilterException;
import ca.gc.aafc.seqdb.filters.FilterUnit;
import ca.gc.aafc.seqdb.presentation.PAccount;
import ca.gc.aafc.seqdb.presentation.PGroup;
import ca.gc.aafc.seqdb.presentation.PProtocol;
import ca.gc.aafc.seqdb.presentation.PSample;

import java.util.List;

/**
 * Interface for sample management operations.
 */
public interface SampleManagementI {


    /**
     * Return the sample with the given id.
     */

    PSample getPSampleByID(Integer id, boolean shallow);

    /**
     * Unlike most methods here, this returns entities rather than PSample objects.
     */
    List<Sample> getSamplesByIds(List<Integer> ids);

    /**
     * Get the number of PSamples using the given filters.
     *
     * @param filters list of seqdb FilterUnit.
     */
    int getPSampleCount(List<PGroup> accountPGroups, Integer projectTagId, List<FilterUnit> filters) throws FilterException;

    /**
     * @return PSamples
     * @throws FilterException
     */
    List<PSample> getPSamples(int start, int count, String column, int direction, List<PGroup> accountPGroups, Integer projectTagId, List<FilterUnit> filters) throws FilterException;

    /**
     * The argument order differs from getPSamples: projectTagId comes before accountPGroups
     * here. Swapping the two calls will not compile, but check each call against its own
     * signature.
     */
    List<Integer> getSampleIds(int start, int count, String column, int direction, Integer projectTagId, List<PGroup> accountPGroups, List<FilterUnit> filters) throws FilterException;

    /**
     * Return all samples in db.
     */
    List<PSample> getPSamples();

    /**
     * Return all samples with the given name.
     */
    List<PSample> getPSamples(String name);

    /**
     * Return all samples associated with the given pgroups.
     */
    List<PSample> getPSamplesByGroup(List<PGroup> accountPGroups);

    /**
     * Add a new sample for the given specimen replicate, mixed specimen, product and protocol.
     *
     * @param pSample a presentation layer instance of Sample
     */
    PSample addSample(PSample pSample,
                      SpecimenReplicate specimenReplicate,
                      MixedSpecimen mixedSpecimen,
                      Product product,
                      Protocol protocol);

    /**
     * Presentation-layer overload that takes the related entities. The entity-only overload below
     * takes and returns a Sample.
     */
    PSample updateSample(PSample pSample ,
                         SpecimenReplicate specimenReplicate,
                         MixedSpecimen mixedSpecimen,
                         Product product,
                         Protocol protocol) ;

    Sample updateSample(Sample sample);

    void removeSample(Integer sampleId);

    Sample getSample(PSample sample);


    /**
     * Utility method: return PSample with the given name.
     */
    PSample getPSampleByName(String name);

    /**
     * Utility method. Get a list of PSample for the given protocol.
     */
    List<PSample> getPSamplesByProtocol(PProtocol pProtocol);

    List<PSample> getPSamplesBySpecimenReplicateId(Integer id);

    /**
     * Entity counterpart of getPSampleByNameAndVersionAndGroup, keyed by a Group entity instead of
     * a PGroup.
     */
    Sample getSampleByNameAndVersionAndGroup(String name, String version, Group group);

    List<PSample> getSampleExports(String exportList, PAccount account);

    /**
     * The comparison result is returned as a String.
     */
    String compareSample(PSample sample1, PSample sample2);

    /**
     * Presentation counterpart of getSampleByNameAndVersionAndGroup.
     */
    PSample getPSampleByNameAndVersionAndGroup(String name, String version, PGroup pGroup);
}
