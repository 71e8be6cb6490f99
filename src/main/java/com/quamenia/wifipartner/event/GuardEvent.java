/*
 * Holds one public flag saying whether guarding is on.
 */
package com.quamenia.wifipartner.event;

/**
 * 开启自动守护广播事件
 */

public class GuardEvent {
    public boolean flagGuarding;

    public GuardEvent(boolean flagGuarding) {
        this.flagGuarding = flagGuarding;
    }
}
