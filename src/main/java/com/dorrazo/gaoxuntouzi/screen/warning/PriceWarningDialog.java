/*
 * Dialog for setting upper and lower price-alert thresholds on a contract, each enabled by its own
 * check toggle. bindContract does all setup: it reads the contract's price settings from
 * ConfigManager, finds and wires the views on the first call only, then fills the inputs from
 * those settings, the latest quote and any saved thresholds; calling it again rebinds the same
 * dialog to another contract. WarningButtonListener reads the package-visible fields to validate
 * and save or drop the entry, and uses isInWarningRange to refuse a condition that the latest
 * price already meets.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ContractInfo;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.common.InputPopupWindow;
import com.dorrazo.gaoxuntouzi.screen.common.InputUseTextView;
import com.dorrazo.gaoxuntouzi.screen.common.SimpleCheckToggle;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

/**
 * 价格预警设置的对话框
 * 
 */
public final class PriceWarningDialog extends Dialog
{

    /**
     * Settings dialog for a price alert on one contract. The layout is supplied by the caller, and
     * the thresholds are stored in shared preferences under the key "marketId,nameId".
     */
    Context context;
	private String title;
	private View contentView;
	private ViewGroup rootLayout;
	private View verticalDivider;
	private Button leftButton;
	public Button rightButton;
	private ImageView titleIcon;
	private TextView titleText;

	SimpleCheckToggle maxCheck;
	public InputUseTextView maxInput;
	SimpleCheckToggle minCheck;
	public InputUseTextView minInput;

	private View maxCheckText;
	private View minCheckText;

	private WindowManager.LayoutParams windowParams = null;
	private int decimalPlaces;
	private float priceStep;
	private float currentPrice;
	private boolean landscapeEnabled;

    String marketId;
    String nameId;
    String contractName;
	InputPopupWindow popupDialog;
	QuoteBean quote;
	
	/**
	 * Defaults of 0 decimals, step 1 and price 0 are set first so that a failed contract lookup in
	 * bindContract still leaves usable values.
	 */
	public PriceWarningDialog(Context context, String title, View contentView,String marketId,String nameId,String contractName,String exchangeNo,String contractId,QuoteBean quote,boolean landscapeEnabled)
	{
		super(context, R.style.AnimationPopupDialog);
		decimalPlaces = 0;
		priceStep = 1f;
		currentPrice = 0;

		this.contentView = contentView;
		this.context = context;
		this.title = title;
		// Kept so setTopOffset can later change the window's gravity and position.
		windowParams = getWindow().getAttributes();
		// Must run after contentView and context are assigned, since bindContract reads both.
		bindContract(marketId, nameId, contractName, exchangeNo, contractId,quote,landscapeEnabled);
	}

	/**
	 * Pins the window to the top edge, shifted down by the given pixels, and applies the change at
	 * once.
	 */
	public final void setTopOffset(int offset)
	{
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = offset;
		getWindow().setAttributes(windowParams);
	}

	/**
	 * Only horizontal padding is set; top and bottom are reset to 0.
	 */
	public final void setRootPadding(int left, int right)
	{
		if (rootLayout != null) {
			rootLayout.setPadding(left, 0, right, 0);
			rootLayout.requestLayout();
		}
	}

	public final void setPopupDialog(InputPopupWindow popupDialog)
	{
		this.popupDialog = popupDialog;
	}

