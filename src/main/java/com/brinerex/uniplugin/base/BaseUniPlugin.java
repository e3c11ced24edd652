/*
 * Turns the outcome of a native operation, passed in as an Intent, into a JSON reply for the
 * JavaScript callbacks that a caller registered. setCallBack must run first to store the context,
 * the options and the success, fail and cancel callbacks. Each onResult call builds a fresh result
 * object and writes "code" and "msg". It then passes the result type to every handler in turn, and
 * only the handler matching that type adds data and invokes its callback. A JSONException during
 * this is turned into a failure reply.
 */
package com.brinerex.uniplugin.base;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.alibaba.fastjson.parser.Feature;
import com.brinerex.uniplugin.util.ConstantUtil;
import com.brinerex.uniplugin.util.LogUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

public class BaseUniPlugin extends WXSDKEngine.DestroyableModule {
    public Context mContext;
    public JSONObject optionsJsonData = null;
    public JSCallback _jsSuccessCallBack;
    public JSCallback _jsFailCallBack;
    public JSCallback _jsCancelCallBack;
    public JSCallback _jsCustomCallBack;
    /**
     * Rebuilt by each onResult and by resultError, so it holds only the latest reply, which the
     * handlers serialize after ParentJsonResult fills it.
     */
    JSONObject resultJsonData = null;
    String TAG="BaseUniPlugin";
    /**
     * When true, a callback is dropped after its first invocation, so later results for that type
     * are only logged. Starts true and keeps whatever the last clear-flag overload set.
     */
    boolean isCallBack_null = true;

    //接口参数初始化
    protected void setCallBack(
            JSONObject optionsJson,
            JSCallback successCallback,
            JSCallback errorCallback,
            JSCallback cancelCallback) {
        // mWXSDKInstance comes from the module base class, so this method needs a bound instance.
        mContext = mWXSDKInstance.getContext();
        optionsJsonData = optionsJson;
        _jsSuccessCallBack = successCallback;
        _jsFailCallBack = errorCallback;
        _jsCancelCallBack = cancelCallback;
    }

    /**
     * Unlike the other overloads this one leaves isCallBack_null alone, so it reuses the previous
     * clear setting. The intent must not be null, since its extras are read directly.
     */
    public void onResult(int resultType, int code, Intent intent) {//resultType：成功  取消   错误    自定义

        resultJsonData = new JSONObject();

        try {
            // ParentJsonResult must come first: every handler sends resultJsonData, so without
            // "code" and "msg" the reply would lack them.
            ParentJsonResult(resultType, code, intent);
            SuccercJsonResult(resultType, intent);
            CancelJsonResult(resultType, intent);
            FailJsonResult(resultType, intent);
            CompleteJsonResult(resultType, intent);
        } catch (JSONException e) {
            e.printStackTrace();
            resultError("调用错误!"+e.toString());
        }
    }

    public void onResult(int resultType, int code, Intent intent, boolean clearCallBack) {//resultType：成功  取消   错误    自定义
        resultJsonData = new JSONObject();
        isCallBack_null=clearCallBack;
        try {
            ParentJsonResult(resultType, code, intent);
            SuccercJsonResult(resultType, intent);
            CancelJsonResult(resultType, intent);
            FailJsonResult(resultType, intent);
            CompleteJsonResult(resultType, intent);
        } catch (JSONException e) {
            e.printStackTrace();
            resultError("调用错误!"+e.toString());
        }
    }

    /**
     * Here the result type doubles as the code, so a type of 2 yields "code":"2".
     */
    public void onResult(int resultType, Intent intent,boolean clearCallBack) {//resultType：成功  取消   错误    自定义
        resultJsonData = new JSONObject();
        isCallBack_null=clearCallBack;
        try {
            ParentJsonResult(resultType, resultType, intent);
            SuccercJsonResult(resultType, intent);
            CancelJsonResult(resultType, intent);
            FailJsonResult(resultType, intent);
            CompleteJsonResult(resultType, intent);
        } catch (JSONException e) {
            e.printStackTrace();
            resultError("调用错误!"+e.toString());
        }
    }


