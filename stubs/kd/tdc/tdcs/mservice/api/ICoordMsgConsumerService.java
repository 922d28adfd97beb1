/*
 * Stand-in for the talent-development common services' coordination message consumer.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public interface ICoordMsgConsumerService {

    void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap);

    /**
     * Writes the task status and its message into the map that is reported back.
     */
    default void buildResultMap(Map<String, Object> map, CoordTaskStatusEnum status, LocaleString message) {
        map.put("status", status);
        map.put("message", message);
    }
}
