/*
 * Static lookup tables, filled once in the static initialiser, that map short keys to server
 * endpoint paths and to discover menu entries. getBusinessPath and getWebUrl put
 * AppConstants.WEB_ROOT in front of a stored path. getDiscoverMenuEntity hands out the shared menu
 * entity objects that MyApplication places in its discover map. Several keys resolve to the same
 * path; for example, growTimeList and babygrowtime share one, as do addBabyPic and addbabyinfo,
 * and tieba and searchMyPosted.
 */
package cn.com.p2m.mornstar.jtjy.config;

import android.annotation.SuppressLint;

import cn.com.p2m.mornstar.jtjy.entity.discover.DiscoverMenuEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @FileName: cn.com.p2m.mornstar.jtjy.config.AppURL.java
 * @Description:App所有的URL列表
 */
@SuppressLint("UseSparseArrays")
public class AppURL {
	
	/**
	 * Maps the names that callers pass to getBusinessPath to endpoint paths relative to WEB_ROOT.
	 */
	private static Map<String, String> businessURL = new HashMap<String, String>();
	private static Map<String, String> webURL = new HashMap<String, String>();
	/**
	 * Keyed by the Config.MAIN_MENY_TYPE constants 0 to 5. MyApplication copies entries from here
	 * into its own discover map.
	 */
	private static Map<Integer,DiscoverMenuEntity> discoverMenuList = new HashMap<Integer, DiscoverMenuEntity>();
	static {
		businessURL.put("polularKnowledgeToApp","polularKnowledgeToApp/getPolularKnowledge");// 获取科普
		businessURL.put("login3","memberToApp/login3");//获取QQ 用户信息
		businessURL.put("login","memberToApp/login");//登录
		businessURL.put("sendCode","testUser/testPhone");//判断手机是否注册过
		businessURL.put("findPass","testUser/huntForPassword");//找回密码
		businessURL.put("register","testUser/VerificationCode");//注册
		businessURL.put("polularKnowledgeInfo","polularKnowledgeToApp/getPolularKnowledgeInfo");//科普详情
		businessURL.put("askQuestion","polularKnowledgeToApp/askQuestion");//发送提问
		businessURL.put("questionInfo","polularKnowledgeToApp/questionInfo");//零岁问答详情
		businessURL.put("questionList","polularKnowledgeToApp/myQuestionList");//我的提问
		businessURL.put("growTimeList","growTimeToApp/growTimeList");//获取我的成长详情列表
		businessURL.put("changeBaby","babyinfoToApp/updBabyInfo");//修改宝宝资料
		businessURL.put("addBabyPic","babyinfoToApp/addBabyInfo");//添加宝宝
		businessURL.put("babygrowtime","growTimeToApp/growTimeList");//宝宝成长时光
		businessURL.put("addgrowTime","growTimeToApp/addGrowTime");//添加宝宝成长时光
		businessURL.put("babyGrowDetail","growTimeToApp/getGrowTimeInfo");//获取宝宝成长详情
		businessURL.put("tieba","forumToApp/searchMyPosted");//获取金童贴吧
		businessURL.put("sendPosted","forumToApp/sendPosted");//发表帖子
		businessURL.put("findByforumId","replyToApp/findByforumId");//获取贴吧详情
		businessURL.put("deleteMyPosted","forumToApp/deleteMyPosted");//删除贴子
		businessURL.put("huifutiezi","replyToApp/sendPosted");//回复帖子
		businessURL.put("childRearingLis","videoToApp/childRearingLis");//获取育儿视频列表
		businessURL.put("childRearingInfo","videoToApp/childRearingInfo");//育儿视频详情
		businessURL.put("myCollect","collectApp/findCollect");//获取收藏列表
		businessURL.put("myQuestionList","polularKnowledgeToApp/myQuestionList");//获取提问列表
		businessURL.put("queryQuestionList","polularKnowledgeToApp/queryQuestionList");//首页--> 提问列表
		businessURL.put("channelKind","polularKnowledgeToApp/getChannel");//获取字典类型
		businessURL.put("addPraise","praiseToApp/addPraise");//发送点赞数
		businessURL.put("addCollect","collectApp/addCollect");//添加收藏
		businessURL.put("fenleiToApp","indexToApp/fenleiToApp");//获取科普分类
		businessURL.put("addTriage","triageToApp/addTriage");//添加分诊
		businessURL.put("searchMyPosted","forumToApp/searchMyPosted");//获取我的帖子
		businessURL.put("collectVideo","collectApp/findVideo");//查询用户是否收藏某视频记录
		businessURL.put("triageList","triageToApp/queryTriageList");//获取分诊列表
		businessURL.put("babyList","babyinfoToApp/BabyInfoList");//宝宝信息列表
		businessURL.put("searchMyBabyInfo","babyinfoToApp/searchMyBabyInfo");
		businessURL.put("indexSearch","searchToApp/indexSearch");//获取热搜列表
		businessURL.put("newSearch","searchToApp/newSearch");//搜索
		businessURL.put("aboutToApp","aboutToApp/getAboutInfo");//关于我们
		businessURL.put("OpinionInfo","opinionToApp/saveOpinionInfo");//意见反馈
		businessURL.put("triageInfo","triageToApp/queryTriage");//分诊详情
		businessURL.put("vaccineList","vaccineToApp/queryVaccineList");//疫苗表
		businessURL.put("addbabyinfo","babyinfoToApp/addBabyInfo");//添加宝宝
		businessURL.put("getIndex","indexToApp/getIndex");
		businessURL.put("getAppIndexConfig","appIndexConfigToApp/getAppIndexConfig");//查询配置选项
		businessURL.put("addAppIndexConfig","appIndexConfigToApp/addAppIndexConfig");//添加配置选项
		businessURL.put("kepuAllToApp","indexToApp/kepuAllToApp");//得到科普列表
		businessURL.put("indexgrowTimeList","/growTimeToApp/indexgrowTimeList");//获取最新成长时光记录
		businessURL.put("myAemberToApp","memberToApp/my");//获取用户信息
		businessURL.put("updateMember","/memberToApp/updateMember");//修改用户信息
		businessURL.put("myInfo","memberToApp/myInfo");//获取用户信息
		businessURL.put("babytips","tipsToApp/getTips");//宝宝小贴士
		businessURL.put("babytipscount","tipsToApp/addCount");//宝宝小贴士  阅读数
		businessURL.put("updateBabyInfo","/babyinfoToApp/updateBabyInfo");//修改宝宝信息
		businessURL.put("updPassword","memberToApp/updPassword");//修改密码
		businessURL.put("crowthassess","crowthassessApi/updBabyInfo");//添加身高体重测评记录
		businessURL.put("crowthlist","crowthassessApi/getcrowByUserId");//宝宝身高体重列表
		webURL.put("NAME", "URL");
		// In each entry, the second constructor argument repeats the value of the key constant: 0
		// for MAIN_MENY_TYPE_0, through 5 for MAIN_MENY_TYPE_5.
		discoverMenuList.put(Config.MAIN_MENY_TYPE_0, new DiscoverMenuEntity(0, 0,"育儿科普"));
		discoverMenuList.put(Config.MAIN_MENY_TYPE_1, new DiscoverMenuEntity(0,1, "育儿视频"));
		discoverMenuList.put(Config.MAIN_MENY_TYPE_2, new DiscoverMenuEntity(0,2, "金童贴吧"));
		discoverMenuList.put(Config.MAIN_MENY_TYPE_3, new DiscoverMenuEntity(0,3, "疫苗时间表"));
		discoverMenuList.put(Config.MAIN_MENY_TYPE_4, new DiscoverMenuEntity(0,4, "育儿小贴士"));
		discoverMenuList.put(Config.MAIN_MENY_TYPE_5, new DiscoverMenuEntity(0,5, "成长时光"));
	}

