/*
 * Tests the quit and transfer coordination consumers end to end. Each case seeds review objects
 * and hr_chgrecord rows through Rows, sends a message naming a change record, then checks the
 * status the consumer reported and the abnormal fields on the review objects.
 */
package kd.tdc.oatr.mservice;

import static kd.tdc.oatr.mservice.Rows.get;
import static kd.tdc.oatr.mservice.Rows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.mservice.api.ICoordMsgConsumerService;

class CoordConsumersTest {

    /**
     * Wraps recordId and chgcategoryId in Java-serialized Base64 msgcontent and returns the status
     * entry of the consumer's result map, or null when none is written; chgCategoryId may be null.
     */
    private static Object consume(ICoordMsgConsumerService consumer, long recordId, Long chgCategoryId) {
        HashMap<String, Object> msgContent = new HashMap<>();
        msgContent.put("recordId", recordId);
        msgContent.put("chgcategoryId", chgCategoryId);
        DynamicObject coordinationMsg = new DynamicObject();
        coordinationMsg.set("msgcontent", SerializationUtils.serializeToBase64(msgContent));
        Map<String, Object> coordinationMap = new HashMap<>();
        consumer.consumeMsg(coordinationMsg, coordinationMap);
        return coordinationMap.get("status");
    }

    @Test
    void quitMarksOnlyThePersonsReviewObjects() {
        // Change record 21 points at person 120, so the test expects only review object 21 marked
        // and object 22, of person 220, left with a null abnormalinfo.
        save("oatr_reviewobject", 21L, "person", 120L);
        save("oatr_reviewobject", 22L, "person", 220L);
        save("hr_chgrecord", 21L, "person", 120L);
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserQuitService(), 21L, 1L));
        assertEquals("已离职", get("oatr_reviewobject", 21L).get("abnormalinfo"));
        assertEquals("quit", get("oatr_reviewobject", 21L).get("abnormaltype"));
        assertNull(get("oatr_reviewobject", 22L).get("abnormalinfo"));
    }

    @Test
    void transferMarksThePersonsReviewObjects() {
        save("oatr_reviewobject", 23L, "person", 130L);
        save("hr_chgrecord", 23L, "person", 130L);
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserTransferService(), 23L, 1L));
        assertEquals("已调动", get("oatr_reviewobject", 23L).get("abnormalinfo"));
        assertEquals("transfer", get("oatr_reviewobject", 23L).get("abnormaltype"));
    }

    @Test
    void messagesThatMarkNothing() {
        save("oatr_reviewobject", 24L, "person", 140L);
        save("hr_chgrecord", 24L, "person", 140L);
        save("hr_chgrecord", 25L, "person", 0L);
        // A message without a change category is expected to succeed yet leave the review object
        // unmarked.
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserQuitService(), 24L, null));
        assertNull(get("oatr_reviewobject", 24L).get("abnormalinfo"));
        // Record -1 does not exist, and record 25 exists but names person 0; both are expected to
        // report FALSE.
        assertEquals(CoordTaskStatusEnum.FALSE, consume(new CommUserQuitService(), -1L, 1L));
        assertEquals(CoordTaskStatusEnum.FALSE, consume(new CommUserTransferService(), 25L, 1L));
    }
}
