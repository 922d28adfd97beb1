/*
 * Stand-in for the report to the coordination centre: the report is only logged.
 */
package kd.tdc.tdcs.bussiness.servicehelper;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class TDCConsumerServiceHelper {
    private static final Log LOG = LogFactory.getLog(TDCConsumerServiceHelper.class);

    public static void callBackResult(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {
        LOG.info("callBackResult: msgNumber={}, result={}", coordinationMsg.get("number"), coordinationMap);
    }
}
