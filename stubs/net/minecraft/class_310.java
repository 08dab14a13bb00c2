// Stand-in for Minecraft's client (MinecraftClient) and its game loop, which reads typed commands
// from standard input, one a line, and prints what happens, one line a fact. The commands are in
// the README.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_310 {
    private static class_310 instance;
    public final Player field_1724 = new Player();
    public final class_638 field_1687 = new class_638();
    public final Font field_1772 = new Font();
    private final Window window = new Window();
    private class_437 screen;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public Window method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        System.out.println("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen != null) {
            screen.init(this, window.method_4486(), Window.SCALED_HEIGHT);
        }
    }

    public void run() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + line + ": " + e);
            }
        }
    }

    private void command(String[] words) {
        switch (words[0]) {
            case "player" -> field_1724.pos = position(words);
            case "block" -> {
                class_2248 block = class_2248.BY_ID.get(words[4]);
                if (block == null) throw new IllegalArgumentException("unknown block " + words[4]);
                field_1687.blocks.put(position(words), block);
            }
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "key" -> {
                if (words[1].length() != 1) throw new IllegalArgumentException("one letter");
                // The GLFW code of a letter key is its upper-case character.
                int code = Character.toUpperCase(words[1].charAt(0));
                if (screen == null) {
                    KeyBindingHelper.BINDINGS.stream().filter(binding -> binding.code == code).forEach(binding -> binding.presses++);
                }
                // The game handles the press at its next tick.
                tick(1);
            }
            case "frame" -> {
                WorldRenderEvents.AFTER_TRANSLUCENT.listeners.forEach(listener -> listener.afterTranslucent(null));
                System.out.println(field_1687.takeParticles());
                class_332 drawContext = new class_332();
                HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(drawContext, 0));
                if (screen != null) screen.method_25394(drawContext, 0, 0, 0);
            }
            case "click" -> {
                class_437.Widget widget = screen.children.get(Integer.parseInt(words[1]));
                if (widget instanceof class_357 slider) {
                    slider.setValue(Double.parseDouble(words[2]));
                } else {
                    ((class_4185) widget).press();
                }
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
        }
    }

    private static class_2338 position(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** Stand-in for Minecraft's ClientPlayerEntity. */
    public static final class Player {
        private class_2338 pos = new class_2338(0, 0, 0);

        public class_2338 method_24515() {
            return pos;
        }

        public void method_7353(class_2561 message, boolean overlay) {
            System.out.println("chat " + message);
        }
    }

    /** Stand-in for Minecraft's Window, at its scaled size. */
    public static final class Window {
        static final int SCALED_HEIGHT = 270;

        public int method_4486() {
            return 480;
        }
    }

    /** Stand-in for Minecraft's TextRenderer: 6 px a character. */
    public static final class Font {
        public int method_1727(String text) {
            return 6 * text.length();
        }
    }
}
