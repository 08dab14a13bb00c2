// Stand-in for Minecraft's SliderWidget: a value from 0 to 1 that the subclass turns into a setting.
package net.minecraft;

public abstract class class_357 extends class_437.Widget {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /** What moving the slider does. */
    void setValue(double value) {
        field_22753 = value;
        method_25344();
        method_25346();
    }

    @Override
    void draw() {
        System.out.println("slider " + this + " " + field_22753);
    }
}
