/*
 * Keeps one log file per day in logDir, named yyyyMMdd.log, holding XML-style entries. initLogger
 * runs first: it turns logging off when no SD card is mounted, deletes the oldest daily files
 * beyond four, caches device and app details in static fields, and creates today's file with a
 * header built from them. writeLog escapes a message, wraps it in an item element, encrypts it
 * with Encryptor and appends it, starting a new file with a fresh header when the day has changed.
 * logException formats an exception for writeLog, and loadLogDates lists the files newest first
 * with readable date labels for the caller.
 */
package com.dorrazo.gaoxuntouzi.common.logging;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.common.util.Encryptor;
import com.dorrazo.gaoxuntouzi.screen.activity.LogoActivity;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** 
 * Log管理器  
 */

public final class LogManager {

    /** 用户手机号码 */
    public static String phoneNumber = "";

    /** 手机MAC地址 */
    public static String macAddress = "";

    /** 手机IMEI */
    public static String imei = "";

    /** 手机SIM卡信息 */
    public static String simInfo = "";

    /** Log路径 */
    public static String logDir = "/sdcard/gaoxuntouzi";

    /** Log文件名称 */
    private static String logFileName = "";

    /** 是否开启Log功能 */
    public static boolean logEnabled = true;

    /** 手机显示固定宽高信息 */
    public static DisplayMetrics displayMetrics;

    /** APK名称、APK版本名、APK版本号 */
    private static String apkName = "";
    public static String appVersion = "";
    /**
     * Starts as "0" and is replaced with the real version code by initLogger.
     */
    public static String appVersionCode = "0";

    /** 手机内存大小 */
    private static String memoryInfo = "";

    private static Map valueCache = new HashMap();

    // Log操作环境的变量
    public static String[] logFileNames;
    /**
     * Filled by loadLogDates in the same order as logFileNames, so index i of both arrays refers
     * to the same file.
     */
    public static String[] logDateLabels;

    // 用户获取log文件的过滤器
    private static FilenameFilter logFileFilter = new LogFileFilter();

    public static void init() {
    }

    /**
     * 初始化日志管理器
     */
    public static void initLogger(Context context) {
        File file = null;
        try {
            // When no SD card is mounted the rest is skipped, and writeLog drops every message
            // while logEnabled stays false.
            logEnabled = AppUtils.isSdMounted();
            if (logEnabled) {
                // Trimming runs before anything below (a missing IMEI is logged) writes today's
                // first line. It leaves at most four files, so with today's the directory holds at
                // most five.
                trimOldLogs(new File(logDir));
                // These fields feed buildLogHeader, so they are filled before the header of
                // today's file is written below.
                phoneNumber = AppUtils.getPhoneNumber(context);
                macAddress = AppUtils.getMacAddress2(context);
                imei = AppUtils.getImei(context);
                simInfo = AppUtils.getNetworkTypeLabel(context);
                appVersion = AppUtils.getAppVersionName(context);
                appVersionCode = AppUtils.getAppVersionCode(context);
                // Spaces are stripped from the memory text before it goes into the header's memory
                // element.
                memoryInfo = AppUtils.getTotalMemory(context).replaceAll(" ",
                        "");
                Calendar nowTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // Gives a name of the form yyyyMMdd.log, the form LogFileFilter accepts when
                // listing and trimming.
                logFileName = sdf.format(nowTime.getTime()) + ".log";
                file = new File(logDir);
                // If the directory cannot be made, createNewFile below throws an IOException and
                // the outer catch turns logging off.
                if (!file.exists())
                    file.mkdirs();
                file = new File(logDir + "/" + logFileName);
                if (!file.exists()) {
                    if (!file.exists())
                        try {
                            // The header is written only when the file is created here; a file
                            // made earlier the same day keeps its header, and writeLog appends to
                            // it.
                            if (file.createNewFile()) {
                                FileOutputStream fos = new FileOutputStream(
                                        file, false);
                                AppUtils.formatTime(System.currentTimeMillis(),
                                        "yyyy-MM-dd HH:mm:ss");
                                // Overwrite mode is harmless here because the file was just
                                // created empty.
                                fos.write(buildLogHeader().getBytes("utf-8"));
                                fos.close();
                            }
                        } catch (NumberFormatException e) {

                        }
                }
            }
        } catch (FileNotFoundException e) {
            // A file error here disables logging for every later writeLog call until logEnabled is
            // set again.
            logEnabled = false;
        } catch (IOException e) {
            logEnabled = false;
        }
    }

