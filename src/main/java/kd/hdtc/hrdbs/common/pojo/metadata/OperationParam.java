/*
 * Describes one operation of the form to be generated; its number comes from NodeParam.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import kd.hdtc.hrdbs.common.pojo.NodeParam;

/**
 * 操作参数
 */
public class OperationParam extends NodeParam {
}
