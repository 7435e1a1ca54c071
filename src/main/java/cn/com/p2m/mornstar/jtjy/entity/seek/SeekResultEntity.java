/*
 * Wraps the dictionaryList returned for a seek query, storing the caller's list itself rather than
 * a copy.
 */
package cn.com.p2m.mornstar.jtjy.entity.seek;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

/**
 * @ClassName: SeekResultEntity
 */
public class SeekResultEntity extends BaseEntity {
    /**
     * Null until setDictionaryList is called.
     */
    private List<SeekListEntity> dictionaryList;

    public List<SeekListEntity> getDictionaryList() {
        return dictionaryList;
    }

    public void setDictionaryList(List<SeekListEntity> dictionaryList) {
        this.dictionaryList = dictionaryList;
    }
}
