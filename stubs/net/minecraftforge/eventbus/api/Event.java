// Stand-in for the Forge class of this name: the base of all events.
package net.minecraftforge.eventbus.api;

public class Event {
}
