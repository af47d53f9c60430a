/*
 * Shows a community's online shops as a list grouped under pinned category headers. Loading takes
 * two requests in a fixed order. The shop-type request for the account's community fills an
 * id-to-title map, and only its success starts the shop-list request. That result is flattened
 * into header and shop rows, which SimpleAdapter draws with two view types. Tapping a shop row
 * opens its detail page.
 */
package com.normevik.vcz.community.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.account.AccountManager;
import com.normevik.network.NetSceneBase;
import com.normevik.network.OnSceneCallBack;
import com.normevik.vcz.BaseActivity;
import com.normevik.vcz.R;
import com.normevik.vcz.community.DoCommunityOnlineShop;
import com.normevik.vcz.entertainment.EntertainmentItem2;
import com.normevik.vcz.recommand.OnlineShopListViewModel;
import com.normevik.vcz.recommand.RecommandStoreInfos;
import com.normevik.vcz.shopping.DoGetOnlineShopTypesScene;
import com.normevik.vcz.shopping.OnlineShopTypeInfos;
import com.normevik.vcz.shopping.details.OnlineShoppingDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityOnlineShop extends Activity implements View.OnClickListener, OnSceneCallBack {
	PinnedSectionListView lv;
	BaseActivity context;
	/**
	 * Flat rows for the adapter. Headers and shops share this one list, so adapter positions and
	 * click positions both index it directly. Nothing clears it, so a second shop-list success
	 * appends another full copy.
	 */
	ArrayList<ItemList> list = new ArrayList<ItemList>();
	SimpleAdapter adapter;
	ImageView back;
	/**
	 * Maps shop type id to type title. The type request fills it before the shop list is
	 * requested, and section headers look up their titles here.
	 */
	HashMap<String, String> m = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_online_shop);
		((TextView) findViewById(R.id.top_title_textview)).setText("社区商店");
		back = (ImageView) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		lv = (PinnedSectionListView) findViewById(R.id.ps_lv);
		adapter = new SimpleAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows ignore taps; only ITEM rows carry an id to pass as the "id" extra.
				if (list.get(position).type == ItemList.ITEM) {
					startActivity(new Intent(CommunityOnlineShop.this, OnlineShoppingDetailActivity.class).putExtra(
							"id", list.get(position).id));
				}
			}
		});
		// Starts the chain; getData runs only from OnSuccess after the types arrive, so the map is
		// ready when headers are built.
		getDataType();
	}

	private void getDataType() {
		DoGetOnlineShopTypesScene sceneT = new DoGetOnlineShopTypesScene();
		sceneT.doScene(this, AccountManager.getInstance().getCommunityid());
	}

	private void getData() {
		DoCommunityOnlineShop scene = new DoCommunityOnlineShop();
		scene.doScene(this);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Status -2 gets a fixed network-settings hint, and any other failure shows the info text.
		// Neither path retries, so a failed type request leaves the list empty.
		if (status == -2) {
			Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		if (netScene instanceof DoGetOnlineShopTypesScene) {
			ArrayList<EntertainmentItem2> arrayCategory = ((OnlineShopTypeInfos) data).items;
			for (int i = 0; i < arrayCategory.size(); i++) {
				m.put(arrayCategory.get(i).id, arrayCategory.get(i).title);
			}
			// Chained here so that section titles can use m. If the type list is empty, m stays
			// empty and every header falls back to a shop name.
			getData();
		}
		if (netScene instanceof DoCommunityOnlineShop) {
			ArrayList<OnlineShopListViewModel> l = ((RecommandStoreInfos) data).items;
			ItemList il;
			for (int i = 0; i < l.size(); i++) {
				il = new ItemList();
				OnlineShopListViewModel it = l.get(i);
				// A header comes before the first shop and before every shop whose typeId differs
				// from the previous one, so shops must arrive grouped by type. For example,
				// typeIds A, A, B give five rows: header A, shop, shop, header B, shop.
				if (i == 0 || !it.typeId.equals(l.get(i - 1).typeId)) {// 设置标题并添加到集合中
					il.type = ItemList.SECTION;
					if (m.containsKey(it.typeId)) {
						il.tvType = m.get(it.typeId);
					} else {
						// A type id missing from m is labelled with the name of the first shop in
						// its group.
						il.tvType = it.name;
					}
					list.add(il);
				}

				il = new ItemList();
				il.type = ItemList.ITEM;
				il.text = it.name;
				il.path = it.thumbnail;
				il.id = it.id;
				list.add(il);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Row model for both kinds, where type decides which fields apply: ITEM uses id, text and
	 * path, and SECTION uses tvType.
	 */
	class ItemList {
		/**
		 * These values double as adapter view types, so they must stay between 0 and
		 * getViewTypeCount() minus one.
		 */
		public final static int ITEM = 0;
		public final static int SECTION = 1;
		public String id;
		public int type;
		public int sectionPosition;
		public int listPosition;
		public String text;
		public String path;
		public String tvType;
	}

	class SimpleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemList item = getItem(position);
			// A recycled convertView already holds the holder that matches item.type, because
			// getItemViewType keeps recycling within one type.
			if (convertView == null) {
				switch (item.type) {
				case ItemList.ITEM:
					convertView = LayoutInflater.from(CommunityOnlineShop.this).inflate(
							R.layout.act_community_shop_item2, null);
					ViewHolder vh = new ViewHolder();
					vh.tv = (TextView) convertView.findViewById(R.id.tv);
					vh.iv = (ImageView) convertView.findViewById(R.id.iv);
					vh.back = (ImageView) convertView.findViewById(R.id.back);

					convertView.setTag(vh);
					break;

				case ItemList.SECTION:
					convertView = LayoutInflater.from(CommunityOnlineShop.this).inflate(
							R.layout.act_community_shop_item1, null);
					ViewHolderSection vhs = new ViewHolderSection();
					vhs.tvSection = (TextView) convertView.findViewById(R.id.tv_title);
					convertView.setTag(vhs);
					break;
				}
			}

			switch (item.type) {
			case ItemList.ITEM:
				final ViewHolder vh = (ViewHolder) convertView.getTag();
				vh.tv.setText(item.text);
				// If the image fails to load, the view shows the default picture; the other
				// callbacks do nothing.
				ImageLoader.getInstance().displayImage(item.path, vh.iv,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						vh.iv.setImageResource(R.drawable.whh_default_picture);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
				break;
			case ItemList.SECTION:
				final ViewHolderSection vhs = (ViewHolderSection) convertView.getTag();
				vhs.tvSection.setText(item.tvType);
				break;
			}

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			// Counts the two layouts, ITEM (0) and SECTION (1), so changing those constants means
			// changing this count.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Reports header rows as the pinned view type.
			return viewType == ItemList.SECTION;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public ItemList getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolderSection {
			public TextView tvSection;
		}

		class ViewHolder {
			public TextView tv;
			public ImageView iv;
			public ImageView back;
		}

	}
}
