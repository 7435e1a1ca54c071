/*
 * Declares the storage operations for baby records of generic type T: batch add, delete all,
 * single add, update, several lookups and default-baby handling. Each method is handed the
 * DBOpenHelper to work through rather than holding one. Each signals failure by throwing
 * Exception, and the write calls and isHasDefaultBady return a boolean.
 */
package cn.com.p2m.mornstar.jtjy.db;

import java.util.List;

public interface BabyInfoDAO<T> {
	
	boolean addBatchBabyListInfo(DBOpenHelper dbOpenHelper,List<T> BabyInfo) throws Exception;
	
	boolean deleteAllBaby(DBOpenHelper dbOpenHelper)throws Exception;
		
	boolean addBodyInfo(DBOpenHelper dbOpenHelper, T BabyInfo)throws Exception;
	
	boolean updateBabyInfoById(DBOpenHelper dbOpenHelper,T babyInfo) throws Exception;
	
	boolean updateBabyInfoById(DBOpenHelper dbOpenHelper,T babyInfo,String babyId) throws Exception;
	
	List<T> getBabyListByUserId(DBOpenHelper dbOpenHelper) throws Exception; 
	
	T getBadyIfoById(DBOpenHelper dbOpenHelper) throws Exception;
	
	T getBadyIfoById(DBOpenHelper dbOpenHelper,String babyId) throws Exception;
	
	T getDefaultBady(DBOpenHelper dbOpenHelper) throws Exception;
	
	boolean isHasDefaultBady(DBOpenHelper dbOpenHelper) throws Exception;
	
	boolean setDefaultBabyById(DBOpenHelper dbOpenHelper,String babyId) throws Exception;
	
	List<T> getBabyListByUserId(DBOpenHelper dbOpenHelper, String userId) throws Exception;
	
	
}
