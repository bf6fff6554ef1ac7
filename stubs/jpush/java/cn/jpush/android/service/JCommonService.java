// Stand-in for the Android JPush client's JCommonService (not served by any registry): a plain bound-less Android service the app extends.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
