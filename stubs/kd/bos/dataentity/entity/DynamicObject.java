/*
 * Stand-in for the platform's data entity: a row of named fields.
 */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

public class DynamicObject extends LinkedHashMap<String, Object> {

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public void set(String name, Object value) {
        put(name, value);
    }
}
