// Stand-in for the Minecraft class of this name: a packet's bytes, written in full and then read back.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T io(Io<T> operation) {
        try {
            return operation.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        // Reads see only bytes written before the first read; Minecraft's Netty buffer lets reads
        // and writes interleave.
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public void writeBoolean(boolean value) {
        io(() -> { out.writeBoolean(value); return null; });
    }

    public boolean readBoolean() {
        return io(() -> in().readBoolean());
    }

    public void writeInt(int value) {
        io(() -> { out.writeInt(value); return null; });
    }

    public int readInt() {
        return io(() -> in().readInt());
    }

    public void m_130070_(String value) {
        // Writes a two-byte length and modified UTF-8; Minecraft writes a VarInt length and
        // standard UTF-8.
        io(() -> { out.writeUTF(value); return null; });
    }

    public String m_130277_() {
        return io(() -> in().readUTF());
    }

    public void m_130079_(@Nullable CompoundTag tag) {
        io(() -> {
            out.writeByte(tag == null ? 0 : tag.getId());
            if (tag != null) {
                tag.write(out);
            }
            return null;
        });
    }

    @Nullable
    public CompoundTag m_130260_() {
        return io(() -> {
            byte id = in().readByte();
            return id == 0 ? null : (CompoundTag) Tag.read(id, in());
        });
    }
}
