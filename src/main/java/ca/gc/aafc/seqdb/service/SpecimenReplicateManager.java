package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.SpecimenReplicate;
import ca.gc.aafc.seqdb.presentation.PSpecimenReplicate;

/**
 * Presentation factory of the entity bean SpecimenReplicate.
 */
public class SpecimenReplicateManager {

    /**
     * @return the presentation form of the given SpecimenReplicate, or null for null
     */
    public static PSpecimenReplicate pSpecimenReplicateFactory(SpecimenReplicate specimenReplicate) {
        if (specimenReplicate == null) {
            return null;
        }
        PSpecimenReplicate p = new PSpecimenReplicate();
        p.setId(specimenReplicate.getSpecimenReplicateId());
        return p;
    }
}
