/*
 * Describes one container of the form to be generated, such as a panel holding fields; its
 * number comes from NodeParam.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import kd.hdtc.hrdbs.common.pojo.NodeParam;

/**
 * 容器参数
 */
public class ContainerParam extends NodeParam {
}
