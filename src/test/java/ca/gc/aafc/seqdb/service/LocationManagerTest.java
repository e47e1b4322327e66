/*
 * Exercises LocationManager over DatabaseTest's fixtures. It covers adding empty or filled wells,
 * looking them up by id, by well or by example, moving and removing them, and finding the next
 * open well. Wells are described by unsaved PLocation objects naming a stored container. renew is
 * called wherever the result must come from the database and not from the session's loaded
 * entities.
 */
package ca.gc.aafc.seqdb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ca.gc.aafc.seqdb.entities.Container;
import ca.gc.aafc.seqdb.entities.Location;
import ca.gc.aafc.seqdb.entities.Sample;
import ca.gc.aafc.seqdb.presentation.PLocation;

import org.junit.Before;
import org.junit.Test;

public class LocationManagerTest extends DatabaseTest {

    private LocationManager locations;

    @Before
    public void createManager() {
        locations = new LocationManager();
    }

    /**
     * The sample is persisted first so that it has an id when turned into its presentation form.
     */
    private PLocation wellWith(Container c, String row, int column, String sampleName) {
        Sample sample = new Sample();
        sample.setName(sampleName);
        session.persist(sample);
        PLocation well = well(c, row, column);
        well.setSample(SampleManager.pSampleShallowFactory(sample));
        return well;
    }

    @Test
    public void addFindAndTellWhatAWellHolds() {
        Location empty = locations.addLocation(well(box, "C", 4));
        PLocation byId = locations.getPLocationByID(empty.getId());
        assertEquals("BOX1", byId.getContainer().getContainerIdentifier());
        // The lookup by container, row and column must hand back the very instance addLocation
        // returned, not a copy.
        assertSame(empty, locations.getLocation(well(box, "C", 4)));
        assertFalse(locations.isLocationOccupied(byId));
        // An empty well reports its contents as an empty string, not null.
        assertEquals("", locations.getContents(byId));

        PLocation held = locations.addPLocation(wellWith(box, "C", 5, "S1"));
        assertTrue(locations.isLocationOccupied(well(box, "C", 5)));
        assertEquals("S1", locations.getContents(held));
        // getLocationByExample takes the column before the row, the reverse of well. Column 9 lies
        // inside BOX1's 12 columns but holds nothing stored, so the lookup gives null.
        assertEquals("S1", locations.getLocationByExample(pContainer(box), 5, "C").getSample()
                .getName());
        assertNull(locations.getLocationByExample(pContainer(box), 9, "C"));
    }

    @Test
    public void updateMoveAndRemoveLocations() {
        PLocation moving = locations.addPLocation(well(box, "A", 1));
        PLocation target = wellWith(box, "D", 6, "S1");
        // Giving target the id of moving turns updateLocation into a move: the stored A1 row
        // becomes D6 holding S1, and no location is left at A1.
        target.setId(moving.getId());
        locations.updateLocation(target);
        renew();
        assertEquals("S1", locations.getContents(well(box, "D", 6)));
        assertNull(locations.getLocation(well(box, "A", 1)));

        // Removal works from a well description; afterwards the id of moving no longer resolves.
        locations.removeLocation(well(box, "D", 6));
        renew();
        assertNull(locations.getPLocationByID(moving.getId()));

        Container other = container("BOX2", 1, 1);
        Location location = new Location();
        location.setWellRow("A");
        location.setWellColumn(1);
        // Without any renew, the location must be both in the container's collection and found by
        // a lookup of that container's well.
        locations.addLocationToContainer(location, other);
        assertTrue(other.getLocations().contains(location));
        assertSame(location, locations.getLocation(well(other, "A", 1)));
    }

    @Test
    public void nextOpenWellGoesAlongTheRowsUntilTheContainerIsFull() {
        // SMALL has the wells A1, A2, B1 and B2; with none stored, the first open one is A1.
        Container small = container("SMALL", 2, 2);
        assertEquals("A1", wellName(locations.getNextOpenLocation(pContainer(small))));
        locations.addLocation(wellWith(small, "A", 1, "S1"));
        Location emptyA2 = locations.addLocation(well(small, "A", 2));

        // a stored empty well is given back, not stored again
        PLocation reused = locations.addLocation(small.getId(), "SMALL", null, null);
        assertEquals(emptyA2.getId(), reused.getId());
        // A2 is filled through an update by id, so A1 and A2 now both hold samples.
        PLocation fillA2 = wellWith(small, "A", 2, "S2");
        fillA2.setId(emptyA2.getId());
        locations.updateLocation(fillA2);

        // Here only the container presentation is given; with A1 and A2 filled, the next open well
        // is B1, and it is stored.
        PLocation added = locations.addLocation(null, null, null, pContainer(small));
        assertEquals("B1", wellName(added));
        assertSame(locations.getLocation(well(small, "B", 1)), locations.getLocation(added));
        PLocation fillB1 = wellWith(small, "B", 1, "S3");
        fillB1.setId(added.getId());
        locations.updateLocation(fillB1);
        // After B2 is filled, all four wells hold samples, so no open well remains.
        locations.addLocation(wellWith(small, "B", 2, "S4"));
        assertNull(locations.getNextOpenLocation(pContainer(small)));
    }

    /**
     * Joins row and column, so "A" and 1 give "A1".
     */
    private String wellName(PLocation location) {
        return location.getWellRow() + location.getWellColumn();
    }
}
