/*
 * Implements a flat, directional speaker that accepts one tape and plays the tape's selected sound
 * on right click. All interaction runs server side. Use then checks, in order, play, insert and
 * eject, and falls back to a hint message. The block state only carries a HAS_TAPE flag and a
 * facing. The tape's contents live in a per-level SavedData compound keyed by dimension and
 * position, so the flag and the stored entry have to be changed together. Breaking the block
 * rebuilds a tape item from that entry and drops it.
 */
package com.renlano.soundrecorder.block;

import com.renlano.soundrecorder.SoundRecorder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class SpeakerBlock extends Block {
    /**
     * True exactly while TapeStorage should hold an entry for this position; play and eject read
     * from that entry.
     */
    public static final BooleanProperty HAS_TAPE = BooleanProperty.m_61465_("has_tape");
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Boxes are in sixteenths of a block: 6 wide by 10 long and 2 high; the east shape swaps the x
     * and z spans to turn it a quarter turn.
     */
    private static final VoxelShape SHAPE_NORTH = Block.m_49796_(5, 0, 3, 11, 2, 13);
    private static final VoxelShape SHAPE_SOUTH = Block.m_49796_(5, 0, 3, 11, 2, 13);
    private static final VoxelShape SHAPE_EAST = Block.m_49796_(3, 0, 5, 13, 2, 11);
    private static final VoxelShape SHAPE_WEST = Block.m_49796_(3, 0, 5, 13, 2, 11);

    public SpeakerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HAS_TAPE, false).m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HAS_TAPE, FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces the opposite of the placer's horizontal direction, so a player looking north
        // places a speaker facing south, toward them.
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(HAS_TAPE, false);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only EAST and WEST pick the rotated box; NORTH, SOUTH and any other value use the north
        // box.
        return switch (state.m_61143_(FACING)) {
            case EAST, WEST -> SHAPE_EAST;
            default -> SHAPE_NORTH;
        };
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return false;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns at once, so messages, storage and state changes all happen on the
        // server only; tapeStorage's cast to ServerLevel depends on this.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // Branch order matters: with a tape, an empty hand and sneaking, play is skipped and eject
        // runs; holding a tape while one is inserted matches no action and only shows the hint.
        ItemStack heldItem = player.m_21120_(hand);
        boolean hasTape = state.m_61143_(HAS_TAPE);

        // Step 1: Empty hand + has tape + not sneaking → Play
        if (hasTape && heldItem.m_41619_() && !player.m_6144_()) {
            // Null when HAS_TAPE is true but storage holds no entry for this position.
            CompoundTag tapeData = loadTapeData(level, pos);
            if (tapeData == null) {
                player.m_5661_(Component.m_237113_("§cError reading tape."), true);
                return InteractionResult.SUCCESS;
            }

            // A missing key or a list of another element type comes back as an empty list, which
            // falls into the no-sounds message.
            ListTag sounds = tapeData.m_128437_("Sounds", 10);
            String tapeName = tapeData.m_128461_("TapeName");

            if (sounds.isEmpty()) {
                player.m_5661_(Component.m_237113_("§eThis tape has no sounds."), true);
                return InteractionResult.SUCCESS;
            }

            // Get the selected sound from tape
            String selectedSound = tapeData.m_128461_("SelectedSound");
            
            // A missing SelectedSound key reads as an empty string, so it lands here too.
            if (selectedSound.isEmpty()) {
                // No sound selected - show message
                player.m_5661_(Component.m_237113_("§eNo sound selected! Right click the tape to pick one first."), true);
                return InteractionResult.SUCCESS;
            }
            
            // The message goes out before the id is resolved, so it still shows when the sound
            // can't be found.
            player.m_5661_(Component.m_237113_("§6▶ Playing: §f" + tapeName), true);
            
            // Play the selected sound
            ResourceLocation soundLoc = ResourceLocation.m_135820_(selectedSound);
            // An unparsable id gives null here, and an unregistered one gives a null event; in
            // both cases nothing plays and no error is shown.
            if (soundLoc != null) {
                SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
                if (soundEvent != null) {
                    // A null player means every nearby player hears it, the user included, in the
                    // records category at volume and pitch 1.0.
                    level.m_5594_(null, pos, soundEvent, SoundSource.RECORDS, 1.0f, 1.0f);
                }
            }

            return InteractionResult.SUCCESS;
        }

        // Step 2: Holding a tape item + no tape → Insert if filled
        if (!hasTape && heldItem.m_41720_() == SoundRecorder.TAPE.get()) {
            CompoundTag tapeTag = heldItem.m_41783_();
            // Insertion needs a Filled flag set to true; an untagged tape is treated as blank.
            if (tapeTag == null || !tapeTag.m_128471_("Filled")) {
                player.m_5661_(Component.m_237113_("§cThis tape is blank, nothing to play."), true);
                return InteractionResult.SUCCESS;
            }

            String tapeName = tapeTag.m_128461_("TapeName");
            ListTag sounds = tapeTag.m_128437_("Sounds", 10);

            // Keep a copy of the tape data keyed by this block's position
            CompoundTag tapeData = new CompoundTag();
            tapeData.m_128365_("Sounds", sounds.m_6426_());
            tapeData.m_128359_("TapeName", tapeName);
            if (tapeTag.m_128441_("TapeId")) tapeData.m_128405_("TapeId", tapeTag.m_128451_("TapeId"));
            if (tapeTag.m_128441_("SelectedSound")) tapeData.m_128359_("SelectedSound", tapeTag.m_128461_("SelectedSound"));
            
            // Storage is written before the state flips to true, so any later read driven by
            // HAS_TAPE finds the entry.
            storeTapeData(level, pos, tapeData);

            // Set has_tape = true
            level.m_7731_(pos, state.m_61124_(HAS_TAPE, true), 3);

            // Consume the tape from hand
            heldItem.m_41774_(1);

            player.m_5661_(Component.m_237113_("§aTape inserted: §f" + tapeName), true);
            return InteractionResult.SUCCESS;
        }

        // Step 3: Has tape + sneaking → Eject
        if (hasTape && player.m_6144_()) {
            // Ejection rebuilds the tape item from the same fields insertion stored and names it
            // after the tape in white.
            CompoundTag tapeData = loadTapeData(level, pos);
            if (tapeData != null) {
                ItemStack tapeItem = new ItemStack(SoundRecorder.TAPE.get());
                CompoundTag tapeTag = tapeItem.m_41784_();
                tapeTag.m_128365_("Sounds", tapeData.m_128437_("Sounds", 10).m_6426_());
                tapeTag.m_128379_("Filled", true);
                tapeTag.m_128359_("TapeName", tapeData.m_128461_("TapeName"));
                if (tapeData.m_128441_("TapeId")) tapeTag.m_128405_("TapeId", tapeData.m_128451_("TapeId"));
                if (tapeData.m_128441_("SelectedSound")) tapeTag.m_128359_("SelectedSound", tapeData.m_128461_("SelectedSound"));
                tapeItem.m_41714_(Component.m_237113_("§f" + tapeData.m_128461_("TapeName")));

                // If the inventory cannot take the tape, it is dropped at the player instead of
                // being lost.
                if (!player.m_150109_().m_36054_(tapeItem)) {
                    player.m_36176_(tapeItem, false);
                }

                player.m_5661_(Component.m_237113_("§eTape ejected."), true);
            }

            // Clear tape storage and set has_tape = false
            clearTapeData(level, pos);
            
            // This runs after clearTapeData, so the block-removal hook, which sees the old
            // HAS_TAPE=true state, finds no entry and drops no second tape. It runs even when no
            // entry existed, so a stale flag is still reset.
            level.m_7731_(pos, state.m_61124_(HAS_TAPE, false), 3);
            return InteractionResult.SUCCESS;
        }

        // Info message
        if (hasTape) {
            // Reached when none of the branches above matched, for example when a non-tape item is
            // held over an empty speaker.
            player.m_5661_(Component.m_237113_("§7Right click with empty hand to play. §8Sneak + right click to eject."), true);
        } else {
            player.m_5661_(Component.m_237113_("§7Insert a filled tape to play sounds."), true);
        }
        return InteractionResult.SUCCESS;
    }

    // Tape data, keyed by dimension and block position, saved with the level as HAS_TAPE is
    private static class TapeStorage extends SavedData {
        /**
         * One compound whose keys are posKey strings and whose values are the per-speaker tape
         * compounds.
         */
        private final CompoundTag tapes;

        private TapeStorage(CompoundTag tapes) {
            this.tapes = tapes;
        }

        /**
         * Writes the map compound itself as the saved data and ignores the tag passed in; loading
         * hands that same compound back to the constructor, so both forms match.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            return tapes;
        }
    }

    private static TapeStorage tapeStorage(Level level) {
        // The first call under this name creates an empty store; later calls reuse it or load it
        // from disk.
        return ((ServerLevel) level).m_8895_()
                .m_164861_(TapeStorage::new, () -> new TapeStorage(new CompoundTag()), "soundrecorder_speaker_tapes");
    }
    
    /**
     * For example, the overworld at x=10, y=64, z=-3 gives the key "minecraft:overworld@10,64,-3".
     */
    private static String posKey(Level level, BlockPos pos) {
        return level.m_46472_().m_135782_() + "@" + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }
    
    /**
     * Overwrites any entry at the same key and marks the data dirty so it is saved with the level.
     */
    public static void storeTapeData(Level level, BlockPos pos, CompoundTag data) {
        TapeStorage storage = tapeStorage(level);
        storage.tapes.m_128365_(posKey(level, pos), data);
        storage.m_77762_();
    }
    
    public static CompoundTag loadTapeData(Level level, BlockPos pos) {
        CompoundTag tapes = tapeStorage(level).tapes;
        String key = posKey(level, pos);
        // Returns null when there is no key, so callers can tell a missing entry from an empty
        // one.
        return tapes.m_128441_(key) ? tapes.m_128469_(key) : null;
    }
    
    public static void clearTapeData(Level level, BlockPos pos) {
        TapeStorage storage = tapeStorage(level);
        storage.tapes.m_128473_(posKey(level, pos));
        // The data is marked dirty even when the key was absent.
        storage.m_77762_();
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // If there's a tape, drop the filled tape item when block breaks
        if (state.m_61143_(HAS_TAPE)) {
            // Runs on any state replacement at this position. Insert and eject order their storage
            // writes around the state change so that this hook only drops a tape when an entry
            // still exists, which happens when the block itself is removed.
            CompoundTag tapeData = loadTapeData(level, pos);
            if (tapeData != null) {
                ItemStack tapeItem = new ItemStack(SoundRecorder.TAPE.get());
                CompoundTag tapeTag = tapeItem.m_41784_();
                tapeTag.m_128365_("Sounds", tapeData.m_128437_("Sounds", 10).m_6426_());
                tapeTag.m_128379_("Filled", true);
                tapeTag.m_128359_("TapeName", tapeData.m_128461_("TapeName"));
                if (tapeData.m_128441_("TapeId")) tapeTag.m_128405_("TapeId", tapeData.m_128451_("TapeId"));
                if (tapeData.m_128441_("SelectedSound")) tapeTag.m_128359_("SelectedSound", tapeData.m_128461_("SelectedSound"));
                tapeItem.m_41714_(Component.m_237113_("§f" + tapeData.m_128461_("TapeName")));
                // The tape pops out at the speaker's position, then the entry is cleared so it
                // cannot be dropped again.
                Block.m_49840_(level, pos, tapeItem);
                clearTapeData(level, pos);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
