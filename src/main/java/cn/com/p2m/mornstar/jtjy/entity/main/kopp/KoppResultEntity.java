/*
 * Wraps the popular-knowledge list returned as a result.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.kopp;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

import java.util.ArrayList;

public class KoppResultEntity extends BaseEntity {

	/**
	 * The field is typed as ArrayList rather than List, so the setter accepts only an ArrayList,
	 * unlike the List-typed field of the same name in MainOneResultEntity.
	 */
	private ArrayList<KoppPoluarknowledgesListEntity> polularKnowledgesList;

	public ArrayList<KoppPoluarknowledgesListEntity> getPolularKnowledgesList() {
		return polularKnowledgesList;
	}

	public void setPolularKnowledgesList(
			ArrayList<KoppPoluarknowledgesListEntity> polularKnowledgesList) {
		this.polularKnowledgesList = polularKnowledgesList;
	}
	
}
