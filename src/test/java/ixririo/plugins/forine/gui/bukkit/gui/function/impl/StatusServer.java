/*
 * Listens on a free loopback port and serves one client at a time on a daemon thread. answer()
 * reads the handshake and the status request, writes the JSON as a length-prefixed status
 * response, then sends the ping's long back in a pong. An IOException from a client is swallowed,
 * and the loop goes on until close() shuts the socket, which also makes accept() fail and ends the
 * thread.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.streams.VarIntInputStream;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.streams.VarIntOutputStream;

/**
 * A Minecraft server's status port on 127.0.0.1 for the tests: it answers a protocol-47 handshake
 * for status, the status request and the ping, as a server does.
 */
class StatusServer implements AutoCloseable {

    /**
     * Port 0 lets the system pick a free port; 5 is the backlog of pending connections.
     */
    private final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());

    StatusServer(String json) throws IOException {
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    answer(client, json);
                } catch (IOException ignored) {
                }
            }
        });
        // The thread is a daemon, so a server that is left open does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    private static void answer(Socket client, String json) throws IOException {
        VarIntInputStream in = new VarIntInputStream(client.getInputStream());
        VarIntOutputStream out = new VarIntOutputStream(client.getOutputStream());

        // The handshake is read in order: packet length, packet id, protocol version, the host
        // string (a VarInt length, then the bytes, which are skipped) and the port as an unsigned
        // short.
        in.readVarint();
        int id = in.readVarint();
        int protocol = in.readVarint();
        in.readFully(new byte[in.readVarint()]);
        in.readUnsignedShort();
        // Requires packet id 0, protocol 47 and next state 1 (status), then a status request of
        // length 1 with id 0. Anything else ends the connection without a reply, and because of
        // short-circuiting the later fields are not read.
        if (id != 0 || protocol != 47 || in.readVarint() != 1 || in.readVarint() != 1 || in.readVarint() != 0) {
            return;
        }

        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        // The body is built first so its size can be written before it. For a 100-byte JSON the
        // body is id 0, VarInt 100 (one byte) and the 100 bytes, 102 bytes in all, so the packet
        // starts with 102.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        VarIntOutputStream packet = new VarIntOutputStream(bytes);
        packet.writeVarInt(0);
        packet.writeVarInt(text.length);
        packet.write(text);
        out.writeVarInt(bytes.size());
        out.write(bytes.toByteArray());

        // The ping packet's length and id are skipped to reach its long.
        in.readVarint();
        in.readVarint();
        long time = in.readLong();
        // The pong's length is 9: one byte for id 1 plus the 8-byte long.
        out.writeVarInt(9);
        out.writeVarInt(1);
        out.writeLong(time);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

}
