/*
 * Exercises SampleManager with group and tag managers built on the test session factory. It runs
 * over DatabaseTest's fixtures plus a replicate of specimen 5 made before each test. Samples enter
 * through addSample with presentation forms built by sample, and results are compared through
 * names, which joins each name and version. Tests call renew between storing and reading, so
 * lookups, counts and sorted pages come from the database.
 */
package ca.gc.aafc.seqdb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.gc.aafc.seqdb.entities.Account;
import ca.gc.aafc.seqdb.entities.Group;
import ca.gc.aafc.seqdb.entities.MixedSpecimen;
import ca.gc.aafc.seqdb.entities.ProjectTag;
import ca.gc.aafc.seqdb.entities.Protocol;
import ca.gc.aafc.seqdb.entities.Sample;
import ca.gc.aafc.seqdb.entities.SpecimenReplicate;
import ca.gc.aafc.seqdb.filters.FilterException;
import ca.gc.aafc.seqdb.filters.FilterUnit;
import ca.gc.aafc.seqdb.presentation.PAccount;
import ca.gc.aafc.seqdb.presentation.PGroup;
import ca.gc.aafc.seqdb.presentation.PLocation;
import ca.gc.aafc.seqdb.presentation.PSample;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.hibernate.HibernateException;
import org.junit.Before;
import org.junit.Test;

public class SampleManagerTest extends DatabaseTest {

    private SampleManager manager;
    private LocationManager locations;
    /**
     * Replicate of specimen 5 in SP, shared by most samples in these tests.
     */
    private SpecimenReplicate replicate;

    @Before
    public void createManager() {
        manager = new SampleManager();
        manager.setGroupManager(new GroupManager());
        manager.setTagManager(new TagManager());
        locations = new LocationManager();
        replicate = replicate(5);
    }

    private PSample sample(String name, String version, Group g, PLocation well) {
        PSample p = new PSample();
        p.setName(name);
        p.setVersion(version);
        p.setGroup(GroupManager.groupFactory(g));
        p.setLocation(well);
        return p;
    }

    /**
     * The other three arguments are passed as null; elsewhere in this class the third takes a
     * mixed specimen and the fifth a protocol.
     */
    private PSample add(String name, String version, Group g, SpecimenReplicate r, PLocation well) {
        return manager.addSample(sample(name, version, g, well), r, null, null, null);
    }

    /**
     * A null parent makes a top-level tag.
     */
    private ProjectTag tag(String name, ProjectTag parent) {
        ProjectTag t = new ProjectTag();
        t.setName(name);
        t.setParent(parent);
        session.persist(t);
        return t;
    }

    /**
     * A null version is appended as the text "null", for example "S2null".
     */
    private List<String> names(List<PSample> samples) {
        List<String> names = new ArrayList<String>();
        for (PSample p : samples) {
            names.add(p.getName() + p.getVersion());
        }
        return names;
    }

    @Test
    public void addSamplePutsItIntoTheWell() {
        PSample added = add("S1", "A", group, replicate, well(box, "A", 1));
        renew();
        PSample found = manager.getPSampleByID(added.getId(), false);
        assertEquals("A", found.getLocation().getWellRow());
        assertEquals(Integer.valueOf(1), found.getLocation().getWellColumn());
        assertEquals("BOX1", found.getLocation().getContainer().getContainerIdentifier());
        // addSample must store the well and tie it to the sample, so the well's contents name S1.
        assertEquals("S1", locations.getContents(well(box, "A", 1)));
    }

    @Test
    public void addSampleIsRefusedInAnOccupiedWellAndWithoutGroupIdOrName() {
        add("S1", "A", group, replicate, well(box, "A", 1));
        try {
            // A1 is taken, so the second sample must fail with a HibernateException whose message
            // names the container BOX1.
            add("S2", "A", group, replicate, well(box, "A", 1));
            fail("the well is occupied");
        } catch (HibernateException e) {
            assertTrue(e.getMessage().contains("BOX1"));
        }
        // The well is null, so only the id-less group can cause this refusal.
        PSample noGroupId = sample("S3", "A", group, null);
        noGroupId.setGroup(new PGroup());
        try {
            manager.addSample(noGroupId, replicate, null, null, null);
            fail("no group id");
        } catch (RuntimeException e) {
            assertEquals("Group doesn't have an id", e.getMessage());
        }
        // A null name must be refused with this exact message before anything is stored.
        try {
            add(null, "A", group, replicate, null);
            fail("no name");
        } catch (RuntimeException e) {
            assertEquals("Tried to persist a Sample without a Name", e.getMessage());
        }
    }

