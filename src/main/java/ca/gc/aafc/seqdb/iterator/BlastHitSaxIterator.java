/*
 * Turns one BlastHit into nested SAX element events on the handler inherited from
 * AbstractSaxIterator, so setContentHandler must run before any parse call. The two-argument parse
 * picks the shape by mode. Every element goes through the private startElement and endElement
 * pair, so all of them share one namespace and prefix. The hit id, the description and the score
 * attributes come from shared helpers, so both modes write them the same way.
 */
package ca.gc.aafc.seqdb.iterator;

import ca.gc.aafc.seqdb.entities.BlastHit;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes one BlastHit as BlastLikeDataSet elements: a HitSummary for the Summary section, or a
 * Hit with its HSPCollection for the Detail section.
 */
public class BlastHitSaxIterator extends AbstractSaxIterator {

    /**
     * Namespace URI given to every element; the qualified name carries the "biojava:" prefix
     * separately.
     */
    static final String NAMESPACE = "http://www.biojava.org";

    /**
     * Writes the hit in detail mode.
     *
     * @throws SAXException SAXException
     * @see AbstractSaxIterator#parse
     */
    public void parse(Object obj) throws SAXException {
        // Casts without a check, so any object that is not a BlastHit ends in ClassCastException.
        parse((BlastHit) obj, "detail");
    }

    /**
     * @param mode "summary" for the Summary section, "detail" for the Detail section
     * @throws SAXException SAXException
     */
    public void parse(BlastHit blastHit, String mode) throws SAXException {
        // Mode is compared exactly and a null mode throws NullPointerException; any other string
        // writes no events at all.
        if (mode.equals("summary")) {
            startElement("HitSummary", scoreAttributes(blastHit));
            hitId(blastHit);
            endElement("HitSummary");
        } else if (mode.equals("detail")) {
            startElement("Hit", new AttributesImpl());
            hitId(blastHit);
            startElement("HSPCollection", new AttributesImpl());
            startElement("HSP", new AttributesImpl());
            // Score and expect value sit as attributes of an empty HSPSummary, the same pair that
            // HitSummary carries in summary mode.
            startElement("HSPSummary", scoreAttributes(blastHit));
            endElement("HSPSummary");
            startElement("BlastLikeAlignment", new AttributesImpl());
            textElement("QuerySequence", blastHit.getQuerySequence());
            textElement("HitSequence", blastHit.getHitSequence());
            endElement("BlastLikeAlignment");
            endElement("HSP");
            endElement("HSPCollection");
            endElement("Hit");
        }
    }

    /**
     * Output xml Elements HitId and HitDescription
     */
    private void hitId(BlastHit blastHit) throws SAXException {
        AttributesImpl poAtts = new AttributesImpl();
        poAtts.addAttribute("", "id", "id", "CDATA", blastHit.getAccession());
        // The metaData attribute is always the literal "none".
        poAtts.addAttribute("", "metaData", "metaData", "CDATA", "none");
        startElement("HitId", poAtts);
        endElement("HitId");
        textElement("HitDescription", blastHit.getDescription());
    }

    private AttributesImpl scoreAttributes(BlastHit blastHit) {
        AttributesImpl poAtts = new AttributesImpl();
        poAtts.addAttribute("", "score", "score", "CDATA", String.valueOf(blastHit.getScore()));
        poAtts.addAttribute("", "expectValue", "expectValue", "CDATA",
                String.valueOf(blastHit.getExpectValue()));
        return poAtts;
    }

    private void textElement(String poElementName, String text) throws SAXException {
        startElement(poElementName, new AttributesImpl());
        // A null text still yields a start and end pair, an empty element, so the element order
        // stays fixed.
        if (text != null) {
            oHandler.characters(text.toCharArray(), 0, text.length());
        }
        endElement(poElementName);
    }

    private void startElement(String poElementName, AttributesImpl poAtts) throws SAXException {
        oHandler.startElement(NAMESPACE, poElementName, "biojava:" + poElementName, poAtts);
    }

    private void endElement(String poElementName) throws SAXException {
        oHandler.endElement(NAMESPACE, poElementName, "biojava:" + poElementName);
    }
}
