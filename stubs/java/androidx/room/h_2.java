// Stub: shrunk name androidx.room.h_2 = InvalidationTracker (own small Room runtime). It does not
// track which tables a write touched: every write transaction of the database, once its outermost
// transaction ends, counts as a write to all its tables (each of these databases has one table),
// and every observer is told.
package androidx.room;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class h_2 {
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public h_2(k_2 database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables,
            String... tableNames) {
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    void refresh() {
        for (Observer observer : observers) {
            observer.onInvalidated(observer.tables);
        }
    }

    public abstract static class Observer {
        final Set<String> tables;

        protected Observer(String[] tables) {
            this.tables = new HashSet<>(Arrays.asList(tables));
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
