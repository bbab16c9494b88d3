/*
 * Uncaught-exception handler that builds a text report from the exception, its stack frames and
 * one level of cause. It uploads the report through CrashUploader only when some frame's text
 * contains the package filter from CrashConfig. The previous default handler receives the
 * exception afterwards, so normal crash handling still follows.
 */
package unnamed;

import android.os.Build;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    //默认的异常处理器
    private Thread.UncaughtExceptionHandler defaultHandler;

    CrashReporter(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // All of the work, including the call to the default handler, is limited to API 19 or
        // later, where System.lineSeparator exists.
        if (Build.VERSION.SDK_INT >= 19) {
            StackTraceElement[] elements = e.getStackTrace();
            StringBuilder build = new StringBuilder();
            build.append(e.toString());
            build.append(System.lineSeparator());


            boolean shouldPost = false;

            for (int i = 0; i < elements.length; i++) {
                build.append(elements[i].toString());
                build.append(";" + System.lineSeparator());
                if (elements[i].toString().contains(CrashConfig.getInstance().getPackageFilter())) {
                    shouldPost = true;
                }
            }
            // Only the direct cause is appended; its own causes are not walked.
            Throwable cause = e.getCause();
            if (cause != null) {
                build.append("--CAUSE");
                build.append(System.lineSeparator());
                build.append(cause.toString());
                build.append(System.lineSeparator());
                elements = cause.getStackTrace();
                for (int i = 0; i < elements.length; i++) {
                    build.append(elements[i].toString());
                    build.append(";" + System.lineSeparator());
                    if (elements[i].toString().contains(CrashConfig.getInstance().getPackageFilter())) {
                        shouldPost = true;
                    }
                }
            }

            // The upload carries the report and the current time in milliseconds as text.
            if (shouldPost) {
                //当前日志包含需要提交服务器的堆栈范围
                new CrashUploader(build.toString(), System.currentTimeMillis() + "").send();
            }
            defaultHandler.uncaughtException(t, e);
        }
    }

}
