/*
 * Supplies rows for a collection list whose item kind is fixed at construction: parentType 0 is
 * jobs, 1 and 3 are buildings, and 2 is second-hand listings; for jobs, type 2 means job-seeker
 * entries and any other type means recruitment entries. setData appends cast DTOs to the single
 * backing list, Clear empties it, and getView casts each row back using the same parentType and
 * type tests. Every row uses the building_item layout and fills blank fields with fixed
 * placeholder text.
 */
package com.normevik.vcz.market.buildinglease;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevik.manager.img.ImageManager;
import com.normevik.tools.Util;
import com.normevik.vcz.R;
import com.normevik.vcz.market.ApplyJobListDto;
import com.normevik.vcz.market.BuildListDto;
import com.normevik.vcz.market.RecruitListDto;
import com.normevik.vcz.market.SecondhandListDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FollowBuildingAdapter extends BaseAdapter {

	LayoutInflater inflater;
	RelativeLayout.LayoutParams layoutParams;
	Context context;
	/**
	 * Generic arguments are erased, so the list the constructor creates just holds Objects; the
	 * element class is decided by the casts in setData and getView.
	 */
	ArrayList<?> arrayList;
	/**
	 * Must be 0 to 3: any other value leaves arrayList null, and getCount, Clear and setData then
	 * dereference it.
	 */
	int parentType;
	int type;

	public FollowBuildingAdapter(Context context,int parentType,int type) {
		super();
		this.context = context;
		this.parentType = parentType;
		this.type=type;
		this.inflater = LayoutInflater.from(context);
		
		layoutParams = new RelativeLayout.LayoutParams(
				(int) Util.dip2px(context, 150),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// Case 3 has no break, but it only falls into default, which breaks at once.
		switch (parentType) {
		case 0: {
			if(type==1){
				
			arrayList = new ArrayList<ApplyJobListDto>();
			}else{
				arrayList = new ArrayList<RecruitListDto>();
			}
		}
			break;
		case 1: {
			
			arrayList = new ArrayList<BuildListDto>();
		}
			break;
		case 2: {
			arrayList = new ArrayList<SecondhandListDto>();

		}
			break;
		case 3: {
			
			arrayList = new ArrayList<BuildListDto>();
		}
		default:
			break;
		}

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DTO at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder is built on every call, but it is replaced by the one stored as the view
		// tag when convertView is recycled.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.building_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.building_item_image);
			viewHolder.textView_title = (TextView) convertView
					.findViewById(R.id.building_item_title);
			viewHolder.textView_secondTitle = (TextView) convertView
					.findViewById(R.id.building_item_title_sec);
			viewHolder.textView_price = (TextView) convertView
					.findViewById(R.id.building_item_titlt_price);
			viewHolder.textView_time = (TextView) convertView
					.findViewById(R.id.building_item_titlt_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image is reset first because a recycled row may have had it set to GONE by an
		// earlier job row or type 2 row.
		viewHolder.imageView.setVisibility(View.VISIBLE);
		if (parentType == 0) {
			/**求职招聘collection*/
			viewHolder.imageView.setVisibility(View.GONE);
			if(type==2){
			ApplyJobListDto applyJobListDto = (ApplyJobListDto) arrayList
					.get(position);
			
			viewHolder.textView_title.setText(Util.IsEmpty(applyJobListDto.title)?"标题不明":applyJobListDto.title);
			// An empty sex becomes the placeholder and an empty age drops out, so sex "" and age
			// "30" show 性别不明, then a tab, then 30岁.
			viewHolder.textView_secondTitle.setText((Util.IsEmpty(applyJobListDto.sex)?"性别不明":applyJobListDto.sex)+"\t"+(Util.IsEmpty(applyJobListDto.age)?"":(applyJobListDto.age+"岁")));
			
			viewHolder.textView_price.setText("薪金:"+(Util.IsEmpty(applyJobListDto.salary)?"暂无":applyJobListDto.salary));
			
			viewHolder.textView_time.setText(Util.IsEmpty(applyJobListDto.ctime)?"发布时间不明":applyJobListDto.ctime);
			}else{
				RecruitListDto recruitListDto = (RecruitListDto) arrayList
						.get(position);
				// Title and company name are set without the emptiness fallback used for the other
				// fields.
				viewHolder.textView_title.setText(recruitListDto.title);
				viewHolder.textView_secondTitle.setText(recruitListDto.companyName);
				viewHolder.textView_price.setText("薪金:"+(Util.IsEmpty(recruitListDto.salary)?"暂无":recruitListDto.salary));
				viewHolder.textView_time.setText(Util.IsEmpty(recruitListDto.ctime)?"发布时间不明":recruitListDto.ctime);
				
			}
			
			

		}else if (parentType == 1||parentType == 3) {
			/** 楼盘collection　 */
			BuildListDto buildListDto = (BuildListDto) arrayList.get(position);
			String imageUrl;
			// thumbnail may hold several URLs joined by semicolons and only the first is loaded,
			// so "a.jpg;b.jpg" yields "a.jpg"; thumbnail must not be null.
			if (buildListDto.thumbnail.contains(";"))
				imageUrl = buildListDto.thumbnail.split(";")[0];
			else
				imageUrl = buildListDto.thumbnail;

			if (type != 2) {
				ImageLoader.getInstance().displayImage(imageUrl,
						viewHolder.imageView,
						ImageManager.getInstance().GetShoperDisplayImageOptions());
			} else
				viewHolder.imageView.setVisibility(View.GONE);

			viewHolder.textView_title.setText(Util.IsEmpty(buildListDto.title)?"标题不明":buildListDto.title);
			// The conditional spans the whole concatenation: an empty dwellingSize shows only 内容不明
			// and content is dropped; otherwise the text is dwellingSize, a tab, then content.
			viewHolder.textView_secondTitle.setText(Util.IsEmpty(buildListDto.dwellingSize)?"内容不明":buildListDto.dwellingSize +"\t"+ buildListDto.content);
			// The suffix depends on parentType: price "3000" shows 价格:3000月/元 for 1 and 价格:3000元
			// for 3.
			viewHolder.textView_price.setText("价格:"+(Util.IsEmpty(buildListDto.price)?"暂无":(buildListDto.price + (parentType == 1 ? "月/元"
							: "元"))));
			viewHolder.textView_time.setText(Util.IsEmpty(buildListDto.ctime)?"发布时间不明":buildListDto.ctime);
		}  else if(parentType==2){
			/**二手房collection*/
			SecondhandListDto secondhandListDto = (SecondhandListDto) arrayList.get(position);
			String imageUrl;
			
			// Same first-URL rule as for buildings, with the same non-null requirement on
			// thumbnail.
			if (secondhandListDto.thumbnail.contains(";"))
				
				imageUrl = secondhandListDto.thumbnail.split(";")[0];
				
			else
				imageUrl = secondhandListDto.thumbnail;
	
			if (type != 2) {
				ImageLoader.getInstance().displayImage(
						imageUrl,
						viewHolder.imageView,
						ImageManager.getInstance().GetShoperDisplayImageOptions());
			} else
				viewHolder.imageView.setVisibility(View.GONE);

			viewHolder.textView_title.setText(Util.IsEmpty(secondhandListDto.title)?"标题不明":secondhandListDto.title);
			viewHolder.textView_secondTitle.setText(Util.IsEmpty(secondhandListDto.new_old)?"新旧程度不明":secondhandListDto.new_old);
			viewHolder.textView_price.setText("价格:"+(Util.IsEmpty(secondhandListDto.price)?"暂无":(secondhandListDto.price +  "元")));
			viewHolder.textView_time.setText(Util.IsEmpty(secondhandListDto.ctime)?"发布时间不明" :secondhandListDto.ctime);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView_title;
		TextView textView_secondTitle;
		TextView textView_price;
		TextView textView_time;
	}

	/**清除数据*/
	public void Clear() {
		// notifyDataSetChanged after clearing makes the list redraw with zero rows.
		arrayList.clear();
		this.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void setData(ArrayList<?> arrayList2) {
		
		// Rows are appended to what is already held rather than replacing it; an empty input
		// returns without notifying.
		if (arrayList2.size() != 0) {
			if (parentType == 0) {
				/*
				 * ApplyJobListDto　求职
				 * 
				 * RecruitListDto　 招聘
				 * */
				for(int i =0 ;i<arrayList2.size();i++){
					
					// This test must match the one in getView, since each element is cast to
					// ApplyJobListDto or RecruitListDto; a wrong class throws ClassCastException,
					// leaving earlier elements already appended.
					if(type==2){
					ApplyJobListDto applyJobListDto = (ApplyJobListDto) arrayList2.get(i);
					((ArrayList<ApplyJobListDto>) arrayList).add(applyJobListDto);
				}else{
					RecruitListDto applyJobListDto = (RecruitListDto) arrayList2.get(i);
					((ArrayList<RecruitListDto>) arrayList).add(applyJobListDto);
				}
				}
				
				
				

			} else if (parentType == 1 ||parentType==3) {
				/** 楼盘*/
				for(int i =0 ;i<arrayList2.size();i++){
					BuildListDto buildListDto = (BuildListDto) arrayList2.get(i);
					((ArrayList<BuildListDto>) arrayList).add(buildListDto);
		}} else if(parentType==2){
			/**二手房collection*/
			for(int i =0 ;i<arrayList2.size();i++){
				SecondhandListDto secondhandListDto = (SecondhandListDto) arrayList2.get(i);
				((ArrayList<SecondhandListDto>) arrayList).add(secondhandListDto);
		}
			}
			notifyDataSetChanged();
		}
	}

}
