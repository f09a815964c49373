/*
 * Handles the op-only /gui command, whose reload subcommand rebuilds every menu through
 * ForineGui.reloadConfigs and reports how many loaded.
 */
package ixririo.plugins.forine.gui.bukkit.commands;

import ixririo.plugins.commons.commands.exception.PermException;
import ixririo.plugins.commons.commands.reflective.Cmd;
import ixririo.plugins.commons.commands.reflective.CommandPerformer;
import ixririo.plugins.forine.gui.bukkit.ForineGui;

public class GuiCommand extends CommandPerformer {

	@Cmd(
			desc = "Перезагрузить все gui из конфига",
			requireOp = true
	)
	public void reload() {
		ForineGui.getInstance().reloadConfigs();

		sender.sendMessage("§aConfig reloaded: §7" + ForineGui.getInstance().getGuis().size() + " gui has been loaded");

		// The extra line tells the operator the menus came from the shared command-line config
		// rather than config.yml.
		if (ForineGui.getInstance().isSharedConfigUsed()) {
			sender.sendMessage("§7§o(shared config used)");
		}
	}

	@Override
	public void onDefault(String path) {
		// Non-ops get a PermException for unknown and empty subcommands instead of the default
		// handling.
		if (sender.isOp()) {
			super.onDefault(path);
		} else {
			throw new PermException();
		}
	}

	@Override
	public void onEmpty() {
		if (sender.isOp()) {
			super.onEmpty();
		} else {
			throw new PermException();
		}
	}

	public String getUsage() {
		return autoGenerateUsage(getClass(), "gui", sender);
	}

}
