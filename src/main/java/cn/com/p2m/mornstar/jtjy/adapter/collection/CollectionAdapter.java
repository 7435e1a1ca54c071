/*
 * Binds each CollectionBean into a collection_listview_item row and picks fields by the bean's
 * type. Type 0 rows show the issue, search content and source, while type 1 rows show the title
 * and question content. Any other type leaves the row's views as they were. Both branches load the
 * picture through the ImageHelper singleton, which is why the constructor keeps the context.
 */
package cn.com.p2m.mornstar.jtjy.adapter.collection;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.p2m.mornstar.jtjy.R;
import cn.com.p2m.mornstar.jtjy.adapter.CommonAdapter;
import cn.com.p2m.mornstar.jtjy.entity.collection.CollectionBean;
import cn.com.p2m.mornstar.jtjy.utils.ImageHelper;
import cn.com.p2m.mornstar.jtjy.utils.StringTools;
import cn.com.p2m.mornstar.jtjy.utils.ViewHolder;

import java.util.List;

public class CollectionAdapter extends CommonAdapter<CollectionBean>
{

	/**
	 * Held only so convert can reach ImageHelper.getSingleton.
	 */
	private Context context;

	public CollectionAdapter(Context context, List<CollectionBean> datas)
	{
		super(context, datas);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder viewHolder, CollectionBean t)
	{
		if (t.getType() == 0)
		{
			if (StringTools.isNotEmpty(t.getSearchContent()))
			{
				// The content goes through setHtmlForText so its markup is rendered. When the
				// content is empty, the answer view keeps whatever text it already held.
				viewHolder.setHtmlForText(R.id.collection_listview_Answer, t.getSearchContent());
			}
			viewHolder.setText(R.id.collection_listview_Question,t.getIssue());
			if (StringTools.isNotEmpty(t.getDerivation()))
			{
				// The source is wrapped as 来自:《name》, so a derivation X shows as 来自:《X》. The view
				// is made visible only here; an empty derivation leaves its visibility unchanged.
				viewHolder.setText(R.id.collection_listview_Provenance,"来自:《"+t.getDerivation()+"》");
				TextView mProvenance_TV = viewHolder.getView(R.id.collection_listview_Provenance);
				mProvenance_TV.setVisibility(View.VISIBLE);
			}
			
			ImageView mCollectionIV = viewHolder.getView(R.id.collection_listview_image);
			// No image request is made for an empty path; the image view shows ic_stub.
			if (StringTools.isNotEmpty(t.getPicture_path()))
			{
				ImageHelper.getSingleton(context).load(1, t.getPicture_path(), mCollectionIV, R.drawable.ic_stub, R.drawable.ic_error);
			}
			else
			{
				mCollectionIV.setImageResource(R.drawable.ic_stub);
			}
		}
		else if (t.getType() == 1)
		{
			if(StringTools.isNotEmpty(t.getTitle())){
				 viewHolder.setText(R.id.collection_listview_Question,t.getTitle());
			}
			
			// Unlike type 0, this branch only shows or hides the source view and never writes the
			// derivation text into it.
			if(StringTools.isEmpty(t.getDerivation())){
				TextView mProvenance_TV = viewHolder.getView(R.id.collection_listview_Provenance);
				mProvenance_TV.setVisibility(View.GONE);
			}else{
				TextView mProvenance_TV = viewHolder.getView(R.id.collection_listview_Provenance);
				mProvenance_TV.setVisibility(View.VISIBLE);
			}
			
			
			if (StringTools.isNotEmpty(t.getQuestionContent()))
			{
				viewHolder.setHtmlForText(R.id.collection_listview_Answer, t.getQuestionContent());
			}
			
			
			ImageView mCollectionIV = viewHolder.getView(R.id.collection_listview_image);
			// Same image rule as the type 0 branch.
			if (StringTools.isNotEmpty(t.getPicture_path()))
			{
				ImageHelper.getSingleton(context).load(1, t.getPicture_path(), mCollectionIV, R.drawable.ic_stub, R.drawable.ic_error);
			}
			else
			{
				mCollectionIV.setImageResource(R.drawable.ic_stub);
			}
		}
	}

	@Override
	public int layout()
	{
		return R.layout.collection_listview_item;
	}
}
