/*
 * Tests the name and number update services: each case saves oatr_reservetalent rows and an
 * hr_chgrecord, calls handleMessage with the record id and checks the result and the rows
 * afterwards.
 */
package kd.tdc.oatr.mservice;

import static kd.tdc.oatr.mservice.Rows.get;
import static kd.tdc.oatr.mservice.Rows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.entity.api.ApiResult;

class UpdateServicesTest {

    @Test
    void nameChangeRenamesOnlyThePersonsRows() {
        // Rows of two persons, so the test can check that only person 110's row takes the new name
        // from change record 11.
        save("oatr_reservetalent", 11L, "person", 110L, "name", "Zhang San");
        save("oatr_reservetalent", 12L, "person", 210L, "name", "Li Si");
        save("hr_chgrecord", 11L, "person", 110L, "aftername", "Zhang Wei");
        ApiResult result = new OATRUpdateNameService().handleMessage(11L);
        assertTrue(result.getSuccess());
        // The data is expected to be this success text rather than the change record's fields.
        assertEquals("处理成功。", result.getData().toString());
        assertEquals("Zhang Wei", get("oatr_reservetalent", 11L).get("name"));
        assertEquals("Li Si", get("oatr_reservetalent", 12L).get("name"));
    }

    @Test
    void numberChangeWritesTheNewNumber() {
        save("oatr_reservetalent", 13L, "person", 130L, "number", "E001");
        // The record carries old and new numbers; the row is expected to take newnumber.
        save("hr_chgrecord", 13L, "person", 130L, "oldnumber", "E001", "newnumber", "E101");
        assertTrue(new OATRUpdateNumberService().handleMessage(13L).getSuccess());
        assertEquals("E101", get("oatr_reservetalent", 13L).get("number"));
    }

    @Test
    void unknownRecordFailsAndChangesNoRow() {
        save("oatr_reservetalent", 14L, "person", 140L, "name", "Wang Wu", "number", "E004");
        ApiResult name = new OATRUpdateNameService().handleMessage(-1L);
        ApiResult number = new OATRUpdateNumberService().handleMessage(-1L);
        assertFalse(name.getSuccess());
        assertFalse(number.getSuccess());
        assertEquals("change record -1 not found", name.getMessage());
        assertEquals("Wang Wu", get("oatr_reservetalent", 14L).get("name"));
        assertEquals("E004", get("oatr_reservetalent", 14L).get("number"));
    }
}
