/*
 * Describes one button of a generated form or list page; its number comes from NodeParam.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import kd.hdtc.hrdbs.common.pojo.NodeParam;

/**
 * 按钮参数
 */
public class ButtonParam extends NodeParam {
}
