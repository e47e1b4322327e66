package ca.gc.aafc.seqdb.filters;

/**
 * Thrown when a filter cannot be applied to a list query.
 */
public class FilterException extends Exception {

    private static final long serialVersionUID = 1L;

    public FilterException(String message) {
        super(message);
    }
}
