package com.belvafen;

import com.belvafen.config.BVConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.client.main.Main;

/** Drives the stand-in game with the start's own commands and returns what it printed. */
public final class Game {
    public static final class_310 CLIENT = class_310.method_1551();
    private static boolean started;

    private Game() {}

    /** The first call starts the game on an empty config folder, with the items the tests use. */
    public static String play(String... lines) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All output of the commands is captured here and handed back to the test.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            // The game starts only once per run. Later calls only run their lines.
            if (!started) {
                started = true;
                // The first start must find no config, so it writes the defaults that ConfigTest
                // checks.
                deleteConfig();
                Main.start();
                // Each item is given as its id, its stack size, the tool uses it has and its name.
                // So 250 is the pickaxe's uses and 238 is the shears'.
                for (String item : List.of("stone 64 0 Stone", "glass 64 0 Glass", "dirt 64 0 Dirt",
                        "pick 1 250 Iron Pickaxe", "shears 1 238 Shears")) Main.run("item " + item);
            }
            for (String line : lines) Main.run(line);
        } finally {
            // Output goes back to the console even when a command throws.
            System.setOut(stdout);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A deployed cannon with house.nbt: stone 2000 (300 beside), glass 12 (12 beside), a pickaxe worn 600 uses. */
    public static String house(int x, int z) {
        // The player stands 5 blocks short of the cannon on x and z, 7 m from it.
        String p = x + " 64 " + z;
        return play("cannon " + p, "blueprint " + p + " house.nbt", "deploy " + p, "need " + p + " stone 2000",
                "need " + p + " glass 12", "wear " + p + " pick 600", "chest " + p + " stone 300",
                "chest " + p + " glass 12", "player " + (x - 5) + " 64 " + (z - 5));
    }

    /** Breaks every cannon, puts the client settings back to their defaults, closes the screen and lets every snapshot expire. */
    public static void fresh() {
        // This starts the game first, so that the start cannot come after the defaults below are
        // set.
        play();
        BVConfig.realtimeHudEnabled = false;
        BVConfig.sortMode = BVConfig.SortMode.COUNT_DESC;
        BVConfig.countFormat = BVConfig.CountFormat.STACK_SINGLE;
        BVConfig.showTotalCount = BVConfig.hideCompleted = BVConfig.showIcons = BVConfig.showHintWhenNoCannon = true;
        BVConfig.countPlayerInventory = false;
        BVConfig.hudX = 0.01;
        BVConfig.hudY = 0.25;
        BVConfig.hudScale = 1;
        BVConfig.hudOpacity = 0.6;
        BVConfig.maxRows = 12;
        class_3218 world = CLIENT.server.world;
        // The keys are copied first, because each break removes an entry from the map being
        // walked.
        for (class_2338 p : List.copyOf(world.blockEntities.keySet())) play("break " + p.x() + " " + p.y() + " " + p.z());
        // Chunks that an earlier test unloaded are counted as loaded again.
        world.unloaded.clear();
        BVConfig.boundCannonPos = "";
        CLIENT.method_1507(null);
        // Snapshots expire once more than 100 ticks have passed, so 101 clears every one of them.
        play("tick 101");
    }

    public static void deleteConfig() {
        // Files.walk throws when the folder does not exist, so a missing folder gives an empty
        // stream.
        try (Stream<Path> files = Files.exists(Path.of("config")) ? Files.walk(Path.of("config")) : Stream.empty()) {
            // Deepest paths come first, so each folder is already empty when it is deleted.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
