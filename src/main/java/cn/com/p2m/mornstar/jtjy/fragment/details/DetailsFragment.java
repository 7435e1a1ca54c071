/*
 * Shows one knowledge article's details, loaded by the objectId passed in the fragment arguments,
 * along with a list of related articles. loadData posts the request, and its success callback
 * hands the parsed result to the handler as message 101, so updateUI fills the labels, icons and
 * list. Clicking a related item reloads the screen with that item's id and scrolls back to the
 * top. The praise and collect icons require login and post to the server; on success the handler
 * raises the shown count locally. The objectId and mResult fields hold the current article for
 * praise, collect and share.
 */
package cn.com.p2m.mornstar.jtjy.fragment.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.adapter.knowledgedetail.KnowledgeDetailAdapter;
import cn.com.p2m.mornstar.jtjy.application.MyApplication;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.PageVo;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.knowledgedetail.KnowledgeDetailEntity;
import cn.com.p2m.mornstar.jtjy.entity.knowledgedetail.KnowledgeDetailListEntity;
import cn.com.p2m.mornstar.jtjy.entity.knowledgedetail.KnowledgeEntity;
import cn.com.p2m.mornstar.jtjy.entity.knowledgedetail.KnowledgeResultEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.menu.MenuDictionarieListEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.thirdapi.ShareUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.MyListView;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class DetailsFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * 问题、分类
	 */
	private TextView details_Question_tv,details_classify_tv;
	/**
	 * 出自、内容、点赞数、收藏数、时间
	 */
	private TextView details_provenance_tv,details_content_tv,details_dianzanNum_tv,details_collecNum_tv,details_time_tv;

	private ImageView details_dianzanNum_image_tv,details_collecNum_iamge_tv;
	//适配器
	private KnowledgeDetailAdapter adapter;
	
	//adapterView
	private MyListView details_listview;
	
	//对应的对象id
	private String objectId="";
	
	/**
	 * Created in initData and not changed anywhere in this class, so every load asks for the same
	 * page number.
	 */
	private PageVo currentPageInfo = null;
	
	//头布局
	private RelativeLayout head_title_rlayout;
	
	//详情对象
	private KnowledgeDetailEntity mResult;
	
	//布局
	private ScrollView details_scrollView;
	
	/**
	 * A handler built with the default constructor runs messages on the looper of the thread that
	 * created the fragment, so the network callbacks route their view updates through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			
			switch(msg.what){
			case 101://knowledge
				// Code 101 carries the whole load result, and updateUI is the step that hides the
				// progress dialog.
				KnowledgeResultEntity obj=(KnowledgeResultEntity)msg.obj;
				updateUI(obj);
				break;
			case Config.TYPE_PRAISE://点赞
				// Login is checked again before the counter changes; a logged-out user is sent to
				// the login screen and the count stays as it is.
				if(UserLoginInfo.getInstances().isLogin()){
					upateUIAppreciate();
				}else{
					startActivity(new Intent(activity,LoginActivity.class));
				}
			
				break;
			case Config.TYPE_COLLECT://收藏
				if(UserLoginInfo.getInstances().isLogin()){
					upateUICollect();
				}else{
					startActivity(new Intent(activity,LoginActivity.class));
				}
				break;
			}
		}
	};

	@Override
	public int getMianLayout() {
		return R.layout.details_fragment_layout;
	}

	@Override
	public void initView() {
		titleLeftBtn = (Button) mainView.findViewById(R.id.leftBtn);
		titleTopTitleTv = (TextView) mainView.findViewById(R.id.topTitle);
		titleRightIv = (ImageView)mainView.findViewById(R.id.rightBtn);
		
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleTopTitleTv.setText("知识详情");
		titleRightIv.setImageDrawable(getResources().getDrawable(R.drawable.fenxiang));
		
		details_Question_tv=(TextView)mainView.findViewById(R.id.details_question_tv);
		details_classify_tv=(TextView)mainView.findViewById(R.id.details_classify_tv);
		
		details_provenance_tv=(TextView)mainView.findViewById(R.id.details_provenance_tv);
		details_content_tv=(TextView)mainView.findViewById(R.id.details_content_tv);
		details_dianzanNum_tv=(TextView)mainView.findViewById(R.id.details_dianzanNum_tv);
		details_collecNum_tv=(TextView)mainView.findViewById(R.id.details_collecNum_tv);
		
		details_time_tv=(TextView)mainView.findViewById(R.id.details_time_tv);
		
		details_listview=(MyListView) mainView.findViewById(R.id.details_listview);
		details_listview.setDivider(null);
		
		details_dianzanNum_image_tv=(ImageView)mainView.findViewById(R.id.details_dianzanNum_image_tv);
		details_collecNum_iamge_tv=(ImageView)mainView.findViewById(R.id.details_collecNum_iamge_tv);
		
		head_title_rlayout=(RelativeLayout)mainView.findViewById(R.id.head_title_rlayout);
		
		details_scrollView=(ScrollView) mainView.findViewById(R.id.details_scrollView);
		
		// Called last because the skin is applied to head_title_rlayout, which is only found
		// above.
		initSkin();
	}

	/**
	 * 设置皮肤
	 */
	private void initSkin() {
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					}else if(Config.BADYSEX == Config.BADYSEX_GIRL) {
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}

	@Override
	public void initAction() {
		titleLeftBtn.setOnClickListener(this);
		details_listview.setOnItemClickListener(new ListviewItemClick());
		details_dianzanNum_image_tv.setOnClickListener(this);
		details_collecNum_iamge_tv.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);//分享
	}

	@Override
	public void initData() {
		currentPageInfo = new PageVo();
		
		details_listview.setFocusable(false);
		
		
		// Nothing is loaded unless the arguments carry a non-empty objectId, and the screen then
		// stays blank.
		if(getArguments()!=null){
			objectId=getArguments().getString("objectId");
			Logs.i("TAG", "objectId="+objectId);
			if(!StringTools.isEmpty(objectId)){
				loadData(objectId);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	/**
	 * Sends the article id, a page number, a page size of 2 and, for a logged-in user, the user's
	 * id.
	 */
	private void loadData(String objectId){
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("polularKnowledgeInfo");	
		
		Logs.i("TAG", "知识详情接口URL="+dataUrl);
		
		RequestParams params = new RequestParams();
		params.put("objectId", objectId);
		// Page number is one more than the page info's number, sent as a long.
		params.put("pageNo", currentPageInfo.getNumber()+1L);
		params.put("pageSize", 2);
		if(UserLoginInfo.getInstances().isLogin()){
			params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		}
		
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<KnowledgeEntity>(KnowledgeEntity.class){
			@Override
			public void onSuccess(KnowledgeEntity result) {
				// Status code 1 means success; any other code only shows the server message and
				// closes the dialog, and a network failure closes it with no message.
				if(result.getStatus().getCode()==(1)){
					mResult=result.getResult().getRelevant();
					
					Message msg=new Message();
					msg.obj=result.getResult();
					handler.sendMessage(msg);
					msg.what=101;
				}else{
					toast(result.getStatus().getMessage());
					hideProgressDialog();
				}
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				hideProgressDialog();
			}
		});
	}
	
	
	/**
	 * Each field is written only when the new value is non-empty, so on a reload a field the new
	 * article leaves empty keeps the old article's text; for example, with no derivation the old
	 * provenance line stays.
	 */
	private void updateUI(KnowledgeResultEntity entity){
		KnowledgeDetailEntity detailEntity=entity.getRelevant();
		
		if(detailEntity!=null){
			if(StringTools.isNotEmpty(detailEntity.getDerivation())){//出自
				details_provenance_tv.setText("出自：《"+detailEntity.getDerivation()+"》");
			}
			if(StringTools.isNotEmpty(detailEntity.getIssue())){//问题
				details_Question_tv.setText(detailEntity.getIssue());
			}
			if(StringTools.isNotEmpty(detailEntity.getChannel())){//问题分类
				// The channel string is parsed as an integer and mapped to a menu name and color
				// by initTextViewDatas.
				initTextViewDatas(details_classify_tv,Integer.parseInt(detailEntity.getChannel()));
			}
			if(StringTools.isNotEmpty(detailEntity.getUpdateDate()+"")){//时间
				details_time_tv.setText(DateFormatUtil.getDateColl(detailEntity.getUpdateDate()));
			}
			if(StringTools.isNotEmpty(detailEntity.getSearchContent())){//内容
				details_content_tv.setText(Html.fromHtml(detailEntity.getSearchContent()));
			}
			
			if(StringTools.isNotEmpty(detailEntity.getPraiseCount()+"")){//点赞数量
				details_dianzanNum_tv.setText(detailEntity.getPraiseCount()+"");
			}
			if(StringTools.isNotEmpty(detailEntity.getCollectCount()+"")){//收藏数量
				details_collecNum_tv.setText(detailEntity.getCollectCount()+"");
			}
			
			
			//是否点赞
			if(StringTools.isNotEmpty(detailEntity.getDianzan())&&!"0".equals(detailEntity.getDianzan())){
				if (Config.BADYSEX == Config.BADYSEX_BOY) {
					details_dianzanNum_image_tv.setBackgroundResource(R.drawable.dianzan_three);
				}else {
					details_dianzanNum_image_tv.setBackgroundResource(R.drawable.dianzan_two);
				}
			}else{
				// Not praised: the icon falls back to the plain undone color.
				details_dianzanNum_image_tv.setBackgroundResource(R.color.details_icon_undone);
			}
			//是否收藏
			if(StringTools.isNotEmpty(detailEntity.getShouchang())&&!"0".equals(detailEntity.getShouchang())){
				if (Config.BADYSEX == Config.BADYSEX_BOY) {
					details_collecNum_iamge_tv.setBackgroundResource(R.drawable.collect_down_1);
				}else {
					details_collecNum_iamge_tv.setBackgroundResource(R.drawable.collect_up);
				}
			}else{
				details_collecNum_iamge_tv.setBackgroundResource(R.color.details_icon_undone);
			}
			
		}
	
		// The list adapter is replaced only when related items arrive, so an empty list keeps the
		// previous items on screen.
		if(entity.getRelevantList()!=null&&entity.getRelevantList().size()>0){
			listviewitem(entity.getRelevantList());
		}
		
		hideProgressDialog();
	}
	/**
	 * 数据加载listview
	 * @param list
	 */
	private void listviewitem(List<KnowledgeDetailListEntity> list){
		// A new adapter is made for each load rather than updating the old one.
		adapter = new KnowledgeDetailAdapter(activity,list);
		details_listview.setAdapter(adapter);
		
		
	}
	
	/**
	 * 更新点赞数量
	 */
	private void upateUIAppreciate(){
		String numStr=details_dianzanNum_tv.getText().toString().trim();
		int	numSturInt=Integer.valueOf(numStr);
		details_dianzanNum_tv.setText((numSturInt+1)+"");
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			details_dianzanNum_image_tv.setBackgroundResource(R.drawable.dianzan_three);
		}else if(Config.BADYSEX == Config.BADYSEX_GIRL) {
			details_dianzanNum_image_tv.setBackgroundResource(R.drawable.dianzan_two);
		}
	}
	/**
	 * Collect version of the same step: the label's number goes up by one, e.g. "4" becomes "5",
	 * and the icon changes for boy or girl skins.
	 */
	private void upateUICollect(){
		String numStr=details_collecNum_tv.getText().toString().trim();
		int	numSturInt=Integer.valueOf(numStr);
		details_collecNum_tv.setText((numSturInt+1)+"");
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			details_collecNum_iamge_tv.setBackgroundResource(R.drawable.collect_down_1);
		}else if(Config.BADYSEX == Config.BADYSEX_GIRL) {
			details_collecNum_iamge_tv.setBackgroundResource(R.drawable.collect_up);
		}
	}
	/**
	 * Reloads the screen with the clicked related article, then scrolls to the top.
	 */
	public class ListviewItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			KnowledgeDetailListEntity bean=(KnowledgeDetailListEntity) details_listview.getItemAtPosition(arg2);
			// An item with an empty id does not reload, but the scroll to the top below still
			// happens.
			if(StringTools.isNotEmpty(bean.getObjectId())){
				String ObjectId=bean.getObjectId();
				objectId=ObjectId;
				loadData(ObjectId);
			}
			
			/* 设置scrollView滚动到顶部 */
			handler.post(new Runnable() {
				@Override
				public void run() {
					details_scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
		
	}
	/**
	 * 处理点赞或收藏
	 * @param type
	 */
	private void dianzanOrCollect(int type){
		if(!UserLoginInfo.getInstances().isLogin()){
			startActivity(new Intent(activity,LoginActivity.class));
		}else{
			collectOrAppectite(type);
		}
	}
	/**
	 * 处理收藏或者点赞--1001为点赞，1002为收藏
	 * @param type
	 */
	private void collectOrAppectite(final int type){
		// The user id is read from the login state, so this relies on dianzanOrCollect having
		// checked login first.
		showProgressDialog();
		String dataUrl ="";
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		params.put("type", 1);

		if(type==Config.TYPE_PRAISE){
			dataUrl = AppURL.getBusinessPath("addPraise");
			// Praise and collect send the article id under different parameter names.
			params.put("praiseObjectId", objectId);
		}else if(type==Config.TYPE_COLLECT){
			dataUrl = AppURL.getBusinessPath("addCollect");
			params.put("collectObjId", objectId);
		}
		
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<TipEntity>(TipEntity.class){
			@Override
			public void onSuccess(TipEntity result) {
				// On code 1 the handler gets the matching type to update the count; the server's
				// message is shown for every status code.
				if(result.getStatus().getCode()==(1)){
					Message msg=new Message();
					if(type==Config.TYPE_PRAISE){
						msg.what=Config.TYPE_PRAISE;
					}else if(type==Config.TYPE_COLLECT){
						msg.what=Config.TYPE_COLLECT;
					}
					handler.sendMessage(msg);
				}
				toast(result.getStatus().getMessage());
				hideProgressDialog();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				hideProgressDialog();
				toast(errorMsg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.details_dianzanNum_image_tv:
				dianzanOrCollect(Config.TYPE_PRAISE);
				break;
			case R.id.details_collecNum_iamge_tv:
				dianzanOrCollect(Config.TYPE_COLLECT);
			break;
			case R.id.leftBtn://头部返回按钮
				// Goes back one fragment while the activity's fragment stack has entries,
				// otherwise closes the activity.
				List<BaseFragment>  list= activity.getFragmentStack() ;
				if(list!=null&&list.size()>0){
					fragmentBack();
				}else{
					activity.finish();
				}
		
				break;
			case R.id.rightBtn:
				share();
				break;
		}
	}
	/**
	 * 分享
	 */
	private void share(){
		//详情尚未加载时无可分享内容
		if(mResult==null){
			return;
		}
		ShareUtil.initShare(activity);
		ShareUtil.Share("【知识】"+mResult.getIssue(), mResult.getSearchContent(), R.drawable.ic_launcher);
	}

	@Override
	public void changeSkin() {
		initSkin();
	}
	/**
	 * 更新类型
	 * @param tv
	 * @param kind --type
	 */
	private void initTextViewDatas(TextView tv ,int kind) {
		if (MyApplication.getMenuList()!=null&&MyApplication.getMenuList().size()>0) {
			Logs.i("TAG", "====="+">"+kind);
			int index=kind-1;
			if(index<0){
				index=0;
			}
			if(index>=8){
				index=7;
			}
			// Defaults to the first menu entry's name, which is kept when no entry matches.
			String txtName = ((MenuDictionarieListEntity) MyApplication.getMenuList().get(0)).getName();
			int bgColor=0;
			int size = MyApplication.getMenuList().size();
			for (int i = 0; i < size; i++) {
				if (kind==((MenuDictionarieListEntity) MyApplication.getMenuList().get(i)).getDictionary_id()) {
					txtName = ((MenuDictionarieListEntity) MyApplication.getMenuList().get(i)).getName();
					bgColor=Config.colors[index];
					break;
				}
			}
			tv.setText(txtName);
			// With no match bgColor stays 0, and setBackgroundResource(0) removes the background.
			tv.setBackgroundResource(bgColor);
		}
	}

}
