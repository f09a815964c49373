/*
 * Bukkit event fired when a skin reply for a player arrives on the ForineGames channel, carrying
 * the player and the skin string; Lombok generates its constructor and getters.
 */
package ixririo.plugins.forine.gui.bukkit.events;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Data
@EqualsAndHashCode(callSuper = true)
public class ForineSkinFetchEvent extends Event {

	private static final HandlerList HANDLER_LIST = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLER_LIST;
	}

	/**
	 * Bukkit looks up this static method to register listeners for the event.
	 */
	public static HandlerList getHandlerList() {
		return HANDLER_LIST;
	}

	private final Player player;
	private final String skin;

}
