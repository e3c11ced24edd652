/*
 * Adds no code of its own, so all Weixin payment callback handling comes from
 * AbsWXPayCallbackActivity.
 */
package com.brinerex.tianxiao2.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity{}
