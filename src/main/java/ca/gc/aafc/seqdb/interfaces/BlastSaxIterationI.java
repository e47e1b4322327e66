package ca.gc.aafc.seqdb.interfaces;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Writes BLAST objects as SAX events into the given handler.
 */
public interface BlastSaxIterationI {

    void parse(Object obj, ContentHandler handler) throws SAXException;
}
