/*
 * Checks that the SAX iterators turn BLAST project and result entities into namespaced XML. The
 * events go to a transformer handler that serialises into the shared buffer out, and the buffer is
 * then parsed back into a DOM for the assertions. A test calls handler before parsing and finish
 * after it. It must empty out between runs, since every handler in a test writes to the same
 * buffer.
 */
package ca.gc.aafc.seqdb.iterator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.gc.aafc.seqdb.entities.BlastHit;
import ca.gc.aafc.seqdb.entities.BlastProject;
import ca.gc.aafc.seqdb.entities.BlastResult;
import ca.gc.aafc.seqdb.entities.Dataset;
import ca.gc.aafc.seqdb.entities.Sequence;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class BlastExportTest {

    /**
     * Elements are matched by this namespace plus their local name, so an element written without
     * it would not be found by any lookup here.
     */
    private static final String NS = "http://www.biojava.org";

    /**
     * A second run in one test must reset this buffer first. Otherwise its text follows the
     * earlier document, and the parse in finish would meet two root elements.
     */
    private final StringWriter out = new StringWriter();

    /**
     * Builds an unsaved project on dataset "nt" with one result per query name. Each result gets
     * two hits added as Z9 then A1, which is reverse alphabetical order, so the tests can see that
     * hits keep the order they were added rather than being sorted by accession.
     */
    private BlastProject project(String... queries) {
        BlastProject project = new BlastProject();
        project.setProgram("blastn");
        project.setDataset(new Dataset());
        project.getDataset().setName("nt");
        for (String query : queries) {
            BlastResult result = new BlastResult();
            result.setBlastProject(project);
            result.setSequence(new Sequence());
            result.getSequence().setName(query);
            for (String accession : new String[] {"Z9", "A1"}) {
                BlastHit hit = new BlastHit();
                hit.setAccession(accession);
                hit.setDescription("hit " + accession);
                hit.setScore(50.0);
                hit.setExpectValue(1e-20);
                hit.setQuerySequence("ACGT");
                hit.setHitSequence("ACGA");
                result.getBlastHits().add(hit);
            }
            project.getBlastResults().add(result);
        }
        return project;
    }

    /**
     * Returns an identity transformer handler that writes to out and has already received
     * startDocument, so callers send only element events before calling finish.
     */
    private TransformerHandler handler() throws Exception {
        TransformerHandler handler = ((SAXTransformerFactory) SAXTransformerFactory.newInstance())
                .newTransformerHandler();
        handler.setResult(new StreamResult(out));
        handler.startDocument();
        return handler;
    }

    /**
     * Ending the document lets the handler complete its text in out. Namespace awareness must be
     * switched on before building the parser, or the namespace lookups in the tests would match
     * nothing.
     */
    private Element finish(TransformerHandler handler) throws Exception {
        handler.endDocument();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(
                new InputSource(new StringReader(out.toString())));
        return doc.getDocumentElement();
    }

    /**
     * Collects the attribute from every matching element below root, in document order.
     * getAttribute gives "" for an element without the attribute, so a missing id shows up as an
     * empty string rather than as a shorter list.
     */
    private List<String> attributes(Element root, String element, String attribute) {
        List<String> values = new ArrayList<String>();
        NodeList nodes = root.getElementsByTagNameNS(NS, element);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(((Element) nodes.item(i)).getAttribute(attribute));
        }
        return values;
    }

    @Test
    public void projectIsWrittenAsOneCollectionOfDataSets() throws Exception {
        TransformerHandler handler = handler();
        // This overload takes the handler directly and writes the whole project into it.
        new BlastProjectSaxIterator().parse(project("q1", "q2"), handler);
        Element root = finish(handler);
        String viaHandler = out.toString();

        assertEquals("BlastLikeDataSetCollection", root.getLocalName());
        assertEquals(2, root.getElementsByTagNameNS(NS, "BlastLikeDataSet").getLength());
        assertEquals(Arrays.asList("q1", "q2"), attributes(root, "QueryId", "id"));
        assertEquals(Arrays.asList("nt", "nt"), attributes(root, "DatabaseId", "id"));
        // The third RawOutput element must carry the second query's name.
        assertTrue(root.getElementsByTagNameNS(NS, "RawOutput").item(2).getTextContent()
                .contains("Query= q2"));
        // Only the first Summary and Detail are checked; both must list the hits in the order they
        // were added.
        Element summary = (Element) root.getElementsByTagNameNS(NS, "Summary").item(0);
        Element detail = (Element) root.getElementsByTagNameNS(NS, "Detail").item(0);
        assertEquals(Arrays.asList("Z9", "A1"), attributes(summary, "HitId", "id"));
        assertEquals(Arrays.asList("Z9", "A1"), attributes(detail, "HitId", "id"));
        assertEquals("ACGA", detail.getElementsByTagNameNS(NS, "HitSequence").item(0)
                .getTextContent());

        // Second run through the other entry point: the handler is set on the iterator and out is
        // passed to parse. The text written must equal the first run's exactly.
        out.getBuffer().setLength(0);
        handler = handler();
        BlastProjectSaxIterator iterator = new BlastProjectSaxIterator();
        iterator.setContentHandler(handler);
        iterator.parse(project("q1", "q2"), out);
        finish(handler);
        assertEquals(viaHandler, out.toString());
    }

    @Test
    public void oneResultIsWrittenInACollectionOrAlone() throws Exception {
        // A result on its own: BlastProjectSaxIterator still wraps it in a collection, while
        // BlastResultSaxIterator writes a bare BlastLikeDataSet root.
        BlastResult result = project("q1").getBlastResults().get(0);
        TransformerHandler handler = handler();
        new BlastProjectSaxIterator().parse(result, handler);
        Element root = finish(handler);
        assertEquals("BlastLikeDataSetCollection", root.getLocalName());
        assertEquals(1, root.getElementsByTagNameNS(NS, "BlastLikeDataSet").getLength());

        out.getBuffer().setLength(0);
        handler = handler();
        BlastResultSaxIterator iterator = new BlastResultSaxIterator();
        iterator.setContentHandler(handler);
        iterator.parse(result, handler);
        root = finish(handler);
        assertEquals("BlastLikeDataSet", root.getLocalName());
        assertEquals(Arrays.asList("q1"), attributes(root, "QueryId", "id"));

        out.getBuffer().setLength(0);
        handler = handler();
        iterator.setContentHandler(handler);
        // The cast selects the single-argument parse(Object) overload, which must write to the
        // handler set on the iterator.
        iterator.parse((Object) result);
        assertEquals("BlastLikeDataSet", finish(handler).getLocalName());
    }
}
