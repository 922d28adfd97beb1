package kd.tdc.oatr.bussiness.application;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人才地图配置应用服务
 */
public class ReviewTalentMapConfigApplicationService {

    /**
     * Places each person in the grid of the activity's talent maps whose x and y ranges, lower
     * bound included and upper bound excluded, hold the person's two dimension values.
     *
     * @param personDimensionData dimension to {person id: value}
     * @param activityId ‘盘点活动ID’
     * @return talent map to {person id: grid}
     * @throws NumberFormatException when a compared value is not a number
     */
    public Map<String, Map<Long, String>> getTalentMapGridPosition(Map<String, Map<Long, Object>> personDimensionData, Long activityId) {
        DynamicObject[] grids = new HRBaseServiceHelper("oatr_talentmapgrid").query(
                "talentmap,grid,xdimension,xmin,xmax,ydimension,ymin,ymax", new QFilter[]{new QFilter("activity", "=", activityId)});
        Map<String, Map<Long, String>> positions = new HashMap<>();
        for (DynamicObject grid : grids) {
            Map<Long, Object> xValues = personDimensionData.getOrDefault(grid.getString("xdimension"), Collections.emptyMap());
            Map<Long, Object> yValues = personDimensionData.getOrDefault(grid.getString("ydimension"), Collections.emptyMap());
            for (Map.Entry<Long, Object> xValue : xValues.entrySet()) {
                Object yValue = yValues.get(xValue.getKey());
                if (yValue != null && inRange(xValue.getValue(), grid, "xmin", "xmax") && inRange(yValue, grid, "ymin", "ymax")) {
                    positions.computeIfAbsent(grid.getString("talentmap"), key -> new HashMap<>())
                            .put(xValue.getKey(), grid.getString("grid"));
                }
            }
        }
        return positions;
    }

    private static boolean inRange(Object value, DynamicObject grid, String min, String max) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        return decimal.compareTo(new BigDecimal(grid.getString(min))) >= 0
                && decimal.compareTo(new BigDecimal(grid.getString(max))) < 0;
    }
}