    /**
     * The code is stored as a string, e.g. 104 becomes "104". A missing or empty "msg" extra is
     * replaced by a default chosen by type, and any type other than fail, cancel or 2 gets the
     * success default.
     */
    private void ParentJsonResult(int resultType , int code, Intent intent) throws JSONException {//初始化主体json
        String msg = intent.getStringExtra("msg");
        if(resultType==ConstantUtil.StateFail){//失败
            if(msg==null||msg.equals("")){msg="失败";}
            resultJsonData.put("code",""+code);
            resultJsonData.put("msg",msg);

        }else if(resultType==ConstantUtil.StateCancel){//取消
            if(msg==null||msg.equals("")){msg="取消";}
            resultJsonData.put("code",""+code);
            resultJsonData.put("msg",msg);

        }else if(resultType==2){//自定义
            if(msg==null||msg.equals("")){msg="自定义返回";}
            resultJsonData.put("code",""+code);
            resultJsonData.put("msg",msg);

        }else{//成功
            if(msg==null||msg.equals("")){msg="成功";}
            resultJsonData.put("code",""+code);
            resultJsonData.put("msg",msg);

        }
    }

    public   void SuccercJsonResult(int resultType,Intent intent){//成功
        if(resultType==ConstantUtil.StateSuccess){//成功
            String data = intent.getStringExtra("data");
            // JSON object text in "data" reaches JS as an object, e.g. {"a":1}; other text stays a string.
            resultJsonData.put("data",data!=null&&data.startsWith("{")&&JSONValidator.from(data).validate()?JSON.parseObject(data,Feature.OrderedField):data);
            LogUtil.i(TAG+"===SuccercJsonResult-JSON="+resultJsonData.toJSONString());
            // invokeAndKeepAlive leaves the JS function callable, so whether it is reused depends
            // only on isCallBack_null.
            if (_jsSuccessCallBack != null) {
                _jsSuccessCallBack.invokeAndKeepAlive(
                        resultJsonData.toString()
                );
                if(isCallBack_null){_jsSuccessCallBack = null;}
            }else{
                LogUtil.i(TAG+"===SuccercJsonResult-is null");
            }

        }

    }
    public  void FailJsonResult(int resultType,Intent intent){//失败
        if(resultType==ConstantUtil.StateFail){//失败
            if (_jsFailCallBack != null) {
                _jsFailCallBack.invokeAndKeepAlive(
                        resultJsonData.toString()
                );
                if(isCallBack_null){_jsFailCallBack = null;}
            }else{
                LogUtil.i(TAG+"===FailJsonResult-is null");
            }

        }

    }
    public  void CancelJsonResult(int resultType,Intent intent){//取消
        if(resultType==ConstantUtil.StateCancel){//取消
            if (_jsCancelCallBack != null) {
                _jsCancelCallBack.invokeAndKeepAlive(
                        resultJsonData.toString()
                );
                if(isCallBack_null){_jsCancelCallBack = null;}
            }else{
                LogUtil.i(TAG+"===CancelJsonResult-is null");
            }

        }

    }
    /**
     * Type 2 has no callback of its own and is delivered through the cancel callback. Unlike the
     * success path, "data" is stored as the raw string.
     */
    public  void CompleteJsonResult(int resultType,Intent intent){//自定义，通过取消回调返回
        if(resultType==2){//自定义
            // Without a "data" extra the reply carries only code and msg.
            if (intent.hasExtra("data")) {
                String data = intent.getStringExtra("data");
                resultJsonData.put("data",data);
            }
            LogUtil.i(TAG+"===CompleteJsonResult-JSON="+resultJsonData.toJSONString());
            if (_jsCancelCallBack != null) {
                _jsCancelCallBack.invokeAndKeepAlive(
                        resultJsonData.toString()
                );
                if(isCallBack_null){_jsCancelCallBack = null;}
            }else{
                LogUtil.i(TAG+"===CancelJsonResult-is null");
            }

        }

    }
    //错误返回
    private void resultError(String msg) {//失败回调
        // The partly built reply is discarded, e.g. resultError("x") sends
        // {"code":"104","msg":"x"} to the fail callback.
        resultJsonData = new JSONObject();
        try {
            Intent intent = new Intent();
            intent.putExtra("msg",msg);
            ParentJsonResult(ConstantUtil.StateFail,104, intent);
            FailJsonResult(ConstantUtil.StateFail, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is released here, and stored callbacks stay referenced until overwritten or cleared.
     */
    @Override
    public void destroy() {
    }

}
