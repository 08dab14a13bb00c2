/*
 * Registers client hooks that periodically scan the blocks around the player for the ore chosen by
 * name in ORE_TYPES. Each ore found gets particle lines drawn toward its air-facing sides, and a
 * count appears on the HUD. The tick handler polls two key bindings to open OreVisionMenuScreen or
 * flip modEnabled, and every CHECK_INTERVAL_TICKS ticks it rebuilds cachedOrePositions and then
 * cachedAirDirections. The world-render handler reads both caches every frame, spawns particles
 * and sets visibleOreCount, which the HUD handler displays. Settings live in public static fields
 * shared with the menu screen and are saved as JSON through the Config snapshot class.
 */
package ru.dalbetro.orevision1_20_x;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_638;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class OreVisionClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("OreVisionClient");
    /**
     * Rescan period: a scan runs on every 20th counted tick, and ticks with the mod disabled or no
     * player or world do not advance the counter.
     */
    private static final int CHECK_INTERVAL_TICKS = 20;

    // Настройки
    public static final Path CONFIG_PATH = Paths.get("config", "orevision.json");
    /**
     * Half-size of the scan around the player, in blocks. The menu sets values from 1 to 64, while
     * loadConfig copies whatever the file holds.
     */
    public static int searchRadius = 16;
    /**
     * Length in blocks of each particle line measured from the ore's centre.
     */
    public static int lineLength = 10;
    public static final float PARTICLE_SPACING = 0.5f;
    public static boolean isGlowEnabled = true;
    public static boolean showCounter = true;
    public static boolean modEnabled = true;
    /**
     * Recomputed every frame by the world-render handler and read by the HUD handler. It counts
     * ores that got at least one line, not every cached position.
     */
    public static int visibleOreCount = 0;
    /**
     * Insertion order matters, because the menu's ore button cycles through these keys in this
     * order. The display names are also the values persisted as selectedOre.
     */
    public static final Map<String, class_2248> ORE_TYPES = new LinkedHashMap<String, class_2248>() {{
        put("Алмазная руда", class_2246.field_10442);
        put("Глубокая алмазная руда", class_2246.field_29029);
        put("Редстоуновая руда", class_2246.field_10080);
        put("Глубокая редстоуновая руда", class_2246.field_29030);
    }};
    /**
     * Must be a key of ORE_TYPES for getSelectedOreBlock to find a block, and loadConfig accepts
     * only such keys.
     */
    public static String selectedOre = "Глубокая алмазная руда";

    /**
     * Returns null when selectedOre is not a key.
     */
    public static class_2248 getSelectedOreBlock() {
        return ORE_TYPES.get(selectedOre);
    }

    // Кэширование
    private int tickCounter = 0;
    /**
     * Filled only by updateOrePositions and cleared at the start of every scan, so a scan without
     * a player or world leaves it empty until the next one.
     */
    private List<class_2338> cachedOrePositions = new ArrayList<>();
    /**
     * Rebuilt right after cachedOrePositions in the same scan, so every cached position has an
     * entry here.
     */
    private Map<class_2338, Set<class_2350>> cachedAirDirections = new HashMap<>();

    // Клавиши
    private static class_304 openMenuKey;
    private static class_304 toggleModKey;

    // Класс конфигурации
    @Environment(EnvType.CLIENT)
    public static class Config {
        /**
         * Each field initializer copies the current static value, so new Config() is a snapshot of
         * the live settings that Gson can write directly.
         */
        int searchRadius = OreVisionClient.searchRadius;
        int lineLength = OreVisionClient.lineLength;
        boolean isGlowEnabled = OreVisionClient.isGlowEnabled;
        boolean showCounter = OreVisionClient.showCounter;
        boolean modEnabled = OreVisionClient.modEnabled;
        String selectedOre = OreVisionClient.selectedOre;

        /**
         * Gson uses this no-argument constructor when reading, so keys missing from the file keep
         * the current static values.
         */
        Config() {}
    }

    @Override
    public void onInitializeClient() {
        // Any exception is caught and logged, so hooks registered before a failure stay active and
        // the later ones are skipped.
        try {
            loadConfig();

            openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                    "Открыть меню",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_H,
                    "OreVision"
            ));

            toggleModKey = KeyBindingHelper.registerKeyBinding(new class_304(
                    "Вкл/выкл мод",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_J,
                    "OreVision"
            ));

            // Обработчик клавиш один раз за тик
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                // Everything, key handling included, is skipped until both a player and a world
                // exist.
                if (client == null || client.field_1724 == null || client.field_1687 == null) return;

                // Opens a new OreVisionMenuScreen once for each time method_1436 returns true in
                // this tick.
                while (openMenuKey.method_1436()) {
                    client.method_1507(new OreVisionMenuScreen());
                }

                // Each toggle tells the player and rewrites the whole config at once. Two presses
                // in one tick cancel out but save twice.
                while (toggleModKey.method_1436()) {
                    modEnabled = !modEnabled;
                    client.field_1724.method_7353(
                            class_2561.method_43470("OreVision " + (modEnabled ? "§aВключен" : "§cВыключен")),
                            false
                    );
                    saveConfig();
                }

                // While disabled, the scan counter freezes and the caches keep their last
                // contents, which the render handler then ignores.
                if (!modEnabled) return;

                tickCounter++;
                if (tickCounter >= CHECK_INTERVAL_TICKS) {
                    tickCounter = 0;
                    updateOrePositions(client);
                }
            });

            // Рендеринг частиц
            WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
                // Reset before the early returns so the HUD counter hides on any frame where
                // nothing is drawn.
                visibleOreCount = 0;
                if (!modEnabled || !isGlowEnabled || cachedOrePositions.isEmpty()) return;

                class_310 client = class_310.method_1551();
                if (client == null || client.field_1724 == null || client.field_1687 == null) return;

                for (class_2338 pos : cachedOrePositions) {
                    // Ores with no air-facing side stay cached but are neither drawn nor counted.
                    visibleOreCount += drawParticleLines(client.field_1687, pos);
                }
            });

            // Счётчик
            HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
                if (!modEnabled || !showCounter || visibleOreCount == 0) return;

                class_310 client = class_310.method_1551();
                if (client == null || client.field_1724 == null) return;

                // Right-aligns the label to end 20 pixels left of the width from method_4486: the
                // left edge is x minus the text width. The width is measured without the §b colour
                // code.
                int x = client.method_22683().method_4486() - 20;
                int y = 10;

                drawContext.method_27535(
                        client.field_1772,
                        class_2561.method_43470("§b" + selectedOre + ": " + visibleOreCount),
                        x - client.field_1772.method_1727(selectedOre + ": " + visibleOreCount),
                        y,
                        0xFFFFFF
                );
            });

            LOGGER.info("OreVisionClient успешно инициализирован");
        } catch (Exception e) {
            LOGGER.error("Ошибка при инициализации OreVisionClient: {}", e.getMessage(), e);
        }
    }

    // Найдём выбранную руду
    private void updateOrePositions(class_310 client) {
        // Cleared before the null check so a missing player or world leaves no stale positions.
        cachedOrePositions.clear();
        class_638 world = client.field_1687;
        if (world == null || client.field_1724 == null) return;

        class_2338 playerPos = client.field_1724.method_24515();
        class_2248 targetBlock = getSelectedOreBlock();

        // Uses the same searchRadius on all three axes around the player's position.
        for (class_2338 pos : class_2338.method_25996(playerPos, searchRadius, searchRadius, searchRadius)) {
            // Compares block identity with the one selected ore, so other entries of ORE_TYPES are
            // not matched.
            if (world.method_8320(pos).method_26204() == targetBlock) {
                cachedOrePositions.add(pos.method_10062());
            }
        }

        updateAirCache(world);
    }

    // Кэш
    private void updateAirCache(class_638 world) {
        // Air sides are found once per scan instead of every frame, so rendering does no neighbour
        // lookups.
        cachedAirDirections.clear();
        for (class_2338 pos : cachedOrePositions) {
            Set<class_2350> airDirections = new HashSet<>();
            for (class_2350 dir : class_2350.values()) {
                // Adds a direction when method_26215 is true for the neighbouring block's state in
                // that direction.
                if (world.method_8320(pos.method_10093(dir)).method_26215()) {
                    airDirections.add(dir);
                }
            }
            cachedAirDirections.put(pos, airDirections);
        }
    }

    //Частицы
    private int drawParticleLines(class_638 world, class_2338 orePos) {
        // Returns 1 if at least one line was spawned and 0 otherwise, so the caller's sum counts
        // ores rather than lines.
        boolean hasLines = false;
        // Lines start at the block centre. For example, an ore at (10, -40, 3) draws from (10.5,
        // -39.5, 3.5).
        double centerX = orePos.method_10263() + 0.5;
        double centerY = orePos.method_10264() + 0.5;
        double centerZ = orePos.method_10260() + 0.5;

        // An empty set spawns nothing and yields 0.
        Set<class_2350> airDirections = cachedAirDirections.getOrDefault(orePos, Collections.emptySet());
        for (class_2350 dir : airDirections) {
            spawnParticleLine(world, centerX, centerY, centerZ, dir);
            hasLines = true;
        }

        return hasLines ? 1 : 0;
    }

    private void spawnParticleLine(class_638 world, double centerX, double centerY, double centerZ, class_2350 direction) {
        // The loop includes lineLength itself. With lineLength 10 and spacing 0.5, i runs 0, 0.5,
        // … 10, which gives 21 particles per direction, the first at the ore centre.
        for (float i = 0; i <= lineLength; i += PARTICLE_SPACING) {
            double x = centerX + direction.method_10148() * i;
            double y = centerY + direction.method_10164() * i;
            double z = centerZ + direction.method_10165() * i;
            // Runs every render frame for every line, so the number of particles grows with ores,
            // air sides and lineLength.
            world.method_8406(class_2398.field_29644, x, y, z, 0, 0, 0);
        }
    }

    private void saveConfig() {
        try {
            // The directory is created first so the writer can open the file on a first save.
            Files.createDirectories(CONFIG_PATH.getParent());
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Config config = new Config();
            try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
                // Overwrites the whole file with a snapshot of the current static fields. On an
                // IOException the in-memory settings stay unchanged.
                gson.toJson(config, writer);
            }
            LOGGER.info("Настройки сохранены в {}", CONFIG_PATH);
        } catch (IOException e) {
            LOGGER.error("Ошибка при сохранении настроек: {}", e.getMessage(), e);
        }
    }

    /**
     * Runs before any key or event is registered. An empty file makes Gson return null, and
     * current values stay. Malformed JSON is logged like a read error, and current values stay.
     */
    private void loadConfig() {
        // A missing file keeps the field defaults and writes nothing, so the file first appears on
        // a later save.
        if (!Files.exists(CONFIG_PATH)) {
            LOGGER.info("Файл настроек не найден, используются значения по умолчанию");
            return;
        }
        try {
            Gson gson = new Gson();
            try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
                Config config = gson.fromJson(reader, Config.class);
                if (config != null) {
                    searchRadius = config.searchRadius;
                    lineLength = config.lineLength;
                    isGlowEnabled = config.isGlowEnabled;
                    showCounter = config.showCounter;
                    modEnabled = config.modEnabled;
                    // An unknown ore name is rejected so getSelectedOreBlock keeps finding a
                    // block. The other fields are taken as read.
                    if (ORE_TYPES.containsKey(config.selectedOre)) {
                        selectedOre = config.selectedOre;
                    } else {
                        LOGGER.warn("Выбранная руда '{}' не найдена, используется значение по умолчанию", config.selectedOre);
                    }
                }
            }
            LOGGER.info("Настройки загружены из {}", CONFIG_PATH);
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Ошибка при загрузке настроек: {}", e.getMessage(), e);
        }
    }
}
