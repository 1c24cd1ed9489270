// Stand-in for the Forge interface of this name: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listens for the event type that the consumer takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Listens with the @SubscribeEvent methods of a class (its static ones) or of an object. */
    void register(Object target);

    void post(Event event);
}
