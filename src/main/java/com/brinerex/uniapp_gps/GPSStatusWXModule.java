/*
 * Answers a JS call with the number of GPS satellites found and how many have signal, plus the
 * last longitude and latitude, as a JSON string. getGPSStatus stores the callback, starts a
 * one-second ticker thread once and registers the GPS listeners once. Satellite-status events post
 * a what=0 message carrying the counts, and the ticker posts what=-1 messages that, after six
 * ticks, post a what=1 timeout. The handler sends whichever reply isGpsStatus allows and then
 * clears jsCallBack, so each call gets at most one reply. Location callbacks keep Lng and Lat
 * current, and destroy unregisters the listeners and ends the ticker loop.
 */
package com.brinerex.uniapp_gps;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;

import java.util.Iterator;

public class GPSStatusWXModule extends WXSDKEngine.DestroyableModule {
    private LocationManager manager;//获取卫星信息的对像
    /**
     * Counts ticks only while a callback is waiting; each getGPSStatus call resets it, and so does
     * each timeout.
     */
    private int timer_sleep = 0;//定时器计数，超过5次后返回结果

    private Context mContext;
    private JSCallback jsCallBack;
    private Thread timerThread;
    /**
     * The ticker loop runs while this is true; destroy sets it false, and the thread ends after
     * its current sleep.
     */
    private boolean isRun = true;
    private boolean isGpsStatus = false;

    private String TAG="getGPSStatus";

    /**
     * Kept as number text and written unquoted into the reply JSON, so the "0" start value keeps
     * the reply valid before any fix arrives.
     */
    private String Lng="0";
    private String Lat="0";

    /**
     * 卫星状态改变监听器
     */
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() { //卫星状态改变的时的监听器
        @Override
        public void onGpsStatusChanged(int event) {//当卫星状态发生变化时触发
            Log.e("getGPSStatus", "onGpsStatusChanged=====event=====" + event);
            switch (event) {
                // Only satellite-status events lead to a reply; other GPS events are only logged.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS://卫星状态更新
                    getSatellites();
                    break;
            }
        }
    };

