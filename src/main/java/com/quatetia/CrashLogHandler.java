/*
 * Uncaught-exception handler that, when the app holds WRITE_EXTERNAL_STORAGE, appends a crash
 * report to crash_log/exceptions.txt on external storage, then passes the throwable to the
 * previously installed handler and kills the process. The report holds the package version name,
 * the full stack trace, every declared field of Build and a timestamp, followed by a separator
 * line. DebugLog.installCrashHandler creates it with the main thread's existing handler, and
 * status messages go out as DebugLog broadcast events.
 */
package com.quatetia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.galrato.c.ad.AdSdk;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was in place before this one; it may be null, in which case only the process
     * kill below ends the crash.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashLogHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }


    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        // Without the storage permission nothing is written and only a broadcast event is sent;
        // the chaining and the kill at the end run in both cases.
        int permission = PermissionChecker.checkSelfPermission(AdSdk.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PermissionChecker.PERMISSION_GRANTED) {
            DebugLog.broadcastEvent(DebugLog.createEvent("DUGEXPHDLER", "persist crash log").toString());
            Context context = AdSdk.getAppContext();
            //获取错误日志信息
            Writer writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
            StringBuilder phoneInfo = new StringBuilder();
            try {
                PackageManager pm = context.getPackageManager();
                //获取包信息
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                String versionName = pi.versionName;
                phoneInfo.append("ExceptionMessages:\n");
                phoneInfo.append("VersionName:" + versionName + "\n");
                phoneInfo.append(writer.toString());
                phoneInfo.append("\n");
                // Each static field of Build is read reflectively with a null receiver and written
                // as name=value; any exception here lands in the catch below, which skips writing
                // the report.
                Field[] field = Build.class.getDeclaredFields();
                for (Field mfield : field) {
                    mfield.setAccessible(true);
                    phoneInfo.append(mfield.getName() + "=" + mfield.get(null).toString() + "\n");
                }
                //获取程序崩溃的时间
                SimpleDateFormat formatter = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ");
                long timeInMillis = System.currentTimeMillis();
                String time = "time:" + formatter.format(new Date(timeInMillis));
                phoneInfo.append(time + "\n");
                phoneInfo.append("===============================\n");
                String state = Environment.getExternalStorageState();
                //判断手机是否有内存卡,如果有则将错误内容写到文本文档中
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash_log";
                    DebugLog.broadcastEvent(DebugLog.createEvent("DUGEXPHDLER", root).toString());
                    File crashlog = new File(root);
                    if (!crashlog.exists())
                        crashlog.mkdir();
                    File log_file = new File(crashlog, "exceptions.txt");
                    if (!log_file.exists())
                        log_file.createNewFile();


                    // Opened in append mode so each crash adds to the same file rather than
                    // replacing earlier reports.
                    FileWriter w = new FileWriter(log_file, true);
                    w.write(phoneInfo.toString());
                    w.flush();
                    w.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.broadcastEvent(DebugLog.createEvent("DUGEXPHDLER", "!PERMISSION GRANTED").toString());
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
        // Kills the current process once the previous handler has returned.
        Process.killProcess(Process.myPid());
    }

}
