/*
 * Holds one selectable list entry: an id, an image string, a name, a description and a selection
 * flag. Each field is read and written through plain accessors with no checks.
 */
package cn.com.p2m.mornstar.jtjy.entity.main;

import cn.com.p2m.mornstar.jtjy.entity.BaseEntity;

public class MainFourBean extends BaseEntity {
	private int id;//联系人ID
	private String findImage;//图片
	private String findName;//名称
	private String findDese;//描述
	private boolean isCheck;//是否是选中条目，默认false
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFindImage() {
		return findImage;
	}
	public void setFindImage(String findImage) {
		this.findImage = findImage;
	}
	public String getFindName() {
		return findName;
	}
	public void setFindName(String findName) {
		this.findName = findName;
	}
	public String getFindDese() {
		return findDese;
	}
	public void setFindDese(String findDese) {
		this.findDese = findDese;
	}
	public boolean isCheck() {
		return isCheck;
	}
	/**
	 * The setter is setCheck rather than setIsCheck, so together with isCheck the flag is exposed
	 * as a boolean property named check.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
}
