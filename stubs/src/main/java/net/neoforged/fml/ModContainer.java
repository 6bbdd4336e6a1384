// Stand-in for FML's ModContainer: a loaded mod's id, its event bus, its configs and its extension points.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return modId;
    }

    /**
     * Only keeps the spec; FML also loads each registered config from its TOML file.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        if (configs.containsKey(type)) throw new IllegalStateException("Mod " + modId + " already has a " + type + " config");
        configs.put(type, spec);
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<? extends T> point, T extension) {
        extensions.put(point, extension);
    }

    /** Stand-in accessor: the registered config specs (for the console's `config` command). */
    public List<ModConfigSpec> getConfigSpecs() {
        return Collections.unmodifiableList(new ArrayList<>(configs.values()));
    }
}
