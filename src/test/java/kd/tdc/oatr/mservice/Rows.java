/*
 * Gives the tests one-call row seeding and lookup by id through HRBaseServiceHelper.
 */
package kd.tdc.oatr.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Test rows in the ORM stand-in; each test uses ids and persons of its own.
 */
final class Rows {

    /**
     * The first argument is the id, the rest alternate field name and value: save("hr_chgrecord",
     * 11L, "person", 110L) stores {id: 11, person: 110}; a name without a value fails.
     */
    static void save(String entity, Object... idAndFieldsPerRow) {
        DynamicObject row = new DynamicObject();
        row.set("id", idAndFieldsPerRow[0]);
        for (int i = 1; i < idAndFieldsPerRow.length; i += 2) {
            row.set((String) idAndFieldsPerRow[i], idAndFieldsPerRow[i + 1]);
        }
        new HRBaseServiceHelper(entity).save(new DynamicObject[]{row});
    }

    static DynamicObject get(String entity, long id) {
        // Returns the first row with that id; an id with no row throws
        // ArrayIndexOutOfBoundsException.
        return new HRBaseServiceHelper(entity).query("id", new QFilter[]{new QFilter("id", "=", id)})[0];
    }
}
