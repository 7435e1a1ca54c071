/*
 * Holds the collected videos for the my-videos page as a list of MyVideoDetailEntity items.
 */
package cn.com.p2m.mornstar.jtjy.entity.myvideo;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 *
 * 我的视频   存放视频的data
 */

public class MyVideoResultEntity extends BaseEntity {
    private List<MyVideoDetailEntity> CollectList; //视频列表

    public List<MyVideoDetailEntity> getCollectList() {
        return CollectList;
    }

    public void setCollectList(List<MyVideoDetailEntity> collectList) {
        // The parameter differs from the capitalised field name only in case, so this bare
        // assignment still reaches the field.
        CollectList = collectList;
    }
}
