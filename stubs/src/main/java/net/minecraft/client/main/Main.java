// Stand-in for the game's main: loads the mods, opens a singleplayer world and plays the commands read from standard input.
package net.minecraft.client.main;

import com.simibubi.create.content.schematics.cannon.SchematicannonBlockEntity;
import com.simibubi.create.content.schematics.cannon.SchematicannonMenu;
import com.simibubi.create.content.schematics.cannon.SchematicannonScreen;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static class_3218 world;
    private static class_3222 serverPlayer;
    private static int mouseX = -1;
    private static int mouseY = -1;

    private Main() {}

    /**
     * Ignores the launch arguments and ends when standard input does, unlike the game's main,
     * which parses options and runs the client until its window closes.
     */
    public static void main(String[] args) throws IOException {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /** Runs the mods' entrypoints (main, then client), then opens the world with the player at 0 64 0. */
    public static void start() {
        class_7923.field_41178.register(new class_2960("create", "schematic"), new class_1792(1, 0, "Schematic"));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        // Builds the world and both players in memory, with no save loaded and no terrain
        // generated, unlike a real singleplayer start.
        world = new class_3218(class_1937.field_25179);
        serverPlayer = new class_3222(world);
        world.method_18456().add(serverPlayer);
        CLIENT.server = new MinecraftServer(world);
        CLIENT.field_1687 = new class_638(class_1937.field_25179);
        CLIENT.field_1724 = new class_746(CLIENT.field_1687);
        movePlayer(0, 64, 0);
        System.out.println("Singleplayer world open: player at 0 64 0, window "
                + CLIENT.method_22683().method_4486() + "x" + CLIENT.method_22683().method_4502());
    }

    /** Plays one command line; a mistyped one prints why and changes nothing. */
    public static void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            if (!a[0].isEmpty() && !a[0].startsWith("#")) command(a);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            System.out.println("? bad arguments: " + line.trim());
        } catch (IllegalArgumentException e) {
            System.out.println("? " + e.getMessage());
        }
    }

    private static void command(String[] a) {
        switch (a[0]) {
            case "item" -> class_7923.field_41178.register(new class_2960(a[1]), new class_1792(num(a[2]), num(a[3]),
                    String.join(" ", Arrays.asList(a).subList(4, a.length))));
            case "cannon" -> {
                SchematicannonBlockEntity cannon = new SchematicannonBlockEntity(pos(a, 1));
                // Puts the block entity straight into the world's map and fires Fabric's load
                // event by hand, and places no block, which the game would do.
                world.unloaded.remove(new class_1923(cannon.method_11016().x() >> 4, cannon.method_11016().z() >> 4));
                world.blockEntities.put(cannon.method_11016(), cannon);
                ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(cannon, world);
            }
            case "blueprint" -> {
                class_1799 blueprint = class_1799.field_8037;
                if (a.length < 5 || !a[4].equals("-")) {
                    blueprint = new class_1799(item("create:schematic"));
                    class_2487 tag = new class_2487();
                    if (a.length >= 5) tag.method_10582("File", a[4]);
                    blueprint.method_7980(tag);
                }
                cannon(a).inventory.setStackInSlot(0, blueprint);
            }
            case "deploy" -> cannon(a).printer.loaded = true;
            case "need", "wear", "chest" -> {
                SchematicannonBlockEntity cannon = cannon(a);
                Object2IntMap<class_1792> map = a[0].equals("need") ? cannon.needs
                        : a[0].equals("wear") ? cannon.wear : cannon.beside;
                map.put(item(a[4]), num(a[5]));
            }
            case "creative" -> cannon(a).hasCreativeCrate = true;
            case "outside" -> cannon(a).outside = true;
            case "break" -> {
                SchematicannonBlockEntity cannon = cannon(a);
                ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker().onUnload(cannon, world);
                cannon.method_11012();
                world.blockEntities.remove(cannon.method_11016());
            }
            case "unload" -> {
                class_1923 chunk = new class_1923(num(a[1]) >> 4, num(a[2]) >> 4);
                world.unloaded.add(chunk);
                // Only the unload events fire, and the block entities stay in the world's map,
                // whereas the game drops the block entities of an unloaded chunk.
                for (class_2586 be : List.copyOf(world.blockEntities.values())) {
                    if (world.method_8500(be.method_11016()).method_12004().equals(chunk)) {
                        ServerBlockEntityEvents.BLOCK_ENTITY_UNLOAD.invoker().onUnload(be, world);
                    }
                }
            }
            case "player" -> movePlayer(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "give", "offhand" -> {
                class_1661 inventory = CLIENT.field_1724.method_31548();
                class_1792 item = item(a[1]);
                if (a[0].equals("offhand")) {
                    inventory.field_7544.set(0, new class_1799(item, num(a[2])));
                    return;
                }
                int left = num(a[2]);
                // Fills empty slots only and never tops up matching stacks, unlike the game's
                // inventory insertion, which merges into them first.
                for (int slot = 0; slot < inventory.field_7547.size() && left > 0; slot++) {
                    if (!inventory.field_7547.get(slot).method_7960()) continue;
                    int n = Math.min(left, item.maxCount);
                    inventory.field_7547.set(slot, new class_1799(item, n));
                    left -= n;
                }
            }
            case "tick" -> {
                for (int i = a.length > 1 ? num(a[1]) : 1; i > 0; i--) {
                    // Only the two clocks advance and the end-of-tick events fire; the game's own
                    // world and entity updates do not run here.
                    world.time++;
                    CLIENT.field_1687.time++;
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(CLIENT.server);
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
                }
            }
            case "key" -> {
                int code = key(a[1]);
                if (CLIENT.screen != null) CLIENT.screen.method_25404(code, 0, 0);
                else class_304.press(code);
            }
            case "f1" -> CLIENT.field_1690.field_1842 = !CLIENT.field_1690.field_1842;
            case "open" -> CLIENT.method_1507(new SchematicannonScreen(new SchematicannonMenu(cannon(a))));
            case "click" -> {
                mouse(a);
                if (CLIENT.screen != null) CLIENT.screen.method_25402(mouseX, mouseY, 0);
            }
            case "scroll" -> {
                mouse(a);
                double amount = Double.parseDouble(a[3]);
                if (CLIENT.screen != null) CLIENT.screen.method_25401(mouseX, mouseY, amount);
            }
            case "resize" -> {
                CLIENT.method_22683().width = num(a[1]);
                CLIENT.method_22683().height = num(a[2]);
                if (CLIENT.screen != null) CLIENT.screen.init(CLIENT, num(a[1]), num(a[2]));
            }
            case "render" -> {
                class_332 g = new class_332();
                HudRenderCallback.EVENT.invoker().onHudRender(g, 0);
                if (CLIENT.screen != null) CLIENT.screen.method_25394(g, mouseX, mouseY, 0);
                print(g);
            }
            case "neoforge" -> neoforge();
            default -> throw new IllegalArgumentException("unknown command: " + a[0]);
        }
    }

    /** Posts the client mod-bus events to BVClient as NeoForge would, then opens its config screen as the mod list does. */
    private static void neoforge() {
        Class<?> subscriber;
        try {
            subscriber = Class.forName("com.belvafen.client.BVClient");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no NeoForge subscriber in this build");
        }
        // The annotation's side and mod id are only printed here, whereas NeoForge uses them to
        // decide whether and where to register the class.
        EventBusSubscriber bus = subscriber.getAnnotation(EventBusSubscriber.class);
        System.out.println("subscriber " + subscriber.getSimpleName() + " of " + bus.modid() + " on the " + bus.bus()
                + " bus for " + Arrays.toString(bus.value()));
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        RegisterGuiLayersEvent layers = new RegisterGuiLayersEvent();
        for (Object event : List.of(keys, layers, new FMLClientSetupEvent())) {
            for (Method m : subscriber.getDeclaredMethods()) {
                // Each subscribed method gets every event its first parameter accepts, in this
                // fixed order, rather than through NeoForge's event bus.
                if (!m.isAnnotationPresent(SubscribeEvent.class) || !m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (class_304 k : keys.mappings) {
            System.out.println("key mapping " + k.name + " = " + keyName(k.code) + " in " + k.category);
        }
        class_332 g = new class_332();
        layers.layers.forEach((id, layer) -> {
            System.out.println("gui layer " + id);
            layer.render(g, 0);
        });
        print(g);
        ModContainer container = ModList.get().getModContainerById(bus.modid()).orElseThrow();
        container.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory -> {
            class_437 screen = factory.createScreen(container, CLIENT.screen);
            System.out.println("config screen " + screen.getClass().getSimpleName());
            CLIENT.method_1507(screen);
        });
    }

    private static void movePlayer(double x, double y, double z) {
        for (var p : List.of(CLIENT.field_1724, serverPlayer)) {
            p.x = x;
            p.y = y;
            p.z = z;
        }
    }

    private static void print(class_332 g) {
        System.out.println("-- frame " + CLIENT.method_22683().method_4486() + "x" + CLIENT.method_22683().method_4502()
                + ", " + g.calls.size() + " draw calls");
        g.calls.forEach(c -> System.out.println("  " + c));
    }

    private static void mouse(String[] a) {
        mouseX = num(a[1]);
        mouseY = num(a[2]);
    }

    private static int num(String s) { return Integer.parseInt(s); }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(num(a[from]), num(a[from + 1]), num(a[from + 2]));
    }

    private static SchematicannonBlockEntity cannon(String[] a) {
        if (world.method_8321(pos(a, 1)) instanceof SchematicannonBlockEntity cannon) return cannon;
        throw new IllegalArgumentException("no schematicannon at " + a[1] + " " + a[2] + " " + a[3]);
    }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(id));
        if (item == null) throw new IllegalArgumentException("unknown item: " + id);
        return item;
    }

    private static int key(String name) {
        return switch (name) {
            case "PAGE_UP" -> GLFW.GLFW_KEY_PAGE_UP;
            case "PAGE_DOWN" -> GLFW.GLFW_KEY_PAGE_DOWN;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            default -> {
                if (!name.matches("[A-Z]")) throw new IllegalArgumentException("unknown key: " + name);
                yield GLFW.GLFW_KEY_A + name.charAt(0) - 'A';
            }
        };
    }

    private static String keyName(int code) {
        return code == GLFW.GLFW_KEY_PAGE_UP ? "PAGE_UP" : code == GLFW.GLFW_KEY_PAGE_DOWN ? "PAGE_DOWN"
                : String.valueOf((char) code);
    }
}
