/*
 * Draws a centred 200 by 180 settings panel whose widgets edit OreVisionClient's public static
 * settings directly, and each change is written to the config file at once. The ore button cycles
 * selectedOre through the keys of ORE_TYPES, two sliders turn their positions into lineLength and
 * searchRadius, and two buttons flip modEnabled and showCounter. Rendering paints a darkening
 * overlay, the panel, a preview of the selected ore and scaled lag warnings, then the widgets on
 * top.
 */
package ru.dalbetro.orevision1_20_x;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class OreVisionMenuScreen extends class_437 {
    private static final Logger LOGGER = LoggerFactory.getLogger("OreVisionMenuScreen");
    private static final int BACKGROUND_WIDTH = 200;
    private static final int BACKGROUND_HEIGHT = 180;
    private static final int BACKGROUND_COLOR = 0xC0101010;
    private static final int BORDER_COLOR = 0x80FFFFFF;
    private static final int WARNING_COLOR_ORANGE = 0xFFAA00; // Оранжевый
    private static final int WARNING_COLOR_RED = 0xFF5555; // Красный

    private class_4185 oreSelectionButton;
    private class_357 radiusSlider;
    private class_357 lengthSlider;

    public OreVisionMenuScreen() {
        super(class_2561.method_43470("Настройки OreVision"));
    }

    @Override
    protected void method_25426() {
        // Panel origin from the screen size. For example, a 427 by 240 screen gives x = 113 and y
        // = 30, since the division truncates 113.5.
        int x = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int y = (this.field_22790 - BACKGROUND_HEIGHT) / 2;

        // Кнопка выбора руды (тип руды меняется по кругу)
        oreSelectionButton = class_4185.method_46430(
                        class_2561.method_43470(OreVisionClient.selectedOre),
                        button -> {
                            String[] oreNames = OreVisionClient.ORE_TYPES.keySet().toArray(new String[0]);
                            // If selectedOre is not found, currentIndex stays -1 and the next
                            // index is 0. From the last of four ores, (3 + 1) % 4 also wraps back
                            // to 0.
                            int currentIndex = -1;
                            for (int i = 0; i < oreNames.length; i++) {
                                if (oreNames[i].equals(OreVisionClient.selectedOre)) {
                                    currentIndex = i;
                                    break;
                                }
                            }
                            int nextIndex = (currentIndex + 1) % oreNames.length;
                            OreVisionClient.selectedOre = oreNames[nextIndex];
                            button.method_25355(class_2561.method_43470(OreVisionClient.selectedOre));
                            // The world shows the new ore only after the next scan in
                            // OreVisionClient, up to CHECK_INTERVAL_TICKS ticks later.
                            saveConfig();
                        })
                .method_46434(x + 40, y + 10, 150, 20)
                .method_46431();
        this.method_37063(oreSelectionButton);

        // Слайдер для длины лучей (1–64)
        lengthSlider = new class_357(
                x + 10,
                y + 40,
                180,
                20,
                class_2561.method_43470("Длина лучей: " + OreVisionClient.lineLength),
                OreVisionClient.lineLength / 64.0
        ) {
            // The slider starts at lineLength / 64, for example 0.15625 for 10. The label is
            // rebuilt from the stored integer, not from the raw slider value.
            @Override
            protected void method_25346() {
                this.method_25355(class_2561.method_43470("Длина лучей: " + OreVisionClient.lineLength));
            }

            @Override
            protected void method_25344() {
                // field_22753 is scaled by 64 and truncated, so 0.5 gives 32 and 0.01 gives 0. The
                // result then goes through method_15340 with bounds 1 and 64.
                OreVisionClient.lineLength = class_3532.method_15340((int) (this.field_22753 * 64), 1, 64);
                method_25346();
                // Each call rewrites the whole config file.
                saveConfig();
            }
        };
        this.method_37063(lengthSlider);

        // Слайдер для радиуса поиска (1–64)
        radiusSlider = new class_357(
                x + 10,
                y + 80,
                180,
                20,
                class_2561.method_43470("Радиус поиска: " + OreVisionClient.searchRadius),
                OreVisionClient.searchRadius / 64.0
        ) {
            @Override
            protected void method_25346() {
                this.method_25355(class_2561.method_43470("Радиус поиска: " + OreVisionClient.searchRadius));
            }

            @Override
            protected void method_25344() {
                // Same mapping as the length slider. A new radius takes effect at the next scan.
                OreVisionClient.searchRadius = class_3532.method_15340((int) (this.field_22753 * 64), 1, 64);
                method_25346();
                saveConfig();
            }
        };
        this.method_37063(radiusSlider);

        // Кнопка включения/выключения мода
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Мод: " + (OreVisionClient.modEnabled ? "§aВкл" : "§cВыкл")),
                        button -> {
                            // Shares modEnabled with the J key handler. The label is built from
                            // the value just set.
                            OreVisionClient.modEnabled = !OreVisionClient.modEnabled;
                            button.method_25355(class_2561.method_43470("Мод: " + (OreVisionClient.modEnabled ? "§aВкл" : "§cВыкл")));
                            saveConfig();
                        })
                .method_46434(x + 10, y + 120, 80, 20)
                .method_46431());

        // Кнопка включения/выключения счётчика
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Счетчик: " + (OreVisionClient.showCounter ? "§aВкл" : "§cВыкл")),
                        button -> {
                            // Hides only the HUD label, so particles are still drawn and counted.
                            OreVisionClient.showCounter = !OreVisionClient.showCounter;
                            button.method_25355(class_2561.method_43470("Счетчик: " + (OreVisionClient.showCounter ? "§aВкл" : "§cВыкл")));
                            saveConfig();
                        })
                .method_46434(x + 100, y + 120, 90, 20)
                .method_46431());

        // Кнопка закрытия меню
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Закрыть"),
                        button -> this.method_25419())
                .method_46434(x + 60, y + 150, 80, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        // Отрисовка фона без размытия
        this.method_25420(drawContext, mouseX, mouseY, delta);

        // Must match the origin computed in method_25426 so the panel lines up with the widgets.
        int x = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int y = (this.field_22790 - BACKGROUND_HEIGHT) / 2;

        // Фон меню
        drawContext.method_25294(x, y, x + BACKGROUND_WIDTH, y + BACKGROUND_HEIGHT, BACKGROUND_COLOR);

        // Рамка
        drawContext.method_49601(x, y, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BORDER_COLOR);

        // Превью выбранной руды (текстура блока) с фоном
        drawContext.method_25294(x + 10, y + 10, x + 30, y + 30, 0xFF555555);
        // A new stack is built from the selected block each frame. When method_7960 is true, a
        // warning is logged on that frame instead of drawing the preview.
        class_1799 oreItem = new class_1799(OreVisionClient.getSelectedOreBlock());
        if (oreItem.method_7960()) {
            LOGGER.warn("Не удалось создать ItemStack для блока: {}", OreVisionClient.getSelectedOreBlock());
        } else {
            drawContext.method_51427(oreItem, x + 12, y + 12);
        }

        // Предупреждение с динамическим цветом
        drawContext.method_51448().method_22903();
        // Between method_22903 and method_22909 the text is drawn at 0.75 scale. Positions are
        // therefore multiplied by 1/0.75 to land at unscaled spots: x + 10 = 123 becomes 164.
        drawContext.method_51448().method_22905(0.75f, 0.75f, 1.0f);
        float inverseScale = 1.0f / 0.75f;
        // Above 48 shows the red warning, 33 to 48 the orange one, and 32 or less none. For
        // example, lineLength 40 puts the orange line under the length slider.
        if (OreVisionClient.lineLength > 48) {
            drawContext.method_27535(
                    this.field_22793,
                    class_2561.method_43470("Осторожно, могут быть лаги"),
                    (int) ((x + 10) * inverseScale),
                    (int) ((y + 65) * inverseScale),
                    WARNING_COLOR_RED
            );
        } else if (OreVisionClient.lineLength > 32) {
            drawContext.method_27535(
                    this.field_22793,
                    class_2561.method_43470("Осторожно, могут быть небольшие лаги"),
                    (int) ((x + 10) * inverseScale),
                    (int) ((y + 65) * inverseScale),
                    WARNING_COLOR_ORANGE
            );
        }
        // Same thresholds for the radius, placed under the radius slider at y + 105.
        if (OreVisionClient.searchRadius > 48) {
            drawContext.method_27535(
                    this.field_22793,
                    class_2561.method_43470("Осторожно, могут быть лаги"),
                    (int) ((x + 10) * inverseScale),
                    (int) ((y + 105) * inverseScale),
                    WARNING_COLOR_RED
            );
        } else if (OreVisionClient.searchRadius > 32) {
            drawContext.method_27535(
                    this.field_22793,
                    class_2561.method_43470("Осторожно, могут быть небольшие лаги"),
                    (int) ((x + 10) * inverseScale),
                    (int) ((y + 105) * inverseScale),
                    WARNING_COLOR_ORANGE
            );
        }
        // Restored before the widgets are drawn so they keep full scale.
        drawContext.method_51448().method_22909();

        // Drawn last so the widgets sit above the panel and warnings.
        super.method_25394(drawContext, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Отключаем размытие фона, оставляем затемнение
        float fade = class_3532.method_15363(0.5F, 0.0F, 1.0F); // Уровень затемнения
        // With fade at 0.5, the alpha byte is 127 and the fill is 0x7F000000, half-transparent
        // black over the whole screen.
        context.method_25294(0, 0, this.field_22789, this.field_22790, (int) (fade * 255.0F) << 24);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void saveConfig() {
        try {
            Path configPath = OreVisionClient.CONFIG_PATH;
            Files.createDirectories(configPath.getParent());
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // new Config() snapshots the static fields at call time, so the change just made is
            // included in the file.
            OreVisionClient.Config config = new OreVisionClient.Config();
            try (FileWriter writer = new FileWriter(configPath.toFile())) {
                gson.toJson(config, writer);
            }
            LOGGER.info("Настройки сохранены в {}", configPath);
        } catch (IOException e) {
            LOGGER.error("Ошибка при сохранении настроек: {}", e.getMessage(), e);
        }
    }
}
