/*
 * Renders a list of strings as rows whose style depends on string length. An empty string shows
 * the location_0 section, a one-character string shows it as a title in location_1, and anything
 * longer shows it as a name in location_2. Each row view is inflated once with its asset
 * backgrounds and text padding. Its cached child lookups travel with it in a tag holder, so
 * recycled rows only switch visibility and text.
 */
package com.dorritor.wakeup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritor.wakeup.R;
import com.dorritor.wakeup.util.TextUtil;
import com.dorritor.wakeup.util.Util;
import com.dorritor.wakeup.util.WindowData;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<String> {

	private LayoutInflater _layoutInflater;

	public LocationAdapter(Context context, List<String> objects) {
		// Resource id 0 is passed because getView inflates R.layout.adapter_location itself and
		// never uses ArrayAdapter's default row view.
		super(context, 0, objects);

		_layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LHolder holder;

		String item = (String) getItem(position);

		if (convertView == null) {
			holder = new LHolder();

			convertView = _layoutInflater.inflate(R.layout.adapter_location,
					null);
			holder.location_0 = (LinearLayout) convertView
					.findViewById(R.id.location_0);
			holder.location_1 = (LinearLayout) convertView
					.findViewById(R.id.location_1);
			// Asset paths are built from the R.string.lang value, so each language folder under
			// location/ must hold all three images used here.
			Bitmap _bitmap =Util.loadBitmapFromAssetUni(getContext(),"location/"+getContext().getString(R.string.lang)+"/locationbtncatbg.png");
			
			// Sizing the section to the bitmap's pixel dimensions makes its background draw
			// unscaled.
			LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
			holder.location_1.setLayoutParams(llp1);
			holder.location_1.setBackgroundDrawable(new BitmapDrawable(_bitmap));
			
			holder.location_2 = (LinearLayout) convertView
					.findViewById(R.id.location_2);
			_bitmap =Util.loadBitmapFromAssetUni(getContext(),"location/"+getContext().getString(R.string.lang)+"/locationbtnbg.png");
			
			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(_bitmap.getWidth(), _bitmap.getHeight());
			holder.location_2.setLayoutParams(llp2);
			holder.location_2.setBackgroundDrawable(new BitmapDrawable(_bitmap));
			
			holder.location_blank = (ImageView) convertView
					.findViewById(R.id.location_blank);
			_bitmap =Util.loadBitmapFromAssetUni(getContext(),"location/"+getContext().getString(R.string.lang)+"/locationh4.png");

			holder.location_blank.setImageBitmap(_bitmap);
			
			
			
			holder.location_title = (TextView) convertView
					.findViewById(R.id.location_title);
			holder.location_name = (TextView) convertView
					.findViewById(R.id.location_name);
			
			holder.location_title.setPadding((int)(20*WindowData.scale), 0, 0, 0);

			holder.location_name.setPadding((int)(20*WindowData.scale), 0, 0, 0);
			// Storing the holder lets later calls for this view skip inflation, asset loading and
			// findViewById.
			convertView.setTag(holder);
		} else {
			holder = (LHolder) convertView.getTag();
		}
		
		// Every branch sets all three sections, because a recycled view keeps whatever visibility
		// its previous item left. For example "" shows location_0, "A" shows location_1, and "ab"
		// shows location_2.
		if(item.length()==0)
		{
			holder.location_0.setVisibility(View.VISIBLE);
			holder.location_1.setVisibility(View.GONE);
			holder.location_2.setVisibility(View.GONE);
		}
		else if(item.length()==1)
		{
			holder.location_0.setVisibility(View.GONE);
			holder.location_1.setVisibility(View.VISIBLE);
			holder.location_2.setVisibility(View.GONE);
			
			
			

			TextUtil.setText(holder.location_title,item,32*WindowData.scale);

			
		}
		else
		{
			holder.location_0.setVisibility(View.GONE);
			holder.location_1.setVisibility(View.GONE);
			holder.location_2.setVisibility(View.VISIBLE);

			TextUtil.setText(holder.location_name,item,24*WindowData.scale);
			
		}

		return convertView;
	}



	
	
	/**
	 * Cached child views of one inflated row, stored as that row's tag.
	 */
	private class LHolder {
		LinearLayout location_0;
		LinearLayout location_1;
		LinearLayout location_2;
		ImageView location_blank;
		TextView location_title;
		TextView location_name;
	}
	
	
}
