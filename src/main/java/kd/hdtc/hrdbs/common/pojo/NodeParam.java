/*
 * Base of the parameters that describe one node of a form's metadata, such as a field, an entry,
 * a container, a button or an operation: it carries the node's number.
 */
package kd.hdtc.hrdbs.common.pojo;

/**
 * 元数据节点参数基类
 */
public class NodeParam {

    /**
     * 节点编码
     */
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
