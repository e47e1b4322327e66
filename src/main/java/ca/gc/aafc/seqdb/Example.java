/*
 * Runs the library end to end on the H2 test session factory: it stores a small set of linked
 * entities, adds two versions of one sample to a box, looks them up again for export, and prints a
 * BLAST project as XML. Each database step begins and commits its own transaction on the factory's
 * current session, because EntityHome and the managers work inside whatever transaction the caller
 * holds. Ids generated in the first transaction are read back from the stored entities and passed
 * to the presentation objects that the later steps send to SampleManager. The BLAST part never
 * touches the database: it builds an object graph in memory and streams it through SAX into a
 * string.
 */
package ca.gc.aafc.seqdb;

import ca.gc.aafc.seqdb.entities.Account;
import ca.gc.aafc.seqdb.entities.BiologicalCollection;
import ca.gc.aafc.seqdb.entities.BlastHit;
import ca.gc.aafc.seqdb.entities.BlastProject;
import ca.gc.aafc.seqdb.entities.BlastResult;
import ca.gc.aafc.seqdb.entities.Container;
import ca.gc.aafc.seqdb.entities.Dataset;
import ca.gc.aafc.seqdb.entities.EntityHome;
import ca.gc.aafc.seqdb.entities.Group;
import ca.gc.aafc.seqdb.entities.Sequence;
import ca.gc.aafc.seqdb.entities.Specimen;
import ca.gc.aafc.seqdb.entities.SpecimenReplicate;
import ca.gc.aafc.seqdb.iterator.BlastProjectSaxIterator;
import ca.gc.aafc.seqdb.presentation.PAccount;
import ca.gc.aafc.seqdb.presentation.PContainer;
import ca.gc.aafc.seqdb.presentation.PGroup;
import ca.gc.aafc.seqdb.presentation.PLocation;
import ca.gc.aafc.seqdb.presentation.PSample;
import ca.gc.aafc.seqdb.service.GroupManager;
import ca.gc.aafc.seqdb.service.SampleManager;
import ca.gc.aafc.seqdb.service.SequenceDBManager;

import java.io.StringWriter;

import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Uses the library as a caller would, on the H2 test database, one transaction per step.
 */
public class Example {

    /**
     * Builds an EntityHome for the entity's runtime class, points it at the factory and persists
     * on the current session, so a transaction must already be open. It returns the same instance.
     * With IDENTITY keys the insert gives the instance its id, which later steps read from it,
     * such as box.getId() at step 79.
     */
    private static <T> T store(SessionFactory factory, T entity) {
        EntityHome<T> home = new EntityHome<T>(entity);
        home.setSessionFactory(factory);
        home.persist(entity);
        return entity;
    }

