// Stub: shrunk name androidx.room.h_2 = Room's InvalidationTracker: the real one, under the name the
// generated database files construct.
package androidx.room;

import java.util.Map;
import java.util.Set;

public class h_2 extends InvalidationTracker {
    public h_2(k_2 database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables,
            String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }
}
