// Stand-in for Minecraft's ClientWorld: keeps the blocks (stone where none was set) and counts
// the particles that it gets, with the box that they span.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    final Map<class_2338, class_2248> blocks = new HashMap<>();
    private int particles;
    private final double[] min = new double[3], max = new double[3];

    public State method_8320(class_2338 pos) {
        return new State(blocks.getOrDefault(pos, class_2246.field_10340));
    }

    public void method_8406(Object type, double x, double y, double z, double vx, double vy, double vz) {
        double[] p = {x, y, z};
        for (int i = 0; i < 3; i++) {
            min[i] = particles == 0 ? p[i] : Math.min(min[i], p[i]);
            max[i] = particles == 0 ? p[i] : Math.max(max[i], p[i]);
        }
        particles++;
    }

    /** The line for this frame's particles; the count starts again. */
    String takeParticles() {
        String line = "particles " + particles;
        if (particles > 0) {
            line += " from " + min[0] + " " + min[1] + " " + min[2] + " to " + max[0] + " " + max[1] + " " + max[2];
        }
        particles = 0;
        return line;
    }

    /** Stand-in for Minecraft's BlockState. */
    public static final class State {
        private final class_2248 block;

        State(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() {
            return block;
        }

        public boolean method_26215() {
            return block == class_2246.field_10124;
        }
    }
}
