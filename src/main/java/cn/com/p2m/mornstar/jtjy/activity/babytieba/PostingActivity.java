/*
 * Lets a user write and submit a new forum post. initGui sets up the title bar and the title and
 * content fields. initData resolves which baby is in use, first from the logged-in user's baby
 * list and then from the local database. Tapping the right title button checks login, validates
 * the fields and posts them with the user and baby ids to the sendPosted endpoint, closing the
 * screen when the server reports success. Logged-out users are sent to LoginActivity instead.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytieba;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.db.BabyInfoDAO;
import cn.com.p2m.mornstar.jtjy.db.DBOpenHelper;
import cn.com.p2m.mornstar.jtjy.db.impl.BabyInfoImpl;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginResultBabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.sqlbean.BabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.listener.MyTextWatcher;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 发帖页面
 */
public class PostingActivity extends BaseActivity implements BackHandledInterface, View.OnClickListener {
	private EditText posting_title_et;
	private EditText posting_content_et;
	private RelativeLayout  head_title_rlayout;
	private TextView posting_nub;
	private BaseFragment mBackHandedFragment;
	/**
	 * Id of the baby in use, sent as baobaoId. It stays null when neither the login data nor the
	 * local database names one, and the post is then sent without it.
	 */
	private String babyObjectId;
	private List<LoginResultBabyInfoEntity> babylist;
	private DBOpenHelper dbHelper = null;
	private BabyInfoDAO<BabyInfoEntity> bafyInfo=null;
	@Override
	protected int getContentLayout() {
		return R.layout.babytieba_posting_fragment_layout;
	}

	@Override
	protected void initGui() {
		this.titleLeftBtn = (Button) this.findViewById(R.id.leftBtn);
		this.titleTopTitleTv = (TextView) this.findViewById(R.id.topTitle);
		this.titleRightIv = (ImageView) this.findViewById(R.id.rightBtn);
		this.titleLeftBtn.setVisibility(View.VISIBLE);
		this.titleRightIv.setVisibility(View.VISIBLE);
		this.titleTopTitleTv.setText("发帖");
		titleRightIv.setImageDrawable(getResources().getDrawable(R.drawable.tieba_posting_title_right));
		this.posting_title_et = (EditText) this.findViewById(R.id.posting_title_et);
		this.posting_content_et = (EditText) this.findViewById(R.id.posting_content_et);
		this.posting_nub = (TextView) this.findViewById(R.id.posting_nub);
		this.head_title_rlayout = (RelativeLayout) this.findViewById(R.id.head_title_rlayout);
		initSkin();
	}
	
