package cn.alrovan.jar.game360;

import android.os.Bundle;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 支付初始化检查线程
 *
 */
class InitialLoadThread extends Thread {
    final InitialAct activity;
    int layoutId;

    public InitialLoadThread(InitialAct initialAct, int layoutId) {
        super();
        this.activity = initialAct;
        this.layoutId = layoutId;
    }

    @Override
    public void run() {
        super.run();
        int result = 0;
        if (activity.started) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Bundle data = new Bundle();
            Message message = activity.layoutHandler.obtainMessage();
            data.putInt("layout", layoutId);
            message.setData(data);
            message.what = 12;
            activity.layoutHandler.sendMessage(message);

            ByteArrayInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            try {
                byte[] fileContent = activity.session.readAsset(activity, "bin_app_plugin.bin", 0L);
                inputStream = new ByteArrayInputStream(fileContent);
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                reader = new BufferedReader(inputStreamReader, 10 * 1024);

                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                inputStreamReader.close();
                activity.errorMessages = activity.tools.parseXml(sb.toString());
            } catch (IOException e) {
                e.printStackTrace();
                result = -11;
            }

            if (0 == result) {
                /** 支付初始化接口交互 **/
                result = activity.fetchAlgorithm();
                if (0 == result) {
                    /** 插件版本接口交互 **/
                    result = activity.initPlugin();
                    if (0 == result) {
                        /** 吊销证书列表 **/
                        result = activity.fetchCrl();
                        if (0 == result) {
                            result = activity
                                    .prepareState();
                            if (0 == result) {
                                /** 获取交易返回的订单信息 */
                                result = activity.queryOrder();
                                if (0 == result) {
                                    activity.syncBankSn();
                                    if (!activity.started)
                                        activity.finish();
                                }
                            }
                        }
                    }
                }
            }
        }
        activity.resultHandler.sendEmptyMessage(result);
    }
}
