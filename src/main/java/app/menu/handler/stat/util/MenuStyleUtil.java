/*
 * Reads the style query parameter of a URL, returning null when the parsed parameters lack it.
 */
package app.menu.handler.stat.util;

import java.util.Map;

import app.util2.UrlParams;

/**
 * 样式工具类
 */
@Deprecated
public class MenuStyleUtil {
	
	/** 从 url 参数中读取 style */
	public static String getStyle(String url) {
		Map<?, ?> params = UrlParams.getInstance().parseUrlParams(url);
		return (String) params.get("style");
	}
}
