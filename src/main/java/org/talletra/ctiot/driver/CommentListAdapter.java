/*
 * Feeds a list of Detail records to a list view, one row per record, showing ride type, time,
 * passenger, driver name and both comment states. Rows are recycled through a CommentRowHolder
 * kept in the view tag. Tappable parts hand the same Detail to CustomerCommentClickListener,
 * DriverCommentClickListener or RouteDetailClickListener, each bound to the owning
 * CommentedActivity.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 *【显示评论列表】
 */
final class CommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to Detail. It starts empty, so getCount returns 0
	 * before setComments is called.
	 */
	private List comments;
	//时间
	private SimpleDateFormat dateFormat;
	/**
	 * dateFormat parses the stored time and shortDateFormat renders it without the year and
	 * seconds.
	 */
	private SimpleDateFormat shortDateFormat;
	//引入CommentActivity
	final CommentedActivity activity;
	
	
	CommentListAdapter(CommentedActivity activity){
		super();
		this.activity=activity;
		this.comments = new ArrayList();
		this.inflater = LayoutInflater.from(this.activity);
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	}
	
	/**
	 * Stores the caller's list by reference and does not copy it.
	 */
	public final void setComments(List comments){
		this.comments = comments;
	}
	

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the Detail, so callers of getItem get an Integer.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentRowHolder holder = null;
		View rowView = convertView;
		// A new row is inflated and its views are looked up once. A recycled row carries its
		// holder in the tag, so the lookups are skipped.
		if(convertView==null){
			rowView = this.inflater.inflate(R.layout.commentedrowlayout, null);
            holder = new CommentRowHolder();
            holder.typeImage = (ImageView)rowView.findViewById(R.id.typeImage);
            holder.timeText = (TextView)rowView.findViewById(R.id.timeTextView);
            holder.fromText = (TextView)rowView.findViewById(R.id.fromTextView);
            holder.toText = (TextView)rowView.findViewById(R.id.toTextView);
            holder.customerName = (TextView)rowView.findViewById(R.id.customerNameTextView);
            holder.customerStatusText = (TextView)rowView.findViewById(R.id.customerStatusTextView);
            holder.customerStatusImage = (ImageView)rowView.findViewById(R.id.customerStatusImage);
            holder.nameText = (TextView)rowView.findViewById(R.id.nameTextView);
            holder.statusImage =(ImageView)rowView.findViewById(R.id.statusImage);
            rowView.setTag(holder);
	   }else{		  
	        holder = (CommentRowHolder)rowView.getTag();
	     }
		
		
		org.talletra.ctiot.driver.model.Detail comment = (org.talletra.ctiot.driver.model.Detail)this.comments.get(position);
		
		//乘客名称
		holder.customerName.setText(comment.getCustomerName()!=null?comment.getCustomerName():"无");
		//司机昵称
		holder.nameText.setText(this.activity.driverService.getLocalManager().getConfig().getTitle()!=null?this.activity.driverService.getLocalManager().getConfig().getTitle():"易打车司机");
		
		//打车类型
		if(comment.getSerial()!=null&&(comment.getSerial()==null||!comment.getSerial().trim().equals("1"))){
			// Reached only for a non-null serial other than "1". "2" and "3" pick their pictures,
			// and any other value leaves the background as the recycled row had it.
			if(comment.getSerial()!=null&&comment.getSerial().trim().equals("2")){
				holder.typeImage.setBackgroundResource(R.drawable.thirdpicsmall);
			}else if(comment.getSerial()!=null&&comment.getSerial().trim().equals("3")){
				holder.typeImage.setBackgroundResource(R.drawable.appointpicsmall);
			}
		}else{
			// A null serial or "1" shows the taxi picture.
			holder.typeImage.setBackgroundResource(R.drawable.taketaxipicsmall);
		}
		
		//打车的时间
		if(comment.getTime()!=null){
			try{
				// Parses the full pattern "yyyy-MM-dd HH:mm:ss" and reformats it as "MM-dd HH:mm".
				// A parse error is swallowed and leaves the text and visibility unchanged.
				holder.timeText.setText(this.shortDateFormat.format(new Date(this.dateFormat.parse(comment.getTime()).getTime())));
				holder.timeText.setVisibility(View.VISIBLE);
			}catch(Exception e){}
		}else{
			holder.timeText.setVisibility(View.GONE);
		}
		
		
		//乘客是否已经评论，【展示已经评论信息】
		if(comment.getCustomerCommentStatus()==null||comment.getCustomerCommentStatus().trim().equals("0")){
			holder.customerStatusText.setText("未评");
			holder.customerStatusText.setVisibility(View.VISIBLE);
			holder.customerStatusImage.setVisibility(View.GONE);
		}else if(comment.getCustomerCommentStatus()!=null&&!comment.getCustomerCommentStatus().trim().equals("0")){
			// "1" selects the good icon and any other non-zero value selects the bad one. Only
			// this icon gets a listener for reading the passenger's comment.
			holder.customerStatusImage.setBackgroundResource(comment.getCustomerCommentStatus().trim().equals("1")?R.drawable.goodbuttonpic1:R.drawable.badbuttonpic1);
			holder.customerStatusText.setVisibility(View.GONE);
			holder.customerStatusImage.setVisibility(View.VISIBLE);
			holder.customerStatusImage.setOnClickListener(new CustomerCommentClickListener(this.activity,comment));
		}
		
		//起点经纬度有效时，可查看起点
		if(comment.getLat()!=null&&comment.getLng()!=null&&!comment.getLat().trim().equals("0")&&!comment.getLng().trim().equals("0")){
			// Both start coordinates must be present and not "0" after trimming. Direction 1 marks
			// the start point.
			holder.fromText.setVisibility(View.VISIBLE);
			holder.fromText.setOnClickListener(new RouteDetailClickListener(this.activity,comment,1));
		}else{
			holder.fromText.setVisibility(View.GONE);
		}
		
		//终点经纬度有效时，可查看终点
		if(comment.getToLon()!=null&&comment.getToLat()!=null&&!comment.getToLon().trim().equals("0")&&!comment.getToLat().trim().equals("0")){
			holder.toText.setVisibility(View.VISIBLE);
			// Same rule for the end point, passed as direction 2.
			holder.toText.setOnClickListener(new RouteDetailClickListener(this.activity,comment,2));
		}else{
			holder.toText.setVisibility(View.GONE);
		}
		
		//司机是否已经评论了该乘客
		if(comment.getDriverCommentStatus()!=null&&comment.getDriverCommentStatus().trim().equals("1")){
			// Only "1" and "2" set an icon and a listener. Any other status leaves the image and
			// listener as the recycled row had them.
			holder.statusImage.setBackgroundResource(R.drawable.goodbuttonpic1);
			holder.statusImage.setOnClickListener(new DriverCommentClickListener(this.activity,comment));
		}else if(comment.getDriverCommentStatus()!=null&&comment.getDriverCommentStatus().trim().equals("2")){
			holder.statusImage.setBackgroundResource(R.drawable.badbuttonpic1);
			holder.statusImage.setOnClickListener(new DriverCommentClickListener(this.activity,comment));
		}
		
		return rowView;
	}

}
