/*
 * Installs itself as the process-wide default uncaught-exception handler, turns a crashing
 * throwable into its printed stack trace, logs it and stores it through HySPUtils under
 * Constants.TANWAN_CRASH_LOG, then ends the process. init must run first: it remembers the handler
 * that was installed before and supplies the Context used for storage; without it
 * saveCrashInfoString falls back to the activity from HyComUtil.getInfo(). A separate private
 * method can instead write a report to a file on external storage.
 */
package com.nordevik.mobsdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHelper implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHelper";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one handler and one stored Context.
     */
    private static CrashHelper INSTANCE = new CrashHelper();
    /**
     * The default handler that was installed before init; only called when handleException returns
     * false.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private Map<String, String> infos = new HashMap<>();
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHelper() {
    }

    public static CrashHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Has to run before the crash it should catch; it replaces the default handler for every
     * thread and keeps the given Context for as long as the process lives.
     */
    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // handleException returns false only for a null throwable, so the previous handler
            // runs only then; any real exception is saved and the process is ended here instead.
            if (!handleException(e) && mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(t, e);
            } else {
                try {
                    // Waits three seconds on the crashing thread before ending the process; an
                    // interrupt just cuts the wait short and is logged.
                    Thread.sleep(3000);
                } catch (InterruptedException err) {
                    Log.e(TAG, "error : ", err);
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                // System.exit only runs if killProcess returns without having ended the process.
                System.exit(1);
            }
        } catch (Exception err) {
        }
    }

    /**
     * Returns true for every non-null throwable even when formatting or saving fails, because both
     * sit inside a try whose failures are ignored.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        try {
            StringWriter sw = new StringWriter();
            // printStackTrace also prints the cause chain, so the saved text includes every Caused
            // by section.
            ex.printStackTrace(new PrintWriter(sw));
            String errorReport = sw.toString();
            Log.e("nordevik", "uncaughtException errorReport=\n\t" + errorReport);
            saveCrashInfoString(errorReport);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Builds a report from a fixed prefix, the throwable's stack trace and each cause's trace,
     * then writes it to crash_log.ini under /tanwan/ plus the package name on external storage.
     */
    private String saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer("abcdefg");
        Date d = new Date();
        String date = formatter.format(d);
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/tanwan/" + mContext.getPackageName();
                File dir = new File(path);
                File f = new File(path + "/crash_log.ini");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!f.exists()) {
                    f.createNewFile();
                }
                // FileOutputStream opened without append mode truncates the file, so each report
                // replaces the previous content.
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(sb.toString().getBytes());
                fos.close();
            } else {
                Log.e("nordevik", "can not to write err to sdcard");
            }
            // Returns the file name even when storage was not mounted and nothing was written;
            // null comes back only when an exception was thrown.
            return "/crash_log.ini";
        } catch (Exception e) {
            Log.e("nordevik", "an error occured while writing file...", e);
            return null;
        }
    }

    public void saveCrashInfoString(String crashStr) {
        // Null or empty reports are skipped so nothing is stored for them.
        if (TextUtils.isEmpty(crashStr)) {
            return;
        }
        // Without a Context from init it falls back to HyComUtil.getInfo().getActivity(), and
        // stores nothing if getInfo() returns null.
        if (mContext == null) {
            if (HyComUtil.getInfo() == null) {
                return;
            }
            HySPUtils.put(HyComUtil.getInfo().getActivity(), Constants.TANWAN_CRASH_LOG, crashStr);
        } else {
            HySPUtils.put(mContext, Constants.TANWAN_CRASH_LOG, crashStr);
        }
    }
}
