package kd.tdc.oatr.mservice.api;

import kd.tdc.tdcs.mservice.api.ICoordMsgConsumerService;

/**
 * 人才盘点-接收调动协同消息
 */
public interface IReceiveUserTransferMsgService extends ICoordMsgConsumerService {
}
