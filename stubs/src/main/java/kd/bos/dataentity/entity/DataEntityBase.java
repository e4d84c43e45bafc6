/*
 * Stand-in for the platform's data entity base: anything stored that has a primary key.
 */
package kd.bos.dataentity.entity;

public abstract class DataEntityBase {

    public abstract Object getPkValue();
}
