/*
 * Runs a Bukkit plugin that builds menus from configuration and keeps live data for them: per-mode
 * online counts and player skins received over the ForineGames plugin channel, and names of global
 * booster owners read from the booster database. onEnable loads the menus, registers the gui
 * command, schedules the booster refresh and the online-count request, wires the channel listener
 * and join/quit handlers, and starts the periodic targets update once the SQL connection is ready.
 * Menus read the collected data through the getters, and static access goes through the instance
 * stored at the start of onEnable.
 */
package ixririo.plugins.forine.gui.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import ixririo.commons.pairs.Pair;
import ixririo.plugins.commons.Sched;
import ixririo.plugins.commons.commands.reflective.CommandPerformer;
import ixririo.plugins.commons.config.SharedConfigUtils;
import ixririo.plugins.forine.boosters.bukkit.data.Booster;
import ixririo.plugins.forine.boosters.bukkit.data.PlayerBoosters;
import ixririo.plugins.forine.boosters.bukkit.data.boosters.BoostersDatabase;
import ixririo.plugins.forine.games.bukkit.BukkitGames;
import ixririo.plugins.forine.games.bukkit.api.BukkitGamesAPI;
import ixririo.plugins.forine.gui.bukkit.commands.GuiCommand;
import ixririo.plugins.forine.gui.bukkit.events.ForineSkinFetchEvent;
import ixririo.plugins.forine.gui.bukkit.gui.DynamicGui;
import ixririo.plugins.forine.gui.bukkit.targets.TargetsDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class ForineGui extends JavaPlugin {

	/**
	 * Name of the plugin channel used both to send requests and to receive online counts and
	 * skins.
	 */
	public static final String FORINE_GAMES = "ForineGames";

	private static ForineGui instance;

	/**
	 * True when the last reload found a shared config on the command line, so getSharedConfig
	 * re-reads that instead of config.yml.
	 */
	private boolean sharedConfigUsed;

	@Getter
	private final Map<String, DynamicGui> guis = new HashMap<>();

	/**
	 * Player count per game mode, filled from "online" replies; a mode absent here reads as -1
	 * through getOnline.
	 */
	private final Map<String, Integer> online = new HashMap<>();
	/**
	 * Names of players with an active global booster, grouped by the mode key of that booster and
	 * rebuilt on every refresh.
	 */
	private final Map<String, List<String>> globalBoosters = new HashMap<>();

	/**
	 * Skin string per online player from the latest "skin" reply; the entry is dropped when the
	 * player quits.
	 */
	@Getter
	private final Map<Player, String> skins = new HashMap<>();

	@Override
	public void onEnable() {
		instance = this;

		reloadConfigs();

		getCommand("gui").setExecutor(CommandPerformer.of(GuiCommand.class));

		// Booster adding hook
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

		// Every 600 ticks the database is queried off the main thread, then the map is cleared and
		// refilled back on the main thread; a null result leaves the previous names in place.
		Sched.repeat(() -> Sched.async(() -> {
			List<PlayerBoosters> global = BoostersDatabase.getActiveGlobalBoosters();

			if (global != null) {
				Sched.sync(() -> {
					globalBoosters.clear();

					global.forEach(this::addBooster);
				});
			}
		}), 600 /* 30 secs */);

		// Send online stats to Bungeecord server
		BukkitGames.getInstance().runAfterInit(() -> Sched.repeat(() -> {
			// Plugin messages travel over a player's connection, so the first online player
			// carries the request and the loop returns after it; with nobody online nothing is
			// sent. With games a and b the message is "online/a/b".
			for (Player player : Bukkit.getOnlinePlayers()) {
				StringBuilder message = new StringBuilder("online");

				for (String mode : BukkitGamesAPI.getGames()) {
					message.append('/').append(mode);
				}

				player.sendPluginMessage(this, FORINE_GAMES, message.toString().getBytes());

				return;
			}
		}, 40 /* 2 secs */));

		// Get stats from Bungeecord server
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, FORINE_GAMES);
		Bukkit.getMessenger().registerIncomingPluginChannel(this, FORINE_GAMES, (s, player, bytes) -> {
			String[] data = new String(bytes).split("/");

			switch (data[0]) {
				case "online": {
					// Counts follow the order of BukkitGamesAPI.getGames(): with games a and b,
					// the reply "online/12/5" stores a=12 and b=5. Missing trailing counts stop
					// the loop, and since index advances before parsing, an unparsable count is
					// logged and skipped without shifting the later ones.
					int index = 1;

					for (String mode : BukkitGamesAPI.getGames()) {
						if (index >= data.length) {
							break;
						}

						try {
							online.put(mode, Integer.parseInt(data[index++]));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					break;
				}
				case "skin": {
					// A reply without a skin value is ignored.
					if (data.length < 2) {
						break;
					}

					skins.put(player, data[1]);

					// The skin is stored before the event fires, so listeners can also read it
					// through getSkins.
					Bukkit.getPluginManager().callEvent(new ForineSkinFetchEvent(player, data[1]));

					break;
				}
			}
		});

		Bukkit.getPluginManager().registerEvents(new Listener() {

			@EventHandler
			public void onPlayerJoin(PlayerJoinEvent e) {
				// Asks the proxy for the joining player's skin; the answer comes back as a "skin"
				// message handled by the channel listener.
				e.getPlayer().sendPluginMessage(ForineGui.this, FORINE_GAMES, "skin".getBytes());
			}

			@EventHandler
			public void onPlayerQuit(PlayerQuitEvent e) {
				skins.remove(e.getPlayer());
			}

		}, this);

		// DB initialization
		SQLConnectionAPI.waitForConnection(this, sql -> TargetsDatabase.setConnection(sql.toWrappedConnection()));

		// Periodic targets update
		Sched.repeat(() -> Sched.async(TargetsDatabase::update), 1200 /* 60 secs */);
	}

	/**
	 * Fetches the shared command-line config anew on each call when the last reload used it, and
	 * the plugin's own config otherwise.
	 */
	public Configuration getSharedConfig() {
		if (sharedConfigUsed) {
			return SharedConfigUtils.getSharedFromCommandLine(this);
		} else {
			return getConfig();
		}
	}

	public void reloadConfigs() {
		// A shared config from the command line takes priority; otherwise config.yml is used,
		// written from the defaults first if it does not exist.
		Configuration config = SharedConfigUtils.getSharedFromCommandLine(this);

		if (config == null) {
			this.sharedConfigUsed = false;

			saveDefaultConfig();
			// getConfig() keeps what it read first, so the file is read again for a reload.
			reloadConfig();

			config = getConfig();
		} else {
			this.sharedConfigUsed = true;
		}

		ConfigurationSection menu = config.getConfigurationSection("menu");
		// This check comes before guis.clear(), so a config without a menu section aborts the
		// reload and keeps the menus already loaded.
		if (menu == null) throw new IllegalStateException("No menu exists");

		guis.clear();

		for (String key : menu.getKeys(false)) {
			ConfigurationSection section = menu.getConfigurationSection(key);

			// A broken menu entry is logged and skipped so the remaining menus still load;
			// DynamicGui reports bad entries as IllegalArgumentException.
			try {
				if (section == null) {
					throw new IllegalArgumentException(key + " is not a section");
				}

				guis.put(key, new DynamicGui(section));
			} catch (IllegalArgumentException e) {
				System.err.println("Invalid menu " + key);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the player's name under the mode key of their active global booster; players without
	 * one are left out.
	 */
	private void addBooster(PlayerBoosters boosters) {
		Pair<String, Booster> booster = boosters.getActiveGlobalBooster();

		if (booster != null) {
			List<String> list = globalBoosters.get(booster.getA());

			if (list == null) {
				globalBoosters.put(booster.getA(), list = new ArrayList<>());
			}

			list.add(boosters.getName());
		}
	}

	/**
	 * Returns -1 until a count for the mode has been received.
	 */
	public int getOnline(String mode) {
		return online.getOrDefault(mode, -1);
	}

	/**
	 * Returns null when no player holds a global booster for the mode.
	 */
	public List<String> getPlayerNamesWithBoosters(String mode) {
		return globalBoosters.get(mode);
	}

	/**
	 * Looks up a menu by its key under "menu"; an unknown name throws IllegalStateException, and
	 * onEnable must have run so that instance is set.
	 */
	public static DynamicGui getGui(String name) {
		DynamicGui result = instance.getGuis().get(name);

		if (result == null) {
			throw new IllegalStateException("No gui " + name + " found");
		}

		return result;
	}


	public static ForineGui getInstance() {
		return instance;
	}

	public boolean isSharedConfigUsed() {
		return sharedConfigUsed;
	}

}
