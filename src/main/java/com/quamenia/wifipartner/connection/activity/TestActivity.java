/*
 * Debug screen with a blank delegate that runs "dumpsys wifi" as a process once its listeners are
 * bound and writes the output to the debug log.
 */
package com.quamenia.wifipartner.connection.activity;

import app.base.BaseActivity;
import app.home.tabs.BlankFragment;
import app.util3.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TestActivity extends BaseActivity<BlankFragment> {

    /**
     * Reads the process output line by line, starting from "/n" and adding "/n" after each line:
     * the lines "a" and "b" give "/na/nb/n". On an IOException the text read so far is still
     * logged. The reader is closed and the process destroyed in finally. The return value is the
     * command argument.
     */
    public final String runCommand(String command) {
        String optionResult = "/n";
        Process cmdProcess = null;
        BufferedReader iReader = null;
        try {
            Runtime cmd = Runtime.getRuntime();
            cmdProcess = cmd.exec(command);
            iReader = new BufferedReader(new InputStreamReader(
                    cmdProcess.getInputStream()));
            while (true) {
                String s = iReader.readLine();
                if (s == null) {
                    break;
                }
                optionResult = optionResult + s + "/n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (iReader != null) {
                try {
                    iReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cmdProcess != null) {
                cmdProcess.destroy();
            }
        }
        LogUtil.logDebug("TestActivity", optionResult);
        return command;
    }

    @Override
    public Class<BlankFragment> getDelegateClass() {
        return BlankFragment.class;
    }

    /**
     * The command runs inside this call and blocks until its output ends.
     */
    @Override
    public void bindEventListener() {
        super.bindEventListener();
        String cmd = "dumpsys wifi";
        runCommand(cmd);
    }

}
