/*
 * Adds a VarInt writer to DataOutputStream.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.streams;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VarIntOutputStream extends DataOutputStream {

    public VarIntOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Writes a VarInt to a stream.
     *
     * @param input VarInt value
     */
    public final void writeVarInt(int input) throws IOException {
        int value = input;

        // Emits seven bits per byte, low bits first, and sets bit 128 while higher bits remain:
        // 300 gives 0xAC then 0x02. Negative values take five bytes because of the unsigned shift.
        while ((value & -128) != 0) {
            write(value & 127 | 128);
            value >>>= 7;
        }

        write(value);
    }

}
