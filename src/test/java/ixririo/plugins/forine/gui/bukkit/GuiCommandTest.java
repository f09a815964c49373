/*
 * Drives the /gui command through players joined via TestServer and checks the chat lines it sends
 * back. It covers the reload count before and after the config gains a menu, the extra line when
 * the ForineGui.sharedConfig system property points at a file, and the refusal or usage text
 * depending on op status. reset() runs after each test: it clears that property, then lets
 * TestServer quit the players and bring the shipped config back, so each test starts from the
 * shipped menus.
 */
package ixririo.plugins.forine.gui.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.commons.commands.reflective.CommandPerformer;

class GuiCommandTest {

    @AfterEach
    void reset() {
        System.clearProperty("ForineGui.sharedConfig");
        TestServer.reset();
    }

    @Test
    void reloadReadsTheEditedConfigAndReportsTheCount() throws Exception {
        Player op = TestServer.join("Op", true);
        op.performCommand("gui reload");

        // Inserts a third menu right after the top-level menu key, so the second reload reports
        // one more than the first (2, then 3). The replace matches only if the shipped config has
        // the literal line "menu:" followed by a newline.
        TestServer.writeConfig(new String(Files.readAllBytes(TestServer.CONFIG.toPath()), "UTF-8").replace("menu:\n",
            "menu:\n  extra:\n    title: Extra\n    size: 1\n    items:\n      a:\n        slot: 0\n        id: 340\n"));
        op.performCommand("gui reload");

        assertEquals(Arrays.asList("§aConfig reloaded: §72 gui has been loaded", "§aConfig reloaded: §73 gui has been loaded"), op.getMessages());
    }

    @Test
    void reloadWithSharedConfigSaysSo() throws Exception {
        File shared = File.createTempFile("shared", ".yml");
        Files.write(shared.toPath(), "menu:\n  one:\n    title: One\n    size: 1\n    items:\n      a:\n        slot: 0\n        id: 340\n".getBytes());
        // With the property pointing at the one-menu file, the reload reports 1 gui rather than
        // the shipped 2 and adds a second line noting the shared config.
        System.setProperty("ForineGui.sharedConfig", shared.getPath());
        Player op = TestServer.join("Op", true);

        op.performCommand("gui reload");

        assertEquals(Arrays.asList("§aConfig reloaded: §71 gui has been loaded", "§7§o(shared config used)"), op.getMessages());
    }

    @Test
    void nonOpsAreRefusedAndOpsGetTheUsage() throws Exception {
        Player player = TestServer.join("Player", false);
        Player op = TestServer.join("Op", true);

        // Each of the three forms is refused to a non-op with the same NO_PERMISSION line, reload
        // included, so permission is checked before the argument is looked at.
        for (String command : new String[] {"gui reload", "gui", "gui foo"}) {
            player.performCommand(command);
        }
        op.performCommand("gui");
        op.performCommand("gui foo");

        assertEquals(Arrays.asList(CommandPerformer.NO_PERMISSION, CommandPerformer.NO_PERMISSION, CommandPerformer.NO_PERMISSION), player.getMessages());
        // An op gets usage, not an error, for both a bare /gui and an unknown argument: two
        // messages, each containing the reload line.
        assertEquals(2, op.getMessages().size());
        for (String usage : op.getMessages()) {
            assertTrue(usage.contains("/gui reload §7- Перезагрузить все gui из конфига"), usage);
        }
    }

}
