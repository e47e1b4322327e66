package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.Container;
import ca.gc.aafc.seqdb.entities.EntityHome;
import ca.gc.aafc.seqdb.entities.Location;
import ca.gc.aafc.seqdb.entities.Sample;
import ca.gc.aafc.seqdb.interfaces.LocationManagementI;
import ca.gc.aafc.seqdb.presentation.PContainer;
import ca.gc.aafc.seqdb.presentation.PLocation;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;

/**
 * This class is used for the entity bean Location
 */
public class LocationManager extends SequenceDBManager implements LocationManagementI {

    private EntityHome<Location> locationHome;
    private EntityHome<Container> containerHome;
    private EntityHome<Sample> sampleHome;

    /**
     * Create a LocationManager using the test session factory.
     */
    public LocationManager() {
        setSessionFactory(createOrGetTestSessionFactory());
    }

    @Override
    public void setSessionFactory(SessionFactory sessionFactory) {
        fact = sessionFactory;
        locationHome = new EntityHome<Location>(new Location());
        containerHome = new EntityHome<Container>(new Container());
        sampleHome = new EntityHome<Sample>(new Sample());
        locationHome.setSessionFactory(fact);
        containerHome.setSessionFactory(fact);
        sampleHome.setSessionFactory(fact);
    }

    /**
     * @return the location with its container and the sample stored there (as
     *         SampleManager.pSampleShallowFactory gives it), or null for null
     */
    public static PLocation pLocationFactory(Location location) {
        PLocation pLocation = pLocationShallowFactory(location);
        if (pLocation != null) {
            pLocation.getContainer().setContainerIdentifier(
                    location.getContainer().getContainerIdentifier());
            if (location.getSample() != null) {
                pLocation.setSample(SampleManager.pSampleShallowFactory(location.getSample()));
            }
        }
        return pLocation;
    }

    /**
     * @return the location with a container that only carries its id and no sample, or null
     *         for null
     */
    public static PLocation pLocationShallowFactory(Location location) {
        if (location == null) {
            return null;
        }
        PLocation pLocation = new PLocation();
        pLocation.setId(location.getId());
        pLocation.setWellColumn(location.getWellColumn());
        pLocation.setWellRow(location.getWellRow());
        PContainer pContainer = new PContainer();
        pContainer.setId(location.getContainer().getId());
        pLocation.setContainer(pContainer);
        return pLocation;
    }

    /**
     * Adds a location at the next open well of the container given by containerId, or else by
     * pContainer. The created time is not stored.
     *
     * @return the open location, or null when the container is full
     */
    @Override
    public PLocation addLocation(Integer containerId, String containerName, Timestamp created,
            PContainer pContainer) {
        if (containerId != null) {
            pContainer = new PContainer();
            pContainer.setId(containerId);
            pContainer.setContainerIdentifier(containerName);
        }
        PLocation open = getNextOpenLocation(pContainer);
        if (open == null || open.getId() != null) {
            return open;
        }
        return addPLocation(open);
    }

    @Override
    public Location addLocation(PLocation pLocation) {
        Location location = new Location();
        copyFields(pLocation, location);
        locationHome.persist(location);
        return location;
    }

    @Override
    public PLocation addPLocation(PLocation pLocation) {
        return pLocationFactory(addLocation(pLocation));
    }

    /**
     * Copies the container, wells and sample of the presentation object into the entity, and
     * links the sample to it.
     */
    private void copyFields(PLocation pLocation, Location location) {
        location.setContainer(containerHome.findById(pLocation.getContainer().getId()));
        location.setWellColumn(pLocation.getWellColumn());
        location.setWellRow(pLocation.getWellRow());
        Sample sample = null;
        if (pLocation.getSample() != null && pLocation.getSample().getId() != null) {
            sample = sampleHome.findById(pLocation.getSample().getId());
            sample.setLocation(location);
        }
        location.setSample(sample);
    }

    @Override
    public PLocation getPLocationByID(Integer locationID) {
        return pLocationFactory(locationHome.findById(locationID));
    }

    /**
     * Finds the stored location by its id, or else by its container and well.
     */
    @Override
    public Location getLocation(PLocation pLocation) {
        if (pLocation.getId() != null) {
            return locationHome.findById(pLocation.getId());
        }
        return findLocation(pLocation.getContainer(), pLocation.getWellColumn(),
                pLocation.getWellRow());
    }

    private Location findLocation(PContainer container, Integer wellColumn, String wellRow) {
        return (Location) locationHome.createCriteria()
                .add(Restrictions.eq("container.id", container.getId()))
                .add(Restrictions.eq("wellColumn", wellColumn))
                .add(Restrictions.eq("wellRow", wellRow)).uniqueResult();
    }

    @Override
    public PLocation getLocationByExample(PContainer example, Integer wellColumn,
            String wellRow) throws HibernateException {
        return pLocationFactory(findLocation(example, wellColumn, wellRow));
    }

    @Override
    public boolean isLocationOccupied(PLocation pLocation) {
        Location location = getLocation(pLocation);
        return location != null && location.getSample() != null;
    }

    @Override
    public String getContents(PLocation pLocation) {
        Location location = getLocation(pLocation);
        if (location == null || location.getSample() == null) {
            return "";
        }
        return location.getSample().getName();
    }

    @Override
    public void removeLocation(PLocation pLocation) {
        deleteLocation(pLocation);
    }

    @Override
    public void deleteLocation(PLocation pLocation) {
        Location location = getLocation(pLocation);
        location.getContainer().getLocations().remove(location);
        locationHome.delete(location);
    }

    @Override
    public Location updateLocation(PLocation pLocation) {
        Location location = locationHome.findById(pLocation.getId());
        copyFields(pLocation, location);
        return location;
    }

    @Override
    public void addLocationToContainer(Location location, Container container) {
        location.setContainer(container);
        container.getLocations().add(location);
        locationHome.attachDirty(location);
    }

    /**
     * Looks through the wells, row A first and column 1 upward, for one that holds no sample.
     *
     * @return that well of the container, or null when the container is full
     */
    @Override
    public PLocation getNextOpenLocation(PContainer pContainer) {
        Container container = containerHome.findById(pContainer.getId());
        // the stored locations of the container, read once, by well
        Map<String, Location> stored = new HashMap<String, Location>();
        for (Object o : locationHome.createCriteria()
                .add(Restrictions.eq("container.id", pContainer.getId())).list()) {
            Location location = (Location) o;
            stored.put(location.getWellRow() + location.getWellColumn(), location);
        }
        for (int row = 0; row < container.getNumberOfRows(); row++) {
            String wellRow = String.valueOf((char) ('A' + row));
            for (int column = 1; column <= container.getNumberOfColumns(); column++) {
                Location location = stored.get(wellRow + column);
                if (location == null) {
                    PLocation open = new PLocation();
                    open.setContainer(pContainer);
                    open.setWellColumn(column);
                    open.setWellRow(wellRow);
                    return open;
                } else if (location.getSample() == null) {
                    return pLocationFactory(location);
                }
            }
        }
        return null;
    }

    @Override
    protected Class getBaseClass() {
        return Location.class;
    }
}
