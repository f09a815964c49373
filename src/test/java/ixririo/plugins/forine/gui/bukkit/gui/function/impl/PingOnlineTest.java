/*
 * Tests the server-list ping against StatusServer, a local status port that answers with the
 * STATUS JSON. GuiPinger.fetchData is checked field by field. PingOnlineFunction is checked for
 * its cached answer, which is 0 at first and the pinged count only after 40 ticks let the
 * background ping run; it is also checked against a closed port and a wrong argument count.
 * MotdAdapter is checked on both a plain MOTD and a chat-object MOTD.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.gui.bukkit.TestServer;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.GuiPinger;
import ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status.StatusResponse;

class PingOnlineTest {

    /**
     * protocol is a JSON number here, yet it is asserted as the string "47", so StatusResponse
     * holds it as text.
     */
    private static final String STATUS = "{\"version\":{\"name\":\"1.8.8\",\"protocol\":47},"
        + "\"players\":{\"max\":100,\"online\":12,\"sample\":[]},\"description\":\"Hi\",\"favicon\":\"data:image/png;base64,AA==\"}";

    @Test
    void fetchDataReturnsWhatTheServerSent() throws Exception {
        try (StatusServer server = new StatusServer(STATUS)) {
            StatusResponse response = new GuiPinger(new InetSocketAddress("127.0.0.1", server.getPort())).fetchData();

            assertEquals(12, response.players.online);
            assertEquals(100, response.players.max);
            assertEquals("1.8.8", response.version.name);
            assertEquals("47", response.version.protocol);
            assertEquals("data:image/png;base64,AA==", response.favicon);
        }
    }

    @Test
    void pingOnlineAnswersZeroUntilTheBackgroundPingHasTheCount() throws Exception {
        TestServer.start();
        try (StatusServer server = new StatusServer(STATUS)) {
            String port = String.valueOf(server.getPort());

            // The first call answers 0 at once; the count 12 shows only after the 40 ticks.
            assertEquals(Collections.singletonList("0"), new PingOnlineFunction().apply("127.0.0.1", port));
            Bukkit.getScheduler().tick(40);
            assertEquals(Collections.singletonList("12"), new PingOnlineFunction().apply("127.0.0.1", port));
        }
    }

    @Test
    void pingOnlineKeepsZeroForAClosedPortAndRefusesWrongArguments() throws Exception {
        TestServer.start();
        int port;
        // Binding port 0 and closing the socket at once gives a port that nothing listens on, so
        // the ping cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        String closedPort = String.valueOf(port);

        assertEquals(Collections.singletonList("0"), new PingOnlineFunction().apply("127.0.0.1", closedPort));
        // The failed background ping is reported on System.err with host:port, and the answer
        // stays 0.
        String errors = TestServer.errorsOf(() -> Bukkit.getScheduler().tick(40));
        assertTrue(errors.contains("Failed to get online from 127.0.0.1:" + port), errors);
        assertEquals(Collections.singletonList("0"), new PingOnlineFunction().apply("127.0.0.1", closedPort));

        // A single argument, without the port, throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new PingOnlineFunction().apply("127.0.0.1"));
    }

    @Test
    void motdAdapterReadsTextAndChatObjects() throws Exception {
        StatusResponse.MotdAdapter adapter = new StatusResponse.MotdAdapter();

        assertEquals("Forine", adapter.fromJson("\"Forine\""));
        // Each extra part's colour becomes a § code in front of its text (red §c, green §a). Bold
        // leaves no mark in the result, and the empty top-level text adds nothing.
        assertEquals("§cForine §aNetwork", adapter.fromJson(
            "{\"extra\":[{\"color\":\"red\",\"text\":\"Forine \"},{\"color\":\"green\",\"bold\":true,\"text\":\"Network\"}],\"text\":\"\"}"));
    }

}
