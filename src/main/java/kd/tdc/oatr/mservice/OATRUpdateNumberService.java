/*
 * Applies a person-number change to talent-review data. The interface's default handleMessage is
 * called first, and when it succeeds the new number and old person id from its data map are passed
 * to the reserve-talent update.
 */
package kd.tdc.oatr.mservice;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.tdc.oatr.bussiness.application.ReviewActivityApplicationService;
import kd.tdc.tdcs.mservice.api.IUpdateNumberService;

/**
 * 人才盘点-变更编号
 */
public class OATRUpdateNumberService implements IUpdateNumberService {

    /**
     * 人才盘点-变更编号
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
        ApiResult apiResult = IUpdateNumberService.super.handleMessage(recordId);
        if (apiResult != null && apiResult.getSuccess()) {
            Map<String, Object> chgPersonNumberInfo = (Map<String, Object>) apiResult.getData();
            // oldPersonId, oldNumber and newNumber must all be present, since toString on a
            // missing value throws out of this method.
            Long oldPersonId = Long.valueOf(chgPersonNumberInfo.get("oldPersonId").toString());
            String oldNumber = chgPersonNumberInfo.get("oldNumber").toString();
            String newNumber = chgPersonNumberInfo.get("newNumber").toString();
            reviewActivityApplicationService.updateReserveTalentNumberByPersonId(newNumber, oldPersonId);
            // The successful result is replaced by a plain success message, so the change data is
            // not returned to the caller.
            return ApiResult.success(ResManager.getLocaleString("处理成功。", "OATRUpdateNumberService_0", "tdc-oatr-mservice"));
        }
        return apiResult;
    }
}
