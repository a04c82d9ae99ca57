/*
 * Click handler that opens FromToDetailActivity for one Detail and then finishes the calling
 * activity. It passes FROM=2 and FROMTO set to the direction; the adapter uses 1 for the start and
 * 2 for the end. Both coordinate pairs are offered whenever they are present, whatever the
 * direction.
 */
package org.talletra.ctiot.driver;

import android.content.Intent;
import android.view.View;

/**
 * 
 *【起点，终点详情】
 */
final class RouteDetailClickListener implements View.OnClickListener {

	final CommentedActivity activity;
	//成员
	private org.talletra.ctiot.driver.model.Detail comment;
	private int direction;
	public RouteDetailClickListener(CommentedActivity activity,org.talletra.ctiot.driver.model.Detail comment,int direction){
		this.comment = comment;
		this.activity = activity;
		this.direction = direction;
	}
	@Override
	public final void onClick(View arg0) {
		
		Intent routeDetailIntent = new Intent(this.activity,FromToDetailActivity.class);
		routeDetailIntent.putExtra("FROM", 2);
		routeDetailIntent.putExtra("FROMTO", this.direction);
		
		if(this.comment.getLat()!=null&&this.comment.getLng()!=null){
			
			float fromLat = -1;
			float fromLon = -1;
			try{
				fromLat = Float.parseFloat(this.comment.getLat().trim());
				fromLon =  Float.parseFloat(this.comment.getLng().trim());
				String testPrint = "发送  fromLat="+fromLat+"  fromLon="+fromLon;
			}catch(Exception e){}
			
			// A pair is sent only when both values are above 0. A failed parse keeps the -1
			// default and "0" parses to 0, so lat "31.2" with lng "abc" sends nothing.
			if(fromLat>0&&fromLon>0){
				routeDetailIntent.putExtra("FROMLAT", fromLat);
				routeDetailIntent.putExtra("FROMLON", fromLon);
			}
		}
		
		if(this.comment.getToLat()!=null&&this.comment.getToLon()!=null){
			float toLat = -1;
			float toLon = -1;
			try{
				toLat = Float.parseFloat(this.comment.getToLat().trim());
				toLon =  Float.parseFloat(this.comment.getToLon().trim());
				String testPrint = "发送  toLat="+toLat+"  toLon="+toLon;
			}catch(Exception e){}
			if(toLat>0&&toLon>0){
				routeDetailIntent.putExtra("TOLAT", toLat);
				routeDetailIntent.putExtra("TOLON", toLon);
			}
		}
		
		
		this.activity.startActivity(routeDetailIntent);
		this.activity.finish();
	
	}

}
