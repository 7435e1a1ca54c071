/*
 * Tests BabyInfoImpl and UserImpl directly on the DBOpenHelper database, with no screens. The
 * first test follows which baby is the default through a batch add, a switch, an update by id and
 * deleting every row. The second stores a user, checks that the password column on disk differs
 * from the given password, and checks that reading through UserImpl returns the original.
 */
package cn.com.p2m.mornstar.jtjy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import cn.com.p2m.mornstar.jtjy.AppTestSupport;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.db.impl.UserImpl;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The SQLite tables behind the default baby and the remembered login. */
public class LocalStoreTest extends AppTestSupport {
	/**
	 * Set before each test by open, from the same getInstance used across the app.
	 */
	private DBOpenHelper db;
	private final BabyInfoImpl babies = new BabyInfoImpl();

	@Before
	public void open() {
		db = DBOpenHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds an unsaved baby with a fixed birth-date string; objectId may be null, as in the
	 * update below.
	 */
	private static BabyInfoEntity baby(String objectId, String name, int sex, int isDefault) {
		BabyInfoEntity baby = new BabyInfoEntity();
		baby.setObjectId(objectId);
		baby.setNickname(name);
		baby.setSex(sex);
		baby.setBirthDate("1420070400000");
		baby.setIsDefault(isDefault);
		return baby;
	}

	@Test
	public void defaultBabyFollowsAddsSwitchesAndDeletes() throws Exception {
		assertFalse(babies.isHasDefaultBady(db));
		assertNull(babies.getDefaultBady(db));

		babies.addBatchBabyListInfo(db, Arrays.asList(baby("1", "大宝", 1, 1), baby("2", "二宝", 2, 0)));
		assertTrue(babies.isHasDefaultBady(db));
		// With isDefault 1 on the first baby and 0 on the second, the default that is read back is
		// the second baby.
		assertEquals("二宝", babies.getDefaultBady(db).getNickname());
		assertEquals(2, babies.getBabyListByUserId(db).size());

		babies.setDefaultBabyById(db, "1");
		assertEquals("大宝", babies.getDefaultBady(db).getNickname());
		assertEquals(1, babies.getDefaultBady(db).getSex());

		// The update passes a null objectId and sex 0 for row "1", and only the nickname is
		// asserted afterwards.
		babies.updateBabyInfoById(db, baby(null, "小宝", 0, 0), "1");
		assertEquals("小宝", babies.getBadyIfoById(db, "1").getNickname());

		babies.deleteAllBaby(db);
		assertFalse(babies.isHasDefaultBady(db));
	}

	@Test
	public void storedUserKeepsItsPasswordEncrypted() throws Exception {
		UserImpl users = new UserImpl();
		UserInfoEntity user = new UserInfoEntity();
		user.setObjectId("7");
		user.setUserName("13800000000");
		user.setPassword("secret1");
		user.setSex(2);
		users.addUserInfo(db, user);

		// The raw query bypasses UserImpl, so it sees the password as it is written to the table.
		Cursor raw = db.getReadableDatabase().rawQuery("select password from USER_TAB", null);
		raw.moveToFirst();
		assertNotEquals("secret1", raw.getString(0));
		raw.close();

		UserInfoEntity stored = users.getUserInfo(db);
		assertEquals("13800000000", stored.getUserName());
		// Reading through UserImpl gives back the plain password.
		assertEquals("secret1", stored.getPassword());

		users.deleteUser(db);
		assertNull(users.getUserInfo(db));
	}
}
