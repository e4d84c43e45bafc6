/*
 * Bean Validation group for the checks that apply only when normal metadata is generated.
 */
package kd.hdtc.hrdbs.common.hibernate.groups;

/**
 * 一般元数据校验分组
 */
public interface NormalGroup {
}
