package ca.gc.aafc.seqdb.service;

import ca.gc.aafc.seqdb.entities.Protocol;
import ca.gc.aafc.seqdb.presentation.PProtocol;

/**
 * Presentation factory of the entity bean Protocol.
 */
public class ProtocolManager {

    /**
     * @return the presentation form of the given Protocol, or null for null
     */
    public static PProtocol pProtocolFactory(Protocol protocol) {
        if (protocol == null) {
            return null;
        }
        PProtocol p = new PProtocol();
        p.setId(protocol.getId());
        p.setName(protocol.getName());
        return p;
    }
}
