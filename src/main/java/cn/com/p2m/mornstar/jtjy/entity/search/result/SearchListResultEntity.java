/*
 * Wraps one list of search hits; the setter keeps the caller's list itself, so later edits to that
 * list show through the getter.
 */
package cn.com.p2m.mornstar.jtjy.entity.search.result;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**搜索查询出来的结果
 * @ClassName: SearchListResultEntity
 */
public class SearchListResultEntity extends BaseEntity {
    /**
     * Null until setSousuolist is called.
     */
    private List<SearchListSousuolistEntity> sousuolist;
    public List<SearchListSousuolistEntity> getSousuolist() {
        return sousuolist;
    }
    public void setSousuolist(List<SearchListSousuolistEntity> sousuolist) {
        this.sousuolist = sousuolist;
    }

}
