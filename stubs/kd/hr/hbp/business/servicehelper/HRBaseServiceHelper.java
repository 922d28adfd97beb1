/*
 * Stand-in for the HR base platform's ORM helper: rows are kept in memory per entity and keyed by
 * id. query gives copies of whole rows, so a change counts only once it is saved.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {
    private static final Map<String, Map<Object, DynamicObject>> TABLES = new ConcurrentHashMap<>();
    private final Map<Object, DynamicObject> rows;

    public HRBaseServiceHelper(String entityName) {
        rows = TABLES.computeIfAbsent(entityName, key -> new LinkedHashMap<>());
    }

    /**
     * Copies of the rows that match every filter; all fields are given, whatever is selected.
     */
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject row : rows.values()) {
            if (matches(row, filters)) {
                found.add(copy(row));
            }
        }
        return found.toArray(new DynamicObject[0]);
    }

    /**
     * Inserts each row, or replaces the row with the same id.
     */
    public void save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            rows.put(object.get("id"), copy(object));
        }
    }

    private static boolean matches(DynamicObject row, QFilter[] filters) {
        for (QFilter filter : filters) {
            if (!"=".equals(filter.getCP())) {
                throw new UnsupportedOperationException("operator " + filter.getCP());
            }
            if (!Objects.equals(row.get(filter.getProperty()), filter.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static DynamicObject copy(DynamicObject row) {
        DynamicObject copy = new DynamicObject();
        copy.putAll(row);
        return copy;
    }
}
