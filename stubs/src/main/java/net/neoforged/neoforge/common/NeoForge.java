// Stand-in for NeoForge's NeoForge class: the game event bus (a real bus from net.neoforged:bus).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    /** The game bus; mod-bus events are refused here. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type.getSimpleName() + " is a mod-bus event");
    }).build();

    private NeoForge() {
    }
}
