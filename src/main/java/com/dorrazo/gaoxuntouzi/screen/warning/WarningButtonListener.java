/*
 * Handles the two buttons of PriceWarningDialog: the left one closes the dialog and any open input
 * popup without saving, and the right one validates the enabled thresholds, writes or removes the
 * contract's entry in the shared alert preferences, and closes. Values are read straight from the
 * dialog's package-visible fields. A rejected input or an error while saving leaves the dialog
 * open.
 */
package com.dorrazo.gaoxuntouzi.screen.warning;

import android.content.SharedPreferences;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

final class WarningButtonListener implements View.OnClickListener
{

	private final PriceWarningDialog dialog;

	WarningButtonListener(PriceWarningDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// Both buttons share this one listener, so they are told apart by view id.
		switch (v.getId())
		{
			case R.id.button_left:
			{
				// An open input popup is dismissed along with the dialog.
				if (dialog.popupDialog != null && dialog.popupDialog.isShowing())
				{
				    dialog.popupDialog.dismiss();
				}
				dialog.dismiss();
			}
			break;

			case R.id.button_right:
			{
			    try {
                    boolean output = false;
                    // Edits stay pending until the commit below; every early break leaves them
                    // uncommitted, so nothing is saved and the dialog stays open.
                    SharedPreferences.Editor editor = ConfigManager.userPrefs.edit();

                    // Each combination of the two toggles has its own checks and record format.
                    if (dialog.maxCheck.checked && dialog.minCheck.checked)
                    {
                        if (dialog.maxInput.getText().toString().equals(""))
                        {
                            AppUtils.requestServiceMessage(0, dialog.context, "最大值输入不能为空！", 2000);
                            // This break leaves the whole switch from inside the try, skipping the
                            // save and close below.
                            break;
                        }
                        else if (dialog.minInput.getText().toString().equals(""))
                        {
                            AppUtils.requestServiceMessage(0, dialog.context, "最小值输入不能为空！", 2000);
                            break;
                        }
                        else if (Float.parseFloat(dialog.minInput.getText().toString()) > Float.parseFloat(dialog.maxInput.getText()
                                .toString()))
                        {
                            // Equal bounds are accepted; this message appears only when min is
                            // strictly greater, e.g. min 10 against max 9.5.
                            AppUtils.requestServiceMessage(0, dialog.context, "最小值不能大于最大值！", 2000);
                            break;
                        }
                        else
                        {
                            // Stored as name,true,max,true,min, e.g. "A,true,12.5,true,9.5", the
                            // format bindContract splits when reopening.
                            editor.putString(dialog.marketId+","+dialog.nameId, dialog.contractName + "," + true + ","
                                    + dialog.maxInput.getText().toString() + "," + true + ","
                                    + dialog.minInput.getText().toString());
                            output = true;
                        }
                    }
                    else if (dialog.maxCheck.checked && !dialog.minCheck.checked)
                    {
                        if (dialog.maxInput.getText().toString().equals(""))
                        {
                            AppUtils.requestServiceMessage(0, dialog.context, "最大值输入不能为空！", 2000);
                            break;
                        }
                        else
                        {
                            // The trailing comma leaves the min value empty: "A,true,12.5,false,".
                            editor.putString(dialog.marketId+","+dialog.nameId, dialog.contractName + "," + true
                                    + "," + dialog.maxInput.getText().toString() + "," + false + ","
                                    );
                            output = true;
                        }
                    }
                    else if (!dialog.maxCheck.checked && dialog.minCheck.checked)
                    {
                        if (dialog.minInput.getText().toString().equals(""))
                        {
                            AppUtils.requestServiceMessage(0, dialog.context, "最小值输入不能为空！", 2000);
                            break;
                        }
                        else
                        {
                            // The max value is left empty between two commas: "A,false,,true,9.5".
                            editor.putString(dialog.marketId+","+dialog.nameId, dialog.contractName + "," + false + ","
                                    + "," + true + "," + dialog.minInput.getText().toString()
                                    );
                            output = true;
                        }
                    }
                    else if (!dialog.maxCheck.checked && !dialog.minCheck.checked)
                    {
                        // With no side enabled the entry is dropped; output stays false, so the
                        // in-range check below is skipped and the removal is committed.
                        editor.remove(dialog.marketId+","+dialog.nameId);
                    }
                    
                    // If the new condition already holds for the latest price, the user is told
                    // and nothing is saved. The dialog stays open.
                    if (null != dialog.quote 
                            && 0 != dialog.quote.getLastPrice()
                            && output
                            && dialog.isInWarningRange(dialog.quote.getLastPrice()))
                    {
                        AppUtils.requestServiceMessage(0, dialog.context, "当前值已经是满足预警条件的！", 2000);
                    }
                    else
                    {
                        // commit writes synchronously; only this branch persists the edits.
                        editor.commit();
                        if (dialog.popupDialog != null && dialog.popupDialog.isShowing())
                        {
                            dialog.popupDialog.dismiss();
                        }

                        dialog.dismiss();

                        LogManager.writeLog(LogTags.CATEGORY, LogTags.SUB_CATEGORY, "添加预警成功:" + dialog.marketId+","+dialog.nameId + "(" + dialog.contractName + "," + true
                                + "," + dialog.maxInput.getText().toString() + "," + true + ","
                                + dialog.minInput.getText().toString() + ")");
                    }
                } catch (Exception e) {
                    // Reached when an input is not a valid number, among other failures; the error
                    // is logged, nothing is committed and the dialog stays open.
                    LogManager.logException("点击添加预警报错", e,true);
                }
			}
			break;
		}
	}
}
