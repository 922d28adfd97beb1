/*
 * Exposes the talent-map grid lookup as a service. The person-dimension data and activity id go
 * unchanged to ReviewTalentMapConfigApplicationService, and its map of grid positions is wrapped
 * in an HRMServiceResult.
 */
package kd.tdc.oatr.mservice;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.tdc.oatr.bussiness.application.ReviewTalentMapConfigApplicationService;
import kd.tdc.oatr.mservice.api.IReviewPositionService;

/**
 * @description: 人才盘点-获取人才盘点宫格位置接口实现
 */
public class ReviewPositionService implements IReviewPositionService {
    private static final Log LOG = LogFactory.getLog(IReviewPositionService.class);
    @Override
    public HRMServiceResult getReviewGridPosition(Map<String, Map<Long, Object>> personDimensionData, Long activityId) {
        ReviewTalentMapConfigApplicationService configApplicationService = new ReviewTalentMapConfigApplicationService();
        LOG.info("ReviewPositionService.getReviewGridPosition:activityId:{}",activityId);
        try {
            Map<String, Map<Long, String>> reviewPosition = configApplicationService.getTalentMapGridPosition(personDimensionData, activityId);
            return HRMServiceResult.success(reviewPosition);
        } catch (Exception exception) {
            LOG.error("ReviewPositionService.getReviewGridPosition", exception);
            return HRMServiceResult.fail(exception.getMessage());
        }
    }
}
