/*
 * Holds the search home reply: a SearchResultEntity with the hot, suggested and other lists, plus
 * a StatusEntity, both kept by reference and null until set.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

/**
 * 搜索-首页返回的实体类
 */

public class SearchEntity extends BaseEntity {
    private SearchResultEntity result;
    private StatusEntity status;

    public SearchResultEntity getResult() {
        return result;
    }

    public void setResult(SearchResultEntity result) {
        this.result = result;
    }

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
