/*
 * Item-click handler for the history list that builds and shows a detail dialog for the tapped
 * order. It inflates the detail layout and fills each text field from the OrderSnapshot at the
 * tapped position, using a placeholder for null values. It wires a call button when a phone number
 * exists and adds a positive button whose CancelOrderListener deletes the order. The negative
 * button has no listener and only dismisses the dialog.
 */
package org.talletra.ctiot.driver;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.talletra.ctiot.driver.model.OrderSnapshot;

final class OrderDetailItemListener implements AdapterView.OnItemClickListener {
	
	final HistoryActivity activity;
	
	private OrderDetailItemListener(HistoryActivity activity){
        this.activity = activity;
	}

	// The second argument is not used.
	OrderDetailItemListener(HistoryActivity activity, byte marker){
		this(activity);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView parent, 
								  View view, 
								  int position, 
								  long id){ 
    	
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated with a null parent because the view is handed to the dialog
        // builder, which supplies its own container.
        View detailView = inflater.inflate(
        		                           R.layout.historyactivitydialoglayout, 
        		                           null
    	                                  );
        
        TextView nameTextView = (TextView) detailView.findViewById(R.id.nameTextView);
        TextView phoneTextView = (TextView) detailView.findViewById(R.id.phoneTextView);
        TextView fromTextView = (TextView) detailView.findViewById(R.id.fromTextView);
        TextView toTextView = (TextView) detailView.findViewById(R.id.toTextView);
        TextView idTextView = (TextView) detailView.findViewById(R.id.idTextView);
        TextView statusTextView = (TextView) detailView.findViewById(R.id.statusTextView);
        TextView pubTimeTextView = (TextView)detailView.findViewById(R.id.pubTimeTextView);
        TextView appointTimeTextView = (TextView)detailView.findViewById(R.id.appointTimeTextView);
        ImageButton phoneImageButton = (ImageButton)detailView.findViewById(R.id.phoneButton);
        
        // The order is read from the adapter's backing list by position, so the position must be
        // within the list as it stands at the time of the tap.
        OrderSnapshot order = (OrderSnapshot) activity.historyAdapter.getItems().get(position);
        
        // Each field shows the same placeholder text only when its value is null; an empty string
        // is shown as it is.
        nameTextView.setText((order.getPassenger() == null) 
        					 ? "无" 
        					 : order.getPassenger());
                       
        phoneTextView.setText((order.getTelephoneNo() == null) 
        					  ? "无" 
        					  : order.getTelephoneNo());
        
        fromTextView.setText((order.getDeparture() == null) 
        					 ? "无" 
        					 : order.getDeparture());
        
        toTextView.setText((order.getDestination() == null) 
        				   ? "无" 
        				   : order.getDestination());
        
        idTextView.setText((order.getOrderId() == null) 
        				   ? "无" 
        				   : order.getOrderId());
        
        appointTimeTextView.setText((order.getDate() == null) 
         	 	       			    ? "无" 
        			   			    : order.getDate());
        
        pubTimeTextView.setText((order.getPublishTime() == null) 
        						? "无" 
        						: order.getPublishTime());
        
        // The status line gets the same fixed text for every order, whatever its state.
        statusTextView.setText("废弃订单");
        
        // A null number hides the call button. Otherwise the trimmed number is passed on, so an
        // all-blank number becomes an empty but non-null string and CallPhoneListener dials it
        // instead of showing its toast.
        if(order.getTelephoneNo() == null) 
        	phoneImageButton.setVisibility(View.GONE);
        else {
        	phoneImageButton.setVisibility(View.VISIBLE);
        	phoneImageButton.setOnClickListener(new CallPhoneListener(activity, order.getTelephoneNo().trim()));
        }
        
        builder.setTitle("订单详情");
        builder.setView(detailView);
        builder.setPositiveButton(
        					 	  "删除订单",
        					 	  new CancelOrderListener(activity, order)
        	                     );  
        builder.setNegativeButton("返回", null);  
        builder.create().show();
	}
}