	public final void bindContract(String code,String market,String name,String exchangeNo,String contractId,QuoteBean quote,boolean landscapeEnabled)
	{
		marketId = code;
		nameId = market;
		contractName = name;
		this.quote = quote;
		this.landscapeEnabled = landscapeEnabled;
		
		// The lookup key depends on sync state: with data ready and files synced, branch "9"
		// selects by contractId and other branches by contractName with exchangeNo; otherwise
		// special markets select by contractName and the rest by contractId.
		ContractInfo contractSetting = null;
		try
		{
			if(BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0)
			{
				if("9".equals(BambooTradingService.branchId))
				{
					contractSetting = ConfigManager.findContractInfo(context, code + "",contractName,"",contractId).getContract(contractId);
				}
				else
				{
					contractSetting = ConfigManager.findContractInfo(context, code + "",contractName,exchangeNo,contractId).getContract(contractName);
				}
			}
			else
			{
				if(AppUtils.isSpecialMarket(Integer.parseInt(code)))
				{
					contractSetting = ConfigManager.findContractInfo(context, code + "",contractName,"",contractId).getContract(contractName);
				}
				else
				{
					contractSetting = ConfigManager.findContractInfo(context, code + "",contractName,"",contractId).getContract(contractId);
				}
			}
			// Any failure here, such as a null lookup result or a non-numeric code in parseInt,
			// lands in the catch and resets currentPrice to 0, while priceStep keeps whatever it
			// last held.
			currentPrice = contractSetting.getMinPrice();
			priceStep = contractSetting.getPriceFormat();
			// Without synced data, a non-special market whose step is not 1 has its price rescaled
			// through shiftDecimalString before use.
			if((!BambooTradingService.dataReady || BambooTradingService.fileSyncState == 0) && (1 != priceStep) && !AppUtils.isSpecialMarket(Integer.parseInt(code)))
			{
				currentPrice = Float.parseFloat(AppUtils.shiftDecimalString(false, currentPrice, priceStep));
			}
		} catch(Exception ex)
		{
			currentPrice = 0;
		}
		decimalPlaces = AppUtils.countDecimalPlaces(currentPrice, priceStep);

		// verticalDivider is null only before the first bind, so views are looked up, wired and
		// set as content once; later binds only refresh texts and values.
		if (verticalDivider == null)
		{
			rootLayout = (ViewGroup)contentView.findViewById(R.id.rootDialogLayout);
			verticalDivider = contentView.findViewById(R.id.vertical_divider);
			leftButton = (Button)contentView.findViewById(R.id.button_left);
			rightButton = (Button)contentView.findViewById(R.id.button_right);
			titleIcon = (ImageView)contentView.findViewById(R.id.title_img);
			titleText = (TextView)contentView.findViewById(R.id.title_txt);
	
			titleIcon.setImageResource(R.drawable.ic_menu_warning);
			verticalDivider.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(buttonListener);
			rightButton.setOnClickListener(buttonListener);
			if (Build.VERSION.SDK_INT < 11)
			{
				leftButton.setBackgroundResource(R.drawable.selector_bottom_left_corner10);
				rightButton.setBackgroundResource(R.drawable.selector_bottom_right_corner10);
			}
			else
			{
				leftButton.setBackgroundResource(R.drawable.selector_bottom_left_corner);
				rightButton.setBackgroundResource(R.drawable.selector_bottom_right_corner);
			}
	
			ToggleClickListener toggleListener = new ToggleClickListener();
			
	        maxCheck = (SimpleCheckToggle)contentView.findViewById(R.id.check_max_warning);
	        maxCheck.setOnClickListener(toggleListener);
	        maxCheck.setImageResIds(new int[] {
	    			R.drawable.ic_checkbox_dark_nor,
	    			R.drawable.ic_checkbox_sel });
			maxCheckText = contentView.findViewById(R.id.check_max_text);
			maxCheckText.setOnClickListener(new MaxToggleListener());
	
	        minCheck = (SimpleCheckToggle)contentView.findViewById(R.id.check_min_warning);
	        minCheck.setOnClickListener(toggleListener);
	        minCheck.setImageResIds(new int[] {
	    			R.drawable.ic_checkbox_dark_nor,
	    			R.drawable.ic_checkbox_sel });
			minCheckText = contentView.findViewById(R.id.check_min_text);
			minCheckText.setOnClickListener(new MinToggleListener());
	
			maxInput = (InputUseTextView)contentView.findViewById(R.id.edt_max);
			maxInput.enableFormat();
			maxInput.setTrimZeros(false);
			minInput = (InputUseTextView)contentView.findViewById(R.id.edt_min);
			minInput.enableFormat();
			minInput.setTrimZeros(false);
			
			setContentView(contentView);
		}
		
		titleText.setText(title + " - " + contractName);
		
		// The add-contract prompt shows only while data is not ready or files are not synced.
		if(BambooTradingService.dataReady && BambooTradingService.fileSyncState != 0)
		{
			contentView.findViewById(R.id.add_contract_prompt).setVisibility(View.GONE);
		}
		else
		{
			contentView.findViewById(R.id.add_contract_prompt).setVisibility(View.VISIBLE);
		}

		maxInput.setTemplate("设置上阈值(最小变动价位" + this.context.getResources().getString(R.string.specail_1) + ")");
		maxInput.setDecimalPlaces(decimalPlaces);
		maxInput.setValue(currentPrice);
		maxInput.setScale(priceStep);
		minInput.setTemplate("设置下阈值(最小变动价位" + this.context.getResources().getString(R.string.specail_1) + ")");
		minInput.setDecimalPlaces(decimalPlaces);
		minInput.setValue(currentPrice);
		minInput.setScale(priceStep);

		// Both toggles are cleared so a rebind does not carry over the previous contract's
		// choices.
		maxCheck.setChecked(false);
		minCheck.setChecked(false);
		// A non-zero latest price prefills both inputs. Saved values below override it.
		if(this.quote != null && this.quote.getLastPrice() != 0)
		{
			maxInput.setText(MarketOptionActivity.formatDouble(this.quote.getLastPrice(), decimalPlaces));
			minInput.setText(MarketOptionActivity.formatDouble(this.quote.getLastPrice(), decimalPlaces));
		}
		
		// The preferences object is shared statically through ConfigManager and created here on
		// first use; WarningButtonListener writes to the same object.
		if (null == ConfigManager.userPrefs)
        {
            ConfigManager.userPrefs = context.getSharedPreferences("contract_early_warning_preferences", Context.MODE_PRIVATE);
        }
		
        String key = marketId + ","+nameId;
        if (ConfigManager.userPrefs.contains(key))
        {
            // 存储格式: 名称,上限启用,上限值,下限启用,下限值
            String values = ConfigManager.userPrefs.getString(key, "");
            // split drops trailing empty strings: "A,true,12.5,false," yields four parts, which
            // works because str[4] is read only when str[3] is "true"; "A,false,,true,9.5" leaves
            // str[2] empty.
            String[] str = values.split(",");
            if (str[1].equals("true"))
            {
            	maxCheck.setChecked(true);
                maxInput.setText(str[2]);
            }
            if (str[3].equals("true"))
            {
            	minCheck.setChecked(true);
                minInput.setText(str[4]);
            }
        }
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Repeats the title already set by bindContract and logs each time the dialog is created.
		titleText.setText(title + " - " + contractName);
		LogManager.writeLog(LogTags.CATEGORY, LogTags.SUB_CATEGORY, "弹出价格预警设置对话框");
	}

