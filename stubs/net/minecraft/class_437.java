// Stand-in for Minecraft's Screen and its widget base: keeps the widgets that init adds and
// draws them after the screen's own drawing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_310.Font field_22793;
    final List<Widget> children = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /** What the game does when the screen opens: sizes it and runs its init. */
    void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends Widget> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        for (Widget widget : children) {
            widget.draw();
        }
    }

    public void method_25420(class_332 drawContext, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** Stand-in for Minecraft's ClickableWidget. */
    public abstract static class Widget {
        private final int x, y, width, height;
        private class_2561 message;

        Widget(int x, int y, int width, int height, class_2561 message) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.message = message;
        }

        public void method_25355(class_2561 message) {
            this.message = message;
        }

        /** Prints the widget as a draw line. */
        abstract void draw();

        @Override
        public String toString() {
            return "\"" + message + "\" " + x + " " + y + " " + width + " " + height;
        }
    }
}