    @Test
    public void updateSampleChangesFieldsAndMovesTheSample() {
        PSample added = add("S1", "A", group, replicate, well(box, "A", 1));
        renew();
        PSample changed = manager.getPSampleByID(added.getId(), false);
        changed.setNotes("moved");
        changed.setLocation(well(box, "B", 3));
        manager.updateSample(changed, replicate, null, null, null);
        renew();
        // Moving the sample to B3 must free A1, so no location is left there after the update.
        assertNull(locations.getLocationByExample(pContainer(box), 1, "A"));
        PSample moved = manager.getPSampleByID(added.getId(), false);
        assertEquals("moved", moved.getNotes());
        assertEquals("B", moved.getLocation().getWellRow());
        assertEquals(Integer.valueOf(3), moved.getLocation().getWellColumn());

        // in the same well the location is kept
        manager.updateSample(moved, replicate, null, null, null);
        renew();
        assertEquals(moved.getLocation().getId(),
                manager.getPSampleByID(added.getId(), false).getLocation().getId());

        // renew clears the session, so this entity becomes detached. updateSample(entity) must
        // still write its changed treatment.
        Sample entity = manager.getSample(moved);
        renew();
        entity.setTreatment("heat");
        manager.updateSample(entity);
        renew();
        assertEquals("heat", manager.getSample(moved).getTreatment());
    }

    @Test
    public void removeSampleDropsItsLocationAndTagLinks() {
        // Two top-level tags, linked to the sample through its tag collection.
        ProjectTag its = tag("ITS", null);
        ProjectTag coi = tag("COI", null);
        PSample added = add("S1", "A", group, replicate, well(box, "A", 1));
        manager.getSample(added).getTags().addAll(Arrays.asList(its, coi));
        renew();
        // removeSample must delete the sample and its well A1, while both tags survive; only the
        // links go.
        manager.removeSample(added.getId());
        renew();
        assertNull(manager.getSample(added));
        assertNull(locations.getLocationByExample(pContainer(box), 1, "A"));
        assertNotNull(session.get(ProjectTag.class, its.getTagId()));
        assertNotNull(session.get(ProjectTag.class, coi.getTagId()));
    }

    @Test
    public void lookUps() {
        Protocol pcr = new Protocol();
        pcr.setName("PCR");
        session.persist(pcr);
        Group other = group("Other");
        SpecimenReplicate replicate7 = replicate(7);
        PSample a = manager.addSample(sample("S1", "A", group, null), replicate, null, null, pcr);
        PSample c = add("S1", "C", group, replicate, null);
        PSample s2 = add("S2", null, other, replicate7, null);
        renew();

        assertEquals("PCR", manager.getPSampleByID(a.getId(), false).getProtocol().getName());
        // With true as the second argument, the protocol comes back without its name, while false
        // fills the name in.
        assertNull(manager.getPSampleByID(a.getId(), true).getProtocol().getName());
        assertEquals(2, manager.getSamplesByIds(Arrays.asList(a.getId(), c.getId())).size());
        assertNull(manager.getSample(new PSample()));
        // Two samples are named S1, versions A and C, and this lookup must return the one with
        // version C.
        assertEquals("C", manager.getPSampleByName("S1").getVersion());
        assertEquals(a.getId(), manager.getPSampleByNameAndVersion("S1", "A").getId());
        // S2 was stored with a null version, and an empty version string must find it.
        assertEquals(s2.getId(), manager.getPSampleByNameAndVersion("S2", "").getId());
        assertEquals(c.getId(), manager.getPSampleByNameAndVersionAndGroup("S1", "C",
                GroupManager.groupFactory(group)).getId());
        assertEquals(a.getId(), manager.getSampleByNameAndVersionAndGroup("S1", "A", group)
                .getSampleId());
        // Only sample a was added with the PCR protocol, so the list holds just S1A.
        assertEquals(Arrays.asList("S1A"), names(manager.getPSamplesByProtocol(
                ProtocolManager.pProtocolFactory(pcr))));
        assertEquals(Arrays.asList("S2null"), names(manager.getPSamplesBySpecimenReplicateId(
                replicate7.getSpecimenReplicateId())));
        // Three samples exist in total, and the name filter S1 selects the two versions A and C.
        assertEquals(3, manager.getPSamples().size());
        assertEquals(2, manager.getPSamples("S1").size());
        assertEquals(Arrays.asList("S2null"), names(manager.getPSamplesByGroup(
                Arrays.asList(GroupManager.groupFactory(other)))));
    }

