/*
 * Empty event class with no state; only its type carries meaning.
 */
package cn.com.p2m.mornstar.jtjy.interfaces;

public class ChangeDefaultInfoEvent {
	public ChangeDefaultInfoEvent() {
		super();
	}
}
