// Stand-in for Minecraft's Block: a block type known by its ID.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2248 {
    static final Map<String, class_2248> BY_ID = new HashMap<>();
    final String id;

    class_2248(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    @Override
    public String toString() {
        return id;
    }
}
