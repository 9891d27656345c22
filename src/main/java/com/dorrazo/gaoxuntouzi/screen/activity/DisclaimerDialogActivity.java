/*
 * Shows a disclaimer text in an activity and records whether the user agrees. onCreate reads the
 * launch intent's "flagKey" extra (default 1) to choose between the full text and the shorter
 * cloud-condition text, and to choose the flag name written on agreement. It then registers a
 * scroll callback on the custom scroll view and schedules a task every 50 ms on the shared timer.
 * checkScrolledToBottom reveals the agree/refuse row and hides the arrow once the text is scrolled
 * to its end. Both buttons finish with result code 2 and a "clickBtn" extra of 1 for agree or 2
 * for refuse.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.NotificationHelper;
import com.dorrazo.gaoxuntouzi.screen.common.DisclaimerCallback;
import com.dorrazo.gaoxuntouzi.screen.common.DisclaimerDialogScrollView;

public class DisclaimerDialogActivity extends Activity {
	private DisclaimerDialogScrollView scrollView;
	TextView contentText;
	String titleText = "免责条款";
	/**
	 * Shown when flagKey is 1; it already contains the cloud-condition section, which is why
	 * agreeing to it also writes the cloud-condition flag.
	 */
	String fullAgreementText = "　　随身行是恒远一键通下单的手机版本。\n　　恒远资讯（其中包括但不限于公司的董事、执行官、雇员、顾问和代理商）和内容提供商对此项服务及其内容的准确性、完整性不做任何形式的担保。因为互联网以及卫星通讯方面的各种因素，所以不担保服务可靠性，对服务的及时性、安全性、出错发生都不作担保。\n　　恒远资讯（其中包括但不限于公司的董事、执行官、雇员、咨询者和代理商）和内容提供商对于任何因使用或无法使用此项服务而直接或间接引起的赔偿、损失、债务或是任何交易中止均不承担责任和义务。\n\n　　关于云端条件单\n\n　　云端条件单是将条件单存储在恒远资讯的云端服务器上，授权服务器根据用户所设置的条件自动下单。对于可能跨多个交易日的“永久有效”条件单，为避免因没有确认账单而导致委托失败，服务器还会每天为用户自动确认账单。云端条件单的用户需要完全承担因软件、网络、设备等原因引起故障造成的风险，恒远及期货公司不会为条件单是否有效执行承担任何责任。\n　　此声明永久有效。用户选择同意，则表示已阅读本声明，并同意所述内容。";
	String cloudConditionText = "\n【关于云端条件单】\n\n　　云端条件单是将条件单存储在恒远资讯的云端服务器上，授权服务器根据用户所设置的条件自动下单。云端条件单的用户需要完全承担因软件、网络、设备等原因引起故障造成的风险，恒远及期货公司不会为条件单是否有效执行承担任何责任。\n　　此声明永久有效。用户选择同意，则表示已阅读本声明，并同意所述内容。";
	private Intent launchIntent;
	/**
	 * Flag name passed to NotificationHelper.updateFlag on agree; onCreate sets it for flagKey 1
	 * or 2 and leaves it null for any other value.
	 */
	private String agreeKey;

	private LinearLayout buttonLayout;

	private ImageButton arrowButton;

	/**
	 * The end is reached when the text height is no more than the viewport height plus the scroll
	 * offset, e.g. text 1200 px, viewport 800 px and scrollY 400 give 1200 <= 1200. Nothing here
	 * hides the row again, so once shown it stays.
	 */
	public final void checkScrolledToBottom() {
		if (contentText.getHeight() <= this.scrollView.getHeight()+this.scrollView.getScrollY()) {
			buttonLayout.setVisibility(View.VISIBLE);
			arrowButton.setVisibility(View.GONE);
		}
	}

	public void onButtonClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.button_right:
			LogManager.writeLog(LogTags.MAIN_TAG,
					LogTags.SUB_TAG,
					"DisclaimerDialog Click Agree:"+launchIntent.getIntExtra("flagKey", 1));
			NotificationHelper.updateFlag(this, agreeKey);
			// Agreeing to the full text (flagKey 1) also writes "noAgreeCondi", so the
			// cloud-condition notice counts as accepted too.
			if(launchIntent.getIntExtra("flagKey", 1)==1){
				NotificationHelper.updateFlag(this, "noAgreeCondi");
			}
			intent.putExtra("clickBtn", 1);
			// Both buttons use result code 2, so the caller tells agree from refuse only by
			// "clickBtn".
			setResult(2,intent);
			finish();
			break;
		case R.id.button_left:
			LogManager.writeLog(LogTags.MAIN_TAG,
					LogTags.SUB_TAG,
					"DisclaimerDialog Click Refuse:"+launchIntent.getIntExtra("flagKey", 1));
			intent.putExtra("clickBtn", 2);
			setResult(2,intent);
			finish();
			break;
		case R.id.arrow_right:
			// Pages down by one viewport height from the current offset.
			scrollView.smoothScrollTo(0, scrollView.getScrollY() + scrollView.getHeight());
			break;
		default:
			break;
		}
	}

	private DisclaimerCallback scrollListener = new DisclaimerCallbackListener(
			this);

	Handler handler = new DisclaimerDialogHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_diclaimer_dalog);
		this.contentText = (TextView) findViewById(R.id.content);
		this.scrollView = (DisclaimerDialogScrollView) findViewById(R.id.scroll);
		this.arrowButton = (ImageButton) findViewById(R.id.arrow_right);
		this.buttonLayout = (LinearLayout) findViewById(R.id.layout_btns);

		// Below API level 11 the two buttons get the "corner10" selector variants instead.
		if (Build.VERSION.SDK_INT < 11) {
			findViewById(R.id.button_left).setBackgroundResource(R.drawable.selector_bottom_left_corner10);
			findViewById(R.id.button_right).setBackgroundResource(R.drawable.selector_bottom_right_corner10);
		} else { 
			findViewById(R.id.button_left).setBackgroundResource(R.drawable.selector_bottom_left_corner);
			findViewById(R.id.button_right).setBackgroundResource(R.drawable.selector_bottom_right_corner);
		}

		launchIntent = getIntent();
		switch (launchIntent.getIntExtra("flagKey", 1)) {
		case 1:
			contentText.setText(fullAgreementText);
			agreeKey = "noAgree4.0.1";
			break;

		case 2:
			contentText.setText(cloudConditionText);
			agreeKey = "noAgreeCondi";
			break;
		default:
			break;
		}

		this.scrollView.setScrollCallback(this.scrollListener);

		// First runs after 50 ms, then repeats every 50 ms on the timer held in AppConstants.
		AppConstants.timer.schedule(new DisclaimerDialogPollTask(
				this), 50L, 50L);
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Key codes 84 and 4 are reported as handled, so their default handling never runs while
		// this activity is in front.
		if (keyCode == 84 || keyCode == 4) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Any touch event that reaches the activity itself is reported as handled.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

}
