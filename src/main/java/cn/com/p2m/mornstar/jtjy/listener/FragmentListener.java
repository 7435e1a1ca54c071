/*
 * Callbacks a fragment uses to report clicks, by index or tag, and bottom selection.
 */
package cn.com.p2m.mornstar.jtjy.listener;

public interface FragmentListener {
	public void fragmentOnclick(int index);
	public void fragmentOnclick(String tag);
	public void bottomSelect(int index);
	
}
