/*
 * Builds one menu from a configuration section, checking title, row count and item slots up front,
 * and opens a fresh inventory for a player on each open call that shows only the icons the player
 * has permission for.
 */
package ixririo.plugins.forine.gui.bukkit.gui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.gui.bukkit.gui.icon.DisplayIcon;
import ixririo.plugins.forine.gui.bukkit.gui.icon.Icon;

public class DynamicGui {

	private String title;
	private final int size;

	private final List<Icon> icons = new ArrayList<>();

	public DynamicGui(ConfigurationSection section) {
		title = section.getString("title");
		if (title == null) throw new IllegalArgumentException("No title present");

		// Turns & colour codes into the section sign Minecraft uses, so "&aMenu" becomes "§aMenu".
		title = title.replace('&', '\u00A7');

		// Size counts rows; a missing value defaults to -1 and so fails the check.
		this.size = section.getInt("size", -1);
		if (this.size < 1 || this.size > 6) throw new IllegalArgumentException("Size must be 1..6");

		ConfigurationSection itemsSection = section.getConfigurationSection("items");

		if (itemsSection == null) throw new IllegalArgumentException("No items present");

		for (String key : itemsSection.getKeys(false)) {
			try {
				ConfigurationSection iconSection = itemsSection.getConfigurationSection(key);
				if (iconSection == null) throw new IllegalArgumentException("Not a section");

				Icon icon = new Icon(iconSection);

				// Slots run from 0 to size*9-1; with 3 rows, slot 27 is rejected.
				if (icon.getSlot() < 0 || icon.getSlot() >= (size * 9)) {
					throw new IllegalArgumentException("Invalid slot " + icon.getSlot());
				}

				icons.add(icon);
			} catch (IllegalArgumentException e) {
				// One bad item fails the whole menu, with the item key added to the message.
				throw new IllegalArgumentException("Invalid item " + key + ": " + e.getMessage());
			}
		}
	}

	public void open(Player playerArg) {
		class LocalGui extends Gui {

			public LocalGui() {
				super(playerArg, title, size);

				for (Icon icon : icons) {
					// An icon with no rank is shown to everyone; otherwise the rank is checked as
					// a permission node.
					boolean hasRank = icon.getRank() == null || playerArg.hasPermission(icon.getRank());

					if (hasRank) {
						DisplayIcon display = new DisplayIcon(playerArg, icon);

						// Each shown icon gets its own DisplayIcon for this player, and a click
						// calls its onClick.
						add(display.getItem(), icon.getSlot(), e -> display.onClick());
					}
				}
			}

		}

		new LocalGui();
	}

}
