/*
 * Bundles a result, a status and page information into one response. Each part is a plain
 * reference, null until its setter runs.
 */
package cn.com.p2m.mornstar.jtjy.entity.my;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;
import cn.com.p2m.mornstar.jtjy.entity.PageEntity;
import cn.com.p2m.mornstar.jtjy.entity.StatusEntity;

public class MytiebaEntity extends BaseEntity {
	private MytiebaResultEntity result;
	private StatusEntity status;
	private PageEntity page;
	
	public PageEntity getPage() {
		return page;
	}

	public void setPage(PageEntity page) {
		this.page = page;
	}

	public MytiebaResultEntity getResult() {
		return result;
	}

	public void setResult(MytiebaResultEntity result) {
		this.result = result;
	}

	public StatusEntity getStatus() {
		return status;
	}

	public void setStatus(StatusEntity status) {
		this.status = status;
	}

}
