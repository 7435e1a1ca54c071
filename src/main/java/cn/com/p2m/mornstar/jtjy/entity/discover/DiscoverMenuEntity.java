/*
 * Describes one discover menu entry by an index, a type code and a display name, built either
 * empty and filled by setters or all at once by the three-argument constructor.
 */
package cn.com.p2m.mornstar.jtjy.entity.discover;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class DiscoverMenuEntity extends BaseEntity {
	private int index;
	private int type;
	private String discoverName;
	/**
	 * Leaves index and type at 0 and discoverName null until the setters run.
	 */
	public DiscoverMenuEntity(){}
	/**
	 * Arguments go in the order index, type, name; swapping the two ints still compiles, so call
	 * sites must keep this order.
	 */
	public DiscoverMenuEntity(int index,int type, String discoverName) {
		super();
		this.index = index;
		this.type = type;
		this.discoverName = discoverName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getDiscoverName() {
		return discoverName;
	}
	public void setDiscoverName(String discoverName) {
		this.discoverName = discoverName;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