	/**
	 * Joins WEB_ROOT and the stored path in a StringBuffer. An unknown key makes the buffer append
	 * the text "null".
	 */
	public static String getBusinessPath(String pathKey) {
		StringBuffer result = new StringBuffer();
		result.append(AppConstants.WEB_ROOT);
		result.append(businessURL.get(pathKey));
		// The last replace removes every remaining space, so the result contains no spaces at all;
		// for example, a stored path "my  List" becomes "myList".
		return result.toString().replace("   ", "").replace("  ", "").replace(" ", "");
	}
	
	/**
	 * Unlike getBusinessPath, this strips no spaces. An unknown key gives WEB_ROOT followed by the
	 * text "null" through string concatenation.
	 */
	public static String getWebUrl(String webKey) {
		String path = AppConstants.WEB_ROOT + webURL.get(webKey);
		return path;
	}
	
	/**
	 * 获取主界面主目录对象
	 * @param index   根据index 获取不同的主目录对象
	 */
	public static DiscoverMenuEntity getDiscoverMenuEntity(Integer index){
		// Returns the instance held in the static map, so a change a caller makes to it is visible
		// to every later caller. The result is null for keys other than 0 to 5.
		if(discoverMenuList.containsKey(index)){
			return discoverMenuList.get(index);
		}
		return null;
	}
}
