// Stand-in for the maker's shared library: an inventory menu that opens for the player at once; a click runs the slot's handler and moves nothing.
package ixririo.plugins.commons.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.Utils;

public class Gui implements InventoryHolder {

    static {
        Bukkit.getPluginManager().registerEvents(new Listener() {

            @EventHandler
            public void onClick(InventoryClickEvent e) {
                if (e.getInventory() != null && e.getInventory().getHolder() instanceof Gui) {
                    e.setCancelled(true);

                    Consumer<InventoryClickEvent> handler = ((Gui) e.getInventory().getHolder()).handlers.get(e.getSlot());

                    if (handler != null) {
                        handler.accept(e);
                    }
                }
            }

        }, null);
    }

    @Getter
    private final Inventory inventory;
    private final Map<Integer, Consumer<InventoryClickEvent>> handlers = new HashMap<>();

    public Gui(Player player, String title, int rows) {
        inventory = Bukkit.createInventory(this, rows * 9, title);
        player.openInventory(inventory);
    }

    public void add(ItemStack item, int slot) {
        add(item, slot, null);
    }

    public void add(ItemStack item, int slot, Consumer<InventoryClickEvent> onClick) {
        inventory.setItem(slot, item);
        handlers.put(slot, onClick);
    }

    public static int toSlot(int x, int y) {
        return Utils.toSlot(x, y);
    }

}
