/*
 * A ListView with a collapsible header for pull-to-refresh and a clickable footer for loading
 * more. onTouchEvent resizes the header as the finger moves, and a release past the threshold
 * calls onRefresh and holds the header open until stopRefresh. A footer click, or reaching the end
 * in onScroll when auto-load is on, goes through startLoadMore, which blocks further calls until
 * stopLoadMore or setPullLoadEnable. The flags mPullRefreshing and mPullLoading stop a second
 * callback while one is pending. The footer only exists once setAdapter has been called.
 */
package cn.com.p2m.mornstar.jtjy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;

/**
 * 支持下拉刷新和加载更多的ListView：顶部下拉超过一定高度松开后回调onRefresh，
 * 底部“查看更多”被点击（或开启自动加载时滑到底部）回调onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新、加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	/**
	 * -1 means "no previous touch position". It is reset on release so the next gesture starts
	 * from its own first point.
	 */
	private float mLastY = -1;

	// 头部：header_content的高度随下拉改变
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/** 松开即刷新所需的下拉高度（像素） */
	private int mHeaderHeight;

	// 底部
	private View mFooterView;
	private View mFooterLayout;
	private TextView mFooterHint;
	private boolean mIsFooterAdded = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	/**
	 * True from startLoadMore until stopLoadMore or setPullLoadEnable, which keeps onLoadMore from
	 * firing twice for one load.
	 */
	private boolean mPullLoading = false;
	private boolean mEnableAutoLoad = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The release threshold is 60 dp; at density 2 that is 120 px of header height.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		View headerView = LayoutInflater.from(context).inflate(R.layout.vw_header, null);
		mHeaderContent = headerView.findViewById(R.id.header_content);
		mHeaderHint = (TextView) headerView.findViewById(R.id.header_hint_text);
		mHeaderTime = (TextView) headerView.findViewById(R.id.header_hint_time);
		// 头部平时收起，下拉时才拉出
		setHeaderHeight(0);
		// 头部和底部不可选中，点击不会当作列表项
		addHeaderView(headerView, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.vw_footer, null);
		mFooterLayout = mFooterView.findViewById(R.id.footer_layout);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.footer_hint_text);
		mFooterLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer content stays hidden until setPullLoadEnable(true) is called.
		mFooterLayout.setVisibility(View.GONE);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只添加一次
		if (!mIsFooterAdded) {
			mIsFooterAdded = true;
			// The footer is added before super.setAdapter because before Android 4.4 footers could
			// only be added before an adapter was set. The flag keeps a second setAdapter call
			// from adding the footer again.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 是否可以下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/** 是否显示“查看更多” */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Turning loading on or off also ends any pending load, so the footer goes back to "查看更多".
		mPullLoading = false;
		mFooterLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterHint.setText("查看更多");
	}

	/** 滑到底部时是否自动加载更多 */
	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	/** 结束刷新，收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	/** 设置头部显示的刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent
				.getLayoutParams();
		// Upward moves give negative deltas that can push the computed height below zero, so it is
		// clamped at 0.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If a move arrives with no recorded down, this move only records the position and
			// gives a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 列表在顶部时，下拉拉出头部
			if (mEnablePullRefresh && !mPullRefreshing
					&& getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// The header grows by half the finger travel. At density 2, dragging 100 px adds
				// 50 px, so passing the 120 px threshold takes more than 240 px of drag. Because
				// an open header also passes the check, upward moves can shrink it again.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 2));
				mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新" : "下拉刷新");
				// Keeps the list pinned to its first row while the header changes height.
				setSelection(0);
			}
			break;
		// Handles up, cancel and every other action. A release past the threshold holds the header
		// at the threshold height and calls onRefresh; any shorter pull collapses it.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing) {
				if (getHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderHeight(mHeaderHeight);
					mHeaderHint.setText("正在刷新...");
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 开启自动加载时，底部出现在屏幕上就加载更多
		if (mEnableAutoLoad && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
	}
}
