package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.streams;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adds VarInt reading on top of DataInputStream. Reads what VarIntOutputStream writes.
 */
public class VarIntInputStream extends DataInputStream {

    public VarIntInputStream(InputStream in) {
        super(in);
    }

    /**
     * Reads a VarInt from a stream.
     *
     * @return VarInt value
     */
    public final int readVarint() throws IOException {
        int value = 0;
        int shift = 0;
        int b;

        // Low 7 bits come first, and the high bit is set while more bytes follow. An int takes
        // at most five bytes.
        do {
            if (shift == 35) {
                throw new IOException("VarInt is too big");
            }

            b = readUnsignedByte();
            value |= (b & 127) << shift;
            shift += 7;
        } while ((b & 128) != 0);

        return value;
    }

}