	private void initSkin(){
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					if(Config.BADYSEX == Config.BADYSEX_BOY){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_1);
					}else if(Config.BADYSEX == Config.BADYSEX_GIRL){
						head_title_rlayout.setBackgroundResource(R.drawable.jtjy_head_title_2);
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {
		this.titleLeftBtn.setOnClickListener(this);
		this.titleRightIv.setOnClickListener(this);
		// The title field shows its cursor again once tapped.
		posting_title_et.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				posting_title_et.setCursorVisible(true);
			}});
		// The content field is watched with posting_nub and the value 180 passed to MyTextWatcher.
		posting_content_et.addTextChangedListener(new MyTextWatcher(posting_content_et, posting_nub, 180));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		// dbHelper and bafyInfo must be created before setBabyId, because its local fallback
		// queries through them.
		dbHelper=DBOpenHelper.getInstance(this);
		bafyInfo=new BabyInfoImpl();
		babylist = UserLoginInfo.getInstances().getBabyInfo();	
		setBabyId();
	}
	
	/**
	 * There is no break in the login-list loop, so if several babies have status 1 the last one
	 * wins. For example, babies 7 and 9 both at status 1 give "9". The local fallback runs only
	 * when that loop finds nothing, and it stops at the first baby whose isDefault equals
	 * Config.DEFAULT_YES. A database failure is printed and leaves the id unset.
	 */
	private void setBabyId(){
		//如果有宝宝信息
		if(babylist!=null&&babylist.size()>0){
			for(LoginResultBabyInfoEntity item :babylist){
				//拿到正在使用的宝宝Id
				if(item.getStatus()==1){
					babyObjectId=String.valueOf(item.getObjectId());
				}
			}
		}
		
		if(StringTools.isEmpty(babyObjectId)){
			try {
				//查询本地的宝宝
				List<BabyInfoEntity> listB=  bafyInfo.getBabyListByUserId(dbHelper);
				for(BabyInfoEntity item :listB){
					//拿到正在使用的宝宝Id
					if(item.getIsDefault()==Config.DEFAULT_YES){
							babyObjectId=item.getObjectId();
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}

	@Override
	public void onBackPressed() {
		// 判断fragment里面是否处理了返回键,没有的话调用系统
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if (this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
				// 如果Fragment里面没有则退出程序
				this.finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		this.mBackHandedFragment = this.getCurrentShowFragment();
	}


	/**
	 * Posting goes ahead only for a logged-in user. Otherwise the login screen opens and the draft
	 * stays on this screen.
	 */
	private void isCheckLogin() {
		if (UserLoginInfo.getInstances().isLogin()) {
			checkPosting();	
		} else {
			// Not startActivity: its fast-click check would drop the launch just after onClick's.
			startActivityForResult(new Intent(activity, LoginActivity.class), -1);
		}
	} 
	
	/**
	 * Both fields are trimmed, so whitespace-only input counts as empty. The title is checked
	 * before the content, so only the first missing field is reported.
	 */
	private void checkPosting(){
		String title=posting_title_et.getText().toString().trim();
		String content=posting_content_et.getText().toString().trim();
		
		if(StringTools.isEmpty(title)){
			toastLong("请输入标题");
			return;
		}
		if(StringTools.isEmpty(content)){
			toastLong("请输入内容");
			return;
		}
		// Both ids default to empty strings, which sendNewPosting treats as absent and leaves out
		// of the request.
		String userId="";
		String baobaoId="";
		if(UserLoginInfo.getInstances().isLogin()){
			userId=UserLoginInfo.getLoginfo().getMember().getObjectId()+"";
			baobaoId= babyObjectId;
			Logs.i("babyInfoId", UserLoginInfo.getInstances().getMember().getBabyInfoId()+"");
		}
		sendNewPosting(title,content,userId,baobaoId);
	}
	
	/**
	 * title and content are always sent, while userId and baobaoId are added only when non-empty.
	 */
	private void sendNewPosting(String title, String content, String userId,String baobaoId){
		String dataUrl = AppURL.getBusinessPath("sendPosted");
		Logs.i("TAG","发帖接口="+dataUrl);
		Logs.i("userId","发帖接口userId="+userId);
		RequestParams params = new RequestParams();
		params.put("title", title);//标题
		params.put("content", content);//内容
		if(StringTools.isNotEmpty(userId)){
			params.put("userId", userId);//userId
		}
		if(StringTools.isNotEmpty(baobaoId)){
			params.put("baobaoId", baobaoId);//baobaoId (可以为空)
		}
		// The request uses the HTTPS client from HttpTools, and the response is parsed into a
		// TipEntity.
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl, params, new APPResponseHandler<TipEntity>(TipEntity.class) {
			@Override
			public void onSuccess(TipEntity result) {
				// Status code 1 shows the server message and closes the screen. Any other code
				// shows the message and keeps the draft. A null result or status shows nothing.
				if(result!=null){
					if(result.getStatus() != null && result.getStatus().getCode()==1){
						toastLong(result.getStatus().getMessage());						
						activity.finish();
					}else if(result.getStatus() != null){
						toastLong(result.getStatus().getMessage());
					}
				}
			}
			@Override
			public void onFailure(String errorCode, String errorMsg) {
				// On a transport or server failure, the error message is shown and the screen
				// stays open so the user can retry.
				toastLong(errorMsg);
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are ignored, and the keyboard is hidden before either button is
		// handled.
		if (!isFastDoubleClick()) {
			//隐藏键盘
			hiddlekeyboard(activity);
			switch (v.getId()) {
			case R.id.leftBtn:
				this.finish();
				break;
			case R.id.rightBtn://发帖
				isCheckLogin();
				break;
			}
		}
	}

	/**
	 * Reapplies the header background for the current baby sex.
	 */
	@Override
	public void changeSkin() {
		initSkin();
	}

}
