// A stand-in for JPush's common service (the JPush SDK isn't served): a service that nothing binds
// to, since there is no JPush connection here.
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
