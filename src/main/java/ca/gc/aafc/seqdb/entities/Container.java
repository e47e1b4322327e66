/*
 * Holds one storage container, with its identifier, grid size and the locations (wells) recorded
 * in it.
 */
package ca.gc.aafc.seqdb.entities;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class Container {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String containerIdentifier;
    /**
     * Rows and columns are nullable Integers. Example uses 8 by 12, giving 96 wells. Nothing in
     * this class checks a location's row or column against them.
     */
    private Integer numberOfRows;
    private Integer numberOfColumns;
    /**
     * Inverse of Location.container: adding a Location here does not set its container field,
     * which is the one that stores the link.
     */
    @OneToMany(mappedBy = "container")
    private Set<Location> locations = new HashSet<Location>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContainerIdentifier() {
        return containerIdentifier;
    }

    public void setContainerIdentifier(String containerIdentifier) {
        this.containerIdentifier = containerIdentifier;
    }

    public Integer getNumberOfRows() {
        return numberOfRows;
    }

    public void setNumberOfRows(Integer numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    public Integer getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setNumberOfColumns(Integer numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public Set<Location> getLocations() {
        return locations;
    }

    public void setLocations(Set<Location> locations) {
        this.locations = locations;
    }
}
