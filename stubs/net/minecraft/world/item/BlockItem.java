// Stand-in for the Minecraft class of this name: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** Host: the player places the block from the main hand at pos, as a right click on the ground does. */
    public void place(Player player, BlockPos pos) {
        player.m_9236_().m_7731_(pos, block.m_5573_(new BlockPlaceContext(player)), 3);
        player.m_21205_().m_41774_(1);
    }
}
