/*
 * Queries one server's status over TCP: sends a length-prefixed request, reads a JSON status
 * reply, then sends the current time and reads it back to time the round trip. Everything blocks
 * on the calling thread, and try-with-resources closes the socket on every exit. The result is a
 * StatusResponse parsed by Gson, or null when the reply has no status text or the second reply has
 * another id.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status.StatusResponse;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.streams.VarIntInputStream;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.streams.VarIntOutputStream;

public class GuiPinger {

    private static final Gson GSON = new Gson();
    /**
     * Milliseconds, used as both the connect timeout and the read timeout, so a silent server
     * causes an IOException after 0.6 s on any read.
     */
    private static final int TIMEOUT = 600;

    private final InetSocketAddress host;

    public GuiPinger(InetSocketAddress host) {
        this.host = host;
    }

    public StatusResponse fetchData() throws IOException {
        try (Socket socket = new Socket()) {
            socket.setSoTimeout(TIMEOUT);
            socket.connect(host, TIMEOUT);

            VarIntOutputStream out = new VarIntOutputStream(new DataOutputStream(socket.getOutputStream()));
            VarIntInputStream in = new VarIntInputStream(new DataInputStream(socket.getInputStream()));

            // The packet is built in memory first so that its byte count can be sent as a VarInt
            // prefix ahead of it.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            VarIntOutputStream packet = new VarIntOutputStream(new DataOutputStream(bytes));
            packet.writeByte(0);
            packet.writeVarInt(47);
            packet.writeVarInt(host.getHostString().length());
            packet.writeBytes(host.getHostString());
            packet.writeShort(host.getPort());
            packet.writeVarInt(1);

            out.writeVarInt(bytes.size());
            out.write(bytes.toByteArray());
            // Same framing as above: a length of 1 followed by a single-byte body of 0.
            out.writeByte(1);
            out.writeByte(0);

            in.readVarint();

            int packetId = in.readVarint();

            StatusResponse result = null;

            if (packetId != 0) {
                throw new IOException("invalid response id " + packetId);
            }

            // A length of zero or less skips the time exchange.
            int stringLength = in.readVarint();

            if (stringLength > 0) {
                byte[] stringBytes = readBytes(in, stringLength);

                String response = new String(stringBytes, StandardCharsets.UTF_8);

                long time = System.currentTimeMillis();

                // Length 9 covers one id byte plus the eight-byte long written below.
                out.writeByte(9);
                out.writeByte(1);
                out.writeLong(time);

                in.readVarint();

                packetId = in.readVarint();

                if (packetId == 1) {
                    long serverTime = in.readLong();

                    result = GSON.fromJson(response, StatusResponse.class);
                    // The server echoes the time sent, so this is the round trip in milliseconds.
                    result.time = (int) (System.currentTimeMillis() - serverTime);
                }
            }

            return result;
        }
    }

    private static byte[] readBytes(VarIntInputStream in, int length) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int remaining = length;

        // Reads in chunks of at most 8192 bytes, so a length of 20000 is filled as 8192, 8192 and
        // 3616.
        while (remaining > 0) {
            byte[] chunk = new byte[Math.min(remaining, 8192)];
            in.readFully(chunk);
            buffer.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
        }

        return buffer.toByteArray();
    }

}
