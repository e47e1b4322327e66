package ca.gc.aafc.seqdb.interfaces;

import ca.gc.aafc.seqdb.presentation.PAccount;
import ca.gc.aafc.seqdb.presentation.PGroup;

import java.util.List;

/**
 * Interface for group management operations.
 */
public interface GroupManagementI {

    /**
     * Return the groups that the given account may read.
     */
    List<PGroup> getReadableGroups(PAccount account);
}
