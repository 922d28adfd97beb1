package kd.tdc.oatr.mservice.api;

import kd.tdc.tdcs.mservice.api.ICoordMsgConsumerService;

/**
 * 人才盘点-接收离职协同消息
 */
public interface IReceiveUserLeaveMsgService extends ICoordMsgConsumerService {
}
