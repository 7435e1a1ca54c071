/*
 * Groups three lists for one result: baby entries, app index configuration entries and
 * popular-knowledge entries. Each list is stored and returned as given, and stays null until its
 * setter runs.
 */
package cn.com.p2m.mornstar.jtjy.entity.main.one;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.main.kopp.KoppPoluarknowledgesListEntity;

import java.util.List;

public class MainOneResultEntity extends BaseEntity {

	
	private List<MainOneBabyListEntity> babyList;
	
	public List<MainOneBabyListEntity> getBabyList() {
		return babyList;
	}

	public void setBabyList(List<MainOneBabyListEntity> babyList) {
		this.babyList = babyList;
	}

	public List<MainOneAppIndexConfigEntity> getAppIndexConfig() {
		return appIndexConfig;
	}

	public void setAppIndexConfig(List<MainOneAppIndexConfigEntity> appIndexConfig) {
		this.appIndexConfig = appIndexConfig;
	}

	public List<KoppPoluarknowledgesListEntity> getPolularKnowledgesList() {
		return polularKnowledgesList;
	}

	public void setPolularKnowledgesList(
			List<KoppPoluarknowledgesListEntity> polularKnowledgesList) {
		this.polularKnowledgesList = polularKnowledgesList;
	}

	/**
	 * These fields are declared below the accessors that use them, which changes nothing at run
	 * time.
	 */
	private List<MainOneAppIndexConfigEntity> appIndexConfig;
	
	private List<KoppPoluarknowledgesListEntity> polularKnowledgesList;
	
}
