package cn.com.p2m.mornstar.jtjy.adapter.babytieba;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.config.Config;
import cn.com.p2m.mornstar.jtjy.entity.babytieba.kind.BabyTieBaForumListEntity;
import cn.com.p2m.mornstar.jtjy.log.Logs;
import cn.com.p2m.mornstar.jtjy.utils.DateUtil;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

/**
 * Fills each forum-post row from its entity. It shows the title as HTML, the nickname coloured by
 * the global baby-sex setting, a relative post time, like and reply counts, and an optional
 * picture. layout names the row layout, and convert binds one entity to a row's ViewHolder.
 */
public class BabyTiebaAdapter extends CommonAdapter<BabyTieBaForumListEntity> {

	private Context context;
	public BabyTiebaAdapter(Context context, List<BabyTieBaForumListEntity> datas) {
		super(context, datas);
		this.context = context;
	}

	@Override
	public int layout() {
		return R.layout.babytieba_listview_item;
	}

	@Override
	public void convert(ViewHolder viewHolder, BabyTieBaForumListEntity t) {
		
		//问题
		if (StringTools.isNotEmpty(t.getTitle())) {
			// An empty title or nickname leaves that view's text untouched.
			viewHolder.setHtmlForText(R.id.babytieba_QuestionName, t.getTitle());
		}
		//用户昵称
		if (StringTools.isNotEmpty(t.getNickName())) {
			//名字颜色跟着性别走
			TextView userNameTv = (TextView) viewHolder.getView(R.id.babytieba_UserName);
			// The colour comes from the global Config.BADYSEX, not from the poster, so every row's
			// name gets the same colour. BADYSEX_BOY gives blue; any other value gives pink.
			if (Config.BADYSEX == Config.BADYSEX_BOY) {
				userNameTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_blue_color));
			}else{
				userNameTv.setTextColor(context.getResources().getColor(R.color.jtjy_main_pink_color));
			}
			
			viewHolder.setText(R.id.babytieba_UserName, t.getNickName());
		}
		//发帖时间
		viewHolder.setText(R.id.babytieba_Time, DateUtil.getDistTimes(t.getPostedDate()+"")+"");
		//赞
		viewHolder.setText(R.id.babytieba_PraiseNub, t.getDianzancount()+"");
		
		//回复
		viewHolder.setText(R.id.babytieba_ComNub, t.getHuifucount()+"");
		
		//图片
		if (StringTools.isNotEmpty(t.getPicturePath())) {
			// Rows with a picture path load it through the ImageHelper singleton, with ic_stub and
			// ic_error as placeholder and failure images.
			Logs.i("TAG", "加载图片地址："+t.getPicturePath());
			ImageView imave = (ImageView) viewHolder.getView(R.id.babytieba_image);
			ImageHelper.getSingleton(context).load(1, t.getPicturePath(), imave, R.drawable.ic_stub,
					R.drawable.ic_error);
		} else {
			// Rows without a picture path still get ic_stub, so both branches set the image view.
			viewHolder.setImageResource(R.id.babytieba_image, R.drawable.ic_stub);
		}
	
	}

}
