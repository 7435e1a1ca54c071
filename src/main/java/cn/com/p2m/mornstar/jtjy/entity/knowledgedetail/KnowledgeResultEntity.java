/*
 * Combines one KnowledgeDetailEntity in relevant with a list of KnowledgeDetailListEntity items in
 * relevantList, so a single object carries one detail and its related entries.
 */
package cn.com.p2m.mornstar.jtjy.entity.knowledgedetail;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.List;

public class KnowledgeResultEntity extends BaseEntity {

    private KnowledgeDetailEntity relevant;

    public KnowledgeDetailEntity getRelevant() {
        return relevant;
    }

    public void setRelevant(KnowledgeDetailEntity relevant) {
        this.relevant = relevant;
    }

    /**
     * The list reference is stored as given; null and empty lists both pass through.
     */
    private List<KnowledgeDetailListEntity> relevantList;

    public List<KnowledgeDetailListEntity> getRelevantList() {
        return relevantList;
    }

    public void setRelevantList(List<KnowledgeDetailListEntity> relevantList) {
        this.relevantList = relevantList;
    }


}
