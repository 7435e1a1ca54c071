/*
 * Paging state built from a PageEntity by getPageVo, which copies each field. A null page, or a
 * size that is not positive, falls back to the defaults.
 */
package cn.com.p2m.mornstar.jtjy.entity;

/**
 * 当前分页状态：新建的对象表示还没有取过数据，下一次请求第 number+1 页
 */
public class PageVo extends BaseEntity {
	/** 默认每页条数 **/
	public static final int DEFAULT_SIZE = 10;
	private int number = 0;
	private int size = DEFAULT_SIZE;
	private boolean firstPage = true;
	private boolean lastPage = false;

	/**
	 * 根据服务器返回的分页信息生成分页状态
	 */
	public static PageVo getPageVo(PageEntity page) {
		// A null page yields the fresh state: number 0, size 10, first page and not last page.
		PageVo vo = new PageVo();
		if (page != null) {
			vo.number = page.getNumber();
			// A non-positive server size keeps DEFAULT_SIZE, so size 0 gives 10, while size 20
			// gives 20.
			if (page.getSize() > 0) {
				vo.size = page.getSize();
			}
			vo.firstPage = page.isFirstPage();
			vo.lastPage = page.isLastPage();
		}
		return vo;
	}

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

	@Override
	public String toString() {
		return "PageVo [number=" + number + ", size=" + size + ", firstPage="
				+ firstPage + ", lastPage=" + lastPage + "]";
	}
}
