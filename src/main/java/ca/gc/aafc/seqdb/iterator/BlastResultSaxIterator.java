/*
 * Writes one BLAST result as a biojava BlastLikeDataSet element tree using SAX events.
 * parse(BlastResult) emits the elements in document order. First comes a Header holding a fixed
 * report preamble, the query id and the database id. Then come a Summary section and a Detail
 * section, each filled by one BlastHitSaxIterator walking the result's hits, and last a Trailer of
 * statistics labels. The parent project supplies the program attribute and the dataset name, and
 * the result's sequence supplies the query name. Every helper writes to the same handler field, so
 * a handler must be installed through the two-argument parse or setContentHandler before
 * parse(BlastResult) runs.
 */
package ca.gc.aafc.seqdb.iterator;

import ca.gc.aafc.seqdb.entities.BlastHit;
import ca.gc.aafc.seqdb.entities.BlastProject;
import ca.gc.aafc.seqdb.entities.BlastResult;
import ca.gc.aafc.seqdb.interfaces.BlastSaxIterationI;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class BlastResultSaxIterator extends AbstractSaxIterator implements BlastSaxIterationI {

    /**
     * Each break call passes length 1, so only the first character of the platform separator is
     * written. Where the separator is "\r\n", that character is '\r'.
     */
    final String newline = System.getProperty("line.separator");
    static final Log LOGGER = LogFactory.getLog(
            BlastResultSaxIterator.class);

    /**
     * @throws SAXException SAXException
     * @see AbstractSaxIterator#parse
     */
    public void parse(Object obj) throws SAXException {
        // Only an exact simple name of "BlastResult" is handled; any other object writes nothing.
        if (obj.getClass().getSimpleName().compareTo("BlastResult") == 0) {
            BlastResult blastResult = (BlastResult) obj;
            parse(blastResult);
        }
    }

    /**
     * @throws SAXException SAXException
     * @see AbstractSaxIterator#parse
     */
    public void parse(Object obj, ContentHandler lHandler) throws SAXException {

        // Only an exact simple name of BlastResult is handled. Output goes to the given handler.
        setContentHandler(lHandler);
        if (obj.getClass().getSimpleName().compareTo("BlastResult") == 0) {
            BlastResult blastResult = (BlastResult) obj;
            parse(blastResult);
        }
    }

    /**
     * The result must have a parent project with a dataset, and a sequence. Each of these is
     * dereferenced below, so a null one raises NullPointerException partway through, after some
     * elements have already been started.
     */
    public void parse(BlastResult blastResult) throws SAXException {
        AttributesImpl poAtts = new AttributesImpl();
        String poNameSpace = "http://www.biojava.org";
        String poElementName = "BlastLikeDataSet";
        String poQName = "biojava:" + poElementName;
        BlastProject parentBlastProject = blastResult.getBlastProject();
        poAtts.addAttribute(
                parentBlastProject.getProgram(), "program", "program", "CDATA",
                parentBlastProject.getProgram()
        );
        // The version attribute is always written with an empty value.
        poAtts.addAttribute("", "version", "version", "CDATA", "");
        LOGGER.info("at Element name: " + poElementName);
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        poElementName = "Header";
        poQName = "biojava:Header";
        poAtts = new AttributesImpl();
        LOGGER.info("at Element name: " + poElementName);
        // Inside Header, the children are written in the order RawOutput, QueryId, DatabaseId.
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        rawOutput(blastResult);
        queryId(blastResult);
        databaseId(parentBlastProject);
        oHandler.endElement("http://www.biojava.org", "Header", "biojava:Header");
        poElementName = "Summary";
        poQName = "biojava:Summary";
        poAtts = new AttributesImpl();
        LOGGER.info("at Element name: " + poElementName);
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        Iterator<BlastHit> it = blastResult.getBlastHits().iterator();
        // A single hit iterator, given this iterator's handler, serves both the Summary and Detail
        // sections.
        BlastHitSaxIterator blastHitSaxIterator = new BlastHitSaxIterator();
        blastHitSaxIterator.setContentHandler(getContentHandler());
        while (it.hasNext()) {
            // The "summary" argument selects the form each hit is written in for this section.
            blastHitSaxIterator.parse(it.next(), "summary");
        }
        oHandler.endElement("http://www.biojava.org", "Summary", "biojava:Summary");

        poElementName = "Detail";
        poQName = "biojava:Detail";
        poAtts = new AttributesImpl();
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        // A fresh iterator is needed because the first one is exhausted. Each hit is therefore
        // written twice, once under Summary and once under Detail.
        it = blastResult.getBlastHits().iterator();
        while (it.hasNext()) {
            blastHitSaxIterator.parse(it.next(), "detail");
        }

        oHandler.endElement("http://www.biojava.org", "Detail", "biojava:Detail");

        // The Trailer follows Detail and sits inside BlastLikeDataSet, so it must be written
        // before that element is closed.
        trailer(blastResult);
        oHandler.endElement(
                "http://www.biojava.org", "BlastLikeDataSet", "biojava:BlastLikeDataSet"
        );
    }

    /**
     * Output xml Element DatabaseId
     *
     * @param blastProject
     * @throws SAXException
     */
    private void databaseId(BlastProject blastProject) throws SAXException {
        AttributesImpl poAtts = new AttributesImpl();
        String poNameSpace = "http://www.biojava.org";
        String poElementName = "DatabaseId";
        String poQName = "biojava:DatabaseId";
        // The id attribute is the name of the parent project's dataset.
        poAtts.addAttribute(
                "", "id", "id", "CDATA", blastProject.getDataset().getName()
        );
        // The metaData attribute is always the literal "none".
        poAtts.addAttribute("none", "metaData", "metaData", "CDATA", "none");
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        oHandler.endElement("http://www.biojava.org", "DatabaseId", "biojava:DatabaseId");
    }

    /**
     * Output xml Element QueryId
     * <!ELEMENT QueryId EMPTY>
     * <!ATTLIST QueryId
     * id CDATA #IMPLIED
     * metaData CDATA #IMPLIED>
     *
     * @param blastResult blastResult
     * @throws org.xml.sax.SAXException SAXException
     */
    private void queryId(BlastResult blastResult) throws SAXException {
        AttributesImpl poAtts = new AttributesImpl();
        String poNameSpace = "http://www.biojava.org";
        String poElementName = "QueryId";
        String poQName = "biojava:QueryId";
        // The query sequence name is read twice, once for the attribute URI and once for the id
        // value.
        poAtts.addAttribute(
                blastResult.getSequence().getName(), "id", "id", "CDATA",
                blastResult.getSequence().getName()
        );
        poAtts.addAttribute("none", "metaData", "metaData", "CDATA", "none");
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        oHandler.endElement("http://www.biojava.org", "QueryId", "biojava:QueryId");
    }

    /**
     * Output xml Element RawOutput with a fixed BLAST-style report header.
     * <pre>
     * <!ELEMENT RawOutput (#PCDATA)>
     * <!ATTLIST RawOutput xml:space (preserve) #FIXED 'preserve'>
     * </pre>
     *
     * @param blastResult blastResult
     * @throws org.xml.sax.SAXException SAXException
     */
    private void rawOutput(BlastResult blastResult) throws SAXException {
        AttributesImpl poAtts = new AttributesImpl();
        String poNameSpace = "http://www.biojava.org";
        String poElementName = "RawOutput";
        String poQName = "biojava:RawOutput";
        // Declaring xml:space as preserve marks the leading spaces and blank lines in this text as
        // significant.
        poAtts.addAttribute("preserve", "space", "xml:space", "NMTOKEN", "preserve");
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);

        // Each line is written as its text followed by one break character. An empty string gives
        // a zero-length call, so two breaks in a row produce a blank line: here the text opens
        // with a break and then a blank line.
        oHandler.characters(newline.toCharArray(), 0, 1);
        String line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Reference: Altschul, Stephen F., Thomas L. Madden, Alejandro A. Schaffer, ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Jinghui Zhang, Zheng Zhang, Webb Miller, and David J. Lipman (1997), ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "\"Gapped BLAST and PSI-BLAST: a new generation of protein database search";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "programs\",  Nucleic Acids Res. 25:3389-3402.";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        // The query name is the only value in this preamble taken from the result itself.
        line = "Query= " + blastResult.getSequence().getName();
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "         (909 letters)";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Searching..................................................done";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        // The column-heading line ends the text with no break after it, so the element closes on
        // that line.
        line = "                                                                 Score    E";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.endElement("http://www.biojava.org", "RawOutput", "biojava:RawOutput");
    }

    /**
     * Output xml Element Trailer holding a RawOutput with the BLAST statistics labels.
     *
     * @param blastResult blastResult
     * @throws org.xml.sax.SAXException SAXException
     */
    private void trailer(BlastResult blastResult) throws SAXException {
        // The Trailer element is started with this still-empty attribute set. The same object then
        // receives xml:space for the nested RawOutput, after Trailer's start event has been sent.
        AttributesImpl poAtts = new AttributesImpl();
        String poNameSpace = "http://www.biojava.org";
        String poElementName = "Trailer";
        String poQName = "biojava:Trailer";
        String line = "";
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        //RawOutput
        poNameSpace = "http://www.biojava.org";
        poElementName = "RawOutput";
        poQName = "biojava:RawOutput";
        poAtts.addAttribute("preserve", "space", "xml:space", "NMTOKEN", "preserve");
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);

        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        // This writes a line holding two spaces, surrounded by breaks.
        oHandler.characters("  ".toCharArray(), 0, 2);
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Lambda     K      H";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);

        // A second block, headed "Gapped", repeats the Lambda K H heading line followed by four
        // blank lines.
        line = "Gapped";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Lambda     K      H";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        // Each statistics label from here down is written with nothing after it and then a break.
        line = "Gap Penalties: Existence: , Extension: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Number of Sequences: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Number of Hits to DB: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Number of extensions: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Number of successful extensions: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Number of sequences better than 10.0: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Number of HSP's gapped: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Number of HSP's successfully gapped: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Length of query: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Length of database: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Length adjustment: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Effective length of query: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Effective length of database: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Effective search space: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "Effective search space used: ";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "X1:  ( bits)";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "X2:  ( bits)";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "X3:  ( bits)";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);

        // The last line, "S2:  ( bits)", has no break after it. RawOutput is closed before Trailer
        // to keep the nesting order.
        line = "S1:  ( bits)";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.characters(newline.toCharArray(), 0, 1);
        line = "S2:  ( bits)";
        oHandler.characters(line.toCharArray(), 0, line.length());
        oHandler.endElement("http://www.biojava.org", "RawOutput", "biojava:RawOutput");
        oHandler.endElement("http://www.biojava.org", "Trailer", "biojava:Trailer");
    }


}