    /**
     * 调整 SD-Card上的Log文件，确保其中的日志文件数量不超过5个。
     */
    private static void trimOldLogs(File file) {
        file.list(logFileFilter);
        String[] logs;
        try {
            // Each pass deletes one file, the one with the smallest name, and the loop stops once
            // fewer than five remain or a delete fails, so a file that cannot be deleted does not
            // make it pick the same file forever.
            do {
                // The directory is listed again on each pass so a file deleted in the previous
                // pass no longer counts; if the directory does not exist the listing is null, the
                // length check throws and the catch below ends trimming.
                logs = file.list(logFileFilter);
                if (logs.length < 5) // 如果少于5个则放行
                    return;
                else {
                    int index = 0;
                    // Since names are yyyyMMdd, the smallest number is the oldest day. For example
                    // with five files 11111111.log to 55555555.log, 11111111.log is deleted, four
                    // remain and the next pass returns.
                    for (int i = 1; i < logs.length; i++) {
                        // 获得时间最小的Log文件
                        if (Integer.parseInt(logs[i].split("\\.")[0]) <= Integer
                                .parseInt(logs[index].split("\\.")[0]))
                            index = i;
                    }
                    // 如果删除log文件失败，则退出，否则继续
                    if (!new File(logDir + "/" + logs[index]).delete())
                        return;
                }
            } while (true);
        } catch (Exception e) {
            // Any error only ends trimming; initLogger carries on and creates today's file either
            // way.
            e.printStackTrace();
        }
    }

    /**
     * Builds Description, Class and GetMessag sections, plus StackElements when printOrNot is
     * true, and passes the text to writeLog under the exception module and type tags. A null
     * exception still yields the same sections with the text null, so the layout stays fixed.
     */
    public static void logException(String in_message, Exception e,
            boolean printOrNot) {
        StringBuffer msg = new StringBuffer("\nDescription:\n" + in_message);
        if (e != null) {
            msg.append("\nClass:\n" + e.getClass());
            msg.append("\nGetMessag:\n" + e.getMessage());
            if (printOrNot)
                msg.append("\nStackElements:\n"
                        + AppUtils.stackTraceToString(e));
        } else {
            msg.append("\nClass:\n" + null);
            msg.append("\nGetMessag:\n" + null);
            if (printOrNot)
                msg.append("\nStackElements:\n" + null);
        }
        LogManager.writeLog(LogTags.exceptionModule, LogTags.exceptionType,
                msg.toString());
    }

