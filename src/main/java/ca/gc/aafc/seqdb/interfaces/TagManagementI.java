package ca.gc.aafc.seqdb.interfaces;

import java.util.List;

/**
 * Interface for project tag operations.
 */
public interface TagManagementI {

    /**
     * Return the ids of the tags whose parent is the given tag. The caller may add to the list.
     */
    List<Integer> getChildrenIds(Integer tagId);
}
