package ca.gc.aafc.seqdb.filters;

/**
 * One filter of a list: a property of the listed entity and the text that its value must contain.
 */
public class FilterUnit {

    private String property;
    private String value;

    public FilterUnit(String property, String value) {
        this.property = property;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }
}
