/*
 * Shows one forum post and its replies, and lets the user share, delete, praise, collect or reply
 * to it. The post id comes from the launching intent and keys every request. A load posts that id,
 * keeps the returned forum entity in mResult, fills the header views from it on the UI thread, and
 * gives the reply list to a new adapter. Reply, praise and collect requests report success through
 * the shared Handler, which runs on the main thread: it clears the input after a reply, or raises
 * the praise or collect count by one. initGui binds the views that initAction, initData and the
 * callbacks all use, so it must run before them.
 */
package cn.com.p2m.mornstar.jtjy.activity.babytieba;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.activity.BaseActivity;
import cn.com.p2m.mornstar.jtjy.activity.login.LoginActivity;
import cn.com.p2m.mornstar.jtjy.adapter.babytieba.TiebaDetailsAdapter;
import cn.com.p2m.mornstar.jtjy.config.AppURL;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.TipEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.BabyTiebaBean;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.detail.TiebaDetailEntity;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.detail.TiebaDetailForumEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.UserLoginInfo;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginResultBabyInfoEntity;
import cn.com.p2m.mornstar.jtjy.entity.login.loc.LoginresultMemberEntity;
import cn.com.p2m.mornstar.jtjy.fragment.BaseFragment;
import cn.com.p2m.mornstar.jtjy.interfaces.BackHandledInterface;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.service.APPResponseHandler;
import cn.com.p2m.mornstar.jtjy.service.APPRestClient;
import cn.com.p2m.mornstar.jtjy.service.HttpTools;
import cn.com.p2m.mornstar.jtjy.thirdapi.ShareUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.view.MyListView;
import cn.com.p2m.mornstar.jtjy.view.RoundImageView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 宝贝贴吧模块的帖子详情页面
 * 
 */
