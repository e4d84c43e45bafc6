/*
 * Describes one entry (a detail table) of the form to be generated; its number comes from
 * NodeParam, and a FieldParam that holds one is an entry field.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import kd.hdtc.hrdbs.common.pojo.NodeParam;

/**
 * 分录参数
 */
public class EntryParam extends NodeParam {
}
