package com.renlano.soundrecorder.item;

import com.renlano.soundrecorder.SoundRecorder;

import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Item held in use to scan for mobs. The static fields below are shared by every stack and hold
 * the last scan result for rendering.
 */
public class EchoLocatorItem extends Item {

    public static final int SCAN_RADIUS = 32;

    @OnlyIn(Dist.CLIENT)
    public static int SCREEN_STATE = 0; // 0=off, 1=no hostiles, 2=hostile
    @OnlyIn(Dist.CLIENT)
    public static int MOB_COUNT = 0;
    @OnlyIn(Dist.CLIENT)
    public static double CLOSEST_DIST = -1;
    @OnlyIn(Dist.CLIENT)
    public static String DIRECTION = "";
    @OnlyIn(Dist.CLIENT)
    public static long SCAN_TIME = 0;
    @OnlyIn(Dist.CLIENT)
    public static boolean ANTENNA_GLOW = false;
    @OnlyIn(Dist.CLIENT)
    public static float CHARGE_PROGRESS = 0.0f;
    @OnlyIn(Dist.CLIENT)
    public static boolean CHARGED = false;

    /**
     * Game tick of the last ping. A value of 0 means none yet this session, so the first charged
     * tick beeps at once.
     */
    @OnlyIn(Dist.CLIENT)
    private static long lastBeepTick = 0;

