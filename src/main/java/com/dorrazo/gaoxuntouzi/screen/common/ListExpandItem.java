/*
 * A list row that opens and closes a button area (buttonsGroup) below its content when tapped.
 * onLayout measures the row once and computes expandedHeight from expandRatio, starting the area
 * at height 0. bind finds the child views on first use, styles the two buttons and fills up to
 * eight text views from a map. A tap flips expanded, notifies the ExpandStateListener and animates
 * the area with an ExpandAnimation, while collapse, updateLayout and refresh set or restart it and
 * ask the adapter to refresh. The static helpers animate a button from buttonWidth to twice that
 * and restore both buttons.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;

import java.util.Map;

// 可展开项目
public class ListExpandItem
  extends LinearLayout
  implements View.OnClickListener
{
  // 可折叠的内容部分（一个UI容器）
  private View buttonsGroup;
  // 左侧按钮
  Button deleteButton;
  // 右侧按钮
  Button functionButton;
  // 展开过程中宽度不变
  private int itemWidth;
  // 列表项的ID（在List中的偏移）
  public int itemId;
  // 当前项目关联的标签内容
  public String itemTag;
  /**
   * Height the button area opens to; 0 until the first onLayout fills it from itemHeight, the row
   * height measured in that same pass.
   */
  public int expandedHeight;
  public int itemHeight;
  // 列表参数
  private BaseAdapter adapter;
  // 文本框model参数
  private TextView textView1;
  private TextView textView2;
  private TextView textView3;
  private TextView textView4;
  private TextView textView5;
  private TextView textView6;
  private TextView textView7;
  private TextView textAddView;
  // 是否可展开
  public boolean expandable = true;
  // 动画进行状态
  boolean animating = false;
  // 展开收缩接口
  private ExpandStateListener listener = null;
  /**
   * Action callback stored by setCallbacks next to the state listener; package-private like the
   * button fields.
   */
  ExpandActionListener callback = null;
  // 动画执行时间
  public int animationDuration = 200;
  // 展开标记
  public boolean expanded = false;
  // 可点击标记
  public boolean clickable = true;
  // 需要重新layout
  public boolean needsLayout = true;
  // 按钮宽度未知（通过控件尺寸，比较是否超出）
  public boolean widthUnset = true;
  // 按钮尺寸预定义
  public int buttonWidth = 100;
  // 展开部分文字
  String[] deleteTexts = null;
  /**
   * For both caption arrays, element 0 is the caption at normal width and element 1, when present,
   * the one bind picks once the button is wider than buttonWidth; resetButtons brings back element
   * 0.
   */
  String[] functionTexts = null;
  // 展开比率
  public int expandRatio = 0;

  /*
   * 点击事件处理
   */
  private OnClickListener clickListener = new ItemButtonClickListener(this);
  
  // 上下文引用
  Context context;
  
  ///////////////
  // 构造函数  //
  ///////////////
  public ListExpandItem(Context context, AttributeSet attrs) {
    // A tap anywhere on the row reaches onClick; needsLayout makes the next onLayout measure the
    // row.
    super(context, attrs);
    this.context = context;
    this.setOnClickListener(this);
    needsLayout = true;
    
    // 获取属性
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.listExpandItem);
    // expandRatio is the first attribute of the listExpandItem styleable, in tenths of the row
    // height, default 0.
    expandRatio = a.getInt(0, 0);
  }
  
  /**
   * 按钮加宽动画，动画结束后切换按钮文字
   */
  static void expandButton(ListExpandItem item, Button button, int index, String[] texts) {
    // The first call records the delete button's current width as the base for both buttons, so
    // each later widening runs from buttonWidth to twice it, for example 100 to 200; resetButtons
    // does nothing until this has happened.
    if (item.widthUnset) {
      item.widthUnset = false;
      item.buttonWidth = item.deleteButton.getWidth();
    }
    ExpandAnimation buttonAnimation = new ExpandAnimation(item, button, item.context,
        item.animationDuration, true, item.buttonWidth, item.buttonWidth * 2);
    buttonAnimation.setAnimationListener(new ToggleTextAnimationListener(item, button, texts, index));
    button.startAnimation(buttonAnimation);
  }
  
  /**
   * 强制将控件折叠起来
   */
  public final void collapse() {
    // Clears animating so taps are accepted again and sets the height to 0 with no animation.
    // expanded is left unchanged.
    animating = false;
    if (this.buttonsGroup != null) {
      this.buttonsGroup.setLayoutParams(new LayoutParams(itemWidth, 0));
      if (adapter != null)
        adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * 恢复按钮的初始宽度和文字
   */
  static void resetButtons(ListExpandItem item) {
    // Widths are written into the existing LayoutParams, so they show on the next layout pass; the
    // function button is optional.
    if (!item.widthUnset) {
      item.deleteButton.getLayoutParams().width = item.buttonWidth;
      if (item.deleteTexts != null && item.deleteTexts.length > 0)
        item.deleteButton.setText(item.deleteTexts[0]);
      if (item.functionButton != null) {
        item.functionButton.getLayoutParams().width = item.buttonWidth;
        if (item.functionTexts != null && item.functionTexts.length > 0)
          item.functionButton.setText(item.functionTexts[0]);
      }
    }
  }
  
  /**
   * 更新展开/折叠状态
   */
  public final void updateLayout() {
    // A row that is not expandable is forced to height 0 whatever expanded says. Otherwise the
    // row is laid out in the state it is switching to: the adapter calls this before it flips
    // expanded.
    if (!expandable)
      collapse();
    else if (buttonsGroup != null) {
      if (expanded)
        buttonsGroup.setLayoutParams(new LayoutParams(itemWidth, 0));
      else buttonsGroup.setLayoutParams(new LayoutParams(itemWidth, expandedHeight));
    }
  }
  
  /**
   * 数据绑定到控件
   * 
   * @param values 文本数据
   * @param deleteOptiontext 左侧按钮文字
   * @param deleteOptionstyle 左侧按钮样式（背景资源、文字颜色）
   * @param functionOptiontext 右侧按钮文字
   */
  public final void bind(Map values, String[] deleteOptiontext,
      int[] deleteOptionstyle, String[] functionOptiontext) {
    // Captions are stored on every call. The view lookups, button styling and first height below
    // run only while textView1 is null, normally on the first bind; they repeat on each bind if
    // the layout has no text1 view.
    deleteTexts = deleteOptiontext;
    functionTexts = functionOptiontext;
    if (textView1 == null) {
      textView1 = (TextView) this.findViewById(R.id.text1);
      textView2 = (TextView) this.findViewById(R.id.text2);
      textView3 = (TextView) this.findViewById(R.id.text3);
      textView4 = (TextView) this.findViewById(R.id.text4);
      textView5 = (TextView) this.findViewById(R.id.text5);
      textView6 = (TextView) this.findViewById(R.id.text6);
      textView7 = (TextView) this.findViewById(R.id.text7);
      textAddView = (TextView) this.findViewById(R.id.textadd);
      buttonsGroup = ((View) this.findViewById(R.id.buttonsGroup));
      deleteButton = (Button) this.findViewById(R.id.btnDele);
      deleteButton.setOnClickListener(clickListener);
      // deleteOptionstyle is read as {background resource, text color}.
      if (deleteOptionstyle != null) {
        deleteButton.setBackgroundResource(deleteOptionstyle[0]);
        deleteButton.setTextColor(deleteOptionstyle[1]);
      }
      // Element 0 is used unless the button is already wider than buttonWidth and a second caption
      // exists. With width 200, buttonWidth 100 and {a, b}, b is shown.
      if (deleteOptiontext != null) {
        if (widthUnset
            || deleteButton.getLayoutParams().width <= buttonWidth
            || deleteOptiontext.length <= 1)
          deleteButton.setText(deleteOptiontext[0]);
        else
          deleteButton.setText(deleteOptiontext[1]);
      }
      functionButton = (Button) this.findViewById(R.id.btnFunctionSec);
      if (functionButton != null) {
        functionButton.setOnClickListener(clickListener);
        if (functionOptiontext != null) {
          // Made visible only when captions are given; otherwise its visibility stays as the
          // layout set it.
          functionButton.setVisibility(View.VISIBLE);
          if (widthUnset
              || functionButton.getLayoutParams().width <= buttonWidth
              || functionOptiontext.length <= 1) {
            functionButton.setText(functionOptiontext[0]);
          } else
            functionButton.setText(functionOptiontext[1]);
        }
      }
      // Applies the current expanded state directly, without animation. Before the first onLayout
      // both itemWidth and expandedHeight are 0.
      if (buttonsGroup != null) {
        if (expanded) {
          buttonsGroup.setLayoutParams(new LayoutParams(itemWidth,
              expandedHeight));
        } else
          buttonsGroup.setLayoutParams(new LayoutParams(itemWidth, 0));
      }
    }
    // Runs on every bind. Each view that was found gets the value for its key, and a missing key
    // gives null, which setText shows as empty. A value that is not a CharSequence fails the cast.
    if (textView1 != null)
      textView1.setText((CharSequence) values.get("Text1"));
    if (textView2 != null)
      textView2.setText((CharSequence) values.get("Text2"));
    if (textView3 != null)
      textView3.setText((CharSequence) values.get("Text3"));
    if (textView4 != null)
      textView4.setText((CharSequence) values.get("Text4"));
    if (textView5 != null)
      textView5.setText((CharSequence) values.get("Text5"));
    if (textView6 != null)
      textView6.setText((CharSequence) values.get("Text6"));
    if (textView7 != null)
      textView7.setText((CharSequence) values.get("Text7"));
    if (textAddView != null) {
      textAddView.setText((CharSequence) values.get("TextADD"));
    }
  }
  
  /**
   * 设置回调函数
   */
  public final void setCallbacks(boolean changeable,
      ExpandStateListener stateListener, ExpandActionListener actionCallback,
      BaseAdapter itemAdapter) {
    // changeable is stored as clickable, which onClick checks; itemAdapter is the adapter
    // refreshed after collapse and animations.
    listener = stateListener;
    callback = actionCallback;
    adapter = itemAdapter;
    clickable = changeable;
  }
  
  /**
   * 刷新控件
   */
  public final void refresh()
  {
    // A non-expandable row is collapsed instead. Otherwise any running animation is cleared. If
    // animating is still set and the area is already at height 0, only the flag and the adapter
    // are refreshed; in every other case the animation restarts.
    if (!expandable)
    {
      this.collapse();
      return;
    }
    if (this.buttonsGroup != null) {
      this.buttonsGroup.clearAnimation();
      this.buttonsGroup.requestLayout();
      if ((animating) && ((this.buttonsGroup.getLayoutParams().height) == 0)) {
        animating = false;
        if (this.adapter != null) {
          this.adapter.notifyDataSetChanged();
        }
      } else {
        startExpandAnimation();
      }
    }
  }

  /**
   * 执行展开/折叠动画
   */
  public final void startExpandAnimation() {
    // The ExpandAnimation runs from 0 to expandedHeight with the false flag, where button widening
    // passes true; CollapseAnimationListener gets its end. The adapter is refreshed when the
    // animation starts, not when it ends.
    if (!expandable) {
      this.collapse();
      return;
    }
    if (buttonsGroup != null) {
      ExpandAnimation expandOption = new ExpandAnimation(this, buttonsGroup,
          context, animationDuration, false, 0, expandedHeight);
      expandOption.setAnimationListener(new CollapseAnimationListener(this));
      buttonsGroup.startAnimation(expandOption);
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Ignored while animating or when setCallbacks passed changeable=false. The flag flips before
   * the listener call, so the listener gets the new state.
   */
  @Override
  public void onClick(View v) {
    // 判断控件状态（如果正在执行动画则取消操作）
    if (this.animating)
      return;
    if (!this.clickable)
      return;
    this.expanded = this.expanded ? false : true;// 切换展开属性
    // 通知状态变更
    if (this.listener != null)
      listener.onExpandStateChanged(this, this.expanded, this.itemId,
          this.itemTag);
    // 执行动画
    this.startExpandAnimation();
  }

  /**
   * 布局变化回调
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    // Sizes are taken only on the first layout after construction; later layouts keep them even if
    // the row is resized.
    super.onLayout(changed, left, top, right, bottom);
    // 进行尺寸计算（只计算一次）
    if (this.needsLayout) {
      this.itemHeight = bottom - top;// 列表项高度
      this.itemWidth = right - left;// 列表项宽度
      // 需要重新布局标记置否
      this.needsLayout = false;
      // 展开后高度=初始高度+初始高度×展开比率/10
      this.expandedHeight = this.itemHeight + this.itemHeight
          * this.expandRatio / 10;
      // 查找按钮区域控件
      this.buttonsGroup = ((View) this.findViewById(R.id.buttonsGroup));
      // 初始为折叠状态
      if (this.buttonsGroup != null) {
        // The group is looked up here too because onLayout can run before bind, and it starts
        // closed.
        this.buttonsGroup.setLayoutParams(new LayoutParams(itemWidth, 0));
      }

    }
  }
}
