/*
 * Stores and reads baby records in the SQLite table USER_BABY_LIST through the BabyInfoDAO
 * interface. Each public method locks on the DBOpenHelper it is given, gets a database from
 * openDatabase, runs one query or write, and releases it through closeDatabase in a finally block,
 * so callers pass only the helper and never manage the connection. Writes run inside a transaction
 * that commits only when every step finishes, and exceptions reach the caller unchanged. Rows map
 * to BabyInfoEntity through the same eleven columns. The isDefault column marks the default baby
 * with 0, and setDefaultBabyById writes 1 to all the others.
 */
package cn.com.p2m.mornstar.jtjy.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the constant table name, so one instance can be shared. Each method
 * synchronizes on the helper object rather than on this instance, so two DAO objects that use the
 * same helper also exclude each other.
 */
public class BabyInfoImpl implements BabyInfoDAO<BabyInfoEntity> {

    /**
     * Every query, update, insert and delete below targets this table, so changing the name here
     * moves all of them together.
     */
    private static final String BABY_TABLE_NAME = "USER_BABY_LIST";

    // 根据 baby objectId 设置默认 baby (isDefault = 0 为默认)
    public boolean setDefaultBabyById(DBOpenHelper dbHelper, String objectId) throws Exception {
        // Locking on dbHelper keeps the open, transaction and close of one call from interleaving
        // with another call that uses the same helper.
        synchronized (dbHelper) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.openDatabase();
                // Both updates share one transaction. If the second update throws, endTransaction
                // in finally rolls back the first, so the table is not left with every baby marked
                // non-default.
                db.beginTransaction();
                //先将所有baby置为非默认
                ContentValues values1 = new ContentValues();
                // Clearing must come first, because the table-wide update would undo a default set
                // before it. Example: rows A=0, B=1, C=1 and objectId B become A=1, B=1, C=1, and
                // then B=0.
                values1.put("isDefault", 1);
                db.update(BABY_TABLE_NAME, values1, null, null);

                //将设定的置为默认
                ContentValues values = new ContentValues();
                values.put("isDefault", 0);
                // If no row has this objectId, nothing matches here, and after the commit no baby
                // is default.
                db.update(BABY_TABLE_NAME, values, "objectId = ?", new String[]{objectId});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                // db stays null when openDatabase throws, so endTransaction and closeDatabase run
                // only after openDatabase has returned.
                if (db != null) {
                    db.endTransaction();
                    dbHelper.closeDatabase();
                }
            }
            // Returns true whenever no exception escaped. Failures show up only as thrown
            // exceptions, never as false.
            return true;
        }
    }

    /**
     * 查询 objectId 为空的 baby信息
     *
     * @param dbHelper
     * @return
     * @throws Exception
     */
	public BabyInfoEntity getBadyIfoById(DBOpenHelper dbHelper) throws Exception {
		// Selects rows whose objectId column is SQL NULL. The query uses IS NULL because = NULL
		// never matches. Only the first such row is mapped, and null is returned when none exist.
		synchronized (dbHelper) {
			BabyInfoEntity result = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dbHelper.openDatabase();
				cursor = db.query(BABY_TABLE_NAME, 
				        new String[]{
				        "user_objectId", "birthDate", "sex", "nickname", 
				        "headPortrait", "babyIMG","objectId",
				        "isDefault", "hight", "wight", "create_time"
				        }, 
				        " objectId is null",
						null, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						// The break after building one entity means the loop reads at most the
						// first row. With no ORDER BY, that row is whichever SQLite returns first.
						while (cursor.moveToNext()) {
							result = new BabyInfoEntity();
							result.setUser_objectId(cursor.getString(cursor.getColumnIndex("user_objectId")));
							result.setBirthDate(cursor.getString(cursor.getColumnIndex("birthDate")));
							// sex and isDefault are read with getInt. Every other column is read
							// as a string, including hight and wight.
							result.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
							result.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
							result.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));
							result.setBabyIMG(cursor.getString(cursor.getColumnIndex("babyIMG")));
							result.setObjectId(cursor.getString(cursor.getColumnIndex("objectId")));
							result.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
							result.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
							result.setHight(cursor.getString(cursor.getColumnIndex("hight")));
                            result.setWight(cursor.getString(cursor.getColumnIndex("wight")));
							break;
						}
					}
				}
			} catch (Exception e) {
			    throw e;
			} finally {
				// The cursor is closed before the database is released, and both steps run even
				// when the query or the mapping throws.
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					dbHelper.closeDatabase();
				}
			}
			return result;
		}
	}

	/**
     * 根据 baby objectId 查询 baby信息
     *
     * @param dbHelper
     * @param objectId
     * @return
     * @throws Exception
     */
    public BabyInfoEntity getBadyIfoById(DBOpenHelper dbHelper, String objectId) throws Exception {
        // Uses the same mapping as the no-argument lookup but filters on objectId as a bound
        // parameter. If several rows share the id, only the first is returned, and null is
        // returned when none match.
        synchronized (dbHelper) {
            BabyInfoEntity result = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                cursor = db.query(BABY_TABLE_NAME, new String[]{"user_objectId", "birthDate", "sex", "nickname",
                                "headPortrait", "babyIMG", "objectId", "isDefault", "hight", "wight", "create_time"},
                        "objectId = ? ", new String[]{objectId}, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            result = new BabyInfoEntity();
                            result.setUser_objectId(cursor.getString(cursor.getColumnIndex("user_objectId")));
                            result.setBirthDate(cursor.getString(cursor.getColumnIndex("birthDate")));
                            result.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                            result.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                            result.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));
                            result.setBabyIMG(cursor.getString(cursor.getColumnIndex("babyIMG")));
                            result.setObjectId(cursor.getString(cursor.getColumnIndex("objectId")));
                            result.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
                            result.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
                            result.setHight(cursor.getString(cursor.getColumnIndex("hight")));
                            result.setWight(cursor.getString(cursor.getColumnIndex("wight")));
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                throw e;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    dbHelper.closeDatabase();
                }
            }
            return result;
        }
    }

	// 更新 objectId 为空的 baby信息
	@Override
	public boolean updateBabyInfoById(DBOpenHelper dbHelper, BabyInfoEntity result) throws Exception {
		// Updates every row whose objectId is NULL, not one chosen row. Only the non-empty string
		// fields of result are written, so the other columns keep their stored values.
		synchronized (dbHelper) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.openDatabase();
				db.beginTransaction();
				ContentValues cv = new ContentValues();
				// Empty or missing strings are skipped rather than written, so this method cannot
				// clear a column back to empty.
				if(StringTools.isNotEmpty(result.getUser_objectId())){
					cv.put("user_objectId", result.getUser_objectId());
				}
                if (StringTools.isNotEmpty(result.getBirthDate())) {
					cv.put("birthDate", result.getBirthDate());
				}
					// sex and isDefault are put without any check, so they always overwrite the
					// stored values, even when the caller only meant to change another field.
					cv.put("sex", result.getSex());
                if (StringTools.isNotEmpty(result.getNickname())) {
					cv.put("nickname", result.getNickname());
				}
				if(StringTools.isNotEmpty(result.getHeadPortrait())){
					cv.put("headPortrait", result.getHeadPortrait());
				}
				if(StringTools.isNotEmpty(result.getBabyIMG())){
					cv.put("babyIMG", result.getBabyIMG());
				}
				// Writing a non-empty objectId makes the updated rows stop matching the IS NULL
				// filter, so later calls to the no-argument lookup no longer find them.
				if(StringTools.isNotEmpty(result.getObjectId())){
					cv.put("objectId", result.getObjectId());
				}
					cv.put("isDefault", result.getIsDefault());
				if(StringTools.isNotEmpty(result.getHight())){
					cv.put("hight", result.getHight());
				}
				// create_time is never put here, so an update keeps the stored creation time. When
				// no row has a NULL objectId, nothing changes and the method still returns true.
				if(StringTools.isNotEmpty(result.getWight())){
					cv.put("wight", result.getWight());
				}
				db.update(BABY_TABLE_NAME, cv, " objectId is null", null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
			    throw e;
			} finally {
				if (db != null) {
					db.endTransaction();
					dbHelper.closeDatabase();
				}
			}
			return true;
		}
	}

    //根据 baby objectId 更新昵称和图片
    public boolean updateBabyInfoById(DBOpenHelper dbHelper, BabyInfoEntity result, String objectId) throws Exception {
        // Changes only nickname and babyIMG on rows with the given objectId, and an empty value
        // leaves its column as it is. Example: nickname "" and babyIMG "a.png" update babyIMG
        // alone.
        synchronized (dbHelper) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.openDatabase();
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                if(StringTools.isNotEmpty(result.getNickname())){
                    cv.put("nickname", result.getNickname());
                }
                if(StringTools.isNotEmpty(result.getBabyIMG())){
                    cv.put("babyIMG", result.getBabyIMG());
                }
                // If both fields are empty, the ContentValues is empty and SQLiteDatabase.update
                // rejects it with IllegalArgumentException. That exception is rethrown after
                // finally ends the transaction.
                db.update(BABY_TABLE_NAME, cv, "objectId = ?", new String[]{objectId});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                if (db != null) {
                    db.endTransaction();
                    dbHelper.closeDatabase();
                }
            }
            return true;
        }
    }

	/**
	 * 获取默认 baby--是否存在
	 * @param dbHelper
	 * @return
	 * @throws Exception
	 */
	public boolean isHasDefaultBady(DBOpenHelper dbHelper) throws Exception {
		// Answers whether any row has isDefault = 0 by counting the matching rows. The columns in
		// the cursor are never read.
		synchronized (dbHelper) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dbHelper.openDatabase();
				cursor = db.query(BABY_TABLE_NAME,
						new String[] { "id", "user_objectId", "birthDate",
								"sex","nickname","headPortrait","babyIMG",
								"objectId", "isDefault","hight","wight","create_time" }, "isDefault=0", null, null,
						null, null);

				Logs.i("TAG", "BabyInfoImpl--cursor.getCount()---->"+cursor.getCount());
				if (cursor == null) {
					return false;
				} else {
					// Zero matches gives false and one or more gives true, so several default rows
					// still count as having a default.
					if (cursor.getCount() <= 0) {
						return false;
					}
				}
		
				return true;
			} catch (Exception e) {
				throw e;
			} finally {
				// The returns inside try still pass through this finally block, so the cursor and
				// database are released on every path.
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					dbHelper.closeDatabase();
				}
			}
		}
	}

	/**
     * 获取默认 baby
     * @param dbHelper
     * @return
     * @throws Exception
     */
    @Override
    public BabyInfoEntity getDefaultBady(DBOpenHelper dbHelper) throws Exception {
        // Returns the first row with isDefault = 0, or null when no row is marked default.
        // setDefaultBabyById leaves only rows with the chosen objectId at 0, but inserts can add
        // further 0 rows.
        synchronized (dbHelper) {
            BabyInfoEntity result = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();

                cursor = db.query(BABY_TABLE_NAME, new String[] { "user_objectId", "birthDate", "sex", "nickname",
                                "headPortrait", "babyIMG", "objectId", "isDefault", "hight", "wight", "create_time"}
                        ,"isDefault = 0 " ,
                        null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        // Stops after the first row. When several rows hold 0, which one is
                        // returned depends on the order SQLite returns them in.
                        while (cursor.moveToNext()) {
                            result = new BabyInfoEntity();
                            result.setUser_objectId(cursor.getString(cursor.getColumnIndex("user_objectId")));
                            result.setBirthDate(cursor.getString(cursor.getColumnIndex("birthDate")));
                            result.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
                            result.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                            result.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));
                            result.setBabyIMG(cursor.getString(cursor.getColumnIndex("babyIMG")));
                            result.setObjectId(cursor.getString(cursor.getColumnIndex("objectId")));
                            result.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
                            result.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
                            result.setHight(cursor.getString(cursor.getColumnIndex("hight")));
                            result.setWight(cursor.getString(cursor.getColumnIndex("wight")));
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                throw e;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    dbHelper.closeDatabase();
                }
            }
            return result;
        }
    }

	/**
	 * 添加baby信息
	 * @param dbHelper
	 * @param result
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean addBodyInfo(DBOpenHelper dbHelper, BabyInfoEntity result) throws Exception {
		// Inserts one row built from result. Unlike the update methods, it also writes create_time
		// when that value is non-empty.
		synchronized (dbHelper) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.openDatabase();
				db.beginTransaction();
				ContentValues cv = new ContentValues();
				if(StringTools.isNotEmpty(result.getUser_objectId())){
					cv.put("user_objectId", result.getUser_objectId());
				}
				if(StringTools.isNotEmpty(result.getBirthDate())){
					cv.put("birthDate", result.getBirthDate());
				}
				cv.put("sex", result.getSex());
				if(StringTools.isNotEmpty(result.getNickname())){
					cv.put("nickname", result.getNickname());
				}
				// headPortrait has no emptiness check. A null value is stored as SQL NULL and an
				// empty string is stored as an empty string.
				cv.put("headPortrait", result.getHeadPortrait());
				if(StringTools.isNotEmpty(result.getBabyIMG())){
					cv.put("babyIMG", result.getBabyIMG());
				}
				// Skipping an empty objectId leaves the column NULL, which is exactly the state
				// the NULL-objectId lookup and update select.
				if(StringTools.isNotEmpty(result.getObjectId())){
					cv.put("objectId", result.getObjectId());
				}

				cv.put("isDefault", result.getIsDefault());
				if(StringTools.isNotEmpty(result.getCreate_time())){
					cv.put("create_time", result.getCreate_time());
				}
				if(StringTools.isNotEmpty(result.getHight())){
					cv.put("hight", result.getHight());
				}
				if(StringTools.isNotEmpty(result.getWight())){
					cv.put("wight", result.getWight());
				}
				// The row id returned by insert is not used, so the true returned below means only
				// that no exception was thrown.
				db.insert(BABY_TABLE_NAME, null, cv);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				if (db != null) {
					db.endTransaction();
					dbHelper.closeDatabase();
				}
			}
			return true;
		}
	}

	/**
	 * 根据userID 查询 与之关联的 babyList 数据内容
	 * @param dbHelper
	 * @param objectId
	 * @return
	 * @throws Exception
	 */
	public List<BabyInfoEntity> getBabyListByUserId(DBOpenHelper dbHelper, String objectId) throws Exception {
		// Despite its name, the objectId argument is matched against user_objectId, so this
		// collects every baby linked to that user. An empty list, never null, is returned when
		// nothing matches.
		synchronized (dbHelper) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<BabyInfoEntity> list = new ArrayList<BabyInfoEntity>();
			try {
				db = dbHelper.openDatabase();
				cursor = db.query(BABY_TABLE_NAME, new String[] { "user_objectId", "birthDate", "sex",
								"nickname", "headPortrait", "babyIMG", "objectId", "isDefault", "hight", "wight",
								"create_time"
						}, "user_objectId = ? ",
						new String[]{objectId}, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						// Unlike the single-row lookups, this loop has no break, so each matching
						// row becomes its own new entity in the list.
						while (cursor.moveToNext()) {
							BabyInfoEntity result = new BabyInfoEntity();
							result.setUser_objectId(cursor.getString(cursor.getColumnIndex("user_objectId")));
							result.setBirthDate(cursor.getString(cursor.getColumnIndex("birthDate")));
							result.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
							result.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
							result.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));
							result.setBabyIMG(cursor.getString(cursor.getColumnIndex("babyIMG")));
							result.setObjectId(cursor.getString(cursor.getColumnIndex("objectId")));
							result.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
							result.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
							result.setHight(cursor.getString(cursor.getColumnIndex("hight")));
							result.setWight(cursor.getString(cursor.getColumnIndex("wight")));
							list.add(result);
						}
						// Returning here still runs the finally block, so the cursor and database
						// are closed before the list reaches the caller.
						return list;
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					dbHelper.closeDatabase();
				}
			}
			return list;
		}
	}

	// 查询全部 baby信息
	public List<BabyInfoEntity> getBabyListByUserId(DBOpenHelper dbHelper) throws Exception {
		// Uses the same mapping with no WHERE clause, so it returns every baby in the table for
		// all users. It shares a name with the filtered overload, but no user filter applies.
		synchronized (dbHelper) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			List<BabyInfoEntity> list = new ArrayList<BabyInfoEntity>();
			try {
				db = dbHelper.openDatabase();
				cursor = db.query(BABY_TABLE_NAME, new String[] { "user_objectId", "birthDate", "sex",
								"nickname", "headPortrait", "babyIMG", "objectId", "isDefault", "hight", "wight",
								"create_time"
						}, null,
						null, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							BabyInfoEntity result = new BabyInfoEntity();
							result.setUser_objectId(cursor.getString(cursor.getColumnIndex("user_objectId")));
							result.setBirthDate(cursor.getString(cursor.getColumnIndex("birthDate")));
							result.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
							result.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
							result.setHeadPortrait(cursor.getString(cursor.getColumnIndex("headPortrait")));
							result.setBabyIMG(cursor.getString(cursor.getColumnIndex("babyIMG")));
							result.setObjectId(cursor.getString(cursor.getColumnIndex("objectId")));
							result.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
							result.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
							result.setHight(cursor.getString(cursor.getColumnIndex("hight")));
							result.setWight(cursor.getString(cursor.getColumnIndex("wight")));
							list.add(result);
						}
						return list;
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					dbHelper.closeDatabase();
				}
			}
			return list;
		}
	}

	/**
	 * 批量添加baby
	 * @param dbHelper
	 * @param resultList
	 * @return
	 * @throws Exception
	 */
	public boolean addBatchBabyListInfo(DBOpenHelper dbHelper, List<BabyInfoEntity> resultList) throws Exception {
		// Inserts every entity in one transaction, so either all rows are committed or none are
		// when any insert throws.
		synchronized (dbHelper) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.openDatabase();
				db.beginTransaction();

				// An empty list commits an empty transaction and returns true. A null list throws
				// from size() inside try, so finally still ends the transaction and closes the
				// database.
				int userLen = resultList.size();
				for (int i = 0; i < userLen; i++) {
					BabyInfoEntity result = resultList.get(i);
					// A fresh ContentValues for each entity keeps one baby's fields from carrying
					// into the next insert when a field is skipped as empty.
					ContentValues cv = new ContentValues();
					if(StringTools.isNotEmpty(result.getUser_objectId())){
						cv.put("user_objectId", result.getUser_objectId());
					}
					if(StringTools.isNotEmpty(result.getBirthDate())){
						cv.put("birthDate", result.getBirthDate());
					}
					cv.put("sex", result.getSex());
					if(StringTools.isNotEmpty(result.getNickname())){
						cv.put("nickname", result.getNickname());
					}
					// Unlike addBodyInfo, this skips an empty headPortrait, which leaves that
					// column NULL.
					if(StringTools.isNotEmpty(result.getHeadPortrait())){
						cv.put("headPortrait", result.getHeadPortrait());
					}
					if(StringTools.isNotEmpty(result.getBabyIMG())){
						cv.put("babyIMG", result.getBabyIMG());
					}
					if(StringTools.isNotEmpty(result.getObjectId())){
						cv.put("objectId", result.getObjectId());
					}
					cv.put("isDefault", result.getIsDefault());
					if(StringTools.isNotEmpty(result.getCreate_time())){
						cv.put("create_time", result.getCreate_time());
					}
					if(StringTools.isNotEmpty(result.getHight())){
						cv.put("hight", result.getHight());
					}
					if(StringTools.isNotEmpty(result.getWight())){
						cv.put("wight", result.getWight());
					}

					db.insert(BABY_TABLE_NAME, null, cv);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				throw e;
			} finally {
				if (db != null) {
					db.endTransaction();
					dbHelper.closeDatabase();
				}
			}
			return true;
		}
	}

	/**
	 * 删除所有baby信息
	 * @param dbHelper
	 * @return
	 * @throws Exception
	 */
	public boolean deleteAllBaby(DBOpenHelper dbHelper) throws Exception {
		// Removes every row in the table for all users, because the WHERE clause is null. True is
		// returned once the delete commits.
		synchronized (dbHelper) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.openDatabase();
				db.beginTransaction();
				db.delete(BABY_TABLE_NAME, null, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
			    throw e;
			} finally {
				if (db != null) {
					db.endTransaction();
					dbHelper.closeDatabase();
				}
			}
			return true;
		}
	}

}
