/*
 * Bean Validation group for the checks that apply only when a middle table is generated.
 */
package kd.hdtc.hrdbs.common.hibernate.groups;

/**
 * 中间表校验分组
 */
public interface MidGroup {
}
