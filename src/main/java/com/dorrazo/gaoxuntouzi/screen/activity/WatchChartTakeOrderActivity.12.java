package com.dorrazo.gaoxuntouzi.screen.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.AnimationSurfaceView;
import com.dorrazo.gaoxuntouzi.screen.common.ButtonScreenLock;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.common.CustomTabLayoutCommon;
import com.dorrazo.gaoxuntouzi.screen.common.FlingMenuGroup;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This chart and order screen shows first-use guides and lets the user switch the trading
 * contract.
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener {
	DisplayMetrics displayMetrics;
	FrameLayout anchorLayout = null;// 启动引导标签参照
	public PopupWindow popupWindow;// 各种启动引导项弹出框
	public View guideView; // 用于装载引导动画的View
	public AnimationSurfaceView animationView;// 用于播放动画的SurfaceView
	/**
	 * Static, so the value is shared by every instance of this screen.
	 */
	public static boolean isPopupShowing = false;
	public static boolean landscapeEnabled = true;
	private int layoutMode = 0; // 0：竖屏，其他：横屏
	public static ArrayList contractList;

	CustomTabLayoutCommon tabLayout;
	public PopupWindow confirmPopup;
	InputUseTextView contractNameView;
	InputUseTextView codeInput;
	PopupWindow horizontalOrderPopup;
	private CustomButtonWithAnimationBg actionButton;
	String contractName;
	private View orderView;
	float density;
	OrderPage accountSession;
	int listType = -1;
	int marketId = 0;
	int nameId = 0;
	FlingMenuGroup flingMenu;
	ButtonScreenLock lockButton = null;
	String chartMode = "tline";
	protected com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog adapter;

	public Handler handler = new Handler();// 用于延迟执行引导任务

	/** 引导消失的监听器 */
	public PopupWindow.OnDismissListener dismissListener = new PageDismissListener(this);

	/** 横屏切换周期提示弹出框 */
	public PopupWindow landscapeCyclePopup;
	boolean finishing = false;

	/**
	 * 展示对应的引导页面
	 */
	@SuppressWarnings("deprecation")
	public final void showGuide2() {
		try {
			// A guide that is still showing is closed and its animation released first, so guides
			// never stack.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				if (guideView != null) guideView = null;
				if (animationView != null) {
					animationView.release();
					animationView = null;
				}
			}

			int[] pImageId = null;
			int[] pInterVal = null;
			int pBackgroundId = 0;

			String fileName = "SlideChangeContr";// 本地保存的启动引导标志

			boolean needShowAnimate = true;
			// The contract-swipe animation takes priority over every other guide and skips the
			// fling menu check below.
			if (!chartMode.equals("news") && GuideConfig.shouldShow("SlideChangeContr") && landscapeEnabled) {
				// 首次展示左右滑动让用户进行期货合约间的左右侧滑切换的动画引导
				fileName = "SlideChangeContr";
				pImageId = new int[]{R.drawable.ic_guide_changecontract_1, R.drawable.ic_guide_changecontract_2,
						R.drawable.ic_guide_changecontract_3, R.drawable.ic_guide_changecontract_4, R.drawable.ic_guide_changecontract_5, R.drawable.ic_guide_changecontract_6};
				pInterVal = new int[]{500, 200,
						500, 500, 200, 500};
				pBackgroundId = R.drawable.ic_guide_changecontract_bg;
			} else {
				if (flingMenu.currentLevel != 0) {// 侧滑菜单不在初始位置时不显示引导
					return;
				}

				if (chartMode.equals("news")) {// 新闻详情
					fileName = null;
				} else if (chartMode.equals("detail")) {
					// The detail mode shows no guide at all.
					return;
				} else if (chartMode.equals("kline")) {// K线
					if (landscapeEnabled) {
						if (GuideConfig.shouldShow("KlineDetails")) {
							fileName = "KlineDetails";
							pImageId = new int[]{R.drawable.ic_guide_kline_detail_1, R.drawable.ic_guide_kline_detail_2, R.drawable.ic_guide_kline_detail_3};
							pInterVal = new int[]{300, 600, 500};
							pBackgroundId = R.drawable.ic_guide_kline_detail_bg;
						} else {// K线放大引导
							fileName = "ZoomKline";
							pImageId = new int[]{R.drawable.ic_guide_kline_sca_1, R.drawable.ic_guide_kline_sca_2};
							pInterVal = new int[]{500, 500};
							pBackgroundId = R.drawable.ic_guide_kline_sca_bg;
						}
					} else {
						fileName = "KlineHistory";
						pImageId = new int[]{R.drawable.ic_guide_kline_history_1, R.drawable.ic_guide_kline_history_2};
						pInterVal = new int[]{600, 600};
						pBackgroundId = 0;
					}
				} else if (chartMode.equals("tline")) {// 分时

					if (landscapeEnabled) {
						if (GuideConfig.shouldShow("TLineDetails")) {
							fileName = "TLineDetails";
							pImageId = new int[]{R.drawable.ic_guide_kline_detail_1, R.drawable.ic_guide_kline_detail_2, R.drawable.ic_guide_tline_detail_3};
							pInterVal = new int[]{300, 600, 500};
							pBackgroundId = R.drawable.ic_guide_tline_detail_bg;
						}
					}
					// 下单界面：横屏下单引导或撤单引导
				} else if (chartMode.equals("order")) {
					// With takeOrderType 1, the horizontal order guide is recorded as shown so it
					// never appears.
					if (ConfigManager.settingsPrefs.getInt("takeOrderType", 0) == 1) {
						GuideConfig.markShown("horizontalOrder");
					}
					if (GuideConfig.shouldShow("horizontalOrder")) {
						if (horizontalOrderPopup != null && horizontalOrderPopup.isShowing()) {
							return;
						}
						View horizontalOrderView = getLayoutInflater().inflate(R.layout.layout_guide_horizontal_order, null);
						horizontalOrderView.setOnClickListener(new WatchChartPopupCloseListener(this));
						horizontalOrderPopup = new PopupWindow(horizontalOrderView, -1, -1, true);
						horizontalOrderPopup.setAnimationStyle(R.style.anim_alpha);
						horizontalOrderPopup.setBackgroundDrawable(new ColorDrawable(0));
						horizontalOrderPopup.setOnDismissListener(new WatchChartHorizontalOrderDismissListener(this));

						try {
							// The y offset of minus the button height lifts the drop-down from
							// below the button so it starts at the button's top edge.
							horizontalOrderPopup.showAsDropDown(actionButton, 0, -actionButton.getHeight());
						} catch (Exception e) {
							// The dismiss listener is detached before dismiss so a popup that
							// never appeared does not run dismiss handling. The exception is
							// rethrown to the outer catch, which logs it.
							horizontalOrderPopup.setOnDismissListener(null);
							horizontalOrderPopup.dismiss();
							horizontalOrderPopup = null;
							throw e;
						}
						return;
					} else {
						fileName = "CancelRequest";
						pImageId = new int[]{R.drawable.ic_guide_ordercancel_1, R.drawable.ic_guide_ordercancel_2, R.drawable.ic_guide_ordercancel_3, R.drawable.ic_guide_ordercancel_4};
						pInterVal = new int[]{300, 200, 500, 200};
						pBackgroundId = R.drawable.ic_guide_ordercancel_bg;
					}
				}
				// News sets fileName to null, and guides already recorded fall through to the tip
				// popups below instead of the gesture animation.
				if (fileName == null || !GuideConfig.shouldShow(fileName)) {
					needShowAnimate = false;
				}
			}
			if (needShowAnimate) {
				guideView = getLayoutInflater().inflate(R.layout.layout_guide_gesture, null);
				((Button) guideView.findViewById(R.id.guide_button_close)).setOnClickListener(new RecordDismissListener(this, fileName));
				((Button) guideView.findViewById(R.id.guide_button_close)).setText("我知道了,不再提示");
				animationView = (AnimationSurfaceView) guideView.findViewById(R.id.animateView);

				popupWindow = new PopupWindow(guideView, -1, -1);
				// fileName is non-null here, because needShowAnimate only stays true when a guide
				// name was chosen.
				if (fileName.equals("ZoomKline")) {
					// For ZoomKline, touching the animation closes it and the close button is
					// hidden, so the shared dismissListener handles the end.
					animationView.setOnTouchListener(new WatchChartTouchDismissListener(this));
					popupWindow.setOnDismissListener(dismissListener);
					Button ckeGuide = (Button) guideView.findViewById(R.id.guide_button_close);
					ckeGuide.setVisibility(View.GONE);
				} else {
					popupWindow.setOnDismissListener(new WatchChartPopupDismissListener(this));
				}

				popupWindow.setAnimationStyle(R.style.anim_alpha);
				popupWindow.setFocusable(true);

				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				animationView.startAnimation(displayMetrics, pImageId, pInterVal, pBackgroundId);
				popupWindow.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
				// 延迟80毫秒执行
				handler.postDelayed(new WatchChartDelayedTask(this), 80);
				return;
			}
			if (flingMenu.currentLevel != 0) {
				return;
			}
			if (chartMode.equals("news")) {// 新闻详情
				if (GuideConfig.shouldShow("newsClassAllList")) {
					// Offsets scale with screen density. At density 3 this gives x = 53 and y =
					// 175.
					showTipPopup(getString(R.string.newsAllClassPrompt), anchorLayout, "newsClassAllList", (int) (20 * displayMetrics.density - 7), (int) (60 * displayMetrics.density - 5), R.drawable.ic_prompt_red_up_2, false, Gravity.TOP | Gravity.RIGHT);
				}
			} else if (chartMode.equals("kline")) {
				if (landscapeEnabled) {
					if (!ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) &&
							!ConfigManager.settingsPrefs.getBoolean("hasUsedLandscreen", false) &&
							GuideConfig.shouldShow("ChartLandscape")) {
						// The lock button is highlighted only when the tip actually appeared. The
						// return keeps the zixuan tip from showing in the same call.
						if (showTipPopup("点击这里可旋转屏幕", anchorLayout, "ChartLandscape", (int) (30 * displayMetrics.density + 5), (int) (110 * displayMetrics.density + 5), R.drawable.ic_prompt_red_up_4, false, Gravity.BOTTOM | Gravity.RIGHT)) {
							lockButton.highlight();
						}
						return;
					}
					if (GuideConfig.shouldShow("addOrDelZixuan")) {
						showTipPopup("自选合约操作移到这里了", anchorLayout, "addOrDelZixuan", (int) (20 * displayMetrics.density - 7), (int) (60 * displayMetrics.density - 5), R.drawable.ic_prompt_red_up_2, false, Gravity.TOP | Gravity.RIGHT);
					} else {
						// The portrait cycle tip waits until the ZoomKline guide has been
						// recorded.
						if (!GuideConfig.shouldShow("ZoomKline")) {
							if (GuideConfig.shouldShow("CycleButPortrait")) {
								TextView tex = new TextView(context);
								tex.setText("点此快速切换周期");
								tex.setTextColor(Color.WHITE);
								tex.setGravity(Gravity.CENTER);
								tex.setTextSize(15);
								int padding = (int) (4 * displayMetrics.density);
								tex.setPadding(padding, padding, padding, padding);
								confirmPopup = new PopupWindow(tex, -2, -2);
								confirmPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_prompt_red_up_2));
								confirmPopup.setAnimationStyle(R.style.anim_alpha);
								confirmPopup.setFocusable(false);
								confirmPopup.getContentView().setOnClickListener(new ThirdPopupClickListener(this));
								confirmPopup.setOutsideTouchable(true);
								confirmPopup.setTouchInterceptor(new ThirdPopupTouchListener(this));
								try {
									confirmPopup.showAtLocation(anchorLayout, Gravity.TOP | Gravity.RIGHT, (int) (60 * displayMetrics.density - 7), (int) (60 * displayMetrics.density));
									// The guide is recorded as shown only after showAtLocation
									// succeeded.
									GuideConfig.markShown("CycleButPortrait");
								} catch (Exception e) {
									confirmPopup.setOnDismissListener(null);
									confirmPopup.dismiss();
									confirmPopup = null;
									e.printStackTrace();
								}
							}
						}
					}
				} else {
					// Example: density 1000 gives padding 60 and padding2 110 - 5 = 105. The casts
					// truncate toward zero.
					int padding = (int) (0.06f * density);
					int padding2 = (int) (0.11f * density);
					padding2 = padding2 - 5;
					try {
						if (!GuideConfig.shouldShow("KlineHistory")) {
							if (GuideConfig.shouldShow("CycleButLandScape")) {
								// The landscape cycle popup is built once and reused on later
								// calls.
								if (landscapeCyclePopup == null) {
									TextView tex = new TextView(context);
									tex.setText("点此快速切换周期");
									tex.setTextColor(Color.WHITE);
									tex.setGravity(Gravity.CENTER);
									tex.setTextSize(15);
									int padding3 = (int) (4 * displayMetrics.density);
									tex.setPadding(padding3, padding3, padding3, padding3);
									landscapeCyclePopup = new PopupWindow(tex, -2, -2);
									landscapeCyclePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_prompt_red_up_2));
									landscapeCyclePopup.setAnimationStyle(R.style.anim_alpha);
									landscapeCyclePopup.setFocusable(false);
									landscapeCyclePopup.getContentView().setOnClickListener(new SecondPopupClickListener(this));
									landscapeCyclePopup.setOutsideTouchable(true);
									landscapeCyclePopup.setTouchInterceptor(new SecondPopupTouchListener(this));
									landscapeCyclePopup.setOnDismissListener(new CycleLandscapeDismissListener(this));
								}
								landscapeCyclePopup.showAtLocation(anchorLayout, Gravity.TOP | Gravity.RIGHT, padding, padding2);
							}
						}
					} catch (Exception e) {
						landscapeCyclePopup.setOnDismissListener(null);
						landscapeCyclePopup.dismiss();
						landscapeCyclePopup = null;
						e.printStackTrace();
					}
				}
			} else if (chartMode.equals("tline")) {
				if (landscapeEnabled && !ConfigManager.settingsPrefs.getBoolean("openChartScreenLandscape", true) &&
						!ConfigManager.settingsPrefs.getBoolean("hasUsedLandscreen", false)) {
					if (GuideConfig.shouldShow("ChartLandscape")) {
						if (showTipPopup("点击这里可旋转屏幕", anchorLayout, "ChartLandscape", (int) (30 * displayMetrics.density + 5), (int) (110 * displayMetrics.density + 5), R.drawable.ic_prompt_red_up_4, false, Gravity.BOTTOM | Gravity.RIGHT)) {
							lockButton.highlight();
						}
					}
				}
			} else if (chartMode.equals("order")) {

				// Only one tip is shown per call, and refresh comes first.
				if (GuideConfig.shouldShow("freshTradeInfo")) {// 点击刷新的引导
					showTipPopup("点此可刷新资金、持仓信息", anchorLayout, "freshTradeInfo", (int) (60 * displayMetrics.density - 7), (int) (60 * displayMetrics.density), R.drawable.ic_prompt_red_up_2, false, Gravity.TOP | Gravity.RIGHT);
					return;
				}
				if (GuideConfig.shouldShow("ChangeCurrentContr")) {
					// layoutMode 0 is portrait, so the vertical title image is the anchor.
					if (layoutMode == 0) {
						showTipPopup("  点此切换交易合约  ", orderView.findViewById(R.id.titleConractImageVertical), "ChangeCurrentContr", -10, 0, R.drawable.ic_prompt_red_up_3, true, 0);
					} else {
						showTipPopup("  点此切换交易合约  ", orderView.findViewById(R.id.titleConractImageHorizontal), "ChangeCurrentContr", -10, 0, R.drawable.ic_prompt_red_up_3, true, 0);
					}
				} else if (GuideConfig.shouldShow("takeOrderFanShou")) {
					// The reverse-position tip needs the "hand" tab and at least one row in
					// accountSession.
					if ("hand".equals(tabLayout.getCurrentTag())) {
						if (accountSession.getCount() > 0) {
							String text = getString(R.string.takeOrderPromptFanshou);
							TextView tex = new TextView(context);
							tex.setText(text);
							tex.setTextSize(15);
							tex.setGravity(Gravity.CENTER);
							tex.setTextColor(Color.WHITE);
							int padding3 = (int) (4 * displayMetrics.density);
							tex.setPadding(padding3, padding3, padding3, padding3);
							TextPaint p = tex.getPaint();
							// y sits 14 px above the bottom of the table that anchors the popup.
							int y = accountSession.contentView.findViewById(R.id.table).getHeight() - 14;
							// This centres the text across the screen. With widthPixels 1080 and
							// text measuring 300, x = 390. The TextView padding is not included.
							int x = (int) (displayMetrics.widthPixels - p.measureText(text)) / 2;
							showTipPopup(text, accountSession.contentView.findViewById(R.id.table), "takeOrderFanShou", x, y, R.drawable.ic_prompt_red_up_1, true, 1);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.logError("WatchChart..Act ShowGuideError:Exception", e, false);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			LogManager.logError("WatchChart..Act ShowGuideError:OutOfMemoryError", null, false);
		} catch (Error err) {
			LogManager.logError("WatchChart..Act ShowGuideError:Error", null, false);
		}
	}


	public final void switchContract(int position) {
		if (contractList != null && contractList.size() > 0 && position < contractList.size()) {

			int newMarketId, newNameId;
			try {
				// contractKey holds two integers split on a comma, market first, then name. For
				// example, "12,345" gives marketId 12 and nameId 345.
				newMarketId = Integer.parseInt(((String) ((HashMap) contractList.get(position)).get("contractKey")).split(",")[0]);
				newNameId = Integer.parseInt(((String) ((HashMap) contractList.get(position)).get("contractKey")).split(",")[1]);
			} catch (NumberFormatException e) {
				LogManager.logError("切换下单界面合约报错", e, false);
				return;
			} catch (Exception e) {
				return;
			}
			// 选中的就是当前合约
			if (contractName.equals(((HashMap) contractList.get(position)).get("contractCName"))) {
				contractNameView.setText(contractName);
				codeInput.setText(contractName);
				AppUtils.showToast(0, this, "当前就是" + contractName, 2000);
			} else {
				// The new ids, name and listType are all assigned before loadMarket(1) runs.
				this.setSubmitEnabled(true);
				this.marketId = newMarketId;
				this.nameId = newNameId;
				this.contractName = (String) ((HashMap) contractList.get(position)).get("contractCName");
				this.listType = -2;
				loadMarket(1);
			}
		} else {
			LogManager.writeLog(LogTags.CATEGORY, LogTags.LEVEL, "选择自选合约切换时无此数据：" + position);
		}
	}

	@Override
	public void finish() {
		// The static flag is cleared on finish, otherwise it would outlive this screen.
		finishing = true;
		isPopupShowing = false;
		super.finish();
	}
}