    public static void main(String[] args) throws Exception {
        // Later steps ask the factory for its current session again rather than reuse this
        // variable, so each transaction begins on whatever session is current at that point.
        SessionFactory factory = SequenceDBManager.createOrGetTestSessionFactory();
        Session session = factory.getCurrentSession();
        session.beginTransaction();
        Group group = new Group();
        group.setGroupName("Lab");
        store(factory, group);
        Account account = new Account();
        account.setAccountName("tech");
        // Account owns the AccountGroup join table, so adding the group here is what writes the
        // link row. The group was stored first because the ManyToMany has no cascade.
        account.getGroups().add(group);
        store(factory, account);
        BiologicalCollection collection = new BiologicalCollection();
        collection.setName("SP");
        store(factory, collection);
        Specimen specimen = new Specimen();
        // Collection "SP" plus number 5 is the pair that the sample name "SP5" below is built
        // from.
        specimen.setNumber(5);
        specimen.setBiologicalCollection(collection);
        store(factory, specimen);
        SpecimenReplicate replicate = new SpecimenReplicate();
        replicate.setSpecimen(specimen);
        store(factory, replicate);
        Container box = new Container();
        box.setContainerIdentifier("BOX1");
        // 8 rows by 12 columns gives 96 wells, and the loop below uses wells A1 and A2.
        box.setNumberOfRows(8);
        box.setNumberOfColumns(12);
        store(factory, box);
        // Committing here makes the generated ids and rows available to the managers, which run in
        // their own transactions below.
        session.getTransaction().commit();

        SampleManager sampleManager = new SampleManager();
        sampleManager.setGroupManager(new GroupManager());
        // The group reaches each sample as a presentation object built from the committed entity,
        // and the same PGroup is shared by both versions.
        PGroup pGroup = GroupManager.groupFactory(group);
        PContainer pBox = new PContainer();
        // Only the id is set, so the box is identified to the manager by its generated key alone.
        pBox.setId(box.getId());
        for (String version : new String[] {"A", "B"}) {
            PSample pSample = new PSample();
            pSample.setName("SP5");
            pSample.setVersion(version);
            pSample.setGroup(pGroup);
            PLocation well = new PLocation();
            well.setContainer(pBox);
            well.setWellRow("A");
            // Version "A" goes to column 1 and "B" to column 2, both in row "A", giving wells A1
            // and A2 of BOX1.
            well.setWellColumn(version.equals("A") ? 1 : 2);
            pSample.setLocation(well);
            // Each add gets its own transaction, so the first sample is committed before the
            // second is added.
            factory.getCurrentSession().beginTransaction();
            PSample added = sampleManager.addSample(pSample, replicate, null, null, null);
            factory.getCurrentSession().getTransaction().commit();
            System.out.println("added " + added.getName() + added.getVersion() + " in BOX1 well "
                    + added.getLocation().getWellRow() + added.getLocation().getWellColumn());
        }

        PAccount pAccount = new PAccount();
        pAccount.setId(account.getAccountId());
        factory.getCurrentSession().beginTransaction();
        // The lookup string joins each added sample's name and version in lower case, separated by
        // a comma and a space, and it runs in its own transaction for the account id set above.
        for (PSample found : sampleManager.getSampleExports("sp5a, sp5b", pAccount)) {
            System.out.println("export found " + found.getName() + " version " + found.getVersion());
        }
        factory.getCurrentSession().getTransaction().commit();

        // The project, dataset, sequence, result and hits are never persisted and have no ids;
        // they exist only to be walked by the iterator.
        BlastProject project = new BlastProject();
        project.setProgram("blastn");
        project.setDataset(new Dataset());
        project.getDataset().setName("nt");
        BlastResult result = new BlastResult();
        result.setBlastProject(project);
        result.setSequence(new Sequence());
        result.getSequence().setName("SP5A-ITS");
        // BlastProject.blastResults is the mapped-by side, so setting the result's project alone
        // would not make the result reachable in memory; it is also added to the list that the
        // iterator walks.
        project.getBlastResults().add(result);
        for (int i = 1; i <= 2; i++) {
            BlastHit hit = new BlastHit();
            hit.setAccession("AB00000" + i);
            hit.setDescription("hit " + i);
            // Gives score 100.0 and e-value 1e-30 for hit 1, and 50.0 and 2e-30 for hit 2, with
            // accessions AB000001 and AB000002.
            hit.setScore(100.0 / i);
            hit.setExpectValue(1e-30 * i);
            hit.setQuerySequence("ACGTACGT");
            hit.setHitSequence("ACGTACCT");
            result.getBlastHits().add(hit);
        }
        StringWriter xml = new StringWriter();
        // A TransformerHandler made with no stylesheet is an identity transform, so the SAX events
        // it receives are written unchanged as XML into the StringWriter.
        TransformerHandler handler = ((SAXTransformerFactory) SAXTransformerFactory.newInstance())
                .newTransformerHandler();
        handler.setResult(new StreamResult(xml));
        BlastProjectSaxIterator iterator = new BlastProjectSaxIterator();
        iterator.setContentHandler(handler);
        // The caller sends the document start and end around parse, so the handler receives one
        // complete document built from the events the iterator emits for the project.
        handler.startDocument();
        iterator.parse(project, xml);
        handler.endDocument();
        System.out.println(xml);
    }
}
