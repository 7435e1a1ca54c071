/*
 * Stores, clears and reads back user records in the SQLite table USER_TAB, using a DBOpenHelper
 * handed in on each call. Each method locks on that helper, opens the database, does its work and,
 * in a finally block, closes the cursor and releases the database, so callers sharing one helper
 * run one at a time. The password is encrypted with SecureTool before it is inserted and decrypted
 * when it is read back. The add and delete operations run inside a transaction, and exceptions are
 * rethrown unchanged to the caller.
 */
package cn.com.p2m.mornstar.jtjy.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.UserDao;
import cn.com.p2m.mornstar.jtjy.entity.login.UserInfoEntity;
import cn.com.p2m.mornstar.jtjy.secure.SecureTool;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

public class UserImpl implements UserDao<UserInfoEntity> {
    /**
     * The table name shared by all three methods, and the table the column names in addUserInfo
     * and getUserInfo refer to.
     */
    private final static String TABLE_NAME = "USER_TAB";

    @Override
    public boolean addUserInfo(DBOpenHelper dbh, UserInfoEntity entity)
            throws Exception {
        // Locking on the helper keeps the open, write and close sequence of one call from
        // interleaving with another call that uses the same helper instance.
        synchronized (dbh) {
            SQLiteDatabase db = null;
            try {
                db = dbh.openDatabase();
                db.beginTransaction();// 开启事物

                ContentValues values = new ContentValues();

                // A string field is only put when StringTools.isNotEmpty accepts it, so a null or
                // empty value leaves that column unset in the new row rather than writing an empty
                // string.
                if (StringTools.isNotEmpty(entity.getObjectId())) {
                    values.put("objectId", entity.getObjectId());
                }

                if (StringTools.isNotEmpty(entity.getUserName())) {
                    values.put("userName", entity.getUserName());
                }

                if (StringTools.isNotEmpty(entity.getNickName())) {
                    values.put("nickName", entity.getNickName());
                }

                if (StringTools.isNotEmpty(entity.getPassword())) {
                    // Only the encrypted form reaches the table; getUserInfo reverses this with
                    // SecureTool.getDecryptData.
                    String passWord = SecureTool.getEncryptData(entity
                            .getPassword());
                    values.put("password", passWord);
                }

                // registerDate, status and sex are put without the emptiness check the other
                // fields get.
                values.put("registerDate", entity.getRegisterDate());

                if (StringTools.isNotEmpty(entity.getPlace())) {
                    values.put("place", entity.getPlace());
                }


                values.put("status", entity.getStatus());


                if (StringTools.isNotEmpty(entity.getBabyInfoId())) {
                    values.put("babyInfoId", entity.getBabyInfoId());
                }

                if (StringTools.isNotEmpty(entity.getMailbox())) {
                    values.put("mailbox", entity.getMailbox());
                }

                if (StringTools.isNotEmpty(entity.getBirthDate())) {
                    values.put("birthDate", entity.getBirthDate());
                }


                values.put("sex", entity.getSex());


                if (StringTools.isNotEmpty(entity.getCreateTime())) {
                    values.put("createTime", entity.getCreateTime());
                }

                // This adds a new row and does not replace an existing one, so two calls leave two
                // rows, and getUserInfo returns only the first row the query yields.
                db.insert(TABLE_NAME, null, values);

                // If an exception skips this line, endTransaction in the finally block rolls the
                // insert back instead of committing it.
                db.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                // db stays null only when openDatabase threw, and then there is no transaction to
                // end or database to release.
                if (db != null) {
                    db.endTransaction();// 提交事物
                    dbh.closeDatabase();
                }
            }

            return true;
        }

    }

    @Override
    public boolean deleteUser(DBOpenHelper dbh) throws Exception {
        synchronized (dbh) {
            SQLiteDatabase db = null;
            try {
                db = dbh.openDatabase();
                db.beginTransaction();
                // A null where clause removes every row, so this clears all stored users, not just
                // one.
                db.delete(TABLE_NAME, null, null);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                if (db != null) {
                    db.endTransaction();
                    dbh.closeDatabase();
                }
            }

            return true;
        }

    }

    @Override
    public UserInfoEntity getUserInfo(DBOpenHelper dbh) throws Exception {
        synchronized (dbh) {
            SQLiteDatabase db = null;
            Cursor cur = null;
            UserInfoEntity entity = null;
            try {
                db = dbh.openDatabase();
                String tab = TABLE_NAME;
                String columns[] = {"objectId", "userName", "nickName", "password", "registerDate", "place", "status", "babyInfoId", "mailbox", "birthDate", "sex", "createTime"};
                cur = db.query(tab, columns, null, null, null, null, null);
                // For an empty table this block is skipped and the method returns null.
                if (cur != null && cur.getCount() > 0) {
                    // only the first row is read
                    while (cur.moveToNext()) {
                        entity = new UserInfoEntity();

                        entity.setObjectId(cur.getString(cur.getColumnIndex("objectId")));
                        entity.setUserName(cur.getString(cur.getColumnIndex("userName")));
                        entity.setNickName(cur.getString(cur.getColumnIndex("nickName")));
                        String dPassWord = cur.getString(cur.getColumnIndex("password"));
                        // A null or empty stored password is not decrypted, and the entity's
                        // password is then left unset.
                        if (StringTools.isNotEmpty(dPassWord)) {
                            dPassWord = SecureTool.getDecryptData(dPassWord);
                            entity.setPassword(dPassWord);
                        }
                        entity.setRegisterDate(cur.getString(cur.getColumnIndex("registerDate")));
                        entity.setPlace(cur.getString(cur.getColumnIndex("place")));
                        entity.setStatus(cur.getString(cur.getColumnIndex("status")));
                        entity.setBabyInfoId(cur.getString(cur.getColumnIndex("babyInfoId")));
                        entity.setMailbox(cur.getString(cur.getColumnIndex("mailbox")));
                        entity.setBirthDate(cur.getString(cur.getColumnIndex("birthDate")));
                        // sex is read as an int, while every other column is read as a String.
                        entity.setSex(cur.getInt(cur.getColumnIndex("sex")));
                        entity.setCreateTime(cur.getString(cur.getColumnIndex("createTime")));
                        break;
                    }
                }

            } catch (Exception e) {
                throw e;
            } finally {
                // The cursor is closed before the database is released, and on both the normal and
                // the exception path.
                if (cur != null) {
                    cur.close();
                }
                if (db != null) {
                    dbh.closeDatabase();
                }
            }

            return entity;
        }
    }


}
