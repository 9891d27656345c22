package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.response.bean.QuoteBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.OrderResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustHandNumEditText;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WatchChartTakeOrderActivity extends ExtensionActivity implements SensorEventListener
{
  public static boolean isLandscape = true;
  public static ArrayList watchList;

  String contractId;
  Map quoteMap;

  FrameLayout chartContainer = null;
  AdjustPriceEditText priceEdit;
  AdjustHandNumEditText handNumEdit;
  Button insertButton;
  protected CustomDialog customDialog;

  public final void cancelOrder(Parcelable p) {
    // A null parcel sends nothing; otherwise a single request 15 is started for that order.
    if (p != null) {
      Intent iData = new Intent(this, BambooTradingService.class);
      iData.putExtra("request", 15);
      Bundle b = new Bundle();
      LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE,
              "点击挂单list中的一项，撤单");
      putOrderParcel(b, p);

      iData.putExtras(b);
      startService(iData);
    }
  }

  public final void showContractPicker(View v) {
    {
      try {
        // The default 5 means the key was never written; it is set to 1 once so this only happens
        // on the first open.
        if (ConfigManager.settingsPrefs.getInt(
            AppConstants.CHANGE_CONTRACT_GUIDE_KEY,
            5)
            == 5) {
          SharedPreferences.Editor editorAct =
              ConfigManager.settingsPrefs.edit();
          editorAct.putInt(
              AppConstants.CHANGE_CONTRACT_GUIDE_KEY,
              1);
          editorAct.commit();
        }
        GuideConfig.bumpCounter("ChangeCurrentContr");
        Map m = ConfigManager.cachePrefs.getAll();
        if (m != null) {
          // Rebuilt on every call, and shared through a static field, so the list always reflects
          // the latest cache.
          watchList = new ArrayList();
          for (int i = 0; i < m.size(); i++) {
            // Entries are read by the keys "0", "1", ... up to the map size. Each value looks like
            // "4,12|Name,..." giving contractKey "4,12", market 4, name 12 and contractCName
            // "Name". Any exception while parsing ends the method without showing the popup.
            String key = ((String) m.get(i + ""))
            .split("\\|")[0];
            String marketIds = key.split(",")[0];
            String nameIds = key
            .split(",")[1];
            if (AppUtils.canTradeContract(Integer
                .parseInt(marketIds), Integer
                .parseInt(nameIds))) {
              HashMap<String, String> hm = new HashMap<String, String>();
              hm.put("contractKey", ((String) m
                  .get(i + "")).split("\\|")[0]);
              hm.put("contractCName", ((String) m
                  .get(i + "")).split("\\|")[1]
                  .split(",")[0]);
              watchList.add(hm);
            }
          }
          ContractPickerClickListener l = new ContractPickerClickListener(
              this);
          showContractPopup(
              chartContainer,
              2, v, l);

        }
      } catch (Exception e) {

      }
    }
  }

  public final void reversePosition(PositionResTBean pri) {
    Intent iData = new Intent(this, BambooTradingService.class);
    Bundle b = new Bundle();
    iData.putExtra("request", 14);
    boolean islongorshort = false;
    b.putBoolean("handleContractEName", islongorshort);
    if (quoteMap == null) {
      AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败1", 2000);
    } else {
      // The quote is looked up by the position's extra info; a missing map or entry only shows a
      // message and sends nothing.
      QuoteBean qb = (QuoteBean) quoteMap.get(pri.getExtraInfo());
      if (qb == null) {
        AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败2", 2000);
      } else {
        String bidask = "";
        String str_shoujia = "0";
        // Same side and price selection as in reversePositionByNum, but with eoflag fixed at "0"
        // and no today/older split.
        if (pri.getHoldMargin().equals("1")) {
          bidask = "3";
          str_shoujia = qb.getAskVolume() + "";
        } else if (pri.getHoldMargin().equals("3")) {
          bidask = "1";
          str_shoujia = qb.getTurnover() + "";
        }
        SharedPreferences settingPreferences = ConfigManager.settingsPrefs;
        int spValue = settingPreferences.getInt("fanshouDefultPriceType", 1);
        switch (spValue) {
          case 0:
            if (bidask.equals("1")) {
              str_shoujia = qb.getAskVolume() + "";
            } else if (bidask.equals("3")) {
              str_shoujia = qb.getTurnover() + "";
            }
            break;
          case 2:
            if ("9".equals(BambooTradingService.lastRequest)) {
              str_shoujia = "0";
            } else if (bidask.equals("1")) {
              str_shoujia = qb.getChange() + "";
            } else if (bidask.equals("3")) {
              str_shoujia = qb.getChangeRatio() + "";
            }
            break;
          case 3:
            str_shoujia = qb.getHigh() + "";
            break;

        }
        b.putString("shflag", 1 + "");
        b.putString("bidask", bidask + "");
        String eoflag = "0";
        b.putString("eoflag", eoflag + "");
        b.putString("ordervol", pri.getPendingCount() + "");
        b.putString("orderprice", str_shoujia);
        b.putString("exchangeNo", pri.getLastPrice());
        b.putString("contract", pri.getFloatProfit());
        addRequestDefaults(b);
        iData.putExtras(b);

        startService(iData);
      }
    }
  }


  public final void reversePositionByNum(PositionResTBean pri, int positionNumIndex) {
    try {
      Intent iData = new Intent(this, BambooTradingService.class);
      Bundle b = new Bundle();
      b.putInt("fanshouPosiNum", positionNumIndex);
      String exchangeNo;
      // If either call throws, the reverse ends with a message before any request is built.
      try {
        exchangeNo = pri.getLastPrice();
        PositionCache.translateName(pri.getFloatProfit());
      } catch (Exception e) {
        AppUtils.requestServiceMessage(0
            , WatchChartTakeOrderActivity.this, "反手操作失败", 2000);
        return;
      }
      Bundle b2 = AppUtils.buildContractBundle(exchangeNo, pri.getFloatProfit());
      String marketId = b2.getString("marketId");
      String nameId = b2.getString("nameId");
      String s[] = new String[2];
      s[0] = marketId;
      s[1] = nameId;
      // Both counts go through Integer.parseInt, so a decimal string such as "3.0" throws here and
      // the outer catch shows the failure message. When they are equal the position is reversed
      // directly (request 14); otherwise pending orders are cancelled first (request 15).
      if (Integer.parseInt(pri.getProfitLoss()) == Integer.parseInt(pri.getExchangeFee())) {
        iData.putExtra("request", 14);
        b.putParcelable("fanshouPosiParc", pri);
        b.putBoolean("isFanshou", true);
        boolean islongorshort = false;
        b.putBoolean("handleContractEName", islongorshort);
        String lookkeyInfo = s[0] + "," + s[1];
        if (quoteMap == null) {
          AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败1", 2000);
        } else {
          QuoteBean qb = (QuoteBean) quoteMap.get(lookkeyInfo);
          if (qb == null) {
            AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手获取行情失败2", 2000);
          } else {
            b.putString("fanshouHangQingKey", lookkeyInfo);
            String bidask = "";
            String str_shoujia = "0";
            // Hold margin "1" maps to bidask "3" and "3" maps to "1". Any other value leaves
            // bidask empty, so the side-dependent cases below keep the price at "0".
            if (pri.getHoldMargin().equals("1")) {
              bidask = "3";
              str_shoujia = qb.getAskVolume() + "";
            } else if (pri.getHoldMargin().equals("3")) {
              bidask = "1";
              str_shoujia = qb.getTurnover() + "";
            }
            SharedPreferences settingPreferences = ConfigManager.settingsPrefs;
            int spValue = settingPreferences.getInt("fanshouDefultPriceType", 1);
            // An unset preference reads as 1, which matches no case and keeps the price chosen
            // above. Case 0 takes the other quote field for the side, case 2 sends "0" while
            // lastRequest is "9", and case 3 always uses getHigh.
            switch (spValue) {
              case 0:
                if (bidask.equals("1")) {
                  str_shoujia = qb.getAskVolume() + "";
                } else if (bidask.equals("3")) {
                  str_shoujia = qb.getTurnover() + "";
                }
                break;
              case 2:
                if ("9".equals(BambooTradingService.lastRequest)) {
                  str_shoujia = "0";
                } else if (bidask.equals("1")) {
                  str_shoujia = qb.getChange() + "";
                } else if (bidask.equals("3")) {
                  str_shoujia = qb.getChangeRatio() + "";
                }
                break;
              case 3:
                str_shoujia = qb.getHigh() + "";
                break;

            }
            String eoflag = "1";
            int marketNum = Integer.parseInt(s[0]);
            boolean priorityToday = false;
            // Parsed as float and then truncated, so "3.0" gives 3 and "3.7" gives 3.
            int totalVolume = (int) Float.parseFloat(pri.getProfitLoss());
            int todayVolume = (int) Float.parseFloat(pri.getTodayPosition());
            // Only markets 4 and 5 split today's volume from older volume. For example total 5 and
            // today 2 leaves 3 older lots, so isPriorityToday is set and eoflag stays "1"; total 2
            // and today 2 leaves none, so eoflag becomes "2".
            if ((marketNum == 4 || marketNum == 5) && todayVolume > 0) {
              if (totalVolume - todayVolume > 0) {
                priorityToday = true;
              } else {
                eoflag = "2";
              }
            }
            if (priorityToday) {
              b.putBoolean("isPriorityToday", true);
            }
            b.putString("shflag", 1 + "");
            b.putString("bidask", bidask + "");
            b.putString("eoflag", eoflag + "");
            b.putString("ordervol", pri.getProfitLoss().toString() + "");
            b.putString("orderprice", str_shoujia);
            b.putString("exchangeNo", exchangeNo);
            b.putString("contract", pri.getFloatProfit());

            addRequestDefaults(b);

            iData.putExtras(b);

            startService(iData);
          }
        }
      } else {
        iData.putExtra("request", 15);
        b.putParcelable("fanshouPosiParc", pri);
        b.putBoolean("isFanshou", true);
        boolean islongorshort = false;
        b.putBoolean("handleContractEName", islongorshort);
        ArrayList<OrderResTBean> orders = new ArrayList<OrderResTBean>();
        ArrayList<String> orderNos = new ArrayList<String>();
        // Collects pending orders on the same contract whose state is anything but "0"; an empty
        // result aborts before any request is sent.
        for (String key : (Set<String>) PositionCache.orderMap.keySet()) {
          Parcelable parcelable = (Parcelable) PositionCache.orderMap.get(key);
          if (!((OrderResTBean) parcelable).getOrderState().equals("0")
              && ((OrderResTBean) parcelable).getContractCode().equals(pri.getContractCode())) {
            orders.add((OrderResTBean) parcelable);
            orderNos.add(((OrderResTBean) parcelable).getOrderNo());
          }
        }
        if (orderNos.size() == 0) {
          AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, "反手时自动撤单失败", 2000);
          return;
        }
        b.putStringArrayList("fanshouDeleOrderNos", orderNos);
        iData.putExtras(b);
        startService(iData);
        // The batch request carrying every order number is started before the per-order cancels,
        // and it is the only one sent with isFanshou.
        b.remove("isFanshou");
        // Remove the flag from the intent as well, because putExtras merges into the intent's
        // existing extras and dropping it from the bundle alone would leave it set for the
        // per-order requests below.
        iData.removeExtra("isFanshou");
        // The same bundle and intent are reused, so each request still carries fanshouPosiParc and
        // fanshouDeleOrderNos, with the order parcel, exchange and contract replaced each time.
        for (OrderResTBean order : orders) {
          putOrderParcel(b, order);
          b.putString("exchangeNo", order.getExchangeNo());
          b.putString("contract", order.getContract());
          iData.putExtras(b);
          startService(iData);
        }
      }
    } catch (Exception e) {
      AppUtils.requestServiceMessage(0
          , WatchChartTakeOrderActivity.this, "反手操作失败", 2000);
    }

  }

  public final void adjustOrientation(final String titleStr) {
    // Both branches request portrait. When the title is none of the three and isLandscape is
    // false, the orientation is left unchanged.
    if (("news".equals(titleStr)) || ("detail".equals(titleStr)) || ("order".equals(titleStr))) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else if (isLandscape) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

  }

  public final void showMessage(String messagestr, int cylciTime) {
    AppUtils.requestServiceMessage(0, WatchChartTakeOrderActivity.this, messagestr, cylciTime);
  }

  public final void placeQuickOrder(String centralizedEvening, String nowStyleType, int productId, String PriceNum, boolean handleIsPriorityToday, int closeOldOpiNum, int closeTodayOpiNum) {
    Bundle b = new Bundle();
    b.putString("shflag", "1");
    b.putString("bidask", centralizedEvening);
    b.putString("eoflag", nowStyleType);
    b.putString("ordervol", handNumEdit.getCurrentHandNum() + "");
    b.putString("orderprice", PriceNum);
    b.putBoolean("priorityToday", handleIsPriorityToday);
    b.putInt("closeOldOpiNum", closeOldOpiNum);
    b.putInt("closeTodayOpiNum", closeTodayOpiNum);
    LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE,
        "三键下单：price=" + PriceNum + " bidAsk=" + centralizedEvening + " eflag=" + nowStyleType + " horizontalToHandNumEv=" + handNumEdit.getCurrentHandNum()
            + "\n优先平今:" + handleIsPriorityToday + "  closeToday=" + closeTodayOpiNum
            + " closeOld=" + closeOldOpiNum);
    // Only while lastRequest is "9" and productId is 4 is a price of zero accepted; every other
    // case rejects prices at or below zero. PriceNum must parse as a float, or parseFloat throws
    // here.
    if ("9".equals(BambooTradingService.lastRequest)
        && 4 == productId)
    {
      // The price must be a whole multiple of the price step shown in the price editor.
      if (!AppUtils.isWholeMultiple(
          PriceNum,
          priceEdit.getPriceValue() + "",
          priceEdit.getPriceStep()))
      {
        AppUtils.requestServiceMessage(0, this,
            getString(R.string.takeOrderPerMiniPrice), 2000);
      } else {
        if (ConfigManager.isOrderConfirmEnabled()) {
          // a price of zero means a market order
          String mHandlePriceNumInvoke = 0.0F == Float.parseFloat(PriceNum) ?
              "确定下单吗？" + "\n"
                  + contractId
                  + "，"
                  + "市价"
                  + "，" + AppUtils.describeCode(AppConstants.BID_ASK_NAMES, centralizedEvening)
                  + AppUtils.describeCode(AppConstants.OPEN_CLOSE_NAMES, nowStyleType) + handNumEdit.getCurrentHandNum()
                  + "手"
              : "确定下单吗？" + "\n"
                  + contractId
                  + "，"
                  + PriceNum
                  + "元，"
                  + AppUtils.describeCode(AppConstants.BID_ASK_NAMES, centralizedEvening)
                  + AppUtils.describeCode(AppConstants.OPEN_CLOSE_NAMES, nowStyleType) + handNumEdit.getCurrentHandNum()
                  + "手";
          // This branch uses the plain confirm/cancel listeners, while the other branch uses the
          // fast ones; both get the same bundle, which is only submitted on confirm.
          OrderConfirmListener hdl = new OrderConfirmListener(this, b);

          OrderCancelListener disHdl = new OrderCancelListener(this);
          CustomDialog.create(activityContext,
              "委托确认",
              mHandlePriceNumInvoke,
              null,
              null,
              disHdl,
              hdl).show();
          LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE, "三键下单:弹出下单前确认");
        } else {
          submitTradeRequest(b);
        }
      }
    } else {
      if (Float.parseFloat(PriceNum) <= 0)
      {
        AppUtils.requestServiceMessage(0, this
            , getString(R.string.takeOrderErrorPrice), 2000);
      } else if (!AppUtils.isWholeMultiple(
          PriceNum,
          priceEdit.getPriceValue() + "",
          priceEdit.getPriceStep()))
      {
        AppUtils.requestServiceMessage(0, this,
            getString(R.string.takeOrderPerMiniPrice), 2000);
      } else {
        if (ConfigManager.isOrderConfirmEnabled()) {
          String mHandlePriceNumInvoke = "确定下单吗？" + "\n"
              + contractId
              + "，"
              + PriceNum
              + "元，"
              + AppUtils.describeCode(AppConstants.BID_ASK_NAMES, centralizedEvening)
              + AppUtils.describeCode(AppConstants.OPEN_CLOSE_NAMES, nowStyleType) + handNumEdit.getCurrentHandNum()
              + "手";
          FastOrderConfirmListener hdl = new FastOrderConfirmListener(this, b);

          FastOrderCancelListener disHdl = new FastOrderCancelListener(this);
          CustomDialog.create(activityContext,
              "委托确认",
              mHandlePriceNumInvoke,
              null,
              null,
              disHdl,
              hdl).show();
          LogManager.writeLog(LogTags.TRADE_MODULE, LogTags.ACTION_TYPE,
              "三键下单:弹出下单前确认");
        } else {
          submitTradeRequest(b);
        }
      }
    }
  }

  public final void setSubmitEnabled(boolean flag) {
    insertButton.setEnabled(flag);
    // The disabled state also shrinks the text and shows the sending label, so the button text
    // always tracks the enabled flag.
    if (flag) {
      insertButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
          getDimension(R.dimen.btn_takeorder_text_size_big));
      insertButton.setText("下单");
    } else {
      insertButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
          getDimension(R.dimen.btn_takeorder_text_size_small));
      insertButton.setText("发送中...");
    }
  }

}
