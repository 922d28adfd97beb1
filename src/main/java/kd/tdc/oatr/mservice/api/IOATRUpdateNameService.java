package kd.tdc.oatr.mservice.api;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人才盘点-变更姓名接口
 */
public interface IOATRUpdateNameService {

    /**
     * Reads HR's change record.
     *
     * @param recordId ‘变更记录ID’
     * @return success with {afterPersonId, afterName}, or a failure when the record does not exist
     */
    default ApiResult handleMessage(long recordId) {
        DynamicObject[] records = new HRBaseServiceHelper("hr_chgrecord").query("id,person,aftername",
                new QFilter[]{new QFilter("id", "=", recordId)});
        if (records.length == 0) {
            return ApiResult.fail("change record " + recordId + " not found");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("afterPersonId", records[0].get("person"));
        data.put("afterName", records[0].get("aftername"));
        return ApiResult.success(data);
    }
}
