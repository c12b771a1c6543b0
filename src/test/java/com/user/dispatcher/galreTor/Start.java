/*
 * Replays a file of plugin calls named by the calls system property, read as UTF-8, through one
 * Bridge with printing on. Each line is split at its first whitespace run into action and argument
 * array, with [] when no arguments follow, and blank lines are skipped. All lines share that
 * Bridge, so signed-in state carries from one line to the next.
 */
package com.user.dispatcher.galreTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 启动：mvn -q test -Dtest=Start -Dcalls=文件 。文件每行"action JSON参数数组"，
 * 经Cordova的桥依次调用插件，打印打开的界面和JavaScript收到的每个回答
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Bridge bridge = new Bridge();
        bridge.print = true;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            String[] call = line.trim().split("\\s+", 2);
            String args = call.length > 1 ? call[1] : "[]";
            if (!call[0].isEmpty()) {
                System.out.println(call[0] + " " + args);
                System.out.println("  => " + bridge.exec(call[0], args));
            }
        }
    }
}
