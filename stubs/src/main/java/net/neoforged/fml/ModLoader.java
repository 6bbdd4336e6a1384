// Stand-in for FML's mod loading: finds the mod by its mods.toml, applies its enum extensions, constructs it, wires its subscribers, loads damage types and posts the mod-bus events in order.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageEffects;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DeathMessageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern TOML_ENTRY = Pattern.compile("^\\s*(\\w+)\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern DAMAGE_TYPE_FILE = Pattern.compile("data/([^/]+)/damage_type/(.+)\\.json");
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new LinkedHashMap<>();
    private static ModContainer container;

    private ModLoader() {
    }

    /** Loads the mod found on the classpath once for this dist; later calls return the same container. */
    public static synchronized ModContainer load(Dist dist) {
        if (container != null) return container;
        try {
            return container = loadMod(dist);
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Loading the mod failed: " + e, e);
        }
    }

    /** Stand-in accessor: the attribute sets that EntityAttributeCreationEvent gave, by entity type. */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes() {
        return Collections.unmodifiableMap(ATTRIBUTES);
    }

    /** Stand-in accessor: the registered payload types with their direction ("id->server" / "id->client"). */
    public static Collection<PayloadRegistrar.Registration<?>> payloads() {
        return PayloadRegistrar.registered();
    }

    private static ModContainer loadMod(Dist dist) throws IOException, ReflectiveOperationException, URISyntaxException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        // the vanilla content that registers itself, as the game's bootstrap does
        Class.forName(ParticleTypes.class.getName(), true, loader);
        Class.forName(EntityType.class.getName(), true, loader);

        Enumeration<URL> tomls = loader.getResources(MODS_TOML);
        if (!tomls.hasMoreElements()) throw new IllegalStateException("No " + MODS_TOML + " on the classpath");
        // Only the first mods.toml found is read, so one mod is loaded, whereas FML discovers and
        // loads every mod file it finds.
        Path root = rootOf(tomls.nextElement());
        Map<String, String> mod = readModsToml(root.resolve(MODS_TOML));
        String modId = mod.get("modId");
        if (modId == null) throw new IllegalStateException(MODS_TOML + " names no modId");
        if (mod.containsKey("enumExtensions")) applyEnumExtensions(root.resolve(mod.get("enumExtensions")), loader);

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer modContainer = new ModContainer(modId, modBus);
        List<Class<?>> classes = scanClasses(root, loader);
        for (Class<?> cls : classes) {
            Mod annotation = cls.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId) && List.of(annotation.dist()).contains(dist)) {
                construct(cls, modBus, modContainer, dist);
            }
        }
        for (Class<?> cls : classes) {
            EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)) && List.of(sub.value()).contains(dist)) {
                subscribe(cls, modBus);
            }
        }

        loadDamageTypes(rootOf(ModLoader.class.getProtectionDomain().getCodeSource().getLocation()));
        loadDamageTypes(root);

        // Damage types get no RegisterEvent: in Minecraft they are a data-pack registry that mods
        // fill with JSON files, and here loadDamageTypes has already filled it.
        for (Registry<?> registry : BuiltInRegistries.ACCESS.registries()) {
            if (registry != BuiltInRegistries.DAMAGE_TYPE) modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new EntityAttributeCreationEvent(ATTRIBUTES));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            modBus.post(new RegisterKeyMappingsEvent());
            modBus.post(new RegisterParticleProvidersEvent());
            modBus.post(new FMLClientSetupEvent());
        }
        return modContainer;
    }

    /** The directory or jar root that holds a classpath resource (or is the code source URL). */
    private static Path rootOf(URL url) throws IOException, URISyntaxException {
        if (url.getProtocol().equals("jar")) {
            URL jar = ((JarURLConnection) url.openConnection()).getJarFileURL();
            return FileSystems.newFileSystem(Paths.get(jar.toURI())).getPath("/");
        }
        Path path = Paths.get(url.toURI());
        if (Files.isRegularFile(path) && path.toString().endsWith(".jar")) return FileSystems.newFileSystem(path).getPath("/");
        if (path.endsWith(MODS_TOML)) return path.getParent().getParent();
        return path;
    }

    /** The key = "value" entries of the [[mods]] table. */
    private static Map<String, String> readModsToml(Path file) throws IOException {
        // Lines are matched one by one instead of being parsed as TOML, so only single-line quoted
        // strings are read. With a second [[mods]] table, its new keys merge into the first mod
        // and repeated keys keep the first value, whereas FML parses the file fully and loads each
        // entry as its own mod.
        Map<String, String> entries = new HashMap<>();
        boolean inMods = false;
        for (String line : Files.readAllLines(file)) {
            String trimmed = line.replaceAll("#.*", "").trim();
            if (trimmed.startsWith("[")) inMods = trimmed.equals("[[mods]]");
            Matcher m = TOML_ENTRY.matcher(line);
            if (inMods && m.find()) entries.putIfAbsent(m.group(1), m.group(2));
        }
        return entries;
    }

    /** Each entry builds a constant from its EnumProxy's arguments with the named constructor and adds it with extend. */
    @SuppressWarnings("unchecked")
    private static void applyEnumExtensions(Path file, ClassLoader loader) throws IOException, ReflectiveOperationException {
        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        for (JsonElement element : json.getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            Class<?> target = Class.forName(entry.get("enum").getAsString().replace('/', '.'), true, loader);
            String name = entry.get("name").getAsString();
            if (!entry.get("parameters").isJsonObject()) throw new IllegalStateException("Enum extension " + name + ": only {class, field} parameters are supported");
            JsonObject params = entry.getAsJsonObject("parameters");
            Field field = Class.forName(params.get("class").getAsString().replace('/', '.'), true, loader)
                    .getDeclaredField(params.get("field").getAsString());
            field.setAccessible(true);
            EnumProxy<Object> proxy = (EnumProxy<Object>) field.get(null);
            if (proxy.getEnumClass() != target) throw new IllegalStateException("Enum extension " + name + ": proxy is for " + proxy.getEnumClass().getName());
            Constructor<?> constructor = target.getDeclaredConstructor(parameterTypes(entry.get("constructor").getAsString(), loader));
            constructor.setAccessible(true);
            Object constant = constructor.newInstance(proxy.getArgs().toArray());
            Method extend = target.getMethod("extend", String.class, target);
            extend.invoke(null, name, constant);
            proxy.setValue(constant);
        }
    }

    /** The parameter classes of a JVM method descriptor such as (ILjava/lang/String;)V. */
    private static Class<?>[] parameterTypes(String descriptor, ClassLoader loader) throws ClassNotFoundException {
        List<Class<?>> types = new ArrayList<>();
        int i = descriptor.indexOf('(') + 1;
        while (descriptor.charAt(i) != ')') {
            int start = i;
            while (descriptor.charAt(i) == '[') i++;
            if (descriptor.charAt(i) == 'L') i = descriptor.indexOf(';', i);
            String type = descriptor.substring(start, ++i);
            types.add(switch (type) {
                case "Z" -> boolean.class;
                case "B" -> byte.class;
                case "C" -> char.class;
                case "S" -> short.class;
                case "I" -> int.class;
                case "J" -> long.class;
                case "F" -> float.class;
                case "D" -> double.class;
                default -> Class.forName(type.startsWith("L") ? type.substring(1, type.length() - 1).replace('/', '.')
                        : type.replace('/', '.'), false, loader);
            });
        }
        return types.toArray(new Class<?>[0]);
    }

    private static List<Class<?>> scanClasses(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class") && !n.endsWith("module-info.class") && !n.endsWith("package-info.class"))
                    .map(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.'))
                    .sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        // Every class under the root is loaded, though not initialized, to read its annotations;
        // FML finds @Mod and @EventBusSubscriber through a bytecode scan and loads only the
        // classes it needs.
        for (String name : names) classes.add(Class.forName(name, false, loader));
        // common @Mod classes are constructed before the dist-only ones
        classes.sort(Comparator.comparingInt((Class<?> c) -> c.isAnnotationPresent(Mod.class) ? c.getAnnotation(Mod.class).dist().length : 0).reversed());
        return classes;
    }

    private static void construct(Class<?> cls, IEventBus modBus, ModContainer modContainer, Dist dist) throws ReflectiveOperationException {
        Constructor<?>[] constructors = cls.getDeclaredConstructors();
        if (constructors.length != 1) throw new IllegalStateException("@Mod class " + cls.getName() + " must have exactly one constructor");
        Constructor<?> constructor = constructors[0];
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) args[i] = modBus;
            else if (types[i] == ModContainer.class) args[i] = modContainer;
            else if (types[i] == Dist.class) args[i] = dist;
            else throw new IllegalStateException("@Mod class " + cls.getName() + " asks for an unsupported " + types[i].getName());
        }
        constructor.setAccessible(true);
        try {
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        }
    }

    /** Each static @SubscribeEvent method listens on the mod bus for IModBusEvents, else on the game bus. */
    private static void subscribe(Class<?> cls, IEventBus modBus) {
        for (Method method : cls.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) continue;
            if (!Modifier.isStatic(method.getModifiers())) throw new IllegalArgumentException("@SubscribeEvent method " + method + " must be static in an @EventBusSubscriber class");
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take one Event");
            }
            Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
            method.setAccessible(true);
            listen(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS, subscribe, type, method);
        }
    }

    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent subscribe, Class<T> type, Method method) {
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException r) throw r;
        if (cause instanceof Error err) throw err;
        return new IllegalStateException(cause);
    }

    /** data/<ns>/damage_type/<path>.json (message_id, exhaustion, scaling, effects, death_message_type) into the DAMAGE_TYPE registry. */
    private static void loadDamageTypes(Path root) throws IOException {
        // Read into the static registry once, at mod load, from the loader's own root and the
        // mod's root; Minecraft reads damage types from the data packs each time a world's
        // registries load.
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return;
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.filter(p -> DAMAGE_TYPE_FILE.matcher(root.relativize(p).toString()).matches()).sorted().toList();
        }
        for (Path file : files) {
            Matcher m = DAMAGE_TYPE_FILE.matcher(root.relativize(file).toString());
            if (!m.matches()) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2));
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            DamageType type = new DamageType(json.get("message_id").getAsString(),
                    DamageScaling.valueOf(json.get("scaling").getAsString().toUpperCase(Locale.ROOT)),
                    json.get("exhaustion").getAsFloat(),
                    DamageEffects.valueOf(text(json, "effects", "hurt").toUpperCase(Locale.ROOT)),
                    deathMessageType(text(json, "death_message_type", "default")));
            Registry.register(BuiltInRegistries.DAMAGE_TYPE, id, type);
        }
    }

    private static String text(JsonObject json, String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    private static DeathMessageType deathMessageType(String id) {
        for (DeathMessageType type : DeathMessageType.values()) {
            if (type.getSerializedName().equals(id)) return type;
        }
        throw new IllegalStateException("Unknown death_message_type " + id);
    }
}
