/*
 * Shows a bottom-anchored popup that is either a numeric keypad with price-shortcut keys or a grid
 * for picking a contract, tied to the input view the user tapped. The constructor looks up every
 * key in the supplied content view and binds its label, icons, colours and a shared click
 * listener, so the layout must contain all the referenced ids. showAt or showAtOffset pick the
 * mode and move the orange highlight from the previously selected view to the new one. In keypad
 * mode they also call updateValues to load the order state from the Bundle. That state, the
 * selected view and its key-press listener are kept in package-visible fields, and dismiss puts
 * the dark border back on the selected view.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;

import java.util.ArrayList;

public final class InputPopupWindow extends PopupWindow {
	Activity activity = null;
	private View digitalLayout = null, contractLayout = null;
	private View contentView = null;
	private DisplayMetrics metrics = null;
	private View closeView = null, spButtonLayout = null;
	QuoteBean quote = null;
	private Bundle bundle = null;
	private InputUseButton plusButton = null, reduceButton = null;
	private InputUseButton queueButton = null, considerationButton = null,
			marketButton = null, newButton = null;
	private InputUseButton button0 = null, button1 = null, button2 = null,
			button3 = null, button4 = null;
	private InputUseButton button5 = null, button6 = null, button7 = null,
			button8 = null, button9 = null;
	private InputUseButton dotButton = null, deleteButton = null;
	private TextView barText = null;
	/**
	 * Starts as "" and is reset to "" by updateValues when the Bundle lacks the key, so it is not
	 * null after a keypad show.
	 */
	String bidAsk = "";
	private String openClose = "";
	private float extraFloat = 0f;
	/**
	 * Read from the Bundle in updateValues; Bundle.getFloat yields 0f when a key is absent.
	 */
	float appreStop = 0f, depreStop = 0f;

	/**
	 * The input view the popup currently edits. It is highlighted orange while shown and reset to
	 * the dark border on the next show or on dismiss.
	 */
	View selectedView = null;

	/**
	 * Taken from the selected view's changeListener in updateValues, and replaced only when the
	 * selected view is an InputUseTextView.
	 */
	OnKeyPressListener keyPressListener = null;
	boolean firstShow = true;
	public InputPopupWindow(final Activity activity, View contentView,
			DisplayMetrics metrics) {
		// Width fills the parent and height wraps the keypad. The false argument makes the popup
		// non-focusable, so it does not take focus from the window beneath it.
		super(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		this.activity = activity;
		this.contentView = contentView;
		this.metrics = metrics;

		// Both mode layouts live in the same content view; the show methods toggle their
		// visibility rather than swapping content.
		digitalLayout = this.contentView.findViewById(R.id.input_digital);
		contractLayout = this.contentView
				.findViewById(R.id.input_select_contract);
		contractLayout.setBackgroundResource(R.drawable.shape_input_contract);
		spButtonLayout = this.contentView
				.findViewById(R.id.layout_sp_btn);
		closeView = this.contentView.findViewById(R.id.inputClose);
		barText = ((TextView) this.contentView.findViewById(R.id.input_bar_text));
		plusButton = (InputUseButton) findButton(R.id.inputBtnPlus);
		reduceButton = (InputUseButton) findButton(R.id.inputBtnReduce);
		queueButton = (InputUseButton) findButton(R.id.inputBtnQueue);
		considerationButton = (InputUseButton) findButton(R.id.inputBtnConsideration);
		marketButton = (InputUseButton) findButton(R.id.inputBtnMarket);
		newButton = (InputUseButton) findButton(R.id.inputBtnNew);

		button0 = (InputUseButton) findButton(R.id.inputBtn0);
		button1 = (InputUseButton) findButton(R.id.inputBtn1);
		button2 = (InputUseButton) findButton(R.id.inputBtn2);
		button3 = (InputUseButton) findButton(R.id.inputBtn3);
		button4 = (InputUseButton) findButton(R.id.inputBtn4);
		button5 = (InputUseButton) findButton(R.id.inputBtn5);
		button6 = (InputUseButton) findButton(R.id.inputBtn6);
		button7 = (InputUseButton) findButton(R.id.inputBtn7);
		button8 = (InputUseButton) findButton(R.id.inputBtn8);
		button9 = (InputUseButton) findButton(R.id.inputBtn9);
		dotButton = (InputUseButton) findButton(R.id.inputBtnDot);
		deleteButton = (InputUseButton) findButton(R.id.inputBtnDel);

		// The close control gets its own listener built around this popup instead of the shared
		// keyboard listener.
		closeView.setOnClickListener(new DismissClickListener(this));

		// Every key shares clickListener, which is already assigned here because field
		// initializers run before the constructor body. The plus, reduce and delete keys also get
		// an extra listener object through setMaskStyle.
		plusButton.bindContent(metrics, 1, "0.0", R.drawable.ic_input_plus,
				R.drawable.shape_input_btn_gray_bg);
		plusButton.setMaskClickListener(clickListener);
		plusButton.setMaskStyle(new ConfirmInputListener(this));
		plusButton.setTextColor(Color.WHITE);
		plusButton.layoutVertical();

		reduceButton.bindContent(metrics, 1, "0.0", R.drawable.ic_input_reduce,
				R.drawable.shape_input_btn_gray_bg);
		reduceButton.setMaskClickListener(clickListener);
		reduceButton.setMaskStyle(new ClearInputListener(this));
		reduceButton.setTextColor(Color.WHITE);
		reduceButton.layoutVertical();

		// The four shortcut-price keys use text labels with no icon (0 passed as the icon
		// resource) and have their text resized through updateTextSize.
		queueButton.bindContent(metrics, 2, "排队价", 0,
				R.drawable.shape_input_btn_gray_bg);
		queueButton.setMaskClickListener(clickListener);
		queueButton.setTextColor(activity.getResources().getColor(
				R.color.color_dark_555555));
		queueButton.updateTextSize();

		considerationButton.bindContent(metrics, 2, "对手价", 0,
				R.drawable.shape_input_btn_gray_bg);
		considerationButton.setMaskClickListener(clickListener);
		considerationButton.setTextColor(activity.getResources().getColor(
				R.color.color_dark_555555));
		considerationButton.updateTextSize();

		marketButton.bindContent(metrics, 2, "市价", 0,
				R.drawable.shape_input_btn_gray_bg);
		marketButton.setMaskClickListener(clickListener);
		marketButton.setTextColor(activity.getResources().getColor(
				R.color.color_dark_555555));
		marketButton.updateTextSize();

		newButton.bindContent(metrics, 2, "最新价", 0,
				R.drawable.shape_input_btn_gray_bg);
		newButton.setMaskClickListener(clickListener);
		newButton.setTextColor(activity.getResources().getColor(
				R.color.color_dark_555555));
		newButton.updateTextSize();

		// Digit keys carry their digit as text plus an icon, on a white background, while the
		// function keys use the gray one.
		button0.bindContent(metrics, 1, "0", R.drawable.ic_input_0,
				R.drawable.shape_input_btn_white_bg);
		button0.setMaskClickListener(clickListener);
		button0.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button1.bindContent(metrics, 1, "1", R.drawable.ic_input_1,
				R.drawable.shape_input_btn_white_bg);
		button1.setMaskClickListener(clickListener);
		button1.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button2.bindContent(metrics, 1, "2", R.drawable.ic_input_2,
				R.drawable.shape_input_btn_white_bg);
		button2.setMaskClickListener(clickListener);
		button2.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button3.bindContent(metrics, 1, "3", R.drawable.ic_input_3,
				R.drawable.shape_input_btn_white_bg);
		button3.setMaskClickListener(clickListener);
		button3.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button4.bindContent(metrics, 1, "4", R.drawable.ic_input_4,
				R.drawable.shape_input_btn_white_bg);
		button4.setMaskClickListener(clickListener);
		button4.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button5.bindContent(metrics, 1, "5", R.drawable.ic_input_5,
				R.drawable.shape_input_btn_white_bg);
		button5.setMaskClickListener(clickListener);
		button5.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button6.bindContent(metrics, 1, "6", R.drawable.ic_input_6,
				R.drawable.shape_input_btn_white_bg);
		button6.setMaskClickListener(clickListener);
		button6.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button7.bindContent(metrics, 1, "7", R.drawable.ic_input_7,
				R.drawable.shape_input_btn_white_bg);
		button7.setMaskClickListener(clickListener);
		button7.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button8.bindContent(metrics, 1, "8", R.drawable.ic_input_8,
				R.drawable.shape_input_btn_white_bg);
		button8.setMaskClickListener(clickListener);
		button8.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		button9.bindContent(metrics, 1, "9", R.drawable.ic_input_9,
				R.drawable.shape_input_btn_white_bg);
		button9.setMaskClickListener(clickListener);
		button9.setTextColor(activity.getResources().getColor(
				R.color.color_dark_525252));

		// Dot and delete keys have empty text and show only their icons.
		dotButton.bindContent(metrics, 1, "", R.drawable.ic_input_dot,
				R.drawable.shape_input_btn_gray_bg);
		dotButton.setMaskClickListener(clickListener);

		deleteButton.bindContent(metrics, 1, "", R.drawable.ic_input_dele,
				R.drawable.shape_input_btn_gray_bg);
		deleteButton.setMaskClickListener(clickListener);
		deleteButton.setMaskStyle(new FixedInputListener(this));

	}

	/**
	 * The cast is unchecked at compile time, so each id looked up through here must be an
	 * InputUseButton in the layout or a ClassCastException is thrown at runtime.
	 */
	private InputUseButton findButton(int id) {
		return (InputUseButton) contentView.findViewById(id);
	}

	/**
	 * This field initializer runs after super() but before the constructor body, so the
	 * constructor can hand this one instance to every key.
	 */
	private View.OnClickListener clickListener = new KeyboardClickListener(this);

	/**
	 * Installs a fresh ContractGridAdapter on each call. On null or empty input an empty list is
	 * used, so contracts from an earlier show do not linger, and the empty-state view is made
	 * visible instead.
	 */
	private void setContracts(ArrayList contracts, OnContractSelectListener li) {
		if (contracts == null || contracts.size() == 0) {
			this.contentView.findViewById(R.id.contract_empty).setVisibility(View.VISIBLE);
			((GridView) contentView.findViewById(R.id.input_seletcontract_grid))
					.setAdapter(new ContractGridAdapter(this, new ArrayList(), li));
		} else {
			this.contentView.findViewById(R.id.contract_empty).setVisibility(View.GONE);
			((GridView) contentView.findViewById(R.id.input_seletcontract_grid))
					.setAdapter(new ContractGridAdapter(this, contracts, li));
		}
	}

	@Override
	public final synchronized View getContentView() {
		return contentView;
	}

	public final synchronized View getSelectedView() {
		return selectedView;
	}

	/**
	 * 弹出键盘
	 * 
	 * @param offsetX
	 *            1 显示数字键盘，2 显示合约选择
	 * @param parent
	 *            父窗口
	 * @param column
	 *            当前选中的输入控件
	 * @param bundle
	 *            当前合约数据
	 * @param contracts
	 *            合约
	 * @param li
	 *            切换到不同合约
	 */
	public final void showAtOffset(int offsetX, View parent, View column,
			Bundle bundle, ArrayList contracts, OnContractSelectListener li) {
		// Clear the highlight of the previous target first, so at most one input view shows the
		// orange border.
		if (selectedView != null) {
			selectedView
					.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);
		}
		// Only 1 (keypad) and 2 (contract grid) change the layout. Any other value leaves both
		// layouts and selectedView unchanged, removes the old highlight and still shows the popup.
		switch (offsetX) {
		case 1:
			digitalLayout.setVisibility(View.VISIBLE);
			contractLayout.setVisibility(View.GONE);
			selectedView = column;
			selectedView
					.setBackgroundResource(R.drawable.shape_cornerline_orange_bg);

			if (!firstShow)
				{
				firstShow = true;
				}
			// This must run after selectedView is set, because updateValues picks the bar text and
			// the key listener from it.
			updateValues(bundle);
			break;
		case 2:
			digitalLayout.setVisibility(View.GONE);
			contractLayout.setVisibility(View.VISIBLE);
			selectedView = column;
			selectedView
					.setBackgroundResource(R.drawable.shape_cornerline_orange_bg);
			// Contract mode shows a fixed prompt in the bar and never reads the Bundle.
			barText.setText("从自选中选择合约");
			setContracts(contracts, li);
			break;
		}
		// Matches showAt except for the y offset: -100000 is passed here, where showAt passes 0.
		this.showAtLocation(parent, Gravity.BOTTOM, 0, -100000);
	}

	/* 记录当前合约 */
	public final void updateValues(Bundle b) {
		// Requires a non-null Bundle; the Bundle reference itself is kept in a field.
		bundle = b;
		quote = (QuoteBean) bundle.getParcelable("quoteBean");
		bidAsk = bundle.getString("bidAsk");
		// Missing string keys become "", so later string use needs no null check.
		if (bidAsk == null) {
			bidAsk = "";
		}
		openClose = bundle.getString("openClose");
		if (openClose == null) {
			openClose = "";
		}

		appreStop = bundle.getFloat("appreStop");
		depreStop = bundle.getFloat("depreStop");
		
		
		// With no selected view only the order state is refreshed; the bar text, listener and
		// special-button row keep their previous state.
		if (selectedView != null) {
			if (selectedView instanceof InputUseTextView) {
				keyPressListener = ((InputUseTextView) selectedView).changeListener;
			}
			// The first matching type among these three supplies the bar text, each built from
			// openClose. For example, an AdjustPriceEditText never reaches the InputUseTextView
			// branch.
			if (selectedView instanceof AdjustPriceEditText) {
				barText.setText(((AdjustPriceEditText) selectedView)
						.buildDisplayText(openClose));
			} else if (selectedView instanceof AdjustHandNumEditText) {
				barText.setText(((AdjustHandNumEditText) selectedView)
						.buildDisplayText(openClose));
			} else if (selectedView instanceof InputUseTextView) {
				barText.setText(((InputUseTextView) selectedView)
						.buildDisplayText(openClose));
			}
			
			// The special-button row is shown only while the selected input reports isActive().
			if(((InputUseTextView) selectedView).isActive())
				{
				spButtonLayout.setVisibility(View.VISIBLE);
				}
			else
				{
				spButtonLayout.setVisibility(View.GONE);
				}
			}
	}

	/**
	 * Replaces only the quote; the other Bundle-derived fields keep their values.
	 */
	public final void setQuote(QuoteBean quote) {
		this.quote = quote;
	}

	/**
	 * Mirrors showAtOffset step for step but anchors the popup at the bottom with zero offset.
	 */
	public final void showAt(int offsetX, View parent, View column,
			Bundle bundle, ArrayList contracts, OnContractSelectListener li) {
		if (selectedView != null) {
			selectedView
					.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);
		}
		switch (offsetX) {
		case 1:
			digitalLayout.setVisibility(View.VISIBLE);
			contractLayout.setVisibility(View.GONE);
			selectedView = column;
			selectedView
					.setBackgroundResource(R.drawable.shape_cornerline_orange_bg);

			if (!firstShow)
					{
					firstShow = true;
					}
			updateValues(bundle);
			break;
		case 2:
			digitalLayout.setVisibility(View.GONE);
			contractLayout.setVisibility(View.VISIBLE);
			selectedView = column;
			selectedView
					.setBackgroundResource(R.drawable.shape_cornerline_orange_bg);
			barText.setText("从自选中选择合约");
			setContracts(contracts, li);
			break;
		}
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public final void dismiss() {
		// The border is restored after the window closes. selectedView is not cleared, so the next
		// show resets it again before choosing the new target.
		super.dismiss();
		if (selectedView != null) {
			selectedView
					.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);
		}
	}
}
