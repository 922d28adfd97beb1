/*
 * Applies a person-name change to talent-review data. The interface's default handleMessage is
 * called first, and when it succeeds its data map supplies the new name and person id that are
 * written onto reserve-talent records.
 */
package kd.tdc.oatr.mservice;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.tdc.oatr.bussiness.application.ReviewActivityApplicationService;
import kd.tdc.oatr.mservice.api.IOATRUpdateNameService;

/**
 * 人才盘点-变更姓名
 */
public class OATRUpdateNameService implements IOATRUpdateNameService {

    /**
     * 人才盘点-变更姓名
     *
     * @param recordId ‘变更记录ID’
     * @return kd.bos.entity.api.ApiResult
     * success
     * message
     * data Map<String, Object>
     */
    @Override
    public ApiResult handleMessage(long recordId) {
        ReviewActivityApplicationService reviewActivityApplicationService = new ReviewActivityApplicationService();
        // A null or failed result from the default method is returned unchanged, and nothing is
        // updated.
        ApiResult apiResult = IOATRUpdateNameService.super.handleMessage(recordId);
        if (apiResult != null && apiResult.getSuccess()) {
            Map<String, Object> chgPersonNameInfo = (Map<String, Object>) apiResult.getData();
            // afterPersonId and afterName must both be present, since toString on a missing value
            // throws out of this method.
            Long afterPersonId = Long.valueOf(chgPersonNameInfo.get("afterPersonId").toString());
            String afterName = chgPersonNameInfo.get("afterName").toString();
            reviewActivityApplicationService.updateReserveTalentNameByPersonId(afterName, afterPersonId);
            apiResult = ApiResult.success(ResManager.getLocaleString("处理成功。", "OATRUpdateNameService_0",  "tdc-oatr-mservice"));
        }
        return apiResult;
    }
}
