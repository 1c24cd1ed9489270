// Stand-in for the Forge class of this name: a channel of registered message types. A message sent to the
// server is encoded to bytes, decoded from them and handled with the integrated server's player as sender.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String protocolVersion;
    private final Map<Integer, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    /** Host. */
    public ResourceLocation getName() {
        return name;
    }

    /** Host. */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /** Host: the registered message types, by id. */
    public List<Class<?>> messageTypes() {
        List<Class<?>> types = new ArrayList<>();
        messages.values().forEach(message -> types.add(message.type()));
        return types;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(index, new Message<>(type, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        int index = messages.entrySet().stream().filter(e -> e.getValue().type() == message.getClass()).mapToInt(Map.Entry::getKey)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Invalid message " + message.getClass().getName()));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // The index is written as an int, while Forge writes the discriminator as one unsigned
        // byte.
        buf.writeInt(index);
        ((Message<M>) messages.get(index)).encoder().accept(message, buf);
        // The bytes are decoded and handled at once on this thread, with the integrated server's
        // player as sender, instead of going over a connection.
        receive(messages.get(buf.readInt()), buf);
    }

    private <M> void receive(Message<M> message, FriendlyByteBuf buf) {
        NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.m_91087_().serverPlayer);
        message.handler().accept(message.decoder().apply(buf), () -> context);
    }
}
