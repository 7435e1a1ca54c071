/*
 * Creates and shares the app's SQLite database, JTJY_DB.db at version 1, with a user table and a
 * baby-list table made on first creation. getInstance hands out one process-wide helper, and
 * openDatabase and closeDatabase, called in pairs, keep one writable connection open while any
 * caller still holds it. getInstance must run before openDatabase, which reads the static
 * instance.
 */
package cn.com.p2m.mornstar.jtjy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * 数据库名称
	 */
	private final static String DBNAME = "JTJY_DB.db";
	/**
	 * 数据库版本信息
	 */
	private final static int VERSION = 1;

	/**
	 * 用户表
	 */
	private final static String USER_TAB = "USER_TAB";
	/**
	 * 宝宝列表
	 */
	private final static String BABY_LIST ="USER_BABY_LIST";
	
	private String userTab = "create table if not exists "
			+ USER_TAB
			+ "( id integer primary key autoincrement,"
			+ "objectId varchar(30),"
			+ "userName  varchar(30),"
			+ "nickName varchar(30),"
			+ "password varchar(50)," +
			"registerDate integer,"
			+ "place varchar(30),"
			+ "status integer,"
			+ "babyInfoId varchar(30), mailbox varchar(30),"
			+ "birthDate integer,"
			+ "sex integer," +
			"createTime  varchar(20) );";

	/**
	 * Queries must spell columns exactly as declared here, including hight and wight.
	 */
	private String babyList = "create table if not exists "
			+ BABY_LIST
			+ "("
			+ "id integer primary key autoincrement,"
			+ "user_objectId varchar(30),"
			+ "birthDate varchar(20),"
			+ "sex integer,"
			+ "nickname varchar(30),"
			+ "headPortrait varchar(20),"
			+ "babyIMG varchar(100),"
			+ "objectId varchar(30),"
			+ "isDefault integer,"
			+ "hight varchar(20),"
			+ "wight varchar(20),"
			+ "create_time varchar(20)" +");";
	
	
	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, not on later opens.
		db.execSQL(userTab);
		db.execSQL(babyList);
		
	}

	/**
	 * 数据库升级
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static DBOpenHelper mInstance;


	private SQLiteDatabase mDatabase;
	/**
	 * Counts openDatabase calls not yet matched by a closeDatabase call.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();
	
	
	
    /**
     * After the first call, the context argument is ignored and the same helper is returned.
     */
    public static synchronized DBOpenHelper getInstance(Context activity) {  
        if (mInstance == null) {  
            mInstance = new DBOpenHelper(activity);  
        }  
        return mInstance;  
    }  

	
	  @Override  
	    public void onOpen(SQLiteDatabase db) {  
	        super.onOpen(db);  
	    }  
	  
	    public synchronized SQLiteDatabase openDatabase() {  
	        // Only the step from 0 to 1 opens a connection; three opens then two closes leave the
	        // count at 1 and the connection open.
	        if(mOpenCounter.incrementAndGet() == 1) {  
	            // Opening new database  
	            mDatabase = mInstance.getWritableDatabase();  
	        }  
	        return mDatabase;  
	    }  
	  
	    public synchronized void closeDatabase() {  
	        if(mOpenCounter.decrementAndGet() == 0) {  
	            // Closing database  
	            if(mDatabase != null){
	            	mDatabase.close(); 
	            }
	        }  
	    }  

}
