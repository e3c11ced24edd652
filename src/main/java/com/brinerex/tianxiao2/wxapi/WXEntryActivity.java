/*
 * Adds no code of its own, so all Weixin OAuth callback handling comes from AbsWXCallbackActivity.
 */
package com.brinerex.tianxiao2.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity{}
