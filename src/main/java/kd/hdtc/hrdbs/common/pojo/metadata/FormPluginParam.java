/*
 * Describes one plugin registered on a generated form or list page.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

/**
 * 表单插件参数
 */
public class FormPluginParam {
}
