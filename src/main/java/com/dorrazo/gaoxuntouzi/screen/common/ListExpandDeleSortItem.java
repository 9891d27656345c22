/*
 * Drives one row of an editable list: four text cells, up and down arrows and a delete button. The
 * row is inflated elsewhere. On its first call bindData finds the child views and attaches the
 * shared click handlers, and on each call it fills the cells from a map. The delete button's width
 * moves between deleteWidth and twice that, either at once through setDeleteConfirm or animated by
 * expandDelete and collapseDelete with a ResizeAnimation whose listener receives this row.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.activity.ZiXuanManageAdapter;

import java.util.Map;

public class ListExpandDeleSortItem extends LinearLayout{
	private TextView firstText,secondText,thirdText,fourthText;
	Button deleteButton;
	View upArrow;
	View downArrow;
	BaseAdapter adapter = null;
	public int position;
	private Context context;
	boolean expanded = false;
	OnItemSelectionListener deleteListener = null;
	OnItemMoveListener sortListener = null;
	public int animationDuration = 200;
	public boolean deleteConfirm = false;
	public int deleteWidth = 50;
	/**
	 * One handler instance per row, given this row, serves every view it is attached to; the arrow
	 * handler serves both arrows.
	 */
	private OnClickListener deleteClickHandler = new ExpandToggleClickListener(this);
	private OnClickListener arrowClickHandler = new ArrowClickListener(this);
	public ListExpandDeleSortItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        // Turns 50 dp into pixels using the app-wide metrics: density 2.0 gives 100 pixels, and
        // the wide state is then 200.
        this.deleteWidth = (int)(this.deleteWidth * LogManager.displayMetrics.density);
	}

	public final void expandDelete(){
		if(deleteConfirm){
			deleteButton.setText(R.string.textDele);
		}
        // Animates from deleteWidth to twice deleteWidth over animationDuration. When a confirm is
        // pending, the label first goes back to the plain delete text.
        ResizeAnimation localResizeAnimation = new ResizeAnimation(this.deleteButton, this.context, animationDuration, this.deleteWidth, this.deleteWidth * 2);
        localResizeAnimation.setAnimationListener(new ExpandAnimationListener(this));
        deleteButton.startAnimation(localResizeAnimation);
    }

	public final void setUpArrowVisibility(int visibility){
		// Does nothing until bindData has found the arrows; the same holds for the down arrow
		// below.
		if(null != this.upArrow)
			this.upArrow.setVisibility(visibility);
	}
	public final void setListeners(OnItemSelectionListener onItemSelectionListener, OnItemMoveListener onItemMoveListener){
		this.deleteListener = onItemSelectionListener;
		this.sortListener = onItemMoveListener;
	}
	public final void bindData(Map map, ZiXuanManageAdapter hqlbAdapterEdit){
		// firstText doubles as the "views not yet found" flag, so lookups and listener wiring
		// happen once per row even when the row is bound again.
		if(firstText==null){
			firstText=(TextView)findViewById(R.id.text1);
			secondText=(TextView)findViewById(R.id.text2);
			thirdText=(TextView)findViewById(R.id.text3);
			fourthText=(TextView)findViewById(R.id.text4);
			
			upArrow  = findViewById(R.id.btn_imageview_up);
			upArrow.setBackgroundResource(R.drawable.selector_list_item_common);
			upArrow.setOnClickListener(arrowClickHandler);
			downArrow  = findViewById(R.id.btn_imageview_down);
			downArrow.setBackgroundResource(R.drawable.selector_list_item_common);
			downArrow.setOnClickListener(arrowClickHandler);
			
			deleteButton=(Button)findViewById(R.id.btnDele);			
			deleteButton.setOnClickListener(deleteClickHandler);
		}
		if(firstText!=null){
			// Values under "Text1" to "Text4" must be CharSequence, because each is cast before
			// setText.
			firstText.setText((CharSequence) map.get("Text1"));
		}
		if(secondText!=null){
			secondText.setText((CharSequence) map.get("Text2"));
		}
		if(thirdText!=null){
			thirdText.setText((CharSequence) map.get("Text3"));
		}
		if(fourthText!=null){
			fourthText.setText((CharSequence) map.get("Text4"));
		}
		// Only the first adapter is kept, and later binds ignore the one they pass.
		if(adapter==null){
			adapter = hqlbAdapterEdit;
	}
	}

	public final void setDeleteConfirm(boolean confirm){
		// Looks up the button itself, so this works before bindData.
		if(deleteButton==null){
			deleteButton=(Button)findViewById(R.id.btnDele);	
		}
		deleteConfirm = confirm;
		if(confirm){
			// requestLayout runs only when the width actually changes, so repeated calls with the
			// same flag do not trigger a new layout pass.
			if(this.deleteButton.getLayoutParams().width != deleteWidth * 2){
				this.deleteButton.getLayoutParams().width = deleteWidth * 2;
				this.deleteButton.requestLayout();
			}
			deleteButton.setText(R.string.textDeleSure);
		}else{
			if(this.deleteButton.getLayoutParams().width != deleteWidth){
				this.deleteButton.getLayoutParams().width = deleteWidth;
				this.deleteButton.requestLayout();
			}
			deleteButton.setText(R.string.textDele);
		}
	}
	public final void collapseDelete(){
		// The label is reset only when no confirm is pending, so a pending confirm keeps its text
		// during the animation.
		if(!deleteConfirm)
			deleteButton.setText(R.string.textDele);
		ResizeAnimation localResizeAnimation = new ResizeAnimation(this.deleteButton, this.context, animationDuration, this.deleteWidth, this.deleteWidth * 2);
        // DeleteAnimationListener, given this row, is attached to the animation before it starts.
        localResizeAnimation.setAnimationListener(new DeleteAnimationListener(this));
		deleteButton.startAnimation(localResizeAnimation);;
	}
	
	public final void setDownArrowVisibility(int paramInt){
		if (null != this.downArrow)
          this.downArrow.setVisibility(paramInt);
      }

	public final void setItemVisibility(int visibility){
		// Needs bindData first, because these fields stay null until then; of the four text cells
		// only firstText changes.
		this.firstText.setVisibility(visibility);
		 this.deleteButton.setVisibility(visibility);
		 this.upArrow.setVisibility(visibility);
	        this.downArrow.setVisibility(visibility);
	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	  {
	    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
	  }
}
