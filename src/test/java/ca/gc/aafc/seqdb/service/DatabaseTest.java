/*
 * Base for database tests. Before each test it opens a transaction on the test factory's current
 * session and stores the fixtures. Helpers persist entities through the shared session, so ids
 * exist for the presentation objects built by pContainer and well. A subclass can add its own
 * @Before method, which JUnit 4 runs after this class's, so it can rely on the fixtures.
 */
package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.BiologicalCollection;
import ca.gc.aafc.seqdb.entities.Container;
import ca.gc.aafc.seqdb.entities.Group;
import ca.gc.aafc.seqdb.entities.Specimen;
import ca.gc.aafc.seqdb.entities.SpecimenReplicate;
import ca.gc.aafc.seqdb.presentation.PContainer;
import ca.gc.aafc.seqdb.presentation.PLocation;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;

/**
 * Runs each test in a transaction on the test database, with a group, the collection SP and the
 * container BOX1 (8 x 12) stored, and rolls it back after.
 */
public abstract class DatabaseTest {

    protected Session session;
    protected Group group;
    protected BiologicalCollection collection;
    protected Container box;

    @Before
    public void beginTransaction() {
        session = SequenceDBManager.createOrGetTestSessionFactory().getCurrentSession();
        session.beginTransaction();
        group = group("Lab");
        collection = new BiologicalCollection();
        collection.setName("SP");
        // Stored before any call to replicate, whose specimens point at this collection.
        session.persist(collection);
        box = container("BOX1", 8, 12);
    }

    @After
    public void rollback() {
        session.getTransaction().rollback();
    }

    /**
     * Writes the changes and forgets the loaded entities, as a new request would.
     */
    protected void renew() {
        // Flush must come before clear: clearing first would drop the pending changes unwritten,
        // and later reads would not see them.
        session.flush();
        session.clear();
    }

    protected Group group(String name) {
        Group g = new Group();
        g.setGroupName(name);
        session.persist(g);
        return g;
    }

    protected Container container(String identifier, int rows, int columns) {
        Container c = new Container();
        c.setContainerIdentifier(identifier);
        c.setNumberOfRows(rows);
        c.setNumberOfColumns(columns);
        session.persist(c);
        return c;
    }

    /**
     * Each call stores a new specimen with the given number in SP and one replicate of it. Two
     * calls with the same number give two specimens.
     */
    protected SpecimenReplicate replicate(int specimenNumber) {
        Specimen specimen = new Specimen();
        specimen.setNumber(specimenNumber);
        specimen.setBiologicalCollection(collection);
        session.persist(specimen);
        SpecimenReplicate replicate = new SpecimenReplicate();
        replicate.setSpecimen(specimen);
        session.persist(replicate);
        return replicate;
    }

    /**
     * Carries only the id, so anything else a test reads back about the container must come from
     * the database.
     */
    protected PContainer pContainer(Container c) {
        PContainer p = new PContainer();
        p.setId(c.getId());
        return p;
    }

    /**
     * Builds an unsaved description of a well; nothing is persisted here.
     */
    protected PLocation well(Container c, String row, int column) {
        PLocation p = new PLocation();
        p.setContainer(pContainer(c));
        p.setWellRow(row);
        p.setWellColumn(column);
        return p;
    }
}
