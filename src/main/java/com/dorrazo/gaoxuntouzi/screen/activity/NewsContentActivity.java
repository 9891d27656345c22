/*
 * Shows one news article in a WebView by filling an HTML template asset with the article kept in
 * the shared content map. If the article is not in the map yet, it asks the application to fetch
 * it and waits for a broadcast before drawing again. A day/night flag and a text-size progress,
 * both kept in the shared settings preferences, drive the native title bar styling and the page's
 * theme and origin logo. Changing either one writes the preference and redraws. The launching
 * Intent is kept in a field and read on every render, so onCreate must assign it before the first
 * loadNewsContent call.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.MobileNewsContentResBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.NewsItemBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.helper.ActivityHelper;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.gaoxuntouzi.screen.warning.LoadingDialog;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.TimeZone;
import java.util.regex.Matcher;

public class NewsContentActivity extends BaseActivity {
	// 统计用
	String moduleCode = "M";

	private View titleBar;
	private View titleBottomLine;
	private View titleRightDivide;
	private TextView titleText;
	private CustomButtonWithAnimationBg titleLeftButton;
	private CustomButtonWithAnimationBg titleRightButton;
	private View titleRightButtonLayout;
	private View titleRightButton2Layout;

	CustomButtonWithAnimationBg dayNightButton;

	WebView contentView;

	private TextView noContentText;
	private BroadcastReceiver receiver;
	private MyApplication app;
	private LoadingDialog loadingDialog;

	private View seekBarLayout;
	SeekBar seekBar;
	int textSize;
	/**
	 * SeekBar maximum. With five sizes at one per 20 steps, progress/20 stays within 0..4, for
	 * example 99/20 = 4 (LARGEST).
	 */
	private final int maxTextSize = 99;

	// 新闻内容统计标识
	private boolean collectStats = true;

	// 查找指定文件夹下面对应的文件
	private String findAssetByPrefix(String dir, String prefix) {
		String filename = null;
		try {
			String[] files = this.getResources().getAssets().list(dir);
			for (String file : files) {
				if (prefix.equals(file.split("\\.")[0])) {
					filename = file;
					break;
				}
			}
		} catch (IOException e) {
		}
		return filename;
	}

	// 字体大小档位，进度每20为一档
	WebSettings.TextSize[] textSizes = { WebSettings.TextSize.SMALLEST, WebSettings.TextSize.SMALLER,
			WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST };
	/**
	 * Floating text-size panel. It is shown and hidden by toggleTextSizePanel, and also hidden
	 * when a finger lifts anywhere in the WebView.
	 */
	View textSizeLayout;
	private TextView textSizeLabel;
	private TextView textSizeLabelSmall;
	private TextView textSizeLabelBig;
	private ImageView textSizeImage;

	/**
	 * Returns true for every touch on the panel container, so touches on its own area are consumed
	 * and do not reach views below it.
	 */
	private View.OnTouchListener seekBarTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			return true;
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only drags by the user apply here; setProgress in onCreate also fires this, but with
			// fromUser false. Example: progress 65 gives index 3, LARGER, and 65 is stored so the
			// next opening restores it.
			if (fromUser) {
				int index = progress / 20;
				contentView.getSettings().setTextSize(textSizes[index]);
				SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
				editor.putInt("newsContextTextSize", progress);
				editor.commit();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The open is logged before super.onCreate, so it is recorded even when isRestarting()
		// makes onCreate return early.
		LogManager.init();
		LogManager.writeLog(AppConstants.USER_LOG_TYPE, AppConstants.USER_LOG_CMD, moduleCode);
		super.onCreate(savedInstanceState);
		// On restart nothing below runs: views, intent and receiver all stay unset.
		if (isRestarting())
			return;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_newscontent);
		ActivityHelper.register(this);
		titleBar = findViewById(R.id.title);
		titleBottomLine = findViewById(R.id.title_bottom_line);
		titleRightDivide = findViewById(R.id.titleRightDivide);
		titleText = (TextView) findViewById(R.id.act_title);
		// 10dp converted to pixels, used as padding for every title button.
		int padding = (int) (10.0F * LogManager.displayMetrics.density);
		titleLeftButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
		titleLeftButton.setupBackground(R.drawable.ic_back, padding, padding, padding, padding, titleLeftClickListener);
		titleRightButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
		titleRightButtonLayout = findViewById(R.id.act_title_right_btn_1_layout);
		titleRightButtonLayout.setVisibility(View.VISIBLE);
		titleRightButton.setupBackground(R.drawable.ic_news_textsize, padding, padding, padding, padding,
				textSizeClickListener);
		titleRightButton2Layout = findViewById(R.id.act_title_right_btn_2_layout);
		titleRightButton2Layout.setVisibility(View.VISIBLE);
		dayNightButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);

		seekBarLayout = findViewById(R.id.seekBarLayout);
		seekBarLayout.setOnTouchListener(seekBarTouchListener);
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		// Stored progress, default 50, which maps to index 2 (NORMAL).
		textSize = ConfigManager.settingsPrefs.getInt("newsContextTextSize", 50);
		seekBar.setMax(maxTextSize);
		seekBar.setProgress(textSize);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		noContentText = (TextView) findViewById(R.id.nonewscontent);
		contentView = (WebView) findViewById(R.id.contentView);
		contentView.setOnTouchListener(webTouchListener);
		// A stored value outside 0..99 would index past the five sizes; the catch resets it to 50.
		try {
			contentView.getSettings().setTextSize(textSizes[textSize / 20]);
		} catch (Exception e) {
			textSize = 50;
			contentView.getSettings().setTextSize(textSizes[textSize / 20]);
		}
		if (ConfigManager.settingsPrefs.getBoolean("dayOrNight", true)) {
			dayNightButton.setupBackground(R.drawable.ic_news_nightstyle, padding, padding, padding, padding,
					dayNightClickListener);
			// Clears any previous colour before the theme background resource is set.
			contentView.setBackgroundColor(0);
			contentView.setBackgroundResource(R.color.color_white_f6f5f3);
		} else {
			dayNightButton.setupBackground(R.drawable.ic_news_daystyle, padding, padding, padding, padding,
					dayNightClickListener);
			contentView.setBackgroundColor(0);
			contentView.setBackgroundResource(R.color.color_dark_131313);
		}

		app = (MyApplication) getApplication();

		textSizeLayout = findViewById(R.id.setTextSizeLayout);
		textSizeLabel = (TextView) findViewById(R.id.setTextSizeLabel);
		textSizeLabelSmall = (TextView) findViewById(R.id.setTextSizeLabelSmall);
		textSizeLabelBig = (TextView) findViewById(R.id.setTextSizeLabelBig);
		textSizeImage = (ImageView) findViewById(R.id.setTextSizeImgLabel);

		// Must be assigned before loadNewsContent below, which reads this field on every call.
		intent = getIntent();
		titleText.setText(intent.getStringExtra("newsClassName"));

		applyTheme(ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));

		// First render. If the article is not in the map yet, this requests it and shows the
		// loading dialog instead.
		loadNewsContent(ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));

		// 注册刷新新闻内容的广播
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				dismissLoadingDialog();
				loadNewsContent(ConfigManager.settingsPrefs.getBoolean("dayOrNight", true));
			}
		};
		// A broadcast with this action means the article has arrived. The receiver closes the
		// dialog and draws the page again from the map with the current theme.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrazo.gaoxuntouzi.screen.activity.NewsContentActivity");
		registerReceiver(receiver, filter);

		try {
			// Marks the article read using the id and time extras. An SQLite failure is only
			// logged, and the screen still works.
			ConfigManager.markNewsRead(intent.getStringExtra("newsId"), intent.getStringExtra("newsTime"));
		} catch (SQLiteException e) {
			LogManager.logException("设置新闻状态为已读报错", e, false);
			e.printStackTrace();
		}
	}

	/**
	 * 销毁 加载框
	 * */
	final void dismissLoadingDialog() {
		// Does nothing when there is no dialog or it is not showing, so it can be called before
		// every show.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	// 加载新闻内容
	public final void loadNewsContent(boolean isDayOrNight) {
		// Set to "1" once rendering of existing content was attempted; only then are stats
		// injected. The catch blocks also set it, so stats still go after a failed template read.
		String isFound = "";// 用来记录当前是否找到要查看的文章
		String title = intent.getStringExtra("newsTitle");
		// The newsTime extra must be a decimal count of seconds; it is parsed and formatted by
		// AppUtils.
		String newsTime = AppUtils.formatDateTimeSeconds(Integer.parseInt(intent.getStringExtra("newsTime")));
		String originName = intent.getStringExtra("newsOriginName");
		if (originName == null) {
			originName = "";
		}
		String originFlag = intent.getStringExtra("newsOriginCode");
		if (originFlag == null) {
			originFlag = "";
		}
		String htmlTxt = "";
		// 新闻已经存在
		if (AppConstants.newsContentMap.containsKey(intent.getStringExtra("newsId"))) {
			String content = ((NewsItemBean) AppConstants.newsContentMap.get(intent.getStringExtra("newsId")))
					.getContent();
			if (content != null && content.length() > 0) {
				noContentText.setVisibility(View.GONE);
				StringBuffer sb = new StringBuffer();
				try {
					// The template lines are joined without line breaks. This lets the later ".+"
					// patterns, which do not match newlines, span what were several lines in the
					// asset.
					InputStream stream = this.getResources().getAssets().open("html/news_model.html");
					BufferedReader br = new BufferedReader(new InputStreamReader(stream));
					String line = "";
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					htmlTxt = sb.toString();
					if (isDayOrNight) {
						htmlTxt = htmlTxt.replaceAll("THEMESUFFIX", "day");
					} else {
						htmlTxt = htmlTxt.replaceAll("THEMESUFFIX", "night");
					}
					// The title is HTML-escaped and the content goes in as raw HTML.
					// quoteReplacement stops "$" or "\" in the title, time or content from being
					// read as group references.
					htmlTxt = htmlTxt.replaceAll("NEWSTITLE", Matcher.quoteReplacement(TextUtils.htmlEncode(title)));
					htmlTxt = htmlTxt.replaceAll("NEWSTIME", Matcher.quoteReplacement(newsTime));
					htmlTxt = htmlTxt.replaceAll("NEWSCONTENT", Matcher.quoteReplacement(content));

					// A logo is looked up only when both origin code and name are present.
					// Otherwise the origin text, logo and line blocks are all removed.
					if (!"".equals(originFlag) && !"".equals(originName)) {
						// 指定新闻原始的样式,图片路径
						String currentPath = "";
						boolean flag = false;
						// This reads the preference again rather than the isDayOrNight parameter.
						// Day looks only in newsorigin/day, while night tries newsorigin/night
						// first and then falls back to day. Example: at night, code "xy", with
						// only "xy.png" in day, gives "newsorigin/day/xy.png".
						if (ConfigManager.settingsPrefs.getBoolean("dayOrNight", true)) {
							String daystylepath = "newsorigin/day";
							String day = findAssetByPrefix(daystylepath, originFlag);
							if (day != null) {
								currentPath = daystylepath + "/" + day;
								flag = true;
							}
						} else {
							String daystylepath = "newsorigin/day";
							String nightstylepath = "newsorigin/night";
							String day = findAssetByPrefix(nightstylepath, originFlag);
							if (day != null) {
								currentPath = nightstylepath + "/" + day;
								flag = true;
							} else {
								day = findAssetByPrefix(daystylepath, originFlag);
								if (day != null) {
									currentPath = daystylepath + "/" + day;
									flag = true;
								}
							}
						}
						if (flag) {
							// With a logo found, the whole text block is removed along with its
							// comment markers. The picture block is unwrapped by removing only its
							// two markers, and its name placeholder is set to the asset path.
							htmlTxt = htmlTxt.replaceAll("<!--\\s+NEWSORIGINTEXTSTA.+NEWSORIGINTEXTEND\\s+-->", "");
							htmlTxt = htmlTxt.replaceAll(
									"(<!--\\s+NEWSORIGINPICSTA\\s+-->|<!--\\s+NEWSORIGINPICEND\\s+-->)", "");
							htmlTxt = htmlTxt.replaceAll("NEWSORIGINPICNAME", currentPath);
							isFound = "1";
						} else {
							// Without the comment delimiters in the pattern, "<!--
							// NEWSORIGINTEXTSTA --> ... <!-- NEWSORIGINTEXTEND -->" becomes "<!--
							// -->", an empty comment. The greedy ".+" spans to the last END
							// marker.
							htmlTxt = htmlTxt.replaceAll("NEWSORIGINTEXTSTA.+NEWSORIGINTEXTEND", "");
							htmlTxt = htmlTxt.replaceAll("NEWSORIGINPICSTA.+NEWSORIGINPICEND", "");
							htmlTxt = htmlTxt.replaceAll("NEWSLINESTA.+NEWSLINEEND", "");
							isFound = "1";
						}
					} else {
						htmlTxt = htmlTxt.replaceAll("NEWSORIGINTEXTSTA.+NEWSORIGINTEXTEND", "");
						htmlTxt = htmlTxt.replaceAll("NEWSORIGINPICSTA.+NEWSORIGINPICEND", "");
						htmlTxt = htmlTxt.replaceAll("NEWSLINESTA.+NEWSLINEEND", "");
						isFound = "1";
					}
				} catch (IOException e) {
					LogManager.logException("读取新闻内容模板报错", e, false);
					showToast("读取新闻模板报错");
					isFound = "1";
				} catch (Exception e) {
					LogManager.logException("读取新闻内容模板并替换其中部分代码时报错", e, false);
					showToast("显示新闻内容报错");
					isFound = "1";
				}
			} else {
				noContentText.setVisibility(View.VISIBLE);
				if (isDayOrNight) {
					noContentText.setTextColor(Color.BLACK);
				} else {
					noContentText.setTextColor(Color.rgb(0xa8, 0xa8, 0xa8));
				}
				noContentText.setText(R.string.noNewsContent);
			}
		} else {
			// Sends request code 18 with the article id through the application, then shows a
			// loading dialog until the refresh broadcast arrives.
			if (newsContent == null) {
				// This local shadows the field, which is why this.intent is used below for the
				// launching intent.
				Intent intent = new Intent();
				intent.putExtra("request", 18);
				intent.putExtra("newsId", this.intent.getStringExtra("newsId"));
				app.handleReconnectIntent(intent);
				dismissLoadingDialog();
				// The dialog is created once and reused by later fetches.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(this, "正在请求数据");
				}
				loadingDialog.show();
			}
		}
		// WebView setup runs on every render. Each call replaces both clients and registers the
		// NewsJsInterface object again under the same name.
		contentView.getSettings().setJavaScriptEnabled(true);
		contentView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		contentView.setWebChromeClient(new WebChromeClient());
		// 添加一个对象，让JS可以访问该对象的方法
		contentView.addJavascriptInterface(new Object() {
			public void onButtonClicked() {
			}
		}, "NewsJsInterface");
		// 统计新闻内容
		if (collectStats && isFound.equals("1")) {
			collectStats = false;
			try {
				StringBuffer tempInfo = new StringBuffer();
				tempInfo.append("newsId=" + intent.getStringExtra("newsId"));
				// inFlag is 0 when comeInFlag is 0 and 1 otherwise. beFrom comes from
				// "currentMark" for 0, from "newsClassCode" for a positive value, and is "-1" when
				// the extra is missing (default -1) or negative. Example: comeInFlag 3 gives
				// inFlag=1 and beFrom set to the class code.
				int comeInFlag = intent.getIntExtra("comeInFlag", -1);
				tempInfo.append("&inFlag=" + (comeInFlag == 0 ? comeInFlag : 1));
				if (comeInFlag == 0) {
					tempInfo.append("&beFrom=" + intent.getStringExtra("currentMark"));
				} else {
					if (comeInFlag > 0) {
						tempInfo.append("&beFrom=" + intent.getStringExtra("newsClassCode"));
					} else {
						tempInfo.append("&beFrom=-1");
					}
				}
				tempInfo.append("&appFlag=1");
				tempInfo.append("&appVer=" + LogManager.appVersion);
				tempInfo.append("&customFlag=" + ConfigManager.customType);
				tempInfo.append("&model=" + AppUtils.getDeviceModel());
				tempInfo.append("&cpu=" + AppUtils.getCpuName());
				tempInfo.append("&cpuNum=" + AppUtils.countCpuCores());
				tempInfo.append("&frequency=" + AppUtils.getCpuMaxFreq());
				tempInfo.append("&memory=" + AppUtils.getTotalMemory(NewsContentActivity.this));
				tempInfo.append("&mac=" + LogManager.macAddress);
				tempInfo.append("&imei=" + LogManager.imei);
				tempInfo.append("&display=" + LogManager.displayMetrics.heightPixels + "x"
						+ LogManager.displayMetrics.widthPixels);
				tempInfo.append("&dpi=" + LogManager.displayMetrics.densityDpi);
				tempInfo.append("&size=" + AppUtils.screenDiagonalInches(LogManager.displayMetrics));
				tempInfo.append("&osVer=" + AppUtils.getOsRelease());
				tempInfo.append("&sdklevel=" + AppUtils.getSdkVersion());
				if (LogManager.phoneNumber != null && !"".equals(LogManager.phoneNumber)) {
					tempInfo.append("&pNum=" + LogManager.phoneNumber);
				} else {
					tempInfo.append("&pNum=" + ConfigManager.settingsPrefs.getString("phoneNumForLog", ""));
				}
				// pTime is local time as yyyyMMddHHmmss. pTZone is the raw offset in seconds, so
				// UTC+8 gives 28800.
				tempInfo.append("&pTime=" + AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"));
				TimeZone timeZone = TimeZone.getDefault();
				tempInfo.append("&pTZone=" + (timeZone.getRawOffset() / 1000) + "");
				tempInfo.append("&pZoneNam=" + timeZone.getDisplayName());
				tempInfo.append("&siminfo=" + LogManager.simInfo);

				// The UTF-8 bytes are Base64-encoded with "-" and "_" and no line breaks, so the
				// result fits in one line of the page.
				String str = Base64.encodeToString(tempInfo.toString().getBytes("UTF-8"),
						Base64.NO_WRAP | Base64.URL_SAFE);
				// URL-safe Base64 contains no "$" or "\", so it can be the replacement directly.
				// The block's markers are then removed to unwrap it.
				htmlTxt = htmlTxt.replaceAll("NEWSINFOPARAM", str);
				htmlTxt = htmlTxt
						.replaceAll("(<!--\\s+NEWSINFOCOLLECTIONSTA\\s+-->|<!--\\s+NEWSINFOCOLLECTIONEND\\s+-->)", "");
			} catch (UnsupportedEncodingException e) {
				LogManager.logException("统计新闻提交的信息编码出错", e, false);
				// If encoding fails, or stats are skipped, the whole stats block is removed,
				// markers included.
				htmlTxt = htmlTxt.replaceAll("<!--\\s+NEWSINFOCOLLECTIONSTA.+NEWSINFOCOLLECTIONEND\\s+-->", "");
			}
		} else {
			htmlTxt = htmlTxt.replaceAll("<!--\\s+NEWSINFOCOLLECTIONSTA.+NEWSINFOCOLLECTIONEND\\s+-->", "");
		}

		// The template's asset URL is the base, so relative links resolve against html/ in assets.
		// When htmlTxt is empty (no content, or still fetching), a blank page is loaded.
		contentView.loadDataWithBaseURL("file:///android_asset/html/news_model.html", htmlTxt, "text/html", "utf-8",
				null);
	}

	/**
	 * Slides the panel up when a finger lifts in the WebView. It returns false so the WebView
	 * still handles the touch itself, for example to scroll.
	 */
	private View.OnTouchListener webTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// 隐藏字体设置浮层
				if (textSizeLayout.getVisibility() == View.VISIBLE) {
					// TranslateAnimation only moves the drawing, so the panel is set to GONE at
					// the end to stop it taking space and touches.
					int height = textSizeLayout.getHeight();
					Animation an = new TranslateAnimation(0, 0, 0, -height);
					an.setDuration(300);
					an.setInterpolator(NewsContentActivity.this, android.R.anim.accelerate_decelerate_interpolator);
					an.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							textSizeLayout.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}
					});
					// Cancels any slide already running before this one starts.
					textSizeLayout.clearAnimation();
					textSizeLayout.startAnimation(an);
				}
			}
			return false;
		}
	};

	/**
	 * A visible panel slides up and is then set to GONE. Otherwise it is set to INVISIBLE, slides
	 * down from -height to 0, and becomes VISIBLE when the animation starts. A panel still
	 * INVISIBLE mid-show counts as hidden here.
	 */
	public final void toggleTextSizePanel() {
		int height = textSizeLayout.getHeight();
		// 显示和隐藏panel
		if (textSizeLayout.getVisibility() == View.VISIBLE) {
			Animation an = new TranslateAnimation(0, 0, 0, -height);
			an.setDuration(300);
			an.setInterpolator(NewsContentActivity.this, android.R.anim.accelerate_decelerate_interpolator);
			an.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					textSizeLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});

			textSizeLayout.clearAnimation();
			textSizeLayout.startAnimation(an);
		} else {
			textSizeLayout.setVisibility(View.INVISIBLE);
			height = textSizeLayout.getHeight();

			Animation an = new TranslateAnimation(0, 0, -height, 0);
			an.setDuration(300);
			an.setInterpolator(NewsContentActivity.this, android.R.anim.accelerate_decelerate_interpolator);
			an.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
					textSizeLayout.setVisibility(View.VISIBLE);
				}
			});
			textSizeLayout.clearAnimation();
			textSizeLayout.startAnimation(an);
		}
	}

	// 返回按钮
	private View.OnClickListener titleLeftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 统计,返回按钮
			LogManager.init();
			LogManager.writeLog(AppConstants.USER_LOG_TYPE, AppConstants.USER_LOG_CMD,
					new StringBuilder(String.valueOf(moduleCode)).append("_HB").toString());
			finish();
			afterFinish();
		}
	};

	private View.OnClickListener textSizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			toggleTextSizePanel();
		}
	};

	// 切换白天样式和黑夜样式按钮
	private View.OnClickListener dayNightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Flips the stored flag (default true, meaning day), restyles the title bar and
			// commits. It then draws the page again, so the page theme and logo path follow the
			// new flag.
			SharedPreferences settings = ConfigManager.settingsPrefs;
			SharedPreferences.Editor editor = settings.edit();
			if (!settings.getBoolean("dayOrNight", true)) {
				editor.putBoolean("dayOrNight", true);
				applyTheme(true);
			} else {
				editor.putBoolean("dayOrNight", false);
				applyTheme(false);
			}
			editor.commit();
			loadNewsContent(settings.getBoolean("dayOrNight", true));
		}
	};

	/**
	 * true selects the day styling for the title bar, divider and text-size panel. Day uses the
	 * dark icon variants and night the light ones.
	 */
	final void applyTheme(boolean bool) {
		int bgColor;
		int titleColor;
		int titleBottomLineBgIcon;
		int titleLeftIcon;
		int titleRightIcon;
		int titleRightDivideBgColor = getResources().getColor(R.color.color_dark_d3d3d3);
		int seekbarBgIcon;
		int sizeLabelTextColor;
		// Starts as the light icon, kept for night and replaced with the dark icon for day.
		int textSizeIcon = R.drawable.ic_news_textsize;
		if (!bool) {
			bgColor = Color.rgb(32, 32, 32);
			titleColor = Color.rgb(168, 168, 168);
			titleLeftIcon = R.drawable.ic_back;
			titleRightIcon = R.drawable.ic_news_textsize;
			titleBottomLineBgIcon = R.drawable.shape_news_divide_night;
			titleRightDivideBgColor = getResources().getColor(R.color.color_dark_121212);
			seekbarBgIcon = R.drawable.shape_setnewstextsize_bg_night;
			sizeLabelTextColor = getResources().getColor(R.color.color_white_f6f5f3);

		} else {
			bgColor = Color.rgb(245, 245, 245);
			titleColor = Color.BLACK;
			titleLeftIcon = R.drawable.ic_back_dark;
			titleRightIcon = R.drawable.ic_news_textsize_dark;
			titleBottomLineBgIcon = R.drawable.shape_news_divide;
			seekbarBgIcon = R.drawable.shape_setnewstextsize_bg_day;
			sizeLabelTextColor = Color.BLACK;
			textSizeIcon = R.drawable.ic_news_textsize_dark;
		}
		titleBar.setBackgroundDrawable(new ColorDrawable(bgColor));
		titleText.setTextColor(titleColor);
		titleLeftButton.setBackgroundImage(titleLeftIcon);
		titleRightButton.setBackgroundImage(titleRightIcon);
		titleBottomLine.setBackgroundResource(titleBottomLineBgIcon);
		titleRightDivide.setBackgroundColor(titleRightDivideBgColor);
		textSizeLayout.setBackgroundResource(seekbarBgIcon);
		textSizeImage.setImageResource(textSizeIcon);
		textSizeLabel.setTextColor(sizeLabelTextColor);
		textSizeLabelSmall.setTextColor(sizeLabelTextColor);
		textSizeLabelBig.setTextColor(sizeLabelTextColor);
	}

	@Override
	protected void onDestroy() {
		// receiver stays null when onCreate returned early on restart, hence the check.
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the "_HB" tag, finishes and calls afterFinish, then returns true to consume the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 统计
			LogManager.init();
			LogManager.writeLog(AppConstants.USER_LOG_TYPE, AppConstants.USER_LOG_CMD,
					new StringBuilder(String.valueOf(moduleCode)).append("_HB").toString());
			finish();
			afterFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 显示提示信息
	private void showToast(String mDisplayString) {
		// Shows the message through AppUtils with duration 2000.
		AppUtils.requestServiceMessage(0, this, mDisplayString, 2000);
	}

	// 向服务器请求到的新闻内容
	MobileNewsContentResBean newsContent = null;

	/**
	 * Launching intent, set in onCreate and read by loadNewsContent for the id, title, time,
	 * origin and stats extras.
	 */
	private Intent intent = null;

	/*
	 * 点击控件监听
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
}
