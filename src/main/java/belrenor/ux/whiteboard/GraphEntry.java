package belrenor.ux.whiteboard;

import belrenor.network.DataPacket2;

/** One received packet of a graph, with the byte length it arrived with. */
public class GraphEntry {
    public DataPacket2 packet;
    /**
     * The length given on receipt, kept apart from the packet.
     */
    public int length;

    public GraphEntry(DataPacket2 packet, int length) {
        this.packet = packet;
        this.length = length;
    }
}
