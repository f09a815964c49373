// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryClickEvent.
package org.bukkit.event.inventory;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

@Data
@EqualsAndHashCode(callSuper = false)
public class InventoryClickEvent extends Event {

    private static final HandlerList HANDLER_LIST = new HandlerList();

    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    /**
     * Only stored; in Bukkit, cancelling keeps the clicked item in place.
     */
    private boolean cancelled;

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

}
