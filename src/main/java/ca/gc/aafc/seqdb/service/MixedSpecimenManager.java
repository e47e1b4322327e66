package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.MixedSpecimen;
import ca.gc.aafc.seqdb.presentation.PMixedSpecimen;

/**
 * Presentation factory of the entity bean MixedSpecimen.
 */
public class MixedSpecimenManager {

    /**
     * @return the presentation form of the given MixedSpecimen, or null for null
     */
    public static PMixedSpecimen pMixedSpecimenFactory(MixedSpecimen mixedSpecimen) {
        if (mixedSpecimen == null) {
            return null;
        }
        PMixedSpecimen p = new PMixedSpecimen();
        p.setId(mixedSpecimen.getMixedSpecimenId());
        p.setMixedSpecimenNumber(mixedSpecimen.getMixedSpecimenNumber());
        return p;
    }
}
