/*
 * Turns a list of AdGameInfo records into rows showing each game's icon, name and scrolling
 * description. The owning activity supplies the list with setList and then calls
 * notifyDataSetChanged. getView inflates a row only once, caches its child views in a ViewHolder
 * tag and rebinds them when the row is reused.
 */
package com.ralreno.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.sdk.R;
import com.ralreno.utils.VerticalScrollTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdListAdapter extends BaseAdapter {
	
	private List<AdGameInfo> mList;
	private Context mContext;
	
	public AdListAdapter(Context context) {
		mList = null;
		mContext = context;
	}
	
	/**
	 * Keeps the caller's list reference; changes to it appear only after notifyDataSetChanged.
	 */
	public void setList(List<AdGameInfo> list){
		mList = list;
	}
	
	public List<AdGameInfo> getList(){
		return mList;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A missing list or an out-of-range position returns null instead of a row.
		if(mList == null || position >= mList.size()){
			return null;
		}
		
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ralreno_list_item, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView)convertView.findViewById(R.id.game_icon);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.game_name);
			holder.tvDesc = (VerticalScrollTextView)convertView.findViewById(R.id.game_desc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		AdGameInfo info = mList.get(position);
		holder.tvTitle.setText(info.getName());
		holder.tvDesc.setText(info.getMsg());
		// The icon is loaded asynchronously by the shared ImageLoader from the item's image
		// address.
		ImageLoader.getInstance().displayImage(
				info.getImage(), holder.ivIcon);
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivIcon;
		TextView tvTitle;
		VerticalScrollTextView tvDesc;
	}

}
