package kd.tdc.oatr.mservice.api;

import java.util.Map;

import kd.hr.hbp.common.mservice.HRMServiceResult;

/**
 * 人才盘点-获取人才盘点宫格位置接口
 */
public interface IReviewPositionService {

    /**
     * @param personDimensionData dimension to {person id: value}
     * @param activityId ‘盘点活动ID’
     * @return the grid positions as talent map to {person id: grid}
     */
    HRMServiceResult getReviewGridPosition(Map<String, Map<Long, Object>> personDimensionData, Long activityId);
}
