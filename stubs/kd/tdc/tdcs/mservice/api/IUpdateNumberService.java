/*
 * Stand-in for the talent-development common services' number-change service: its default reads
 * HR's change record.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public interface IUpdateNumberService {

    /**
     * The change record as {oldPersonId, oldNumber, newNumber}, or a failure when it does not exist.
     */
    default ApiResult handleMessage(long recordId) {
        DynamicObject[] records = new HRBaseServiceHelper("hr_chgrecord").query("id,person,oldnumber,newnumber",
                new QFilter[]{new QFilter("id", "=", recordId)});
        if (records.length == 0) {
            return ApiResult.fail("change record " + recordId + " not found");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("oldPersonId", records[0].get("person"));
        data.put("oldNumber", records[0].get("oldnumber"));
        data.put("newNumber", records[0].get("newnumber"));
        return ApiResult.success(data);
    }
}
