/*
 * Turns BLAST projects or results into SAX events under one biojava BlastLikeDataSetCollection
 * element. The overload taking a ContentHandler installs that handler, then picks a path by the
 * object's simple class name. A project's results, or a single result wrapped in a list, go
 * through the list path. That path opens the collection element, gives each result to a
 * BlastResultSaxIterator sharing the same handler, and closes the element. The StringWriter
 * overload writes through whatever handler is already installed, so a handler must be set before
 * it is called.
 */
package ca.gc.aafc.seqdb.iterator;

import ca.gc.aafc.seqdb.entities.BlastProject;
import ca.gc.aafc.seqdb.entities.BlastResult;
import ca.gc.aafc.seqdb.interfaces.BlastSaxIterationI;
import ca.gc.aafc.seqdb.presentation.PBlastProject;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * @see AbstractSaxIterator
 */
public class BlastProjectSaxIterator extends AbstractSaxIterator implements BlastSaxIterationI {

    final String newline = System.getProperty("line.separator");
    static final Log LOGGER = LogFactory.getLog(
            BlastProjectSaxIterator.class);

    /**
     * Dispatches on the simple class name of the given object.
     *
     * @throws SAXException
     */
    public void parse(Object obj, ContentHandler oHandler) throws SAXException {
        // The handler has to be installed first, because every branch below writes through it.
        setContentHandler(oHandler);
        LOGGER.info("object name: " + obj.getClass().getCanonicalName());
        // compareTo returning 0 means exact string equality. An object whose simple name matches
        // none of the three checks falls through every branch and produces no output.
        if (obj.getClass().getSimpleName().compareTo("BlastProject") == 0) {
            BlastProject blastProject = (BlastProject) obj;
            parse(blastProject);
        }
        if (obj.getClass().getSimpleName().compareTo("PBlastProject") == 0) {
            PBlastProject pBlastProject = (PBlastProject) obj;
            parse(pBlastProject);
        }
        LOGGER.info("simple object name: " + obj.getClass().getSimpleName());
        // These checks are not chained with else. Neither "BlastProject" nor "PBlastProject"
        // starts with "BlastResult", so at most one branch runs. Any simple name that begins with
        // "BlastResult" is taken here.
        if (obj.getClass().getSimpleName().startsWith("BlastResult")) {
            BlastResult blastResult = (BlastResult) obj;
            // A single result is wrapped in a list so it goes through the list path, which writes
            // it inside its own collection element.
            List<BlastResult> blastResultList = new ArrayList<BlastResult>();
            blastResultList.add(blastResult);
            LOGGER.info(
                    "simple object name: " + blastResult.getClass().getSimpleName()
            );
            parse(blastResultList);
        }
    }

    /**
     * converts all BlastResults in a BlastProject into xml
     * within BlastLikeDataSetCollection tags
     *
     * @param obj
     * @param stringWriter
     * @throws SAXException
     */
    public void parse(Object obj, StringWriter stringWriter) throws SAXException {
        //obj should be a blastProject
        System.err.println(obj.getClass().getName());
        // Throws ClassCastException if obj is not a BlastProject.
        BlastProject blastProject = (BlastProject) obj;
        String poNameSpace = "http://www.biojava.org";
        String poElementName = "BlastLikeDataSetCollection";
        String poQName = "biojava:BlastLikeDataSetCollection";
        AttributesImpl poAtts = new AttributesImpl();
        oHandler.startElement(poNameSpace, poElementName, poQName, poAtts);
        BlastResultSaxIterator blastResultSaxIterator = new BlastResultSaxIterator();
        // The child iterator gets this iterator's handler, so each BlastLikeDataSet it writes is
        // nested inside the open collection element in the same output.
        blastResultSaxIterator.setContentHandler(getContentHandler());
        for (BlastResult blastResult : blastProject.getBlastResults()) {
            blastResultSaxIterator.parse(blastResult);
        }
        oHandler.endElement(
                "http://www.biojava.org", "BlastLikeDataSetCollection",
                "biojava:BlastLikeDataSetCollection"
        );
    }

    /**
     * converts the given BlastResults into xml
     * within BlastLikeDataSetCollection tags
     *
     * @param blastResults
     * @throws SAXException
     */
    private void parse(List<BlastResult> blastResults) throws SAXException {
        String poNameSpace = "http://www.biojava.org";
        String poElementName = "BlastLikeDataSetCollection";
        String poQName = "biojava:BlastLikeDataSetCollection";
        LOGGER.info("at Element name: " + poElementName);
        // The collection element is opened even for an empty list, giving an empty
        // BlastLikeDataSetCollection element.
        oHandler.startElement(poNameSpace, poElementName, poQName, new AttributesImpl());

        BlastResultSaxIterator blastResultSaxIterator = new BlastResultSaxIterator();
        blastResultSaxIterator.setContentHandler(getContentHandler());
        for (BlastResult blastResult : blastResults) {
            blastResultSaxIterator.parse(blastResult);
        }
        oHandler.endElement(
                "http://www.biojava.org", "BlastLikeDataSetCollection",
                "biojava:BlastLikeDataSetCollection"
        );
    }

    /**
     * Does nothing.
     */
    public void parse(Object obj) throws SAXException {

    }

    /**
     * A project's results are written through the same list path as a lone result.
     */
    private void parse(BlastProject blastProject) throws SAXException {
        parse(blastProject.getBlastResults());
    }

}
