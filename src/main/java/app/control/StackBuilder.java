package app.control;

import java.util.EnumMap;

import app.snapshot.StackSnapshot;

public interface StackBuilder {
    /**
     * The options EnumMap is raw, so its key type is not checked.
     */
    StackSnapshot build(String key, int depth, EnumMap options);
}
