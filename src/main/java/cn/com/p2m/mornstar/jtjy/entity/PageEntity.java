/*
 * Read-only page block that PageVo.getPageVo turns into paging state. A size of zero or less there
 * means the default size is kept.
 */
package cn.com.p2m.mornstar.jtjy.entity;

/**
 * 分页信息（服务器返回的page部分）：number是本次返回的页码，从1开始
 */
public class PageEntity extends BaseEntity {
	private int number;
	private int size;
	private boolean firstPage;
	private boolean lastPage;

	public int getNumber() {
		return number;
	}

	public int getSize() {
		return size;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}
}
