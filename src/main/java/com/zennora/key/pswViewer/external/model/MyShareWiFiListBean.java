/*
 * Wraps a list of shared-network beans in a BaseBean under the field data.
 */
package com.zennora.key.pswViewer.external.model;

import com.zennora.key.pswViewer.core.interaction.BaseBean;

import java.util.List;

public class MyShareWiFiListBean extends BaseBean {
    public List<MyShareWiFiBean> data;
}
