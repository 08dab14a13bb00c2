// Stand-in for Minecraft's ItemStack: the item of a block, empty for air.
package net.minecraft;

public final class class_1799 {
    final class_2248 block;

    public class_1799(class_2248 block) {
        this.block = block;
    }

    public boolean method_7960() {
        return block == null || block == class_2246.field_10124;
    }
}
