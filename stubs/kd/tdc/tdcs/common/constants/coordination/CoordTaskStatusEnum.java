/*
 * Stand-in for the talent-development common services' coordination task status.
 */
package kd.tdc.tdcs.common.constants.coordination;

public enum CoordTaskStatusEnum {
    SUCCESS, FALSE
}
