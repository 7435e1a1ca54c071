/*
 * Wraps a single list of CollectionBean items; the setter stores the given list reference as is,
 * so a null or empty list passes straight through.
 */
package cn.com.p2m.mornstar.jtjy.entity.collection;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

public class CollectionResult extends BaseEntity {


    private List<CollectionBean> CollectList;

    public List<CollectionBean> getCollectList() {
        return CollectList;
    }

    public void setCollectList(List<CollectionBean> collectList) {
        CollectList = collectList;
    }
}
