/*
 * Holds the data of the search home reply as three lists: hot items, suggested entries and other
 * entries.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * 搜索-首页返回的实体类，用于存放数据
 */

public class SearchResultEntity extends BaseEntity{
    /**
     * Each list stays null until its setter runs, so code that iterates one must first check for
     * null.
     */
    private List<SearchHotlistEntity> hotlist;
    private List<ResultKenenglistEntity> kenenglist;
    /**
     * Although SearchQitalistEntity exists in this package, qitalist holds ResultKenenglistEntity
     * items, so its entries are read through that class's accessors.
     */
    private List<ResultKenenglistEntity> qitalist;

    public List<SearchHotlistEntity> getHotlist() {
        return hotlist;
    }

    public void setHotlist(List<SearchHotlistEntity> hotlist) {
        this.hotlist = hotlist;
    }

    public List<ResultKenenglistEntity> getKenenglist() {
        return kenenglist;
    }

    public void setKenenglist(List<ResultKenenglistEntity> kenenglist) {
        this.kenenglist = kenenglist;
    }

    public List<ResultKenenglistEntity> getQitalist() {
        return qitalist;
    }

    public void setQitalist(List<ResultKenenglistEntity> qitalist) {
        this.qitalist = qitalist;
    }
}
