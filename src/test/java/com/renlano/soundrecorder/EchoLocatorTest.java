/*
 * Drives the echo locator through game ticks and reads the scan results the item keeps in static
 * fields, along with the sounds the client heard. add() puts mobs on the x/z plane around the
 * player, startScan() puts the locator in slot 0 and starts using it, and tick() advances the
 * game. After twenty ticks the charge reads 0.95 with no ping, and the twenty-first tick completes
 * it. The tests cover hostile detection, the eight direction words against yaw, ping rate and
 * pitch by distance, soft beeps with no hostile, and the HUD from charging to after use ends.
 */
package com.renlano.soundrecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renlano.soundrecorder.item.EchoLocatorItem;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class EchoLocatorTest extends GameTest {
    /**
     * A mob that also implements Enemy; the anonymous Animal and plain Mob subclasses below are
     * the non-hostile cases.
     */
    static class Hostile extends Mob implements Enemy {
        Hostile(Level level) {
            super(level);
        }
    }

    @Test
    void scanChargesThenPingsForTheClosestHostile() {
        // Two hostiles at 8 and 20 blocks, an animal at 5 and a plain mob at 3. MOB_COUNT comes
        // out as 3, and CLOSEST_DIST as 8, so the nearer non-hostile mobs do not set the closest
        // distance.
        add(new Hostile(mc.f_91073_), 0, 8);
        add(new Hostile(mc.f_91073_), 0, -20);
        add(new Animal(mc.f_91073_) { }, 5, 0);
        add(new Mob(mc.f_91073_) { }, 3, 0);
        startScan();
        tick(20);
        assertEquals(0.95f, EchoLocatorItem.CHARGE_PROGRESS, 1e-6);
        assertTrue(SOUNDS.isEmpty());
        tick(1);
        assertTrue(EchoLocatorItem.CHARGED);
        assertEquals(List.of(3, 8.0, "Ahead"), List.of(EchoLocatorItem.MOB_COUNT, EchoLocatorItem.CLOSEST_DIST, EchoLocatorItem.DIRECTION));
        SoundInstance ping = SOUNDS.get(0);
        assertEquals("soundrecorder:echo_ping", ping.m_7904_().toString());
        // Pitch 1.55 for a hostile 8 blocks away; a hostile at (30, 30), about 42 blocks, pings at
        // 0.8.
        assertEquals(1.55f, ping.pitch(), 1e-6);

        // Releasing puts every scan field back to its idle value, as the list below checks.
        mc.releaseUsingItem();
        assertEquals(List.of(0, 0, -1.0, "", 0L, 0.0f, false, false), List.of(EchoLocatorItem.SCREEN_STATE, EchoLocatorItem.MOB_COUNT,
                EchoLocatorItem.CLOSEST_DIST, EchoLocatorItem.DIRECTION, EchoLocatorItem.SCAN_TIME, EchoLocatorItem.CHARGE_PROGRESS,
                EchoLocatorItem.CHARGED, EchoLocatorItem.ANTENNA_GLOW));
    }

    @Test
    void directionIsTakenAgainstThePlayersFacing() {
        Hostile hostile = add(new Hostile(mc.f_91073_), 0, 8);
        startScan();
        tick(21);
        // Yaw 0 faces +z, so the right hand is towards -x; yaw -90 faces +x.
        int[][] offsets = {{0, 8}, {-8, 8}, {-8, 0}, {-8, -8}, {0, -8}, {8, -8}, {8, 0}, {8, 8}};
        String[] expected = {"Ahead", "Ahead Right", "Right", "Behind Right", "Behind", "Behind Left", "Left", "Ahead Left"};
        // The same hostile steps clockwise round a square of half-side 8, starting straight ahead,
        // and one tick is enough for DIRECTION to follow.
        for (int i = 0; i < offsets.length; i++) {
            hostile.x = offsets[i][0];
            hostile.z = offsets[i][1];
            tick(1);
            assertEquals(expected[i], EchoLocatorItem.DIRECTION);
        }
        // Facing +x, the hostile left at (8, 8) is ahead and to the right.
        mc.f_91074_.yRot = -90;
        tick(1);
        assertEquals("Ahead Right", EchoLocatorItem.DIRECTION);
    }

    @Test
    void pingsComeFasterAndHigherTheCloserTheHostile() {
        Hostile hostile = add(new Hostile(mc.f_91073_), 0, 8);
        // At 8 blocks pings come every 6 ticks; at about 42 blocks they come every 20.
        assertEquals(List.of(6, 6), pingGaps());
        hostile.x = 30;
        hostile.z = 30;
        assertEquals(List.of(20, 20), pingGaps());
        // pingGaps cleared SOUNDS, so index 0 is the first ping of the far scan.
        assertEquals(0.8f, SOUNDS.get(0).pitch(), 1e-6);
    }

    @Test
    void passiveOnlyAndEmptyScansBeepSoftly() {
        Animal animal = add(new Animal(mc.f_91073_) { }, 5, 0);
        startScan();
        tick(21);
        // With only an animal near, the screen state is 1 and the count is 1, while CLOSEST_DIST
        // stays -1, since only hostiles set it.
        assertEquals(List.of(1, 1, -1.0), List.of(EchoLocatorItem.SCREEN_STATE, EchoLocatorItem.MOB_COUNT, EchoLocatorItem.CLOSEST_DIST));
        // A passive-only scan beeps at pitch 0.6, volume 0.5.
        assertEquals(List.of(0.6f, 0.5f), List.of(SOUNDS.get(0).pitch(), SOUNDS.get(0).volume()));
        mc.f_91073_.entities.remove(animal);
        // Twenty ticks later the next scan finds nothing and beeps lower and quieter, at 0.5 and
        // 0.3.
        tick(20);
        assertEquals(List.of(1, 0), List.of(EchoLocatorItem.SCREEN_STATE, EchoLocatorItem.MOB_COUNT));
        assertEquals(List.of(0.5f, 0.3f), List.of(SOUNDS.get(1).pitch(), SOUNDS.get(1).volume()));
    }

    @Test
    void hudShowsChargingThenTheScanPanel() {
        add(new Hostile(mc.f_91073_), 0, 8);
        give(0, SoundRecorder.ECHO_LOCATOR.get());
        // Holding the locator without using it draws nothing.
        assertTrue(mc.renderFrame(0, 0).fills.isEmpty());
        mc.useItem(InteractionHand.MAIN_HAND);
        tick(11);
        var frame = mc.renderFrame(0, 0);
        assertEquals(List.of("Charging..."), frame.strings);
        // Eleven ticks into charging, a 66-wide white fill is drawn.
        assertTrue(frame.fills.stream().anyMatch(f -> f[2] - f[0] == 66 && f[4] == 0xFFFFFFFF));
        tick(10);
        // A hostile straight ahead shows as an up arrow.
        assertEquals(List.of("◉ HOSTILE DETECTED", "Entities: 1", "Closest: 8 blocks", "Direction: ↑"), mc.renderFrame(0, 0).strings);
        mc.f_91073_.entities.clear();
        tick(1);
        assertEquals(List.of("◉ CLEAR", "Entities: 0"), mc.renderFrame(0, 0).strings);
        // Held until its use runs out: the last scan stays on show for a few ticks, then the box goes.
        while (!mc.f_91074_.m_21211_().m_41619_()) {
            tick(1);
        }
        assertEquals(List.of("◉ CLEAR", "Entities: 0"), mc.renderFrame(0, 0).strings);
        // Six ticks after use ends the panel is gone.
        tick(6);
        assertTrue(mc.renderFrame(0, 0).strings.isEmpty());
        mc.useItem(InteractionHand.MAIN_HAND);
        // A fresh use goes straight back to charging.
        assertEquals(List.of("Charging..."), mc.renderFrame(0, 0).strings);
        mc.releaseUsingItem();
        give(0, SoundRecorder.TAPE.get());
        // With a tape in the slot instead, the last scan's panel is not drawn.
        assertFalse(mc.renderFrame(0, 0).strings.contains("◉ CLEAR"));
    }

    /**
     * Places the mob at (x, z) in the client world's entity list; its y stays as constructed.
     */
    private <T extends Mob> T add(T mob, double x, double z) {
        mob.x = x;
        mob.z = z;
        mc.f_91073_.entities.add(mob);
        return mob;
    }

    private void startScan() {
        give(0, SoundRecorder.ECHO_LOCATOR.get());
        mc.useItem(InteractionHand.MAIN_HAND);
    }

    /** Scans until three pings were heard and returns the ticks between them. */
    private List<Integer> pingGaps() {
        SOUNDS.clear();
        startScan();
        long[] pingTicks = new long[3];
        for (int pings = 0; pings < 3; ) {
            tick(1);
            // SOUNDS growing past the pings counted so far marks a new ping, and its server game
            // time is recorded.
            if (SOUNDS.size() > pings) {
                pingTicks[pings++] = mc.serverLevel.gameTime;
            }
        }
        mc.releaseUsingItem();
        // Two gaps from three ping times, in ticks.
        return List.of((int) (pingTicks[1] - pingTicks[0]), (int) (pingTicks[2] - pingTicks[1]));
    }
}
