/*
 * Keeps crash stack traces as text files in the crash directory and uploads them later.
 * saveThrowableMessage keeps only traces that mention com.obtazo. and writes each one to a new file
 * on a background thread. putError reads every file through getError and sends the joined text
 * through W43ErrorLogModel. It deletes all files only when the callback reports result 200.
 * getFileList is shared by reading and deleting, so both walk the same directory listing.
 */
package com.obtazo.sdk.sdk_core.module.crach;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43ErrorLogModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ErrorLogModel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class ErrorLogTool {
    private static ErrorLogTool instance;

    /**
     * Created on the first putError call and reused for later uploads.
     */
    private W43ErrorLogModel errorLogModel;//业务请求

    /**
     * The instance is created lazily on the first call, and every caller shares it.
     */
    public static ErrorLogTool getInstance() {
        if (instance == null)
            instance = new ErrorLogTool();
        return instance;
    }

    /**
     * Nothing is sent when the joined log text is empty. A result of 200 clears the directory, and
     * any other result leaves the files in place for a later upload.
     */
    public void putError() {
        String error = getError();
        if (errorLogModel==null){
            errorLogModel = new W43ErrorLogModel();
        }
        if (!TextUtils.isEmpty(error))
            errorLogModel.sdkError(error, new IW43ErrorLogModel.OnErrorLogListener() {
                @Override
                public void onSdkErrorCallback(int result, String msg) {
                    if (result == 200) {
                        deleteAllError();
                    }
                }
            });
    }

    /**
     * 读取崩溃日志目录下所有文件的内容
     */
    public String getError() {
        // Each file's text already ends every line with a newline, and one more newline is added
        // per file. A file with lines a and b therefore contributes a, newline, b, newline,
        // newline.
        StringBuilder errorMsg = new StringBuilder();
        String[] fileList;
        String logPath;
        String result = "";
        try {
            logPath = PictureConfig.CRASH_PATH;
            File directory = new File(logPath);
            fileList = getFileList(directory);
            String logText;
            for (String fileName : fileList) {
                File logFile = new File(directory.getPath(), fileName);
                logText = readErrorFile(logFile);
                errorMsg.append(logText);
                errorMsg.append("\n");
                L.i("crashLog errorMsg = " + errorMsg);
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable file, returns an empty string and drops the files
            // already read, so putError sends nothing.
            return result;
        }
        result = errorMsg.toString();
        return result;
    }

    /**
     * Returns an empty array when the path is missing or is not a directory, so callers loop zero
     * times.
     */
    private String[] getFileList(File directory) {
        String[] fileList = new String[]{};
        if (!directory.exists()) {//判断该目录是否存在
            L.i("crashLog not exit");//目录不存在，获取目录下文件名列表失败
        }
        if (directory.isDirectory()) {
            fileList = directory.list();
        }
        return fileList;
    }

    /**
     * 读取一个文件夹内的文件
     */
    public String readErrorFile(File file) throws IOException {

        // Reads line by line and appends a newline after every line, including the last, so all
        // line endings come out as a single newline character.
        StringBuilder errorMsg = new StringBuilder();

        InputStream isr = new FileInputStream(file);

        BufferedReader br = new BufferedReader(new InputStreamReader(isr));

        String temp = br.readLine();

        while (temp != null) {
            errorMsg.append(temp);
            errorMsg.append("\n");
            temp = br.readLine();
        }
        br.close();
        isr.close();
        return errorMsg.toString();
    }

    /**
     * 删除所有的错误记录
     */

    private void deleteAllError() {
        // Removes each entry currently listed in the crash directory; delete results are not
        // checked. It is called only from the 200 branch of putError.
        File directory;
        String[] fileList;
        String logPath;
        logPath = PictureConfig.CRASH_PATH;
        directory = new File(logPath);
        fileList = getFileList(directory);

        for (String fileName : fileList) {
            File logFile = new File(directory.getPath(), fileName);
            logFile.delete();
        }
    }

    /**
     * 保存错误日志到路径地址
     */
    public void saveThrowableMessage(final Throwable throwable) {
        String result = getStackTraceInfo(throwable);
        // Traces that contain no com.obtazo. text are dropped, so crashes outside the SDK are never
        // stored.
        if (!result.contains("com.obtazo.")){
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            File dir = new File(PictureConfig.CRASH_PATH);
            // The directory is created if it is missing; if mkdirs fails, the trace is not
            // written.
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();// 创建文件夹
                if (mkdirs) {
                    writeStringToFile(result, dir);
                }
            } else {
                writeStringToFile(result, dir);
            }

        }

    }

    /**
     * 引入线程保存文件
     */
    private void writeStringToFile(final String errorMessage, final File dir) {
        // The write runs on a new thread so the caller returns at once. Each trace goes to its own
        // file named by the current milliseconds plus .txt, copied in 1024-byte chunks from the
        // string's default-charset bytes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 将返回的错误信息写入本地文件
                ByteArrayInputStream bais = null;
                FileOutputStream fos = null;
                try {
                    bais = new ByteArrayInputStream(errorMessage
                            .getBytes());
                    fos = new FileOutputStream(new File(dir, System
                            .currentTimeMillis() + ".txt"));
                    // 将得到的字符串写到本地文件
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bais.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 获得错误的堆栈信息
     */
    public static String getStackTraceInfo(Throwable throwable) {
        PrintWriter pw = null;
        // The trace is printed through a PrintWriter into a StringWriter; if printing fails, the
        // empty initial result is returned.
        Writer writer = new StringWriter();
        String result = "";
        try {
            pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
            result = writer.toString();
        } catch (Exception e) {

        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return result;

    }
}
