/*
 * Collects the settings for a generated list page: its name, the list and selection form ids, the
 * card view flag, and lists of plugins, buttons, operation column items and the button names kept
 * when the page is simplified. Every list starts as an empty ArrayList sized for 10 elements, a
 * capacity hint rather than a limit, so the getters return non-null lists until a setter stores
 * null.
 */
package kd.hdtc.hrdbs.common.pojo.metadata;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 列表页面参数
 *
 */
public class ListParam {

    /**
     * 列表页面名称
     */
    private String name;

    /**
     * 列表页面标识
     */
    private String listFormId;

    /**
     * 选单页面标识
     */
    private String listF7FormId;

    /**
     * 是否有卡片视图
     */
    private boolean showCardView = false;

    /**
     * 列表插件配置
     */
    private List<FormPluginParam> listPluginParamList = Lists.newArrayListWithExpectedSize(10);

    /**
     * 列表按钮配置
     */
    private List<ButtonParam> listButtonParamList = Lists.newArrayListWithExpectedSize(10);

    /**
     * 列表操作列配置
     */
    private List<ListOperationColItemParam> listOperationColItemParamList = Lists.newArrayListWithExpectedSize(10);

    /**
     * 页面精简需要显示的按钮
     */
    private List<String> needShowBtnList = Lists.newArrayListWithExpectedSize(10);

    /**
     * Leaves the name and form ids null while the lists are already created.
     */
    public ListParam() {
    }

    /**
     * Returns the live list, so callers can add button names to it directly instead of calling the
     * setter.
     */
    public List<String> getNeedShowBtnList() {
        return needShowBtnList;
    }

    /**
     * Replaces the whole list; items added earlier through the getter are no longer held.
     */
    public void setNeedShowBtnList(List<String> needShowBtnList) {
        this.needShowBtnList = needShowBtnList;
    }

    /**
     * Defaults to false, so there is no card view unless set.
     */
    public boolean isShowCardView() {
        return showCardView;
    }

    public void setShowCardView(boolean showCardView) {
        this.showCardView = showCardView;
    }

    public List<ListOperationColItemParam> getListOperationColItemParamList() {
        return listOperationColItemParamList;
    }

    public void setListOperationColItemParamList(List<ListOperationColItemParam> listOperationColItemParamList) {
        this.listOperationColItemParamList = listOperationColItemParamList;
    }

    public List<ButtonParam> getListButtonParamList() {
        return listButtonParamList;
    }

    public void setListButtonParamList(List<ButtonParam> listButtonParamList) {
        this.listButtonParamList = listButtonParamList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getListFormId() {
        return listFormId;
    }

    public void setListFormId(String listFormId) {
        this.listFormId = listFormId;
    }

    public String getListF7FormId() {
        return listF7FormId;
    }

    public void setListF7FormId(String listF7FormId) {
        this.listF7FormId = listF7FormId;
    }

    public List<FormPluginParam> getListPluginParamList() {
        return listPluginParamList;
    }

    public void setListPluginParamList(List<FormPluginParam> listPluginParamList) {
        this.listPluginParamList = listPluginParamList;
    }
}