@SuppressLint("HandlerLeak")
public class TiebaDetailsActivity extends BaseActivity implements
		BackHandledInterface, View.OnClickListener {

	/**
	 * Delete icon. It starts GONE and is shown only by showDeleteButton, when the post's author id
	 * equals the logged-in member's id.
	 */
	private ImageView titleRightIvTwo;
	private RoundImageView mUserHeadImageRiv;
	/**帖子标题*/
	private TextView tiebaDetails_title_tv;
	/**帖子内容*/
	private TextView tiebaDetails_content_tv;
	private TextView tiebaDetails_nickname_tv;
	private TextView tiebaDetails_maintime_tv;
	/** 回复评论 */
	private EditText tiebaDetails_huifu_et;
	/** 提交回复 */
	private TextView tiebaDetails_submit_tv;
	private TextView tiebadetails_howTime_tv;
	private TextView tiebadetails_huifu_tv;

	/**
	 * Rebuilt on each successful load that returns at least one reply. A load with no replies
	 * leaves the previous adapter in place.
	 */
	private TiebaDetailsAdapter adapter;
	private MyListView listview;
	private List<BabyTiebaBean> list;

	/**
	 * 点赞 评论 收藏
	 */
	private TextView tiebaDetails_SomepraiseNub_tv,
			tiebaDetails_CollectionNub_tv, tiebaDetails_pinlunNub_tv;

	/**
	 * Only the praise and collect icons get click listeners. The comment icon only has its
	 * background changed, in updateHomeData.
	 */
	private ImageView tiebaDetails_SomepraiseImage_iv,
			tiebaDetails_CollectionImage_iv, tiebaDetails_pinlunImage_iv;

	private RelativeLayout head_title_rlayout;

    /** 帖子ID */
    private String forumId;

	/**
	 * Set by setSelectedFragment. onBackPressed offers it the back press first.
	 */
	private BaseFragment mBackHandedFragment;
	
	/**
	 * The last forum entity loaded. share returns without doing anything while this is still null.
	 */
	private TiebaDetailForumEntity mResult;
	/**
	 * The logged-in user's baby list, read once in initData. setBabyId scans it to pick
	 * babyObjectId.
	 */
	private List<LoginResultBabyInfoEntity> babylist;
	
	@Override
	protected int getContentLayout() {
		return R.layout.tiebadetails_fragment_layout;
	}

	@Override
	protected void initGui() {

		// initSkin changes this bar's background to match the baby's sex.
		head_title_rlayout = (RelativeLayout) findViewById(R.id.jtjy_head_title);

		// titlebar
		titleLeftBtn = (Button) findViewById(R.id.tiebaDetails_leftBtn);
		titleTopTitleTv = (TextView) findViewById(R.id.tiebaDetails_topTitle);
		titleRightIv = (ImageView) findViewById(R.id.tiebaDetails_rightBtn);
		titleRightIvTwo = (ImageView) findViewById(R.id.tiebaDetails_rightBtnTwo);

		mUserHeadImageRiv = (RoundImageView) findViewById(R.id.tiebaDetails_userImage);
		tiebaDetails_title_tv = (TextView) findViewById(R.id.tiebaDetails_title_tv);
		tiebaDetails_content_tv = (TextView) findViewById(R.id.tiebaDetails_content_tv);
		tiebaDetails_nickname_tv = (TextView) findViewById(R.id.tiebaDetails_nickname_tv);
		tiebaDetails_maintime_tv = (TextView) findViewById(R.id.tiebaDetails_maintime_tv);
		tiebaDetails_huifu_et = (EditText) findViewById(R.id.tiebaDetails_huifu_et);
		tiebaDetails_submit_tv = (TextView) findViewById(R.id.tiebaDetails_submit_tv);
		tiebadetails_howTime_tv = (TextView) findViewById(R.id.tiebadetails_howTime_tv);
		tiebadetails_huifu_tv = (TextView) findViewById(R.id.tiebadetails_huifu_tv);

		tiebaDetails_SomepraiseNub_tv = (TextView) findViewById(R.id.tiebaDetails_SomepraiseNub_tv);
		tiebaDetails_CollectionNub_tv = (TextView) findViewById(R.id.tiebaDetails_CollectionNub_tv);
		tiebaDetails_pinlunNub_tv = (TextView) findViewById(R.id.tiebaDetails_pinlunNub_tv);

		tiebaDetails_SomepraiseImage_iv = (ImageView) findViewById(R.id.tiebaDetails_SomepraiseImage_iv);
		tiebaDetails_CollectionImage_iv = (ImageView) findViewById(R.id.tiebaDetails_CollectionImage_iv);
		tiebaDetails_pinlunImage_iv = (ImageView) findViewById(R.id.tiebaDetails_pinlunImage_iv);
		// The share icon is shown at once. The delete icon stays hidden until the post has loaded
		// and its author turns out to be the current member.
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightIv.setVisibility(View.VISIBLE);
		titleRightIvTwo.setVisibility(View.GONE);
		titleTopTitleTv.setText("帖子详情");
		titleRightIv.setImageDrawable(getResources().getDrawable(
				R.drawable.fenxiang));
		titleRightIvTwo.setImageDrawable(getResources().getDrawable(
				R.drawable.tieba_delete));

		// listview
		listview = (MyListView) findViewById(R.id.tiebadetails_listview);
		listview.setDivider(null);

		// Called last because it touches head_title_rlayout and tiebaDetails_submit_tv, which must
		// already be bound.
		initSkin();
	}

	/**
	 * Needs a login and a non-null member, and compares the post's userId with the member's
	 * objectId. It can only reveal the icon and never hides it again.
	 */
	private void showDeleteButton(long userObjectId) {
		if (UserLoginInfo.getInstances().isLogin()) {
			LoginresultMemberEntity member = UserLoginInfo.getInstances()
					.getMember();
			if (member != null) {
				if(userObjectId == member.getObjectId()){
					titleRightIvTwo.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Posted to the UI thread, and skipped when activity is null. A Config.BADYSEX value other
	 * than BOY or GIRL leaves the layout's default backgrounds.
	 */
	private void initSkin() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(Config.BADYSEX == Config.BADYSEX_BOY){
						head_title_rlayout
							.setBackgroundResource(R.drawable.jtjy_head_title_1);
						
						tiebaDetails_submit_tv
						.setBackgroundResource(R.drawable.register_bg_btnround_selector_01);
					}else if(Config.BADYSEX == Config.BADYSEX_GIRL){
						head_title_rlayout
							.setBackgroundResource(R.drawable.jtjy_head_title_2);
						
						tiebaDetails_submit_tv
						.setBackgroundResource(R.drawable.register_bg_btnround_selector_02);
					}
				}
			});
		}
	}

	@Override
	protected void initAction() {

		// The comment icon gets no listener, so tapping it does nothing on this screen.
		titleLeftBtn.setOnClickListener(this);
		titleRightIvTwo.setOnClickListener(this);
		tiebaDetails_submit_tv.setOnClickListener(this);
		titleRightIv.setOnClickListener(this);
		tiebaDetails_SomepraiseImage_iv.setOnClickListener(this);
		tiebaDetails_CollectionImage_iv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The post id from the intent extra "forumId". The load, reply, praise, collect and delete
		// requests all send this value.
		forumId = getIntent().getStringExtra("forumId");
		babylist = UserLoginInfo.getInstances().getBabyInfo();
		// Fills babyObjectId before any reply can be sent. replyTiezi calls it again just before
		// posting.
		setBabyId();
		
		// 宝贝贴吧的帖子详情
		tiebaDetailsListview();
		loadNetworkDataByFormId();
	}
	
	/**
	 * Walks the whole list, and the last entry with status 1 wins. For example, with statuses [1,
	 * 0, 1] the third baby's objectId is used. If no entry has status 1, babyObjectId keeps its
	 * earlier value, which starts as null.
	 */
	private void setBabyId(){
		if (babylist != null && babylist.size() > 0) {
			Iterator<LoginResultBabyInfoEntity> babyItems = babylist.iterator();
			while (babyItems.hasNext()) {
				LoginResultBabyInfoEntity item = babyItems.next();
				// 取状态是1的宝宝信息
				if (item.getStatus() == 1) {
					babyObjectId = String.valueOf(item.getObjectId());
				}
			}
		}
	}
	
	/**
	 * The selected fragment may consume the press. If it does not, the back stack is popped when
	 * it has entries, and otherwise the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (mBackHandedFragment == null
				|| !mBackHandedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else {
				finish();
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// The argument is ignored. The fragment is taken from getCurrentShowFragment instead.
		mBackHandedFragment = getCurrentShowFragment();
	}

	/**
	 * 根据帖子id加载网络数据
	 */
	private void loadNetworkDataByFormId() {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("findByforumId");
		Logs.i("TAG", "查询帖子详情=" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("forumId", forumId);

		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
				params, new APPResponseHandler<TiebaDetailEntity>(
						TiebaDetailEntity.class) {
					@Override
					public void onSuccess(TiebaDetailEntity result) {
						if (result != null) {
							if (result.getStatus() != null
									&& result.getStatus().getCode() == 1) {
								if (result.getResult() != null
										&& result.getResult().getForum() != null) {
									mResult = result.getResult().getForum();
									updateHomeData(result.getResult()
											.getForum());
									
									if(result.getResult().getReplyList() != null
											&& result.getResult().getReplyList().size()>0){
										adapter = new TiebaDetailsAdapter(activity,
												result.getResult().getReplyList());
										listview.setAdapter(adapter);
									}
								}
							} else {
								// Any status code other than 1 shows the server's own message
								// instead of the details.
								toastLong(result.getStatus().getMessage());
							}
						} else {
							toastLong("获取帖子详情失败");
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toastLong(errorMsg);
					}
				});
	}
	
	/**
	 * Runs on the UI thread. Each view is set only when its value is non-empty, so a missing field
	 * leaves the view's earlier text in place.
	 */
	private void updateHomeData(final TiebaDetailForumEntity entity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				showDeleteButton(entity.getUserId());
				
				if (StringTools.isNotEmpty(entity.getTitle())) {
					tiebaDetails_title_tv.setText(entity.getTitle());
				}
				if (StringTools.isNotEmpty(entity.getContent())) {
					tiebaDetails_content_tv.setText(entity.getContent());
				}
				if (StringTools.isNotEmpty(entity.getNickName())) {
					tiebaDetails_nickname_tv.setText(entity.getNickName());
				}
				if (StringTools.isNotEmpty(entity.getPraiseCount())) {
					tiebaDetails_SomepraiseNub_tv.setText(entity.getPraiseCount());
				}
				if (StringTools.isNotEmpty(entity.getTotalCount())) {
					tiebaDetails_pinlunNub_tv
							.setText(entity.getTotalCount());
				}
				if (StringTools.isNotEmpty(entity.getCollectCount())) {
					tiebaDetails_CollectionNub_tv
							.setText(entity.getCollectCount());
				}
				// The baby's birth date is parsed as epoch milliseconds. If parsing fails, time
				// stays 0, the epoch. DateUtil.getMonths counts the months from that date to now,
				// and DateUtil.getAge turns the count into the age text.
				if (StringTools.isNotEmpty(entity.getBabayDate() + "")) {
					// 月份
					long time = 0;
					try {
						time = Long.valueOf(entity.getBabayDate());
					} catch (Exception e) {
					}
					Date t1 = new Date(time);
					Date t2 = new Date(System.currentTimeMillis());
					int age = DateUtil.getMonths(t2, t1);
					tiebaDetails_maintime_tv.setText(DateUtil.getAge(age));
				}
				if (StringTools.isNotEmpty(entity.getPostDate() + "")) {
					tiebadetails_howTime_tv.setText(DateFormatUtil
							.getDateTiebaDet(entity.getPostDate()));
				}
				if (StringTools.isNotEmpty(entity.getPicturePath())) {
					ImageHelper.getSingleton(activity).load(
							1, entity.getPicturePath(),
							mUserHeadImageRiv, R.drawable.ic_stub,
							R.drawable.ic_error);
				}
				// A praise flag that is non-empty and not "0" switches the icon to its highlighted
				// form. The boy skin gets the _three drawable, and any other sex gets _two.
				if (StringTools.isNotEmpty(entity.getDianzan())
						&& !"0".equals(entity.getDianzan())) {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						tiebaDetails_SomepraiseImage_iv
								.setBackgroundResource(R.drawable.dianzan_three);
					} else {
						tiebaDetails_SomepraiseImage_iv
								.setBackgroundResource(R.drawable.dianzan_two);
					}
				}
				if (StringTools.isNotEmpty(entity.getDianzan())
						&& !"0".equals(entity.getDianzan())) {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						tiebaDetails_pinlunImage_iv
								.setBackgroundResource(R.drawable.pinlun_num_three);
					} else {
						tiebaDetails_pinlunImage_iv
								.setBackgroundResource(R.drawable.pinlun_num_two);
					}
				}
				// The collected flag works the same way: collect_down_1 for boys, collect_up
				// otherwise.
				if (StringTools.isNotEmpty(entity.getShouchang())
						&& !"0".equals(entity.getShouchang())) {
					if (Config.BADYSEX == Config.BADYSEX_BOY) {
						tiebaDetails_CollectionImage_iv
								.setBackgroundResource(R.drawable.collect_down_1);
					} else {
						tiebaDetails_CollectionImage_iv
								.setBackgroundResource(R.drawable.collect_up);
					}
				}
			}
		});
	}

    /** 宝宝ID */
	private String babyObjectId;
	/**
	 * 评论
	 */
	private void replyTiezi() {
		// The content is trimmed, and blank input is rejected before any request is made. On code
		// 1, message 1 clears the input through the handler, and a reload brings in the new reply
		// and counts. The server's message is shown whether the code is 1 or not.
		String content = tiebaDetails_huifu_et.getText().toString().trim();

		if (StringTools.isEmpty(content)) {
			toastLong("请输入回复贴子内容");
			return;
		}
		setBabyId();
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("huifutiezi");
		Logs.i("TAG", "删除帖子详情 =" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("forumId", forumId);
		params.put("content", content);
		// Requires a logged-in member. onClick makes sure of this with isLogin before calling
		// replyTiezi.
		params.put("userId", UserLoginInfo.getInstances().getMember().getObjectId());
		params.put("babayId", babyObjectId);
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
				params, new APPResponseHandler<TipEntity>(TipEntity.class) {
					@Override
					public void onSuccess(TipEntity result) {
						if (result != null) {
							if (result.getStatus() != null
									&& result.getStatus().getCode() == 1) {
								handler.sendEmptyMessage(1);
								loadNetworkDataByFormId();
							}
							toastLong(result.getStatus().getMessage());
						} else {
							toastLong("回帖失败");
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						toastLong(errorMsg);
						hideProgressDialog();
					}
				});
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread. Java
	 * rejects duplicate case labels, so Config.TYPE_PRAISE and Config.TYPE_COLLECT must differ
	 * from 1 and from each other.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tiebaDetails_huifu_et.setText("");// 清空评论文本框
				break;
			case Config.TYPE_PRAISE:
				upateUIAppreciate();
				break;
			case Config.TYPE_COLLECT:
				upateUICollect();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 宝贝贴吧的帖子详情
	 */
	private void tiebaDetailsListview() {
		list = new ArrayList<BabyTiebaBean>();

		for (int i = 0; i < 10; i++) {
			BabyTiebaBean tiebabean = new BabyTiebaBean();
			tiebabean.setTiebaUserName("毛小虎" + i);
			tiebabean.setTiebaBabyDate((i + 2) + "岁" + (i + 3) + "个月");
			tiebabean.setTiebaFloor((i + 1) + "楼");
			tiebabean.setTiebadetails("我的话还是等会看看" + i);
			tiebabean.setTiebaTime((i + 5) + "分钟前");
			tiebabean.setTiebaImage("2130837685");
			list.add(tiebabean);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Any click first hides the soft keyboard, then dispatches on the view id.
		hiddlekeyboard(activity);
		switch (v.getId()) {
		case R.id.tiebaDetails_leftBtn:
			finish();
			break;
		case R.id.tiebaDetails_rightBtn:
			share();
			break;
		case R.id.tiebaDetails_rightBtnTwo:
			deleteTiezi();
			break;
		case R.id.tiebaDetails_SomepraiseImage_iv:
			// isLogin opens the login page and returns false when no user is logged in, so nothing
			// is sent.
			if (isLogin()) {
				dianzanOrCollect(Config.TYPE_PRAISE);
			}
			break;
		case R.id.tiebaDetails_CollectionImage_iv:
			if (isLogin()) {
				dianzanOrCollect(Config.TYPE_COLLECT);
			}
			break;
		case R.id.tiebaDetails_submit_tv:
			if (isLogin()) {
				replyTiezi();
			}
			break;
		default:
			break;
		}
	}

	// 点赞收藏调接口，1001：点赞，1002：收藏
	private void dianzanOrCollect(int type) {
		if (!UserLoginInfo.getInstances().isLogin()) {
			startActivity(new Intent(activity, LoginActivity.class));
		} else {
			collectOrAppectite(type);
		}
	}

	/**
	 * Sends the member's userId and the fixed type parameter. The endpoint and the object-id key
	 * depend on the action: addPraise with praiseObjectId, or addCollect with collectObjId. On
	 * code 1 it sends a message whose what equals the action, so the counts change locally without
	 * a reload.
	 */
	private void collectOrAppectite(final int type) {
		showProgressDialog();
		String dataUrl = "";
		RequestParams params = new RequestParams();
		params.put("userId", UserLoginInfo.getInstances().getMember()
				.getObjectId());
		params.put("type", 3);
		if (type == Config.TYPE_PRAISE) {
			dataUrl = AppURL.getBusinessPath("addPraise");
			params.put("praiseObjectId", forumId);
		} else if (type == Config.TYPE_COLLECT) {
			dataUrl = AppURL.getBusinessPath("addCollect");
			params.put("collectObjId", forumId);
		}
		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
				params, new APPResponseHandler<TipEntity>(TipEntity.class) {
					@Override
					public void onSuccess(TipEntity result) {
						if (result.getStatus().getCode() == 1) {
							Message msg = new Message();
							if (type == Config.TYPE_PRAISE) {
								msg.what = Config.TYPE_PRAISE;
							} else if (type == Config.TYPE_COLLECT) {
								msg.what = Config.TYPE_COLLECT;
							}
							handler.sendMessage(msg);
						}
						toastShort(result.getStatus().getMessage());
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						hideProgressDialog();
						toastShort(errorMsg);
					}
				});
	}

	/**
	 * 更新点赞UI
	 */
	private void upateUIAppreciate() {
		int count = Integer.valueOf(tiebaDetails_SomepraiseNub_tv.getText()
				.toString().trim());
		tiebaDetails_SomepraiseNub_tv.setText(String.valueOf(count + 1));
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			tiebaDetails_SomepraiseImage_iv.setBackgroundResource(R.drawable.dianzan_three);
		} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
			tiebaDetails_SomepraiseImage_iv.setBackgroundResource(R.drawable.dianzan_two);
		}	
	}

	/**
	 * 更新收藏UI
	 */
	private void upateUICollect() {
		int count = Integer.valueOf(tiebaDetails_CollectionNub_tv.getText()
				.toString().trim());
		tiebaDetails_CollectionNub_tv.setText(String.valueOf(count + 1));
		if (Config.BADYSEX == Config.BADYSEX_BOY) {
			tiebaDetails_CollectionImage_iv
					.setBackgroundResource(R.drawable.collect_down_1);
		} else if (Config.BADYSEX == Config.BADYSEX_GIRL) {
			tiebaDetails_CollectionImage_iv
					.setBackgroundResource(R.drawable.collect_up);
		}
	}

	/**
	 * 分享
	 */
	private void share() {
		if (mResult == null) {
			return;
		}
		ShareUtil.initShare(activity);
		ShareUtil.Share("【帖子】" + mResult.getTitle(), mResult.getContent(),R.drawable.ic_launcher);
	}

	/**
	 * 判断是否登录，未登录时跳转登录页
	 * 
	 * @return
	 */
	private boolean isLogin() {
		boolean isLogin = true;
		if (!UserLoginInfo.getInstances().isLogin()) {
			isLogin = false;
			startActivity(new Intent(activity, LoginActivity.class));
		}
		return isLogin;
	}
	
	/**
	 * An empty post id sends no request.
	 */
	private void deleteTiezi(){
		if(!StringTools.isEmpty(forumId)){
			deleteTieziInfoById(forumId);
		}
	}
	
	/**
	 * On code 1 it shows the server's message and closes this screen. In every other case the
	 * message is shown and the screen stays open.
	 */
	private void deleteTieziInfoById(String id) {
		showProgressDialog();
		String dataUrl = AppURL.getBusinessPath("deleteMyPosted");
		Logs.i("TAG", "删除帖子详情 =" + dataUrl);
		RequestParams params = new RequestParams();
		params.put("forumId", forumId);

		APPRestClient.post(HttpTools.getHttpsClient(activity), dataUrl,
				params, new APPResponseHandler<TipEntity>(TipEntity.class) {
					@Override
					public void onSuccess(TipEntity result) {
						if (result != null) {
							if (result.getStatus() != null
									&& result.getStatus().getCode() == 1) {
								toastLong(result.getStatus().getMessage());
								activity.finish();
							} else {
								toastLong(result.getStatus().getMessage());
							}
						} else {
							toastLong("删除帖子失败！");
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(String errorCode, String errorMsg) {
						toastLong(errorMsg);
						hideProgressDialog();
					}
				});
		
	}
	
	@Override
	public void changeSkin() {
		initSkin();
	}
}