	/**
	 * Field initialisers run before the constructor body, so this is already set when the
	 * constructor's bindContract call wires both buttons to it.
	 */
	private View.OnClickListener buttonListener = new WarningButtonListener(this);

	/**
	 * Shared by both check boxes; flips whichever one was clicked.
	 */
	private class ToggleClickListener implements View.OnClickListener
	{
		public final void onClick(View v)
		{
			((SimpleCheckToggle)v).toggle();
		}
	}

	/**
	 * Lets a tap on the label beside the upper check box toggle it too.
	 */
	private class MaxToggleListener implements View.OnClickListener 
	{
		public final void onClick(View v)
		{
			maxCheck.toggle();
		}
	}

	private class MinToggleListener implements View.OnClickListener 
	{
		public final void onClick(View v)
		{
			minCheck.toggle();
		}
	}

	/**
	 * With both sides enabled the three clauses reduce to value > max or value < min, e.g. with
	 * max 10.5 and min 9.5 the values 11 and 9 return true and 10 returns false. A single enabled
	 * side tests only its own bound, and none enabled returns false. Empty or non-numeric input
	 * text throws NumberFormatException to the caller.
	 */
	public final boolean isInWarningRange(float value)
	{
		if (maxCheck.checked && minCheck.checked)
		{
			if ((value > Float.parseFloat(maxInput.getText().toString()) && value < Float.parseFloat(minInput.getText().toString()))
					|| (!(value > Float.parseFloat(maxInput.getText().toString())) && value < Float.parseFloat(minInput.getText().toString()))
					|| (value > Float.parseFloat(maxInput.getText().toString()) && !(value < Float.parseFloat(minInput.getText().toString())))) return true;
		} else
		{
			if (maxCheck.checked && !minCheck.checked)
			{
				if (value > Float.parseFloat(maxInput.getText().toString())) return true;
			} else
			{
				if (!maxCheck.checked && minCheck.checked)
				{
					if (value < Float.parseFloat(minInput.getText().toString())) return true;
				}
			}
		}

		return false;
	}
}
