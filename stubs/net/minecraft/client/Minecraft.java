// Stand-in for the Minecraft class of this name: one client (a LocalPlayer in a ClientLevel, a window, a
// font) beside one integrated server (a ServerPlayer in a ServerLevel). The two players share one inventory,
// standing in for inventory sync, and the two levels share the server's clock.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public final LocalPlayer f_91074_;
    public final ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);
    public final ServerLevel serverLevel;
    public final ServerPlayer serverPlayer;
    public Screen screen;

    private Minecraft(Path world) {
        serverLevel = new ServerLevel(world);
        Inventory inventory = new Inventory();
        serverPlayer = new ServerPlayer(serverLevel, inventory);
        f_91073_ = new ClientLevel(serverLevel);
        f_91074_ = new LocalPlayer(f_91073_, inventory);
    }

    /** Host: starts a new client and integrated server, on a new world. */
    public static Minecraft boot() {
        try {
            Path world = Files.createTempDirectory("world");
            world.toFile().deleteOnExit(); // removed at exit unless the world was saved in it
            return boot(world);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host: starts a new client and integrated server, on the world saved in that folder. */
    public static Minecraft boot(Path world) {
        instance = new Minecraft(world);
        return instance;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** Host: a right click with the item in hand, used on the client and then on the server. */
    public InteractionResult useItem(InteractionHand hand) {
        InteractionResult result = use(f_91073_, f_91074_, hand);
        use(serverLevel, serverPlayer, hand);
        return result;
    }

    private static InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_7203_(level, player, hand).result();
    }

    /** Host: the right button let go. */
    public void releaseUsingItem() {
        f_91074_.releaseUsingItem();
        serverPlayer.releaseUsingItem();
    }

    /** Host: one game tick. */
    public void tick() {
        serverLevel.gameTime++;
        serverLevel.dayTime++;
        f_91074_.tick();
        serverPlayer.tick();
    }

    /** Host: draws a frame, each vanilla overlay and then the open screen, and returns what was drawn. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay, graphics));
        }
        if (screen != null) {
            screen.m_88315_(graphics, mouseX, mouseY, 0);
        }
        return graphics;
    }
}
