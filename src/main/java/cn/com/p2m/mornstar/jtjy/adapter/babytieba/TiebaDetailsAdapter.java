package cn.com.p2m.mornstar.jtjy.adapter.babytieba;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.detail.TiebaDetailReplyListEntity;
import cn.com.p2m.mornstar.jtjy.utils.DateFormatUtil;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.Date;
import java.util.List;

/**
 * Binds each reply on a post's detail screen. It shows nickname and content, the baby age computed
 * from a birth timestamp, the floor number with the 楼 suffix, the formatted reply time, and the
 * avatar. layout names the row layout, and convert fills one row's ViewHolder from its entity.
 */
public class TiebaDetailsAdapter extends CommonAdapter<TiebaDetailReplyListEntity> {

	private Context mContext;
	public TiebaDetailsAdapter(Context context, List<TiebaDetailReplyListEntity> datas) {
		super(context, datas);
		mContext = context;
	}

	@Override
	public int layout() {
		return R.layout.tiebadetails_listview_item; 
	}

	@Override
	public void convert(ViewHolder viewHolder, TiebaDetailReplyListEntity t) {
		// An empty nickname or content leaves that view's text untouched.
		if (StringTools.isNotEmpty(t.getNickname())) {
			viewHolder.setText(R.id.tiebaDetails_listview_username, t.getNickname());
		}
		
		if (StringTools.isNotEmpty(t.getReply_content())) {
			viewHolder.setText(R.id.tiebaDetails_listview_content, t.getReply_content());
		}
		//宝宝年龄
		TextView text = (TextView) viewHolder.getView(R.id.tiebaDetails_listview_babyTime);
		if (StringTools.isNotEmpty(String.valueOf(t.getBabyDate()))) {
			long  birthJsL = 0;
			// The birth value is read as epoch milliseconds. If parsing throws, birthJsL stays 0
			// and the age is measured from the epoch start.
			try {
				birthJsL =  Long.valueOf(t.getBabyDate());
			} catch (Exception e) {
				
			}
			Date birthJs = new Date(birthJsL);
			Date now  = new Date(System.currentTimeMillis());
			// DateUtil.getMonths counts the months between now and the birth date, and
			// DateUtil.getAge turns that count into the label text.
			int month = DateUtil.getMonths(now, birthJs);
			text.setText(DateUtil.getAge(month));
			
		}
		
		//楼层
		viewHolder.setText(R.id.tiebaDetails_listview_floor,t.getFloor()+"楼");
		//发表时间
		viewHolder.setText(R.id.tiebaDetails_listview_time, DateFormatUtil.getDateTiebaDet(t.getReply_date()));
		//用户头像
		if (StringTools.isNotEmpty(t.getPicturePath())) {
			// The avatar loads through the ImageHelper singleton with stub and error images. Rows
			// without a path fall back to ic_stub.
			ImageHelper.getSingleton(mContext).load(1, t.getPicturePath(), (ImageView)viewHolder.getView(R.id.tiebaDetails_userImage), R.drawable.ic_stub,
					R.drawable.ic_error);
		} else {
			viewHolder.setImageResource(R.id.tiebaDetails_userImage, R.drawable.ic_stub);
		}
	}

}