    /** 通用日志输出函数 */
    public static void writeLog(String in_section, String in_type,
            String in_message) {
        String buffer = null;
        try {
            // The five characters special in XML are escaped before the message goes into the msg
            // attribute; in_section and in_type are inserted as given, so they must not hold
            // quotes or angle brackets. A null message makes replaceAll throw, and the outer catch
            // returns without writing.
            buffer = in_message;
            // & must be escaped first; if it came later, the &lt; produced below would become
            // &amp;lt;. The result is placed inside a double-quoted XML attribute.
            buffer = buffer.replaceAll("&", "&amp;");
            buffer = buffer.replaceAll("<", "&lt;");
            buffer = buffer.replaceAll(">", "&gt;");
            buffer = buffer.replaceAll("'", "&apos;");
            buffer = buffer.replaceAll("\"", "&quot;");

            try {
                // When logging is off the escaped message is dropped with no error.
                if (logEnabled) {
                    Calendar nowTime = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    // The name is worked out from the current time on each call, so an entry made
                    // after midnight goes to the new day's file without another initLogger call.
                    logFileName = sdf.format(nowTime.getTime()) + ".log";
                    sdf = new SimpleDateFormat("HH:mm:ss.SSS");

                    // Example: message a<b from module M, type T at 09:05:01.042 becomes <item
                    // time="09:05:01.042" module="M" type="T" msg="a&lt;b" />.
                    String msg = "<item time=\"" + sdf.format(nowTime.getTime())
                            + "\" module=\"" + in_section + "\" type=\""
                            + in_type + "\" msg=\"" + buffer + "\" />\n";

                    // Each entry is encrypted on its own and ended with a newline, like the header
                    // lines, so the file holds one encrypted line per entry.
                    msg = Encryptor.encrypt("YOUR_LOG_KEY", msg) + "\n";

                    File file = new File(logDir);
                    if (!file.exists())
                        file.mkdirs();
                    file = new File(logDir + "/" + logFileName);

                    if (file.exists()) {
                        // An existing file is opened in append mode so earlier entries stay.
                        FileOutputStream fos = new FileOutputStream(file, true);
                        fos.write(msg.getBytes("utf-8"));
                        fos.close();
                    } else {
                        if (!file.exists()) {
                            // A new day's file gets the same header initLogger writes, placed
                            // before its first entry.
                            file.createNewFile();
                            FileOutputStream fos = new FileOutputStream(file,
                                    false);
                            AppUtils.formatTime(System.currentTimeMillis(),
                                    "yyyy-MM-dd HH:mm:ss");
                            fos.write(buildLogHeader().getBytes("utf-8"));
                            fos.write(msg.getBytes("utf-8"));
                            fos.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Write errors are only printed; unlike initLogger, they leave logEnabled
                // unchanged, so the next call tries again.
                e.printStackTrace();
            }
        } catch (Exception e) {
            return;
        }
    }

    /** 生成符合平台格式的日志头部信息 */
    private static String buildLogHeader() {
        StringBuffer buf = new StringBuffer();
        try {
            // The opening log element stays plain text with the format version, platform and
            // today's date; every line after it is encrypted separately and followed by a newline.
            buf.append("<log ver=\"2.0\" platform=\"Android\" date=\""
                    + AppUtils.formatTime(System.currentTimeMillis(),
                            "yyyy-MM-dd") + "\">\n");

            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<mobileinfo>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<apkname>"
                    + LogoActivity.apkFileName + "</apkname>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<appver>" + appVersion
                    + "</appver>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<appvercode>" + appVersionCode
                    + "</appvercode>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<phoneno>" + phoneNumber
                    + "</phoneno>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<manufacturer>"
                    + AppUtils.getDeviceManufacturer() + "</manufacturer>\n")
                    + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<model>"
                    + AppUtils.getDeviceModel() + "</model>\n") + "\n");
            // displayMetrics must be set before a header is built; if it is null the exception is
            // swallowed below and the header ends after the model element.
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<display>"
                    + displayMetrics.heightPixels + "x"
                    + displayMetrics.widthPixels + "</display>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<dpi>"
                    + displayMetrics.densityDpi + "</dpi>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<memory>" + memoryInfo
                    + "</memory>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<osver>"
                    + AppUtils.getOsRelease() + "</osver>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<sdpath>"
                    + AppUtils.getSdCardPath() + "</sdpath>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<sdcardsize>"
                    + AppUtils.getStorageSpaceInfo() + "</sdcardsize>\n")
                    + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<cpuinfo>"
                    + AppUtils.getCpuName() + "</cpuinfo>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<cpucoresnum>"
                    + AppUtils.countCpuCores() + "</cpucoresnum>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<cpumaxfreq>"
                    + AppUtils.getCpuMaxFreq() + "</cpumaxfreq>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<cpuminfreq>"
                    + AppUtils.getCpuMinFreq() + "</cpuminfreq>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<cpucurfreq>"
                    + AppUtils.getCpuCurFreq() + "</cpucurfreq>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<baseband>"
                    + AppUtils.getBasebandVersion() + "</baseband>\n") + "\n");
            buf.append(Encryptor
                    .encrypt("YOUR_LOG_KEY", "<mac>" + macAddress + "</mac>\n") + "\n");
            buf.append(Encryptor
                    .encrypt("YOUR_LOG_KEY", "<imei>" + imei + "</imei>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<siminfo>" + simInfo
                    + "</siminfo>\n") + "\n");
            // The uniqueid element is written empty.
            buf.append(Encryptor
                    .encrypt("YOUR_LOG_KEY", "<uniqueid></uniqueid>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<sdklevel>"
                    + AppUtils.getSdkVersion() + "</sdklevel>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<tags>"
                    + AppUtils.getBuildTags() + "</tags>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<internalver>"
                    + AppUtils.getBuildDisplay() + "</internalver>\n") + "\n");
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<kernel>"
                    + AppUtils.getKernelVersion() + "</kernel>\n") + "\n");

            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "</mobileinfo>\n") + "\n");
            // The header ends with an opened content element, and entries from writeLog follow it.
            buf.append(Encryptor.encrypt("YOUR_LOG_KEY", "<content>\n") + "\n");
        } catch (Exception e) {

        }

        // On any failure the part built so far is returned, so a file can begin with a partial
        // header.
        return buf.toString();
    }

    /**
     * Fills logFileNames and logDateLabels and returns true when at least one log file exists;
     * otherwise it shows a dialog through the given context saying why and returns false.
     */
    public static boolean loadLogDates(Context context) {
        try {
            File dir = new File(logDir);
            if (!dir.exists())
                dir.mkdirs();
            // list gives null when the directory cannot be read; that is turned into an exception
            // so the read-failure dialog is shown.
            logFileNames = dir.list(logFileFilter);
            if (logFileNames == null)
                throw new Exception();
        } catch (Exception e) {
            CustomDialog.create(context,
                    context.getString(R.string.custom_dialog_commontitle),
                    context.getString(R.string.uploadLogReadSdFailed), null)
                    .showDialog();

            return false;
        }

        if (logFileNames.length > 0) {
            if (logFileNames.length > 1) {
                // Bubble sort into descending numeric order so the newest day comes first; after
                // pass i the i smallest names sit at the end, which is why the inner bound
                // shrinks. For example 11111111.log, 33333333.log, 22222222.log ends as
                // 33333333.log, 22222222.log, 11111111.log.
                for (int i = 1; i < logFileNames.length; i++) {
                    for (int j = 0; j < logFileNames.length - i; j++) {
                        if (Integer.parseInt(logFileNames[j].split("\\.")[0]) < Integer
                                .parseInt(logFileNames[j + 1].split("\\.")[0])) {
                            String temp = logFileNames[j];
                            logFileNames[j] = logFileNames[j + 1];
                            logFileNames[j + 1] = temp;
                        }
                    }
                }
            }
            logDateLabels = new String[logFileNames.length];
            for (int i = 0; i < logFileNames.length; i++) {
                StringBuffer buf = new StringBuffer();
                // Relies on the filter's eight-character rule: 12345678.log becomes the label
                // 1234年56月78日.
                buf.append(logFileNames[i].subSequence(0, 4) + "年");
                buf.append(logFileNames[i].subSequence(4, 6) + "月");
                buf.append(logFileNames[i].subSequence(6, 8) + "日");
                logDateLabels[i] = buf.toString();
            }
            return true;
        }
        // With no files, the message tells apart a usable directory that holds no logs from
        // logging having been turned off.
        if (LogManager.logEnabled) {
            CustomDialog.create(context,
                    context.getString(R.string.custom_dialog_commontitle),
                    context.getString(R.string.uploadLogNoLogs), null).showDialog();
        } else {
            CustomDialog.create(
                    context,
                    context.getString(R.string.custom_dialog_commontitle),
                    context.getString(R.string.uploadLogNoSDorCreateFailed),
                    null).showDialog();
        }

        return false;
    }

}