    private LocationListener locationListener = new LocationListener() {
        // Provider的状态改变
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                // GPS状态为可见时
                case LocationProvider.AVAILABLE:
                    Log.i(TAG, "当前GPS状态为可见状态");
                    break;
                // GPS状态为服务区外时
                case LocationProvider.OUT_OF_SERVICE:
                    Log.i(TAG, "当前GPS状态为服务区外状态");
                    break;
                // GPS状态为暂停服务时
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.i(TAG, "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        // Provider被disable时触发此函数，比如GPS被关闭
        public void onProviderDisabled(String provider) {
            Log.e(TAG, "GPS禁用时触发==========");
        }

        // Provider被enable时触发此函数，比如GPS被打开
        public void onProviderEnabled(String provider) {
            Log.e(TAG, "GPS开启时触发==========");
            //取最后已知位置更新经纬度
            Location location = manager.getLastKnownLocation(provider);
            getLocation(location);
        }

        // 当坐标改变时触发此函数
        public void onLocationChanged(Location location) {
            Log.i(TAG, "时间：" + location.getTime());
            Log.i(TAG, "经度：" + location.getLongitude());
            Log.i(TAG, "纬度：" + location.getLatitude());
            Log.i(TAG, "海拔：" + location.getAltitude());

            Lng= String.valueOf(location.getLongitude());
            Lat= String.valueOf(location.getLatitude());
        }
    };

    /**
     * When GPS is off, manager is cleared again, so the next call checks and registers anew.
     */
    private void initLocation() {
        // 获取LocationManager 服务
        manager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE );
        //判断GPS是否正常启动
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(mContext,"请开启定位",Toast.LENGTH_SHORT).show();
            Log.e("TAG", "请开启定位===========" );
            manager = null;
            return;
        }
        manager.addGpsStatusListener(gpsStatusListener); //注册监听函数
        // Asks for fixes at most every 1000 ms and only when the position moves at least 1 metre;
        // each fix lands in onLocationChanged.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
    }
    private void getSatellites() {
        GpsStatus status = manager.getGpsStatus(null);
        // While true, the timeout reply (what=1) is held back; each getGPSStatus call clears it.
        isGpsStatus=true;
        int maxSatellites = status.getMaxSatellites();//获取最大的卫星个数
        Iterator<GpsSatellite> iters = status.getSatellites().iterator();
        int satellite_count = 0;//信号有效的卫星个数
        int count = 0;//搜索到卫星的个数

        Log.e("getGPSStatus", "maxSatellites==========" + maxSatellites);

        // Example: three satellites with SNR 25, 0 and 18 give count 3 and satellite_count 2. The
        // loop also stops once count exceeds maxSatellites.
        while (iters.hasNext() && count <= maxSatellites) {
            count++;
            GpsSatellite satellite = iters.next();
            if (satellite.getSnr() > 0) {//只有大于0的信号才算有效信号
                satellite_count++;
            }
        }
        Log.e("getGPSStatus", "satellite_count==========" + satellite_count + "========count:" + count);

        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("satellite_count", satellite_count);
        bundle.putInt("count", count);
        msg.setData(bundle);
        msg.what = 0;
        // The counts travel in the message Bundle, so the handler can send them together with the
        // current Lng and Lat.
        handler.sendMessage(msg);
    }

    private void getLocation(Location location) {
        if (location != null) {
            Lng= String.valueOf(location.getLongitude());
            Lat= String.valueOf(location.getLatitude());
        }
    }

    @JSMethod(uiThread = true)
    public void getGPSStatus(String s, JSCallback jsCallBack) {
        mContext = mWXSDKInstance.getContext();
        this.jsCallBack = jsCallBack;
        isGpsStatus = false;
        timer_sleep = 0;
        // The thread is built and started once; later calls only replace the callback.
        if (timerThread == null) {
            timerThread = new Thread(new Runnable() {
                public void run() {
                    while (isRun) {
                        // Each tick only nudges the handler; the counting and the timeout decision
                        // happen there, on the handler's thread.
                        handler.sendEmptyMessage(-1);
                        try{
                            //这里决定定时器的工作时间
                            Thread.sleep( 1000);
                        }catch(InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            timerThread.start();
        }

        // Runs until the listeners are registered; later calls rely on the listeners and timer that
        // are already running.
        if (manager == null){
            initLocation();
            Log.e("getGPSStatus", "========================initLocation======================s="+s);
        }

        Log.e("getGPSStatus", "========================getGPSStatus======================s="+s);


        WXLogUtils.d("==========================getGPSStatus=========================s="+s);
    }



    /**
     * Built without a Looper argument, so its messages run on the looper of the thread that
     * creates the module; the ticker thread hands work to it by posting messages.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == -1)
            {
                if (jsCallBack != null){
                    // Example: after a call, ticks 1 to 5 only count; tick 6 makes timer_sleep 6,
                    // which resets it and posts what=1 roughly six seconds after the call.
                    timer_sleep ++;
                    //超时后无卫星数据也返回结果
                    if(timer_sleep>5){
                        timer_sleep = 0;
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            // Keeps the unquoted lng and lat fields from being empty, which would make the reply
            // text invalid JSON.
            if (Lng.equals("")){
                Lng="0";
            }
            if (Lat.equals("")){
                Lat="0";
            }

            int satellite_count=0;
            int count=0;

            // Satellite counts reach JS only if getSatellites ran since the current call and a
            // callback is still waiting; otherwise they are dropped.
            if (msg.what == 0 && isGpsStatus) {
                Bundle bundle = msg.getData();
                satellite_count = bundle.getInt("satellite_count");
                count = bundle.getInt("count");

                Log.e("getGPSStatus", "satellite_count===========" + satellite_count);
                Log.e("getGPSStatus", "satellite_count===========" + count);
                if (jsCallBack != null) {
                    jsCallBack.invokeAndKeepAlive("{\"satellite_count\":" + satellite_count + ",\"count\":" + count + ",\"lng\":" + Lng + ",\"lat\":" + Lat + "}");
                    // The JS callback stays alive, but with this field cleared, the next reply
                    // needs a new getGPSStatus call.
                    jsCallBack = null;
                }
            }
            // Timeout reply sent only when no satellite status has arrived since the call; both
            // counts are then 0.
            if (msg.what == 1 && !isGpsStatus) {
                if (jsCallBack != null) {
                    jsCallBack.invokeAndKeepAlive("{\"satellite_count\":" + satellite_count + ",\"count\":" + count + ",\"lng\":" + Lng + ",\"lat\":" + Lat + "}");
                    jsCallBack = null;
                }
            }

        }
    };

    @Override
    public void destroy() {
        // Clearing the callback stops any reply still queued in the handler from reaching JS.
        if (jsCallBack != null) {
            jsCallBack = null;
        }
        // manager is null unless initLocation found GPS enabled; in that case both listeners were
        // registered on it.
        if (manager != null) {
            manager.removeGpsStatusListener(gpsStatusListener);
            manager.removeUpdates(locationListener);
        }
        isRun = false;
    }
}
