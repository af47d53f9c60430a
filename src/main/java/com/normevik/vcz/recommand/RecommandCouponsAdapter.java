package com.normevik.vcz.recommand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.normevik.vcz.preferential.ActivityListViewModel;
import com.normevik.vcz.preferential.FollowPreferencialListAdapter;

import java.util.ArrayList;

/**
 * The coupon rows of FollowPreferencialListAdapter (type 25); a tap on a row opens the coupon.
 */
public class RecommandCouponsAdapter extends FollowPreferencialListAdapter {
	private Activity activity;
	/** The same rows as the parent's list, which is not visible from this package. */
	private ArrayList<ActivityListViewModel> coupons = new ArrayList<ActivityListViewModel>();

	public RecommandCouponsAdapter(Activity context) {
		super(context, 25);
		activity = context;
	}

	public void setData(ArrayList<ActivityListViewModel> infos) {
		coupons.addAll(infos);
		setdata(infos);
	}

	public void clear() {
		coupons.clear();
		Clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final String id = coupons.get(position).id;
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						DiscountRecommandDetailActivity.class);
				intent.putExtra("id", id);
				activity.startActivity(intent);
			}
		});
		return view;
	}
}
