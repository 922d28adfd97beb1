/*
 * Consumes a coordination message about a personnel change record and flags the changed person's
 * talent-review object as abnormal with a quit reason. consumeMsg decodes the Base64 message body
 * and locks on the record id. It then asks ExternalService for the person behind the record and
 * passes that person id to ReviewObjectService. The finally block always reports coordinationMap
 * back through TDCConsumerServiceHelper and then releases the lock.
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
import kd.tdc.oatr.mservice.api.IReceiveUserLeaveMsgService;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public class CommUserQuitService extends AbstractBillWebApiPlugin implements IReceiveUserLeaveMsgService {
    private static final Log LOG = LogFactory.getLog(CommUserQuitService.class);
    private static final String QUIT = "quit";

    @Override
    public void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {
        ExternalService externalService = new ExternalService();
        ReviewObjectService reviewObjectService = new ReviewObjectService();
        Map<String, Object> msgContent = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(coordinationMsg.getString("msgcontent"));
        LOG.info("CommUserQuitService-msgContent:{}",msgContent);
        // recordId must be present and numeric: a missing value becomes the text "null", and
        // parseLong throws before the try block is entered.
        long recordId = Long.parseLong(String.valueOf(msgContent.get("recordId")));
        // MessageFormat groups the digits of a Long by locale, so record 1234567 gives the lock
        // name "CommUserQuitService_1,234,567" in an English locale; repeat messages for one
        // record run one at a time.
        DLock lock = DLock.create(MessageFormat.format("CommUserQuitService_{0}", recordId));
        try {
            // Waits up to 60000 ms; if the lock is not obtained, no status is written and
            // coordinationMap is sent back as received.
            if (lock.tryLock(60 * 1000)) {
                Object chgCategoryIdOb = msgContent.get("chgcategoryId");
                //非离职变动类型，不处理
                if (null == chgCategoryIdOb) {
                    LOG.info("chgCategoryId is not in QUIT_SET");
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.getLocaleString("变动类型不是离职", "CommUserQuitService_1", "tdc-oatr-mservice"));
                    return;
                }
                Map<String, Object> chgRecordIdMap = externalService.getPerIdByChgRecordId(recordId);
                // The success flag is unboxed directly, so a reply without it throws and ends in
                // the catch branch with a FALSE status.
                if (CollectionUtils.isEmpty(chgRecordIdMap) || !(Boolean) chgRecordIdMap.get("success")) {
                    LOG.info("getPerIdByChgRecordId fail, errorMsg: {}", chgRecordIdMap == null ? null : chgRecordIdMap.get("errorMsg"));
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("查询人事事务变动记录信息失败", "CommUserQuitService_2", "tdc-oatr-mservice"));
                    return;
                }
                Long quitPersonId = null;
                Map<String, Object> data = (Map) chgRecordIdMap.get("data");
                LOG.info(" CommUserQuitService#getPerIdByChgRecordId, result: {}", data);
                // Rows are keyed by entity name, with the person under hrpi_person and its id in
                // boid; only the first row is read.
                List<Map<String, Map<String, Object>>> perIdList = (List<Map<String, Map<String, Object>>>) data.get("data");
                if (!CollectionUtils.isEmpty(perIdList)) {
                    Map<String, Map<String, Object>> perIdMap = perIdList.get(0);
                    Map<String, Object> personMap = perIdMap.get("hrpi_person");
                    // A zero boid is treated like a missing one and leaves quitPersonId null,
                    // which leads to the FALSE branch below.
                    if (!CollectionUtils.isEmpty(personMap) && null != personMap.get("boid") && 0L != (Long) personMap.get("boid")) {
                        quitPersonId = (Long) personMap.get("boid");
                    }
                }
                if (null != quitPersonId) {
                    LocaleString abnormalInfo = ResManager.getLocaleString("已离职", "CommUserQuitService_6", "tdc-oatr-mservice");
                    reviewObjectService.setReviewObjectAbnormalInfo(quitPersonId, abnormalInfo, QUIT);
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.getLocaleString("人才盘点对象标记异常成功。", "CommUserQuitService_4", "tdc-oatr-mservice"));
                } else {
                    LOG.info("get personId from chgRecord fail");
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("从人事事务变动记录中获取自然人信息失败", "CommUserQuitService_3", "tdc-oatr-mservice"));
                    return;
                }
            }
        } catch (Exception exp) {
            buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("人才盘点对象标记异常失败。", "CommUserQuitService_5", "tdc-oatr-mservice"));
            LOG.error("CommUserQuitServicer###consumeMsg###"
                    + " Exception", exp);
        } finally {
            LOG.info("CommUserQuitService###updateDismissRelationalConfig###coordinationMap:{}", coordinationMap);
            // Runs on every path through the try block, early returns included, and the lock is
            // released only after the callback.
            try {
                TDCConsumerServiceHelper.callBackResult(coordinationMsg, coordinationMap);
            } finally {
                lock.unlock();
            }
        }
        LOG.info("CommUserQuitService-consumer-msg-finished:msgNumber={}", coordinationMsg.get("number"));
    }
}
