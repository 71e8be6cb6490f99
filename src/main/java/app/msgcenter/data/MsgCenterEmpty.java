package app.msgcenter.data;

/**
 * 刷新消息数量的事件
 */
public class MsgCenterEmpty {
}
