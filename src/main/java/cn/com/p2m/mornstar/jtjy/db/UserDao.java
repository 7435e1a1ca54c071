/*
 * Declares add, read and delete of a user record T through a passed DBOpenHelper.
 */
package cn.com.p2m.mornstar.jtjy.db;

public interface UserDao<T> {

	boolean addUserInfo(DBOpenHelper dbOpenHelper, T userInfo)
			throws Exception;

	T getUserInfo(DBOpenHelper dbOpenHelper) throws Exception;

	boolean deleteUser(DBOpenHelper dbOpenHelper) throws Exception;

}
