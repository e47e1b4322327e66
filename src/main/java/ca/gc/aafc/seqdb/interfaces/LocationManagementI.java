package ca.gc.aafc.seqdb.interfaces;

import ca.gc.aafc.seqdb.entities.Container;
import ca.gc.aafc.seqdb.entities.Location;
import ca.gc.aafc.seqdb.presentation.PContainer;
import ca.gc.aafc.seqdb.presentation.PLocation;

import java.sql.Timestamp;

import org.hibernate.HibernateException;

/**
 * Declares location operations in two forms: presentation objects with a P prefix and entities.
 * Several methods take one and return the other.
 */
public interface LocationManagementI {

    /*
    *Adds a new location into the database.
    */
    PLocation addLocation(Integer containerId, String containerName, Timestamp created,
                          PContainer pContainer);

    /**
     * Adds a new location into the database.
     *
     * @return the location that is created.
     */
    Location addLocation(PLocation location);

    /**
     * Adds a new location into the database.
     *
     * @return the location that is created.
     */
    PLocation addPLocation(PLocation location);


    PLocation getPLocationByID(Integer locationID);


    Location getLocation(PLocation location) ;

    /**
     * Declares HibernateException, so callers of this lookup may receive persistence failures.
     */
    PLocation getLocationByExample(PContainer example,
                                   Integer wellColumn,
                                   String wellRow)
            throws HibernateException;

    /**
     * Takes the presentation form of a location.
     */
    boolean isLocationOccupied(PLocation location);
    
    /**
	 * Returns a String representation of the contents of the given location.
	 * 
	 * @param location  to be asked for its contents
	 * @return a String representation of the contents of the location.
	 */
	public String getContents(PLocation location);

	public void removeLocation(PLocation location);

	void deleteLocation(PLocation location);

	Location updateLocation(PLocation location);

	void addLocationToContainer(Location location, Container container);

	/**
	 * Takes and returns presentation objects, not entities.
	 */
	PLocation getNextOpenLocation(PContainer pContainer);


}
