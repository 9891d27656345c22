/*
 * Adjusts the check mark and checked state from the label text before the text is set. One exact
 * prompt text gets a fixed check-mark drawable, and four exact setting titles are shown unchecked
 * and made not clickable.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.dorrazo.gaoxuntouzi.R;

/**
 * 可以独立设置check标记的CheckedTextView<br>
 * 在布局里，check标记的属性是android:checkMark
 */
public class EditableMarkCheckTextView extends CheckedTextView {
    public EditableMarkCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if ("请选择开户公司！".equals(text.toString())) {
            // 对开户公司选项特殊设置
            setCheckMarkDrawable(R.drawable.bb_a04_mark);
        } else if (text.equals("期货开户公司(服务器)") || text.equals("登录默认首页") || text.equals("震动提醒设置")
                || text.equals("修改指标参数")) {
            // 对期货开户公司(服务器)，登录默认首页，修改指标参数，震动提醒设置特殊处理
            setChecked(false);
            setClickable(false);
        }
        // The adjustments run before the text is stored, on every setText call.
        super.setText(text, type);
    }
}