    @Test
    public void pagedListsKeepToGroupsTagsAndFilters() throws FilterException {
        ProjectTag project = tag("project", null);
        // sub has project as its parent, so the tag filters below can show that children count.
        ProjectTag subProject = tag("sub", project);
        // Lab holds Alpha at B1, Beta at A2 and Gamma at A1, while Delta sits in another group, so
        // every query over groups sees only those three.
        PSample alpha = add("Alpha", "A", group, replicate, well(box, "B", 1));
        PSample beta = add("Beta", "A", group, replicate, well(box, "A", 2));
        add("Gamma", "A", group, replicate, well(box, "A", 1));
        add("Delta", "A", group("Other"), replicate, null);
        manager.getSample(alpha).getTags().add(subProject);
        manager.getSample(beta).getTags().add(project);
        renew();
        List<PGroup> groups = Arrays.asList(GroupManager.groupFactory(group));

        assertEquals(3, manager.getPSampleCount(groups, null, null));
        // Filtering by project counts 2: Beta is tagged with project directly and Alpha through
        // its child tag sub.
        assertEquals(2, manager.getPSampleCount(groups, project.getTagId(), null));
        // "ET" matches Beta, whose name contains "et", but neither Alpha nor Gamma. Delta also
        // contains it but lies outside the groups.
        assertEquals(1, manager.getPSampleCount(groups, null,
                Arrays.asList(new FilterUnit("name", "ET"))));
        // Direction 2 sorts descending: Gamma, Beta, Alpha. A page starting at 0 with size 2 gives
        // Gamma and Beta.
        assertEquals(Arrays.asList("GammaA", "BetaA"),
                names(manager.getPSamples(0, 2, "name", 2, groups, null, null)));
        assertEquals(Arrays.asList("AlphaA"),
                names(manager.getPSamples(0, 10, "name", 1, groups, subProject.getTagId(), null)));
        // Ascending by row gives A, A, B, so Alpha, the only sample in row B, comes third.
        assertEquals("AlphaA", names(manager.getPSamples(0, 10, "location.wellRow", 1, groups,
                null, null)).get(2));
        // Descending by column puts Beta first, since it has column 2 and the others column 1.
        assertEquals("BetaA", names(manager.getPSamples(0, 10, "location.wellColumn", 2, groups,
                null, null)).get(0));
        assertEquals(Arrays.asList("BetaA", "AlphaA"), names(manager.getPSamples(0, 10,
                "location.wellRow", 1, groups, project.getTagId(), null)));
        // Here the tag comes before the groups. The project set sorted by name is Alpha, Beta, and
        // starting at index 1 skips Alpha.
        assertEquals(Arrays.asList(beta.getId()),
                manager.getSampleIds(1, 10, "name", 1, project.getTagId(), groups, null));
        // Filtering on an unknown property, or on one that is not a String such as date, must
        // throw a FilterException naming that property.
        for (String property : new String[] {"nothing", "date"}) {
            try {
                manager.getPSampleCount(groups, null,
                        Arrays.asList(new FilterUnit(property, "x")));
                fail("no String property " + property);
            } catch (FilterException e) {
                assertTrue(e.getMessage().contains(property));
            }
        }
    }