    public EchoLocatorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level.m_5776_()) {
            lastBeepTick = 0; // reset beep timer for new scan session
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        if (!(entity instanceof Player player)) return;
        if (!level.m_5776_()) return; // client-only scanning

        long gameTime = level.m_46467_();

        // This is a cube of side 64 centered on the player, so a hostile in a corner can be about
        // 55 blocks away, which is more than SCAN_RADIUS.
        AABB area = new AABB(
                player.m_20185_() - SCAN_RADIUS, player.m_20186_() - SCAN_RADIUS, player.m_20189_() - SCAN_RADIUS,
                player.m_20185_() + SCAN_RADIUS, player.m_20186_() + SCAN_RADIUS, player.m_20189_() + SCAN_RADIUS
        );

        List<Mob> hostileMobs = level.m_6443_(Mob.class, area,
                mob -> mob instanceof Enemy);
        // Only animals that are not Enemy are matched here, and other mobs count in neither list.
        List<Mob> passiveMobs = level.m_6443_(Mob.class, area,
                mob -> !(mob instanceof Enemy) && (mob instanceof Animal));

        // Only count hostile and passive mobs for gameplay feedback
        boolean hasHostiles = !hostileMobs.isEmpty();
        // SCAN_RADIUS doubles as the "no hostile" default and is reported as -1 when scan data is
        // stored.
        double closestDist = SCAN_RADIUS;
        String direction = "";

        if (hasHostiles) {
            double minDist = Double.MAX_VALUE;
            Mob closestMob = null;

            for (Mob mob : hostileMobs) {
                double dist = player.m_20270_(mob);
                if (dist < minDist) {
                    minDist = dist;
                    closestMob = mob;
                }
            }

            closestDist = minDist;

            // Calculate direction to closest mob
            if (closestMob != null) {
                double dx = closestMob.m_20185_() - player.m_20185_();
                double dz = closestMob.m_20189_() - player.m_20189_();

                direction = getRelativeDirection(dx, dz, player);
            }
        }

        // Pitch and interval based on what's detected
        // Hostile: fast beeps with danger
        // Passive: slow gentle beep
        int beepInterval;
        float pitch;
        float volume;

        if (hasHostiles) {
            // urgency scales with closeness
            float urgency = (float) Math.max(0, Math.min(1.0, 1.0 - (closestDist / SCAN_RADIUS)));
            // Example: a hostile 8 blocks away gives urgency 0.75, an interval of int(20 - 13.5) =
            // 6 ticks and pitch 1.55. Beyond 32 blocks urgency clamps to 0, giving 20 ticks.
            beepInterval = Math.max(2, (int) (20 - (18 * urgency))); // 20 ticks slow → 2 ticks fast
            pitch = 0.8f + (urgency * 1.0f); // 0.8 low → 1.8 high
            volume = 1.0f;
            // Screen state and glow are set on every tick, even while still charging, before the
            // early return below.
            SCREEN_STATE = 2;
            ANTENNA_GLOW = true;
        } else if (!passiveMobs.isEmpty()) {
            beepInterval = 20; // once per second, gentle
            pitch = 0.6f;      // soft low pitch
            volume = 0.5f;
            SCREEN_STATE = 1;
            ANTENNA_GLOW = false;
        } else {
            // Nothing detected - very slow faint beep
            beepInterval = 20;
            pitch = 0.5f;
            volume = 0.3f;
            SCREEN_STATE = 1;
            ANTENNA_GLOW = false;
        }

        // Charge-up state: calculate how many ticks have been held
        int maxUseDuration = this.m_8105_(stack);
        // m_8105_ returns 72000, so usedTicks counts up from 0 as the remaining ticks fall.
        // Example: after 10 ticks held, progress is 0.5.
        int usedTicks = maxUseDuration - remainingUseTicks;
        int CHARGE_TICKS = 20; // 1 second charge

        CHARGE_PROGRESS = Math.min(1.0f, (float) usedTicks / CHARGE_TICKS);
        CHARGED = usedTicks >= CHARGE_TICKS;

        // Returning here leaves MOB_COUNT, CLOSEST_DIST, DIRECTION and SCAN_TIME at their previous
        // values until charged.
        if (!CHARGED) {
            // Still charging — skip beeps until charged
            return;
        }

        // Beep at interval
        if (lastBeepTick == 0 || (gameTime - lastBeepTick) >= beepInterval) {
            lastBeepTick = gameTime;

            level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundRecorder.ECHO_PING.get(),
                    SoundSource.PLAYERS, volume, pitch, false);
        }

        // Store scan data for rendering
        MOB_COUNT = hostileMobs.size() + passiveMobs.size();
        SCAN_TIME = gameTime;
        CLOSEST_DIST = closestDist == SCAN_RADIUS ? -1 : closestDist;
        DIRECTION = direction;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {

        // Runs when use stops. It clears every field, including lastBeepTick, so the next session
        // beeps immediately.
        if (level.m_5776_()) {
            // Reset screen state client-side only
            SCREEN_STATE = 0;
            MOB_COUNT = 0;
            CLOSEST_DIST = -1;
            DIRECTION = "";
            ANTENNA_GLOW = false;
            SCAN_TIME = 0;
            CHARGE_PROGRESS = 0.0f;
            CHARGED = false;
            lastBeepTick = 0;
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE; // no animation
    }

    /**
     * Returns one of eight labels relative to where the player faces. Example: yaw 0 gives facing
     * 180, and a mob at dx=-5, dz=0 has mobAngle 270 and relAngle 90, so the result is "Right".
     */
    private String getRelativeDirection(double dx, double dz, Player player) {
        // Get angle to mob in degrees
        // atan2(dx, -dz): 0° = -Z (North), 90° = +X (East), 180° = +Z (South), 270° = -X (West)
        double mobAngle = Math.toDegrees(Math.atan2(dx, -dz));
        if (mobAngle < 0) mobAngle += 360;

        // Player yaw: 0°=South, 90°=West/-X, 180°=North, 270°=East/+X
        // Just wrap it to [0, 360)
        double playerYaw = player.m_146908_() % 360;
        // Java % keeps the sign of the left operand, so a negative yaw needs +360.
        if (playerYaw < 0) playerYaw += 360;

        // Flip 180° to express the player's facing in the same system as mobAngle
        double playerFacing = (playerYaw + 180) % 360;

        // Relative angle: how far off from player's forward direction is the mob
        double relAngle = (mobAngle - playerFacing + 360) % 360;

        // Divide into 8 zones
        if (relAngle < 22.5 || relAngle >= 337.5) return "Ahead";
        // Each zone spans 45°, centered on a multiple of 45°.
        if (relAngle < 67.5) return "Ahead Right";
        if (relAngle < 112.5) return "Right";
        if (relAngle < 157.5) return "Behind Right";
        if (relAngle < 202.5) return "Behind";
        if (relAngle < 247.5) return "Behind Left";
        if (relAngle < 292.5) return "Left";
        return "Ahead Left";
    }
}
