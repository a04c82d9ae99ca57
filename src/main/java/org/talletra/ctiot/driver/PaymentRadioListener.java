/*
 * Maps the checked radio button, radio1 to radio5, to selectedIndex 0 to 4 on ApplyMemberActivity.
 * It then shows that membership rule's key as the payment amount, in red, inside paymentText.
 */
package org.talletra.ctiot.driver;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioGroup;

import org.talletra.ctiot.driver.model.Session;

final class PaymentRadioListener implements RadioGroup.OnCheckedChangeListener{

	final ApplyMemberActivity activity; 
	
	PaymentRadioListener(ApplyMemberActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id not listed below leaves selectedIndex unchanged, so the amount from the previous
		// choice is shown again.
		switch(checkedId){
		case R.id.radio1:
			activity.selectedIndex =0;
			break;
		case R.id.radio2:
			activity.selectedIndex =1;
			break;
		case R.id.radio3:
			activity.selectedIndex =2;
			break;
		case R.id.radio4:
			activity.selectedIndex =3;
			break;
		case R.id.radio5:
			activity.selectedIndex =4;
			break;
		}
		//设置红色
		String amountText = "支付金额: " +((Session) this.activity.driverService.getLocalManager().getMemberRules().get(this.activity.selectedIndex)).getKey() + "元";
		SpannableStringBuilder style=new SpannableStringBuilder(amountText);  
    	// The span runs from two characters past ": " up to "元", so only the amount turns red. For
    	// key "30" the text is "支付金额: 30元", and the span covers indexes 6 to 8.
    	style.setSpan(new ForegroundColorSpan(Color.RED),amountText.indexOf(": ")+2,amountText.indexOf("元"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置颜色
  	    activity.paymentText.setText(style); 
		
	}

}
