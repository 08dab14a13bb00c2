// Stand-in for Minecraft's ParticleTypes: the one particle type the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final Object field_29644 = new Object();
}
