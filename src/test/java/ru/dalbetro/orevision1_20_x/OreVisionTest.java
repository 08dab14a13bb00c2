package ru.dalbetro.orevision1_20_x;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Each test starts the stand-in game in a JVM of its own, as the README's start command does, in
 * a game folder under target/test-games/, and reads what it prints.
 */
class OreVisionTest {
    private static final String ORE_WITH_TWO_AIR_FACES = "player 0 64 0\nblock 3 64 0 deepslate_diamond_ore\nblock 4 64 0 air\nblock 3 65 0 air\n";
    private static final String RED = "text \"Осторожно, могут быть лаги\" ";
    private static final String ORANGE = "text \"Осторожно, могут быть небольшие лаги\" ";

    private static String play(String game, String config, String commands) throws IOException, InterruptedException {
        Path dir = Path.of("target", "test-games", game);
        Files.createDirectories(dir.resolve("config"));
        Files.deleteIfExists(dir.resolve("config/orevision.json"));
        if (config != null) {
            Files.writeString(dir.resolve("config/orevision.json"), config);
        }
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher")
                .directory(dir.toFile())
                .redirectError(dir.resolve("log.txt").toFile())
                .start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(commands.getBytes(UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        assertEquals(0, process.waitFor());
        return out;
    }

    private static JsonObject savedConfig(String game) throws IOException {
        return JsonParser.parseString(Files.readString(Path.of("target", "test-games", game, "config/orevision.json"))).getAsJsonObject();
    }

    /** The output of each `frame` command, in order. */
    private static List<String> frames(String out) {
        return Arrays.stream(out.split("(?m)^(?=particles )")).filter(frame -> frame.startsWith("particles ")).collect(Collectors.toList());
    }

    private static List<String> lines(String out, String prefix) {
        return out.lines().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    void startRunsTheEntrypointWithTheConfigFileAndKeepsTheDefaultForAnUnknownOre() throws Exception {
        String out = play("start", "{\"searchRadius\": 3, \"lineLength\": 2, \"selectedOre\": \"Золотая руда\"}",
                "player 0 64 0\nblock 3 64 0 deepslate_diamond_ore\nblock 3 65 0 air\n"
                        + "block 4 64 0 deepslate_diamond_ore\nblock 5 64 0 air\ntick 20\nframe\n");
        assertEquals(List.of("particles 5 from 3.5 64.5 0.5 to 3.5 66.5 0.5", "text \"§bГлубокая алмазная руда: 1\" 310 10 FFFFFF"),
                out.lines().collect(Collectors.toList()));
    }

    @Test
    void malformedConfigFileLeavesTheDefaultsAndTheKeysWorking() throws Exception {
        String out = play("malformed", "{\"searchRadius\": 20,,}", "key H\nframe\n");
        assertTrue(out.contains("screen OreVisionMenuScreen\n"), out);
        assertTrue(out.contains("slider \"Радиус поиска: 16\" "), out);
    }

    @Test
    void jKeySwitchesTheModOffAndOnAndSavesIt() throws Exception {
        String out = play("toggle", null, ORE_WITH_TWO_AIR_FACES + "tick 20\nkey J\nframe\nkey J\nframe\nkey J\n");
        assertEquals(List.of("chat OreVision §cВыключен", "particles 0", "chat OreVision §aВключен",
                        "particles 42 from 3.5 64.5 0.5 to 13.5 74.5 0.5", "chat OreVision §cВыключен"),
                out.lines().filter(line -> line.startsWith("chat") || line.startsWith("particles")).collect(Collectors.toList()));
        assertFalse(savedConfig("toggle").get("modEnabled").getAsBoolean());
    }

    @Test
    void hKeyOpensTheSettingsScreen() throws Exception {
        assertEquals("screen OreVisionMenuScreen\n", play("menu", null, "key H\n"));
    }

    @Test
    void scanEveryTwentyTicksFindsTheTargetOreAndDrawsALineToEachAirFace() throws Exception {
        String out = play("scan", null, ORE_WITH_TWO_AIR_FACES + "block 0 64 5 deepslate_diamond_ore\n"
                + "block -3 64 0 redstone_ore\nblock -4 64 0 air\ntick 19\nframe\ntick\nframe\n");
        assertEquals(List.of("particles 0\n", "particles 42 from 3.5 64.5 0.5 to 13.5 74.5 0.5\n"
                + "text \"§bГлубокая алмазная руда: 1\" 310 10 FFFFFF\n"), frames(out));
    }

    @Test
    void hudCounterEndsTwentyPixelsShortOfTheRightEdgeAndHidesWhenSwitchedOff() throws Exception {
        List<String> frames = frames(play("hud", null, ORE_WITH_TWO_AIR_FACES + "tick 20\nframe\nkey H\nclick 4\nclick 5\nframe\n"));
        // 25 characters of 6 px end at 480 - 20.
        assertEquals(List.of("text \"§bГлубокая алмазная руда: 1\" 310 10 FFFFFF"), lines(frames.get(0), "text"));
        assertEquals(List.of(), lines(frames.get(1), "text"));
    }

    @Test
    void settingsScreenControlsChangeAndSaveTheSettings() throws Exception {
        String out = play("controls", null, "key H\nclick 0\nframe\nclick 0\nframe\nclick 0\nframe\nclick 0\nframe\n"
                + "click 1 0\nclick 2 0.5\nclick 3\nclick 4\nframe\nclick 5\n");
        List<String> frames = frames(out);
        String[] ores = {"Редстоуновая руда", "Глубокая редстоуновая руда", "Алмазная руда", "Глубокая алмазная руда"};
        for (int i = 0; i < ores.length; i++) {
            assertTrue(frames.get(i).contains("button \"" + ores[i] + "\" 180 55 150 20\n"), frames.get(i));
        }
        assertEquals(List.of("slider \"Длина лучей: 1\" 150 85 180 20 0.0", "slider \"Радиус поиска: 32\" 150 125 180 20 0.5",
                        "button \"Мод: §cВыкл\" 150 165 80 20", "button \"Счетчик: §cВыкл\" 240 165 90 20"),
                frames.get(4).lines().filter(line -> line.matches("(slider|button \"(Мод|Счетчик)).*")).collect(Collectors.toList()));
        assertTrue(out.endsWith("screen none\n"), out);
        JsonObject config = savedConfig("controls");
        assertEquals("Глубокая алмазная руда", config.get("selectedOre").getAsString());
        assertEquals(1, config.get("lineLength").getAsInt());
        assertEquals(32, config.get("searchRadius").getAsInt());
        assertFalse(config.get("modEnabled").getAsBoolean());
        assertFalse(config.get("showCounter").getAsBoolean());
    }

    @Test
    void settingsScreenWarnsOrangeAbove32AndRedAbove48() throws Exception {
        // Length, then radius: 32 and 49, 33 and 48, 48 and 33, 49 and 32.
        List<String> frames = frames(play("warnings", null, "key H\nclick 1 0.5\nclick 2 0.77\nframe\nclick 1 0.52\nclick 2 0.75\nframe\n"
                + "click 1 0.75\nclick 2 0.52\nframe\nclick 1 0.77\nclick 2 0.5\nframe\n"));
        assertEquals(List.of(RED + "150 150 FF5555"), lines(frames.get(0), "text"));
        assertEquals(List.of(ORANGE + "150 110 FFAA00", ORANGE + "150 150 FFAA00"), lines(frames.get(1), "text"));
        assertEquals(List.of(ORANGE + "150 110 FFAA00", ORANGE + "150 150 FFAA00"), lines(frames.get(2), "text"));
        assertEquals(List.of(RED + "150 110 FF5555"), lines(frames.get(3), "text"));
    }
}
