/*
 * Backs the old-customers list with SessionInfo rows, each showing a name, a phone and a call
 * button. The list is shared: the package's listeners edit it by position through getCustomers,
 * addCustomer and removeCustomer. None of these four methods calls notifyDataSetChanged, so each
 * caller must call it itself.
 */
package org.talletra.ctiot.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talletra.ctiot.driver.model.SessionInfo;

/**
 * 功能描述：列表适配器 
 */
final class OldCustomersAdapter extends BaseAdapter {
	
	//外部类引用
	final OldCustomersActivity outerActivity;
	
    // 数据集合
    private List customers;
    // 获取系统LayoutInflater服务
    private LayoutInflater inflater;
 
    // 构造
    OldCustomersAdapter(OldCustomersActivity oldCustomersActivity) {
    	outerActivity = oldCustomersActivity;
        customers = new ArrayList();
        inflater = LayoutInflater.from(outerActivity);
    }
    
    // --------------对外接口----------------------
    public final List getCustomers() {
        return customers;
    }
    
    /**
     * Replaces the list reference, so later getCustomers calls return the new list.
     */
    public final void setCustomers(List customers) {
        this.customers = customers;
    }
    
    public final void addCustomer(SessionInfo info) {
    	customers.add(info);
    }

    /**
     * Only an index at or past the end is rejected: with 3 entries, index 3 returns false and
     * index 2 removes the last entry.
     */
    public final boolean removeCustomer(int index) {
        if (index < customers.size()) {
        	customers.remove(index);
            return true;
        }
        return false;
    }
    
    //----------------继承实现-------------------------
    /**
     * 返回联系人个数 
     */
    @Override
    public final int getCount() {
        return customers.size();
    }
    /**
     * 返回索引 
     */
    @Override
    public final Object getItem(int index) {
    	// The position itself is returned as the item, and getItemId returns it as the id too.
    	return index;
    }
    /**
     * 返回id 
     */
    @Override
    public final long getItemId(int id) {
        return id;
    }
    /**
     * 行视图实现
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomerRowHolder holder;
        View rowView = convertView;

        // A recycled row already holds its CustomerRowHolder as a tag, so the lookups run only on
        // first inflation.
        if (rowView == null) {
            // view初始化
            rowView = inflater.inflate(R.layout.oldcutomersrowlayout, null);
            // holder初始化
            holder = new CustomerRowHolder();
            holder.nameText = (TextView) rowView.findViewById(R.id.oldCutomerNameTextView);
            holder.phoneText = (TextView) rowView.findViewById(R.id.oldCutomerPhoneTextView);
            holder.callButton = (ImageButton) rowView.findViewById(R.id.oldCutomerPhoneImage);
            // 放进view中
            rowView.setTag(holder);
        } else {
            // 复用holder
            holder = (CustomerRowHolder) rowView.getTag();
        }
        
        // 填充数据
        SessionInfo info = (SessionInfo) customers.get(position);
        holder.nameText.setText(info.getName() != null? info.getName():"无");
        holder.phoneText.setText(info.getValue() != null? info.getValue():"无");
        // 电话按钮
        holder.callButton.setImageResource(R.drawable.callpic);
        // A new listener is attached on every bind, so a recycled button dials its current row. It
        // gets the trimmed phone, or null when there is none, which CallClickListener3 answers
        // with a toast.
        holder.callButton.setOnClickListener(new CallClickListener3(outerActivity,
                info.getValue() != null ? info.getValue().trim() : null));
        return rowView;
    }
}
