package unnamed;

import java.util.HashMap;

/**
 * The database migrations by version: start version -> (end version -> migration, in a TreeMap so
 * the targets stay in ascending order).
 */
public final class MigrationRegistry {
    public HashMap migrations;
}
