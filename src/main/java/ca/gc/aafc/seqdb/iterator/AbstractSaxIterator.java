package ca.gc.aafc.seqdb.iterator;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Base of the iterators that write objects as SAX events into a content handler.
 */
public abstract class AbstractSaxIterator {

    protected ContentHandler oHandler;

    public void setContentHandler(ContentHandler handler) {
        this.oHandler = handler;
    }

    public ContentHandler getContentHandler() {
        return oHandler;
    }

    /**
     * Writes the given object through the content handler.
     *
     * @throws SAXException SAXException
     */
    public abstract void parse(Object obj) throws SAXException;
}
