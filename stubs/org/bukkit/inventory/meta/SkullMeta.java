// Stand-in for Bukkit 1.8's org.bukkit.inventory.meta.SkullMeta; it also keeps the texture that the maker's ItemUtils assigns.
package org.bukkit.inventory.meta;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SkullMeta extends ItemMeta {

    private String owner;
    private String texture;

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }

    @Override
    public String toString() {
        return super.toString() + (owner != null ? " owner=" + owner : "") + (texture != null ? " texture" : "");
    }

}