    @Test
    public void sampleExportsFindEachKindOfSpecInReadableGroups() {
        // SP5 gets versions A, B and D on replicate 5. Next come SP10A, SP11B and SP13A on their
        // own specimens, then X1Y2B and P+1B with no replicate, and SP7 with no version. Mixed
        // specimens 9, 10 and 100 carry M9A, M10A and M100A, and a second SP5A goes to group
        // Other.
        for (String version : new String[] {"A", "B", "D"}) {
            add("SP5", version, group, replicate, null);
        }
        add("SP10", "A", group, replicate(10), null);
        add("SP11", "B", group, replicate(11), null);
        add("SP13", "A", group, replicate(13), null);
        add("X1Y2", "B", group, null, null);
        add("P+1", "B", group, null, null);
        add("SP7", null, group, replicate(7), null);
        for (String number : new String[] {"9", "10", "100"}) {
            MixedSpecimen mixed = new MixedSpecimen();
            mixed.setMixedSpecimenNumber(number);
            mixed.setBiologicalCollection(collection);
            session.persist(mixed);
            manager.addSample(sample("M" + number, "A", group, null), null, mixed, null, null);
        }
        add("SP5", "A", group("Other"), replicate, null);
        // The account reads group Lab, while lonely has no groups at all.
        Account account = new Account();
        account.getGroups().add(group);
        session.persist(account);
        Account lonely = new Account();
        session.persist(lonely);
        renew();
        PAccount pAccount = new PAccount();
        pAccount.setId(account.getAccountId());

        // Each row gives a search text and the samples it must yield. "SP5" yields every version
        // of SP5 in Lab but not the SP5A in Other. "SP5A-C" keeps A and B and leaves out D.
        // "SP9-12A" yields version A of specimens 10 and of mixed 9 and 10, but not SP11B or
        // M100A. Case is ignored, the empty terms and "Q" add nothing, and a repeated term gives
        // its sample once.
        String[][] expected = {
            {"SP5", "SP5A", "SP5B", "SP5D"},
            {"SP10-12", "SP10A", "SP11B"},
            {"sp5a", "SP5A"},
            {"SP5A-C", "SP5A", "SP5B"},
            {"SP9-12A", "SP10A", "M9A", "M10A"},
            {"SP9-12A-C", "SP10A", "SP11B", "M9A", "M10A"},
            {"x1y2b", "X1Y2B"},
            {"sp13a;; SP10A, Q", "SP13A", "SP10A", "M10A"},
            {"P+1B, P+1B", "P+1B"},
            {"SP7", "SP7null"},
        };
        for (String[] row : expected) {
            List<String> found = names(manager.getSampleExports(row[0], pAccount));
            // Both lists are sorted, so the order of the results does not matter.
            Collections.sort(found);
            List<String> wanted = new ArrayList<String>(Arrays.asList(row).subList(1, row.length));
            Collections.sort(wanted);
            assertEquals(row[0], wanted, found);
        }
        pAccount.setId(lonely.getAccountId());
        // An account with no groups may export nothing, even for a spec that matches.
        assertTrue(manager.getSampleExports("SP5", pAccount).isEmpty());
    }

    @Test
    public void compareSampleNamesTheFieldsThatDiffer() {
        PSample db = new PSample();
        db.setExperimenter("Ann");
        db.setSource("leaf (dry)");
        db.setVersionDescription("first");
        db.setDate(Date.valueOf("2020-01-02"));
        PSample exported = new PSample();
        exported.setExperimenter("Bob");
        exported.setSource("leaf (dry)");
        exported.setDate(Date.valueOf("2020-01-03"));
        exported.setNotes("not in the db");
        // Experimenter and date differ, and the version description is set only in db, so each of
        // these names is listed with a leading space. Source is equal, and notes set only in
        // exported are not listed.
        assertEquals(" Experimenter Extraction Date Version Description",
                manager.compareSample(db, exported));
    }
}
