/*
 * Subclasses the JPush SDK's common service with no changes, giving the app its own service class.
 */
package com.ixvonor.elvoro.notification.china

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
