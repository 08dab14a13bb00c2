// Stand-in for Minecraft's DrawContext: prints each draw call, one a line. Text positions are
// printed after the matrix stack's scale, where the text shows.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_332 {
    private final MatrixStack matrices = new MatrixStack();

    public MatrixStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d %X%n", x1, y1, x2, y2, color);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        System.out.printf("border %d %d %d %d %X%n", x, y, width, height, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        System.out.printf("item %s %d %d%n", stack.block, x, y);
    }

    public void method_27535(class_310.Font font, class_2561 text, int x, int y, int color) {
        float[] scale = matrices.stack.peek();
        System.out.printf("text \"%s\" %d %d %X%n", text, Math.round(x * scale[0]), Math.round(y * scale[1]), color);
    }

    /** Stand-in for Minecraft's MatrixStack: a stack of x and y scales. */
    public static final class MatrixStack {
        private final Deque<float[]> stack = new ArrayDeque<>();

        MatrixStack() {
            stack.push(new float[] {1, 1});
        }

        public void method_22903() {
            stack.push(stack.peek().clone());
        }

        public void method_22905(float x, float y, float z) {
            stack.peek()[0] *= x;
            stack.peek()[1] *= y;
        }

        public void method_22909() {
            stack.pop();
        }
    }
}
