/*
 * Event class with no state; its changeData method does nothing.
 */
package cn.com.p2m.mornstar.jtjy.interfaces;

public class ChangeEvent {
	public void changeData() {
	}
}
