// Stand-in for the Minecraft class of this name: the integrated server's player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, Inventory inventory) {
        super(level, inventory);
    }
}
