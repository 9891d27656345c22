/*
 * Drives the transfer screen from trading-service broadcasts by switching on the "responseKey" int
 * extra and reading the matching Parcelable from the extras. Code 1 refreshes usable money, 21
 * loads signed bank accounts, 22 handles a transfer record, 23 a start-transfer reply, 30 a
 * transfer result and 32 a bank-balance reply. The activity's selectedBankIndex and bankAccounts
 * are shared with the list handlers, and static caches in PositionCache and MarketStatusCache hold
 * state between broadcasts. When BambooTradingService.lastRequest is "201", a successful transfer
 * is kept in deliveryMap under its serial id and finished later when a code-22 record arrives
 * whose transfer time matches that key.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.request.TransferReqTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryBankAccountResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryBankMoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.QueryTransferRecordResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.StartTransferMoneyResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.TransferResTBean;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.TradeConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;
import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;
import com.dorrazo.gaoxuntouzi.trans.service.BambooTradingService;

import java.util.HashMap;

final class TransferResultReceiver extends BroadcastReceiver {
    final TransferMoneyActivity activity;

    TransferResultReceiver(TransferMoneyActivity activityArg) {
        super();
        this.activity = activityArg;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast without "responseKey" yields -9, which falls to the default branch and is
        // ignored.
        switch(intent.getIntExtra("responseKey", -9)) {
            case 1: {
                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u94f6\u671f\u754c\u9762\u8d44\u91d1\u72b6\u51b5\u5e94\u7b54,\u5237\u65b0\u663e\u793a!");
                this.activity.showUsableMoney();
                return;
            }
            case 21: {
                // The progress dialog is closed before the result is inspected, so it goes away on
                // failure as well as success.
                this.activity.dismissProgressDialog();
                QueryBankAccountResTBean accountRes = (QueryBankAccountResTBean)extras.getParcelable("procTradingBankAccount");
                // Only an explicit "N" result counts as failure. A null bean or any other result
                // goes on to load the accounts.
                if(accountRes != null && accountRes.getResult().equals("N")) {
                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u67e5\u8be2\u7b7e\u7ea6\u94f6\u884c\u5931\u8d25,\u9519\u8bef\u7801\uff1a  " + accountRes.getErrorInfo() + "\n\u539f\u56e0:" + accountRes
                            .getReason());
                    // The dialog's button handler exits the activity, so a failed account query
                    // ends the screen.
                    CustomDialog.create(this.activity, this.activity.getString(R.string.transferQueryBankLstFailed), "\u67e5\u8be2\u7b7e\u7ea6\u94f6\u884c\u5931\u8d25\uff01\n\u539f\u56e0:" + accountRes
                            .getReason(), new QueryBankAccountFailedRetryListener(this)).showDialog();
                    return;
                }

                // This runs before index 0 is read from bankAccounts below.
                this.activity.loadBankAccounts();
                // The sizes checked here come from PositionCache.bankAccountList. With at least one
                // entry, index 0 is preselected. The search button becomes visible (0 is
                // View.VISIBLE) only with two or more.
                if(PositionCache.bankAccountList.size() > 0) {
                    this.activity.selectedBankIndex = 0;
                    this.activity.bankNameText.setText((CharSequence)((HashMap)this.activity.bankAccounts.get(0)).get("bankAccountNumForShort"));
                    if(PositionCache.bankAccountList.size() > 1) {
                        this.activity.searchButton.setVisibility(0);
                    }
                }

                return;
            }
            case 22: {
                this.activity.dismissProgressDialog();
                QueryTransferRecordResTBean recordRes = (QueryTransferRecordResTBean)extras.getParcelable("procTradingTransferRecorder");
                // A null record skips all result handling and only refreshes the list when
                // transferRecords has entries.
                if(recordRes != null) {
                    // This is the deferred path: a "201" request and a nonzero transfer type. It
                    // always ends with the record-list refresh and a return.
                    if(BambooTradingService.lastRequest.equals("201") && recordRes.getTransferType() != 0) {
                        // On an "N" result the failure dialog is built from the record's fields,
                        // and any matching deliveryMap entry is left in place.
                        if(recordRes.getResult().trim().equalsIgnoreCase("N")) {
                            CustomDialog.create(this.activity, this.activity.getString(R.string.transferOperoResult), "\u5931\u8d25!\n\u8f6c\u8d26\u91d1\u989d:\n\u94f6\u884c\u8d26\u53f7:" + recordRes
                                    .getBankAccount() + "\n\u64cd\u4f5c\u7c7b\u522b:" + recordRes.getCurrency() + "\n\u539f\u56e0:" + recordRes.getErrorMessage(
                                    ), null).showDialog();
                        }
                        else if(PositionCache.deliveryMap.containsKey(recordRes.getTransferTime())) {
                            // This entry was stored by code 30 under the transfer's serial id and
                            // is looked up by the record's transfer time. It is removed once used,
                            // so a repeated record does not apply the balance change twice.
                            TransferResTBean pendingTransfer = (TransferResTBean)PositionCache.deliveryMap.get(recordRes.getTransferTime());
                            PositionCache.deliveryMap.remove(recordRes.getTransferTime());
                            // Both account keys have the form "bankCode,account". For example,
                            // code "03" and account "1234" give "03,1234", so they compare equal
                            // only when both parts match.
                            String selectedAccount = (String)((HashMap)this.activity.bankAccounts.get(this.activity.selectedBankIndex)).get("bankCode") + "," + (String)((HashMap)this.activity.bankAccounts.get(this.activity
                                    .selectedBankIndex)).get("bankAccountNum");
                            String transferAccount = pendingTransfer.getBankCode() + "," + pendingTransfer.getBankAccount();
                            // Types 1 and 2 update the cached bank balance and request money
                            // again. Type 5 shows the balance only when the record's account is
                            // the selected one, then updates the cache. Any other type changes
                            // nothing. The channel value is what gets passed on as the amount.
                            switch(recordRes.getTransferType()) {
                                case 1: {
                                    TransferMoneyActivity.updateBankBalance("" + recordRes.getTransferType(), transferAccount, recordRes.getChannel());
                                    this.activity.requestMoney();
                                    break;
                                }
                                case 2: {
                                    TransferMoneyActivity.updateBankBalance("" + recordRes.getTransferType(), transferAccount, recordRes.getChannel());
                                    this.activity.requestMoney();
                                    break;
                                }
                                case 5: {
                                    if(selectedAccount.equals(transferAccount)) {
                                        this.activity.showBankBalance(recordRes.getChannel());
                                    }

                                    TransferMoneyActivity.updateBankBalance("" + recordRes.getTransferType(), transferAccount, recordRes.getChannel());
                                    break;
                                }
                            }
                        }

                        if(PositionCache.transferRecords.size() > 0) {
                            this.activity.refreshRecordList();
                        }

                        return;
                    }

                    // Outside the deferred path, an "N" result shows a failure dialog and logs an
                    // error. Any other result returns without refreshing the list.
                    if(recordRes.getResult().trim().equalsIgnoreCase("N")) {
                        CustomDialog.create(this.activity, this.activity.getString(R.string.transferQueryOperRecorderFailed), "\u539f\u56e0:" + recordRes
                                .getErrorMessage(), null).showDialog();
                        LogManager.writeLog(LogTags.TRADE, LogTags.ERROR, "\u67e5\u8be2\u8f6c\u8d26\u8bb0\u5f55\u5931\u8d25:" + recordRes.getErrorMessage());
                        return;
                    }
                }
                else if(PositionCache.transferRecords.size() > 0) {
                    this.activity.refreshRecordList();
                }

                return;
            }
            case 23: {
                StartTransferMoneyResTBean startRes = (StartTransferMoneyResTBean)extras.getParcelable("procTradingStartTransfer");
                LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u5f00\u59cb\u94f6\u671f\u8f6c\u8d26\u5e94\u7b54\uff1aresult=" + startRes.getRemark() + "\nMsg:" + startRes.getErrorInfo());
                // The remark is trimmed and compared ignoring case. On "Y" the bean is kept on the
                // activity, and the bank list and transfer records are requested.
                if(startRes.getRemark().trim().equalsIgnoreCase("Y")) {
                    this.activity.startTransferResult = startRes;
                    this.activity.requestBankList();
                    this.activity.refreshTransferRecord("\u5f00\u59cb\u94f6\u671f\u8f6c\u8d26\u6210\u529f\u5e94\u7b54");
                    return;
                }

                CustomDialog failedDialog = CustomDialog.create(this.activity, this.activity.getString(R.string.custom_dialog_commontitle), "\u8bf7\u6c42\u6570\u636e\u5931\u8d25!\n\u539f\u56e0:" + startRes
                        .getErrorInfo(), new TransferDataFailedRetryListener(this));
                // The dialog cannot be cancelled, so the user has to press its button, which exits
                // the activity.
                failedDialog.setCancelable(false);
                failedDialog.showDialog();
                return;
            }
            case 30: {
                TransferResTBean transferRes = (TransferResTBean)extras.getParcelable("procTradingTransfer");
                try {
                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u94f6\u671f\u8f6c\u8d26\u5e94\u7b54\uff1aresult=" + transferRes.getStatus() + "  TransferType:" + transferRes
                            .getEntrustType() + "  LsId:" + transferRes.getSerialId() + "   account=" + transferRes
                            .getBankAccount() + "   money=" + transferRes.getPrice() + "\nMsg:" + transferRes.getMessage());
                }
                catch(Exception e) {
                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u94f6\u671f\u8f6c\u8d26\u5e94\u7b54Error\uff1aresult=" + transferRes.getStatus() + "  TransferType:" + transferRes
                            .getEntrustType() + "  LsId:" + transferRes.getSerialId() + "   account=" + transferRes.getBankAccount() + "   money=" + transferRes
                            .getPrice() + "\nMsg:" + transferRes.getMessage());
                }

                // Success is a trimmed, case-insensitive "Y" status, and the amount input is
                // cleared right away.
                if(transferRes.getStatus().trim().equalsIgnoreCase("Y")) {
                    this.activity.transferMoneyInput.setText("");
                    // In "201" mode nothing else is updated now. The result waits in deliveryMap,
                    // keyed by serial id, until code 22 brings the matching record.
                    if(BambooTradingService.lastRequest.equals("201")) {
                        PositionCache.deliveryMap.put(transferRes.getSerialId(), transferRes);
                        this.activity.showToast("\u6307\u4ee4\u5df2\u53d1\u51fa,\u8bf7\u7559\u610f\u64cd\u4f5c\u8bb0\u5f55!");
                        return;
                    }

                    this.activity.refreshTransferRecord("\u94f6\u671f\u8f6c\u8d26\u5e94\u7b54");
                    // Type codes are compared in both padded and unpadded forms, so "05" and "5"
                    // take the same branch.
                    String transferType = transferRes.getEntrustType().trim();
                    String typeName = AppUtils.translate(TradeConstants.TRANSFER_TYPE_NAMES, transferType);
                    // the looked-up name is not used here
                    if(typeName != null) {
                        typeName.equals("");
                    }

                    // For every type except 5 the usable money is requested again, and types 1 and
                    // 2 first update the cached bank balance with the price.
                    if(!(transferType.equals("05") || transferType.equals("5"))) {
                        if((transferType.equals("01")) || (transferType.equals("1")) || (transferType.equals("02")) || (transferType.equals("2"))) {
                            String transferAccount = transferRes.getBankCode() + "," + transferRes.getBankAccount();
                            TransferMoneyActivity.updateBankBalance(transferType, transferAccount, transferRes.getPrice());
                        }

                        this.activity.requestMoney();
                    }
                    else {
                        String selectedAccount = (String)((HashMap)this.activity.bankAccounts.get(this.activity.selectedBankIndex)).get("bankCode") + "," + (String)((HashMap)this.activity.bankAccounts.get(this.activity
                                .selectedBankIndex)).get("bankAccountNum");
                        String transferAccount = transferRes.getBankCode() + "," + transferRes.getBankAccount();
                        // If the original request is still cached as a TransferReqTBean, the
                        // account key is rebuilt from that request's getAmount and getCurrency
                        // values instead of the response's bank code and account.
                        Parcelable request = MarketStatusCache.getParcelable(transferRes.getRequestKey());
                        if((request != null) && (request instanceof TransferReqTBean)) {
                            transferAccount = ((TransferReqTBean)request).getAmount() + "," + ((TransferReqTBean)request).getCurrency();
                        }

                        if(selectedAccount.equals(transferAccount)) {
                            this.activity.showBankBalance(transferRes.getPrice());
                        }

                        // The cache is updated for the resolved key even when it is not the
                        // selected account.
                        TransferMoneyActivity.updateBankBalance(transferType, transferAccount, transferRes.getPrice());
                    }

                    // lastRequest values "1" and "6" show one toast, and every other value shows
                    // the plain success toast.
                    if(BambooTradingService.lastRequest.equals("1")) {
                        this.activity.showToast("\u6307\u4ee4\u5df2\u53d1\u51fa,\u8bf7\u7559\u610f\u64cd\u4f5c\u8bb0\u5f55!");
                        return;
                    }

                    if(BambooTradingService.lastRequest.equals("6")) {
                        this.activity.showToast("\u6307\u4ee4\u5df2\u53d1\u51fa,\u8bf7\u7559\u610f\u64cd\u4f5c\u8bb0\u5f55!");
                        return;
                    }

                    this.activity.showToast("\u64cd\u4f5c\u6210\u529f!");
                    return;
                }

                Parcelable request = MarketStatusCache.getParcelable(transferRes.getRequestKey());
                // The failure reason is resolved from the response message and count before the
                // original request is looked up.
                String reason = AppUtils.resolveErrorText(context, transferRes.getMessage(), transferRes.getCount());
                if((request != null) && ((request instanceof TransferReqTBean))) {
                    // The cached request is removed once it has been used to report this failure.
                    MarketStatusCache.removeParcel(transferRes.getRequestKey());
                    String failedType;
                    // A blank entrust type falls back to the original request's getFundPassword()
                    // value, trimmed.
                    if(!transferRes.getEntrustType().trim().equals("")) {
                        failedType = transferRes.getEntrustType().trim();
                    }
                    else {
                        failedType = ((TransferReqTBean)request).getFundPassword().trim();
                    }

                    // An unknown code shows as itself. For example, "9" with no entry in
                    // TRANSFER_TYPE_NAMES is displayed as "9".
                    String failedTypeName = AppUtils.translate(TradeConstants.TRANSFER_TYPE_NAMES, failedType);
                    if((failedTypeName == null) || (failedTypeName.equals(""))) {
                        failedTypeName = failedType;
                    }

                    // Type 5 failures use the balance-query title and show only the reason. Other
                    // types also show the amount, account and type name.
                    if(!((failedType.equals("05")) || (failedType.equals("5")))) {
                        CustomDialog.create(this.activity, this.activity.getString(R.string.transferMoneyResult), "\u5931\u8d25!\n\u8f6c\u8d26\u91d1\u989d:" + transferRes.getPrice() + "\n\u94f6\u884c\u8d26\u53f7:" + transferRes
                                .getBankAccount() + "\n\u64cd\u4f5c\u7c7b\u522b:" + failedTypeName + "\n\u539f\u56e0:" + reason, null).showDialog();
                    }
                    else {
                        CustomDialog.create(this.activity, this.activity.getString(R.string.transferQueryBankMoneyResult), "\u5931\u8d25!\n\u539f\u56e0:" + reason, null).showDialog();
                    }
                }
                else {
                    // Without a matching cached request, only a generic title and the reason are
                    // shown.
                    CustomDialog.create(this.activity, this.activity.getString(R.string.custom_dialog_commontitle), "\u64cd\u4f5c\u5931\u8d25!\n\u539f\u56e0:" + reason, null).showDialog();
                }

                return;
            }
            case 32: {
                QueryBankMoneyResTBean bankMoneyRes = (QueryBankMoneyResTBean)extras.getParcelable("procTradingBankMoney");
                if(bankMoneyRes != null) {
                    LogManager.writeLog(LogTags.TRADE, LogTags.INFO, "\u67e5\u8be2\u94f6\u884c\u4f59\u989d\u5e94\u7b54\uff1aresult=" + bankMoneyRes.getResult() + "\nMsg:" + bankMoneyRes.getErrorInfo());
                }
                // selectedBankIndex is used as an index into bankAccounts, so a negative value
                // skips the result and just clears the balance field.
                if(this.activity.selectedBankIndex >= 0) {
                    String selectedAccount = (String)((HashMap)this.activity.bankAccounts.get(this.activity.selectedBankIndex)).get("bankCode") + "," + (String)((HashMap)this.activity.bankAccounts.get(this.activity.selectedBankIndex)).get("bankAccountNum");
                    if(bankMoneyRes != null) {
                        // On "Y" the balance is shown only if the queried account is the selected
                        // one. The cache is updated as type "05" for whichever account was
                        // queried.
                        if(bankMoneyRes.getResult().trim().equalsIgnoreCase("Y")) {
                            String queriedAccount = bankMoneyRes.getBankCode() + "," + bankMoneyRes.getBankAccount();
                            if(selectedAccount.equals(queriedAccount)) {
                                this.activity.showBankBalance(bankMoneyRes.getAvailableBalance());
                            }

                            TransferMoneyActivity.updateBankBalance("05", queriedAccount, bankMoneyRes.getAvailableBalance());
                            this.activity.showToast("\u67e5\u4f59\u989d  \u64cd\u4f5c\u6210\u529f!");
                        }
                        else {
                            CustomDialog.create(this.activity, this.activity.getString(R.string.transferQueryBankMoneyResult), "\u5931\u8d25!\n" + bankMoneyRes
                                    .getErrorInfo(), null).showDialog();
                        }

                        // Runs on failure too. Text that Float.parseFloat rejects counts as not
                        // above 0. Only a value above 0
                        // triggers the handler.
                        if((BambooTradingService.lastRequest.equals("1") || BambooTradingService.lastRequest.equals("6"))
                                && isAboveZero(bankMoneyRes.getAvailableBalance())) {
                            TransferMoneyActivity.resetQueryPending(this.activity);
                        }
                    }
                }
                else {
                    this.activity.bankMoneyText.setText("");
                }

                // Transfer records are refreshed after every balance reply except in "201" mode.
                if(!BambooTradingService.lastRequest.equals("201")) {
                    this.activity.refreshTransferRecord("\u67e5\u8be2\u94f6\u884c\u4f59\u989d\u5e94\u7b54");
                }

                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Parses the balance text as a float. For example, "12.5" gives true, while "0" and "abc" give
     * false.
     */
    private static boolean isAboveZero(String value) {
        try {
            return Float.parseFloat(value) > 0f;
        }
        catch(NumberFormatException e) {
            return false;
        }
    }
}
