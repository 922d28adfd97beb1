/*
 * Handles the transfer case of the change-record coordination message: it finds the person behind
 * the change record and marks that person's talent-review object as abnormal with a transfer
 * reason. The flow matches the quit consumer step for step, but the lock name prefix and the
 * reason code differ. Because of the different prefix, a quit message and a transfer message for
 * the same record id do not wait on each other. Whatever happens inside the lock, the finally
 * block calls back with coordinationMap before unlocking.
 */
package kd.tdc.oatr.mservice;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.tdc.oatr.bussiness.domain.reviewobjct.ReviewObjectService;
import kd.tdc.oatr.mservice.api.IReceiveUserTransferMsgService;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public class CommUserTransferService extends AbstractBillWebApiPlugin implements IReceiveUserTransferMsgService {
    private static final Log LOG = LogFactory.getLog(CommUserTransferService.class);
    /**
     * Reason code given to setReviewObjectAbnormalInfo so the mark is stored as a transfer.
     */
    private static final String TRANSFER = "transfer";

    @Override
    public void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {
        ExternalService externalService = new ExternalService();
        ReviewObjectService reviewObjectService = new ReviewObjectService();
        Map<String, Object> msgContent = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(coordinationMsg.getString("msgcontent"));
        LOG.info("CommUserTransferService-msgContent:{}",msgContent);
        long recordId = Long.parseLong(String.valueOf(msgContent.get("recordId")));
        DLock lock = DLock.create(MessageFormat.format("CommUserTransferService_{0}", recordId));
        try {
            // tryLock waits up to 60 seconds; when it fails, the whole body is skipped and only
            // the callback and unlock in finally run.
            if (lock.tryLock(60 * 1000)) {
                Object chgCategoryIdOb = msgContent.get("chgcategoryId");
                //非调动变动类型，不处理
                if (null == chgCategoryIdOb) {
                    // A message without a change category is acknowledged as SUCCESS, and no
                    // review object is touched.
                    buildResultMap(coordinationMap,CoordTaskStatusEnum.SUCCESS, ResManager.getLocaleString("变动类型不是调动", "CommUserTransferService_1", "tdc-oatr-mservice"));
                    return;
                }
                Map<String, Object> chgRecordIdMap = externalService.getPerIdByChgRecordId(recordId);
                if (CollectionUtils.isEmpty(chgRecordIdMap) || !(Boolean) chgRecordIdMap.get("success")) {
                    LOG.info("getPerIdByChgRecordId fail, errorMsg: {}", chgRecordIdMap == null ? null : chgRecordIdMap.get("errorMsg"));
                    buildResultMap(coordinationMap,CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("查询人事事务变动记录信息失败", "CommUserTransferService_2", "tdc-oatr-mservice"));
                    return;
                }
                Long transferPersonId = null;
                Map<String, Object> data = (Map) chgRecordIdMap.get("data");
                LOG.info(" CommUserTransferService#getPerIdByChgRecordId, result: {}", data);
                // The casts follow the reply shape; if the inner data entry is missing, data.get
                // throws and the catch branch reports FALSE.
                List<Map<String, Map<String, Object>>> perIdList = (List<Map<String, Map<String, Object>>>) data.get("data");
                if (!CollectionUtils.isEmpty(perIdList)) {
                    Map<String, Map<String, Object>> perIdMap = perIdList.get(0);
                    Map<String, Object> personMap = perIdMap.get("hrpi_person");
                    if (!CollectionUtils.isEmpty(personMap) && null != personMap.get("boid") && 0L != (Long) personMap.get("boid")) {
                        transferPersonId = (Long) personMap.get("boid");
                    }
                }
                if (null != transferPersonId) {
                    LocaleString abnormalInfo = ResManager.getLocaleString("已调动", "CommUserTransferService_6", "tdc-oatr-mservice");
                    // The review object is flagged before SUCCESS is written, so a throw from
                    // setReviewObjectAbnormalInfo yields the catch branch's FALSE status instead.
                    reviewObjectService.setReviewObjectAbnormalInfo(transferPersonId, abnormalInfo, TRANSFER);
                    buildResultMap(coordinationMap,CoordTaskStatusEnum.SUCCESS, ResManager.getLocaleString("人才盘点对象标记异常成功。", "CommUserTransferService_4", "tdc-oatr-mservice"));
                } else {
                    LOG.info("get personId from chgRecord fail");
                    buildResultMap(coordinationMap,CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("从人事事务变动记录中获取自然人信息失败", "CommUserTransferService_3", "tdc-oatr-mservice"));
                    return;
                }
            }
        } catch (Exception exp) {
            // Any exception inside the lock, including failures of the casts and unboxing above,
            // becomes a FALSE status rather than leaving the method.
            buildResultMap(coordinationMap,CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("人才盘点对象标记异常失败。", "CommUserTransferService_5", "tdc-oatr-mservice"));
            LOG.error("CommUserTransferServicer###consumeMsg###"
                    + " Exception", exp);
        } finally {
            LOG.info("CommUserTransferService###updateDismissRelationalConfig###coordinationMap:{}", coordinationMap);
            try {
                TDCConsumerServiceHelper.callBackResult(coordinationMsg, coordinationMap);
            } finally {
                lock.unlock();
            }
        }
        // Early returns skip this log line; it is reached on the success path, when the lock was
        // not obtained, or after a caught exception.
        LOG.info("CommUserTransferService-consumer-msg-finished:msgNumber={}", coordinationMsg.get("number"));
    }
}
