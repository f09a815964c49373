// Stand-in for Bukkit 1.8's org.bukkit.event.player.PlayerQuitEvent.
package org.bukkit.event.player;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@Data
@EqualsAndHashCode(callSuper = false)
public class PlayerQuitEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    /**
     * No quit message, unlike Bukkit's setQuitMessage.
     */
    private final Player player;

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

}
