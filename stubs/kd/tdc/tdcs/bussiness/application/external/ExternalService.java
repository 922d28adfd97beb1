/*
 * Stand-in for the talent-development common services' gateway to HR: finds the person behind a
 * change record in hr_chgrecord.
 */
package kd.tdc.tdcs.bussiness.application.external;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ExternalService {

    /**
     * {success: true, data: {data: [{hrpi_person: {boid}}]}}, or {success: false, errorMsg}.
     */
    public Map<String, Object> getPerIdByChgRecordId(long recordId) {
        DynamicObject[] records = new HRBaseServiceHelper("hr_chgrecord").query("id,person",
                new QFilter[]{new QFilter("id", "=", recordId)});
        Map<String, Object> reply = new HashMap<>();
        reply.put("success", records.length > 0);
        if (records.length == 0) {
            reply.put("errorMsg", "change record " + recordId + " not found");
            return reply;
        }
        Map<String, Object> person = Collections.singletonMap("boid", records[0].get("person"));
        reply.put("data", Collections.singletonMap("data",
                Collections.singletonList(Collections.singletonMap("hrpi_person", person))));
        return reply;
    }
}
