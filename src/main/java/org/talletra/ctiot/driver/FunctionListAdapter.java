/*
 * Supplies the rows of FunctionActivity's list from a list of RequestInfo entries. Each row shows
 * the entry's content and an arrow. An entry of type 2 instead shows the app version from the
 * driver service and hides the arrow. getItem and getItemId both return the position, so callers
 * get an index rather than the RequestInfo.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 功能列表的适配器
 */
final class FunctionListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater ;
	ArrayList items;
	final FunctionActivity activity;

	public FunctionListAdapter(FunctionActivity activity,ArrayList items) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call. As a result, a type-2
		// row's shown version text and hidden arrow never carry over into another row.
		convertView = this.inflater.inflate(R.layout.function_list_row, null);
		
	    TextView content = (TextView) convertView.findViewById(R.id.itemTitle);
	    TextView versionText = (TextView) convertView.findViewById(R.id.right_text);
	    ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
	    arrow.setBackgroundResource(R.drawable.arrow);
	    
	    content.setText(((RequestInfo)this.items.get(position)).content);
	    
	    if(((RequestInfo)this.items.get(position)).type==2){
	    	versionText.setVisibility(View.VISIBLE);
	    	String version = null;
		    // If driverService is not bound yet, version stays null and the label ends with the
		    // text "null".
		    if(this.activity.driverService!=null)
		    	version = this.activity.driverService.getLocalManager().getAppVersion();
		   	versionText.setText("系统版本："+version);
		   	arrow.setVisibility(View.GONE);
	    }

	    return convertView;	    
	}

}
