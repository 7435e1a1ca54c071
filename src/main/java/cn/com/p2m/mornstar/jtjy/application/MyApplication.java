/*
 * Application subclass that starts push messaging and publishes itself in the static mApp. It then
 * sets Config.APP_VERSION, builds the discover menu map and initialises ImageHelper, in that
 * order. The discover map starts with the AppURL entries for keys 0 and 1 and can be changed
 * through the put/remove helpers. The static menu dictionary stays null until setMenuList is
 * called, and SearchResultAdapter reads it through getMenuList.
 */
package cn.com.p2m.mornstar.jtjy.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.discover.DiscoverMenuEntity;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class MyApplication extends Application {

	/** 全局变量:当前的Application **/
	public static MyApplication mApp;
	
	/**
	 * These are the discover menu keys present at startup. Each one is looked up in AppURL and
	 * skipped if it has no entry.
	 */
	private Integer[] menus = new Integer[]{0,1};
	private HashMap<Integer,DiscoverMenuEntity> discoverList;
	/**
	 * Static so that adapters can read it without an Application reference; it is null until
	 * setMenuList stores a list.
	 */
	private static List<MenuDictionarieListEntity> menuList;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(getApplicationContext());  
		
		// getInstance returns null until this assignment has run.
		mApp = this;
		this.init();
	}
	
	
	/**
	 * 获取全局变量 mApp:当前的Application
	 */
	public static MyApplication getInstance() {
		return mApp;
	}

	/**
	 * 主要用来初始化信息的
	 */
	private void init() {
		setVersion();
		initDiscoverMenyList();
		initImageHelper();
	}
	
	/**
	 * 主要用来初始化 发现的菜单信息
	 */
	private void initDiscoverMenyList(){
		discoverList = new HashMap<Integer, DiscoverMenuEntity>();
		int size = menus.length;
		for(int i=0;i<size;i++){
			DiscoverMenuEntity obj = AppURL.getDiscoverMenuEntity(menus[i]);
			if(obj != null){
				discoverList.put(menus[i], obj);
			}
		}
	}
	
	/**
	 * 获取版本号
	 */
	private void setVersion() {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			// If the package lookup fails, APP_VERSION keeps its initial value from Config.
			Config.APP_VERSION = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	public HashMap<Integer,DiscoverMenuEntity> getDiscoverList() {
		return discoverList;
	}

	public void setDiscoverList(HashMap<Integer,DiscoverMenuEntity> discoverList) {
		this.discoverList = discoverList;
	}

	/**
	 * 删除某个主菜单
	 */
	public DiscoverMenuEntity removeDicMenyByIndex(Integer index){
		if(discoverList.containsKey(index)){
			return discoverList.remove(index);
		}
		return null;
	}
	
	/**
	 * 添加某个主菜单
	 */
	public boolean putDicMenyByIndex(Integer index , DiscoverMenuEntity obj){
		boolean isOk = false ;
		// An existing key is never overwritten: the call returns false and leaves the map
		// unchanged.
		if(!discoverList.containsKey(index)){
			discoverList.put(index, obj);
			isOk = true;
		}
		return isOk;
	}
	
	/**
	 * 添加某个主菜单
	 */
	public boolean putDicMenyByIndex(Integer index){
		boolean isOk = false ;
		// For an index with no AppURL entry, obj is null, and a null value is stored when the key
		// was absent, still returning true.
		DiscoverMenuEntity obj = AppURL.getDiscoverMenuEntity(index);
		isOk = this.putDicMenyByIndex(index, obj);
		return isOk;
	}
	
	/**
	 * 初始化ImageHelper
	 */
	private void initImageHelper() {
		ImageHelper.getSingleton(getApplicationContext()).onInitialize();
	}

	/**
	 * 取得字典对象
	 */
	public static List<MenuDictionarieListEntity> getMenuList() {
		return menuList;
	}


	/**
	 * 设置字典对象
	 */
	public static void setMenuList(List<MenuDictionarieListEntity> menuList) {
		MyApplication.menuList = menuList;
	}
	
}
