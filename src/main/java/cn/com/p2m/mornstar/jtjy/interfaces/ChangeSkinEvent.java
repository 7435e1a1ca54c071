/*
 * Event class with no state; its changeSkin method does nothing.
 */
package cn.com.p2m.mornstar.jtjy.interfaces;

public class ChangeSkinEvent {
	public void changeSkin() {
	}

}
