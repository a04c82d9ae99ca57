/*
 * List adapter for the history screen that holds one mixed list of OrderSnapshot rows from two
 * sources: appointment Records and third-party Snapshots. The replace methods swap out only one
 * source's rows, tagged "1" or "2", and append the new rows at the end. The reload methods clear
 * the list and rebuild it from the local manager's history. Every change ends with
 * notifyDataSetChanged, the mutating methods are synchronized on the adapter, and getView binds
 * rows through a cached OrderViewHolder.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talletra.ctiot.driver.model.OrderSnapshot;
import org.talletra.ctiot.driver.model.Record;
import org.talletra.ctiot.driver.model.Snapshot;

final class OrderListAdapter extends BaseAdapter {
	
	final HistoryActivity activity;
	
	/**
	 * Raw list of OrderSnapshot. Mutations go through the synchronized methods, but getItems hands
	 * out this same list without locking.
	 */
	private List items = new ArrayList();
	private LayoutInflater mInflater;
	
	public final List getItems() {
		return items;
	}
	
	/**
	 * Removes every row whose trimmed source is "1", then appends one row per Record. For example,
	 * items [A1, T2, B1] plus records [C] become [T2, C], with the kept third-party rows ahead of
	 * the new ones.
	 */
	public final synchronized void replaceAppointItems(ArrayList records){
		ArrayList<OrderSnapshot> backOrders = new ArrayList<OrderSnapshot>();
		for(OrderSnapshot backOrder : (ArrayList<OrderSnapshot>)items){
			if(backOrder.getSource().trim().equals("1"))
				backOrders.add(backOrder);
		}
		// Rows are collected first and removed afterwards, because removing inside the for-each
		// loop over items would throw ConcurrentModificationException.
		items.removeAll(backOrders);
		
		for(Record record : (ArrayList<Record>)records){
			OrderSnapshot order = OrderSnapshot.fromRecord(record);
			items.add(order);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds the list with all appointment rows first, then all third-party rows.
	 */
	public final synchronized void reloadAllItems(){
		items.clear();
        
		for(Record record : (ArrayList<Record>)activity.driverService.getLocalManager().getAppointHistory()){
			OrderSnapshot order = OrderSnapshot.fromRecord(record);
			items.add(order);
        }
        
        for(Snapshot snapshot : (ArrayList<Snapshot>)activity.driverService.getLocalManager().getThirdHistory()){
        	OrderSnapshot order = OrderSnapshot.fromRideOrder(snapshot);
        	items.add(order);
        }
        notifyDataSetChanged();
	}
	
	/**
	 * Uses the same scheme as replaceAppointItems, but for source "2", converting each Snapshot
	 * with fromRideOrder.
	 */
	public final synchronized void replaceThirdItems(ArrayList snapshots){
		ArrayList<OrderSnapshot> backOrders = new ArrayList<OrderSnapshot>();
		for(OrderSnapshot backOrder : (ArrayList<OrderSnapshot>)items){
			if(backOrder.getSource().trim().equals("2"))
				backOrders.add(backOrder);
		}
		items.removeAll(backOrders);
		for(Snapshot snapshot : (ArrayList<Snapshot>)snapshots){
			OrderSnapshot order = OrderSnapshot.fromRideOrder(snapshot);
			items.add(order);
		}
		notifyDataSetChanged();
	}
	
	public final synchronized void reloadAppointItems(){
		items.clear();
        for(Record record : (ArrayList<Record>)activity.driverService.getLocalManager().getAppointHistory()){
			OrderSnapshot order = OrderSnapshot.fromRecord(record);
			items.add(order);
        }
        
        notifyDataSetChanged();
	}
	
	public final synchronized void reloadThirdItems(){
		items.clear();
        for(Snapshot snapshot : (ArrayList<Snapshot>)activity.driverService.getLocalManager().getThirdHistory()){
        	OrderSnapshot order = OrderSnapshot.fromRideOrder(snapshot);
        	items.add(order);
        }
        
        notifyDataSetChanged();
	}
	
	@Override
	public final int getCount(){
		return items.size();
	}
	
	/**
	 * Returns the position itself, not the row; callers that need the order read getItems().
	 */
	@Override
    public final Object getItem(int position){
    	return position;                                       
    }  
 
	@Override
    public final long getItemId(int position){
    	return position;
    }
    	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
        
        OrderViewHolder holder;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder
        // stored as the tag, which avoids findViewById on every bind.
        if (convertView == null){	
        	
        	convertView = mInflater.inflate(R.layout.historyactivityrowlayout, null);
        	
        	holder = new OrderViewHolder();
        	holder.typeImage = (ImageView) convertView.findViewById(R.id.typeImgage);
        	holder.statusImage = (ImageView)convertView.findViewById(R.id.statusImage);
        	holder.nameText = (TextView) convertView.findViewById(R.id.nameTextView);
        	holder.fromText = (TextView) convertView.findViewById(R.id.fromTextView);
        	holder.timeText = (TextView) convertView.findViewById(R.id.timeTextView);
        	holder.toText = (TextView) convertView.findViewById(R.id.toTextView);
            
        	holder.amountText = (TextView) convertView.findViewById(R.id.taxiBeanAmount);
    		
        	convertView.setTag(holder);
        } else {
        	holder = (OrderViewHolder) convertView.getTag();
        }
          
        OrderSnapshot order=(OrderSnapshot) items.get(position);
        
        holder.nameText.setText((order.getPassenger() == null) 
    			 				 ? "无" 
    			 				 : order.getPassenger());
        
        holder.fromText.setText((order.getDeparture() == null) 
				 				? "无" 
				 				: order.getDeparture());
        
        holder.timeText.setText((order.getDate() == null) 
				 				? "无" 
				 				: order.getDate());
        
        holder.toText.setText((order.getDestination() == null) 
				 			  ? "无" 
				 			  : order.getDestination());
 
        holder.amountText.setText((order.getCoin() == null) 
			 					  ? "无" 
			 					  : order.getCoin());
        
        // The type icon depends on the source. A row with any other source keeps whatever
        // background the recycled view last had.
        if(order.getSource().trim().equals("1"))
        	holder.typeImage.setBackgroundResource(R.drawable.appointpic);
        if(order.getSource().trim().equals("2"))
        	holder.typeImage.setBackgroundResource(R.drawable.thirdpic);
        
        return convertView;
    }  
	
	/**
	 * Private, so the adapter is built through the byte-marker constructor. The inflater is
	 * created once from the activity and reused by getView.
	 */
	private OrderListAdapter(HistoryActivity activity){
		
		this.activity = activity;
		this.mInflater = LayoutInflater.from(activity);
	}

	// The second argument is not used.
	OrderListAdapter(HistoryActivity activity, byte marker){
		this(activity);
	}
}
