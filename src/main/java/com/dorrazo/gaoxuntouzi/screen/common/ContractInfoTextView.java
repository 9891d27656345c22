/*
 * TextView whose text carries a four-character prefix. The first two characters choose the text
 * colour, the next two choose the parent view's background, and the prefix is removed before the
 * text is shown.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示合约信息的TextView，根据文字前缀设置不同的文字和背景颜色
 */
public class ContractInfoTextView extends TextView {

	
	// 构造函数
	public ContractInfoTextView(Context context) {
		super(context);
	}
	//构造函数
	public ContractInfoTextView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	// 根据前四个字符设置颜色，并去掉这四个字符后显示
	@Override
	public void setText(CharSequence text,BufferType type) {
			
		String t = text.toString();
		//如果传过来的String长度不够则显示空
		if (t.length() == 0) {
			text = "";
		}else if (t.length() < 5) {
			text = "";
		}else{
			//前两位决定文字颜色
			String t1 = t.substring(0,2);
			// Example: "0***600000" is shown as "600000" in green with a transparent parent
			// background. A first pair that matches none of the three cases leaves the prefix in
			// the displayed text.
			if ("0*".equals(t1)) {
				//如果这两个字符是0*
				this.setTextColor(Color.GREEN);
				text = text.subSequence(4, text.length());
			}else if ("1*".equals(t1)) {
				//如果这两个字符是1*
				this.setTextColor(Color.rgb(237, 233, 217));
				text = text.subSequence(4, text.length());
				
			}else if ("**".equals(t1)) {
				//如果这两个字符是**
				this.setTextColor(Color.RED);
				text = text.subSequence(4, text.length());
			}
			//第三、四位决定父视图的背景颜色
			String t3 = t.substring(2,4);
			// The parent must be a View for these casts. The background codes *1 and *2 also
			// override any text colour set by the first pair.
			if ("**".equals(t3)) {
				((View)this.getParent()).setBackgroundColor(Color.TRANSPARENT);
			}else if ("*1".equals(t3)) {
				((View)this.getParent()).setBackgroundColor(Color.rgb(218, 54, 55));
				this.setTextColor(Color.rgb(237, 233, 217));
			}else if ("*2".equals(t3)) {
				((View)this.getParent()).setBackgroundColor(Color.rgb(61, 182, 101));
				this.setTextColor(Color.rgb(237, 233, 217));
			}
		}
		
		
		
		super.setText(text, type);
	}

	
}
