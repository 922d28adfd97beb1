/*
 * Stand-in for the platform's web-API plug-in base: the consumers only extend it.
 */
package kd.bos.bill;

public abstract class AbstractBillWebApiPlugin {
}
