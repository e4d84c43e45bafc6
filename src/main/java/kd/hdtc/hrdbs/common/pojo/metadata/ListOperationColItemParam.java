/*
 * Describes one item of the operation column of a generated list page.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

/**
 * 列表操作列参数
 */
public class ListOperationColItemParam {
}
